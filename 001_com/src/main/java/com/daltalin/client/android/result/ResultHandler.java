package com.daltalin.client.android.result;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.daltalin.client.android.R;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

/**
 * What the app offers for one kind of decoded content: a title and up to a few buttons. A handler
 * that names no buttons offers none and shows its content as plain text. The decoded result that
 * product and book handlers are given is not kept: none of them reads it back.
 */
public abstract class ResultHandler {

  private final Activity activity;
  private final ParsedResult result;

  ResultHandler(Activity activity, ParsedResult result) {
    this(activity, result, null);
  }

  ResultHandler(Activity activity, ParsedResult result, Result rawResult) {
    this.activity = activity;
    this.result = result;
  }

  public ParsedResult getResult() {
    return result;
  }

  public int getButtonCount() {
    return 0;
  }

  public int getButtonText(int index) {
    throw new IndexOutOfBoundsException("no button " + index);
  }

  public void handleButtonPress(int index) {
  }

  public int getDisplayTitle() {
    return R.string.result_text;
  }

  /**
   * The searches open other sites' pages, whose results are not the app's own; the press goes on
   * to the listener with the button's index.
   */
  void showNotOurResults(int index, DialogInterface.OnClickListener proceedListener) {
    proceedListener.onClick(null, index);
  }

  void openURL(String url) {
    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }
}
