package com.daltalin.client.android.result;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;

/**
 * Shows the decoded content as text; no buttons.
 */
public final class GeoResultHandler extends ResultHandler {

  public GeoResultHandler(Activity activity, ParsedResult result) {
    super(activity, result);
  }
}
