package com.daltalin.client.android.result;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;

/**
 * Manufactures {@link ResultHandler}s based on a {@link com.google.zxing.Result}.
 */
public final class ResultHandlerFactory {

  private ResultHandlerFactory() {}

  /**
   * Chooses a handler from the parsed result's type. Each type matches at most one branch, so the
   * order of checks does not change the result. Only the product and ISBN handlers receive
   * rawResult.
   */
  public static ResultHandler makeResultHandler(Activity activity, Result rawResult) {
    ParsedResult result = parseResult(rawResult);
    ParsedResultType type = result.getType();
    if (type.equals(ParsedResultType.ADDRESSBOOK)) {
      return new AddressBookResultHandler(activity, result);
    }
    if (type.equals(ParsedResultType.EMAIL_ADDRESS)) {
      return new EmailAddressResultHandler(activity, result);
    }
    if (type.equals(ParsedResultType.PRODUCT)) {
      return new ProductResultHandler(activity, result, rawResult);
    }
    if (type.equals(ParsedResultType.URI)) {
      return new URIResultHandler(activity, result);
    }
    if (type.equals(ParsedResultType.WIFI)) {
      return new WifiResultHandler(activity, result);
    }
    if (type.equals(ParsedResultType.TEXT)) {
      return new TextResultHandler(activity, result);
    }
    if (type.equals(ParsedResultType.GEO)) {
      return new GeoResultHandler(activity, result);
    }
    if (type.equals(ParsedResultType.TEL)) {
      return new TelResultHandler(activity, result);
    }
    if (type.equals(ParsedResultType.SMS)) {
      return new SMSResultHandler(activity, result);
    }
    if (type.equals(ParsedResultType.CALENDAR)) {
      return new CalendarResultHandler(activity, result);
    }
    if (type.equals(ParsedResultType.ISBN)) {
      return new ISBNResultHandler(activity, result, rawResult);
    }
    // Any type not listed above falls back to the plain text handler.
    return new TextResultHandler(activity, result);
  }
  
  private static ParsedResult parseResult(Result rawResult) {
    return ResultParser.parseResult(rawResult);
  }

}
