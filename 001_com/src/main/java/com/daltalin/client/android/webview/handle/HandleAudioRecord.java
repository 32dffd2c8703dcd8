/*
 * Opens an audio recording screen from a WebView command and returns its JSON result to a page
 * callback. responsePageEvent reads the callback name from the URL, registers this action with the
 * hosting ScanResultDetailBrowserActivity and starts AudioUtils4Kms for a result with request code
 * 1001. The activity is then expected to pass that result to callJs, which sends the JSON to the
 * stored jsName.
 */
package com.daltalin.client.android.webview.handle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.daltalin.client.android.activity.more.ScanResultDetailBrowserActivity;
import com.daltalin.client.android.user.utils.AudioUtils4Kms;
import com.daltalin.client.android.webview.AbstractWebViewAction;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理音频的类
 */
public class HandleAudioRecord extends AbstractWebViewAction {
	String jsName;
	private String TAG = "HandleAudioRecord";

	@Override
	public void responsePageEvent(Context activity, String urlString,
			String clientPrefix, String codeContent, WebView mWebview) {

		// Nothing is started when the URL has no jscallback[...] segment; the context must be a
		// ScanResultDetailBrowserActivity, or the cast throws ClassCastException.
		if (parse(urlString)) {
			((ScanResultDetailBrowserActivity) activity).setWebViewAction(this);
			Intent intent = new Intent(activity, AudioUtils4Kms.class);
			intent.putExtra("HandleAudioRecord", "result");
			((ScanResultDetailBrowserActivity) activity).startActivityForResult(intent, 1001);
		}
	}

	/**
	 * Acts only on RESULT_OK with request code 1001. If the "audioResult" extra is not valid JSON,
	 * the exception is printed and no JavaScript runs; otherwise the re-serialized object is
	 * escaped and passed as one string argument.
	 */
	public void callJs(WebView mWebview, int requestCode, int resultCode,Intent data) {
		if(resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 1001:
					String para = data.getStringExtra("audioResult");
					JSONObject obj = null;
					try {
						obj = new JSONObject(para);
					} catch (JSONException e) {
						e.printStackTrace();
					} 
					if(obj != null){
						String temp = "javascript:" + jsName +"('" + jsString(obj.toString()) + "')";
						mWebview.loadUrl(temp);
					}
					break;
			}
		}
	}

	private static String jsString(String s) {
		s = String.valueOf(s);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '%' || c == '<'
					|| c == '>' || c == '&' || c == 0x2028 || c == 0x2029) {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int k = hex.length(); k < 4; k++) {
					sb.append('0');
				}
				sb.append(hex);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	boolean parse(String param) {
		boolean ret = true;
		String regex = "jscallback\\[([^\\]]+)\\]";
		Pattern p = Pattern.compile(regex);
		Matcher matcher = p.matcher(param);
		// The pattern has one capturing group, so count is always 1 and the result depends on
		// find(); "jscallback[onDone]" yields jsName "onDone".
		int count = matcher.groupCount();
		if (matcher.find() && count > 0) {
			jsName = matcher.group(1);
		} else {
			ret = false;
		}
		return ret;
	}

}
