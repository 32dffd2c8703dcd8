/*
 * responsePageEvent registers this handler with ScanResultDetailBrowserActivity and starts
 * PhotoUtils4Kms with request code 1002. callJs must then receive that activity result. It parses
 * the "imageResult" extra as JSON and passes the serialized object to the callback in single
 * quotes. jsName carries the callback name between the two calls.
 */
package com.daltalin.client.android.webview.handle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.daltalin.client.android.activity.more.ScanResultDetailBrowserActivity;
import com.daltalin.client.android.user.utils.PhotoUtils4Kms;
import com.daltalin.client.android.webview.AbstractWebViewAction;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc opens the photo screen and passes its JSON result to the js function named in jscallback[...].
 */
public class HandleTakePhoto extends AbstractWebViewAction {
	/**
	 * Set by parse; a failed parse leaves the earlier name.
	 */
	String jsName;

	@Override
	public void responsePageEvent(final Context context, final String urlString,
			final String cmdPrefix, final String resultCode, final WebView webView) {

		if (parse(urlString)) {
			((ScanResultDetailBrowserActivity) context).setWebViewAction(this);
			
			Intent intent = new Intent(context, PhotoUtils4Kms.class);
			intent.putExtra("HandleTakePhoto", "result");
			
			((ScanResultDetailBrowserActivity) context).startActivityForResult(intent, 1002);
		}
	}

	/**
	 * desc call js
	 */
	public void callJs(WebView webView, int requestCode, int resultCode, Intent data) {
		// Any other result code or request code is ignored.
		if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
			String para = data.getStringExtra("imageResult");
			JSONObject obj=null;
			try {
				// If the extra is not valid JSON, the exception is printed and obj stays null, so
				// no JavaScript runs.
				obj = new JSONObject(para);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(obj!=null){
				// obj.toString() re-serializes the parsed object, so the callback receives
				// normalized JSON text.
				String temp = "javascript:" + this.jsName + "('" + obj.toString() + "')";
				webView.loadUrl(temp);
			}
		}
	}
	
	/**
	 * desc reads the js callback name; returns false if there is none
	 */
	boolean parse(String param) {
		boolean ret = true;
		String regex = "jscallback\\[([^\\]]+)\\]";
		Pattern p = Pattern.compile(regex);
		Matcher matcher = p.matcher(param);
		int count = matcher.groupCount();
		// Example: "...jscallback[onPhoto]" sets jsName to "onPhoto"; the regex has one group, so
		// count is always 1.
		if (matcher.find() && count > 0) {
			jsName = matcher.group(1);
		} else {
			ret = false;
		}
		return ret;
	}
}
