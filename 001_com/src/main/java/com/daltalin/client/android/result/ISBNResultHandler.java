package com.daltalin.client.android.result;

import android.app.Activity;
import android.content.DialogInterface;

import com.google.zxing.Result;
import com.google.zxing.client.result.ISBNParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.daltalin.client.android.scan.CaptureActivity;
import com.daltalin.client.android.R;

/**
 * Handles ISBN scans. It offers Google search, Baidu search and product-info lookup.
 */
public final class ISBNResultHandler extends ResultHandler {

  private static final int[] buttons = {
    R.string.button_google_search,
    R.string.button_baidu_search,
    R.string.button_acquire_product_info
  };
  
  /**
   * This field is static, so it holds the activity of the most recently built ISBN handler.
   */
  public static CaptureActivity mActivity;

  public ISBNResultHandler(Activity activity, ParsedResult result, Result rawResult) {
    super(activity, result, rawResult);
    mActivity = (CaptureActivity)activity;
  }
  
  @Override
  public int getButtonCount() {
    // buttons lists three labels, but a count of 0 offers none of them.
    return 0;
  }

  @Override
  public int getButtonText(int index) {
    // index must be 0 to 2, or the array lookup throws.
    return buttons[index];
  }

  @Override
  public void handleButtonPress(final int index) {

    showNotOurResults(index, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialogInterface, int which) {
        ISBNParsedResult result = (ISBNParsedResult) getResult();
        String isbn = result.getISBN();
        String url ;
        // The cases follow the buttons order: 0 Google, 1 Baidu, 2 product info. Any other index
        // does nothing. The ISBN is appended to the URL as is.
        switch (index) {
          case 0:
            url = "http://www.google.com.hk/search?hl=zh-CN&q="+isbn;
            openURL(url);
            break;
          case 1:
            url = "http://www.baidu.com/s?wd="+isbn;
            openURL(url);
            break;
          case 2:
        	mActivity.acquireProductInfo();
        	break;
          default:
            break;
        }
      }
    });
  }

  @Override
  public int getDisplayTitle() {
    return R.string.result_isbn;
  }
}
