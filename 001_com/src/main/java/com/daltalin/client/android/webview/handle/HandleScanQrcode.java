/*
 * Starts the code scanner when the command names a JavaScript callback, then passes the scanned
 * text back to that callback. responsePageEvent registers this handler with
 * ScanResultDetailBrowserActivity and starts CaptureActivity with request code 1000. callJs must
 * then receive that activity result. jsName, set by parse, carries the callback name between the
 * two calls.
 */
package com.daltalin.client.android.webview.handle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.daltalin.client.android.activity.more.ScanResultDetailBrowserActivity;
import com.daltalin.client.android.scan.CaptureActivity;
import com.daltalin.client.android.webview.AbstractWebViewAction;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class HandleScanQrcode extends AbstractWebViewAction {
	/**
	 * Holds the name from the latest successful parse; a failed parse leaves the earlier value.
	 */
	String jsName;

	@Override
	public void responsePageEvent(final Context context, final String urlString,
			final String cmdPrefix, final String resultCode, final WebView webView) {

		if (parse(urlString)) {
			((ScanResultDetailBrowserActivity) context).setWebViewAction(this);
			Intent intent = new Intent(context, CaptureActivity.class);
			intent.putExtra("HandleScanQrcode", "result");
			((ScanResultDetailBrowserActivity) context).startActivityForResult(intent, 1000);
		}
	}

	public void callJs(WebView webView, int requestCode, int resultCode, Intent data) {
		// Any other result code or request code is ignored, so no JavaScript runs.
		if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
			String para = data.getStringExtra("rawResult");
			// the scanned text is quoted as a JS string literal so it cannot break out of the call
			String temp = "javascript:" + this.jsName + "(" + JSONObject.quote(para) + ")";
			webView.loadUrl(temp );
		}
	}

	/**
	 * Example: "...jscallback[onScan]" sets jsName to "onScan" and returns true; a URL without a
	 * non-empty bracketed name returns false. The regex has exactly one group, so count is always
	 * 1.
	 */
	boolean parse(String param) {
		boolean ret = true;
		String regex = "jscallback\\[([^\\]]+)\\]";
		Pattern p = Pattern.compile(regex);
		Matcher matcher = p.matcher(param);
		int count = matcher.groupCount();
		if (matcher.find() && count > 0) {
			jsName = matcher.group(1);
		} else {
			ret = false;
		}
		return ret;
	}
}
