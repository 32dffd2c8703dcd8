/*
 * Records which script function the host should call back, read from a "jscallback[...]" marker in
 * the URL and passed to setJsMethod.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.webkit.WebView;

import com.daltalin.client.android.webview.AbstractWebViewAction;
import com.daltalin.client.android.webview.WebViewInterface;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HandleJsCallback extends AbstractWebViewAction{

	@Override
	public void responsePageEvent(Context context, String urlString, String clientPrefix, String codeContent, WebView webView) {
		this.getData(context, urlString);
	}
	
	public void getData(Context context, String url){
		WebViewInterface activity = (WebViewInterface) context;
		String jsCallBackRegex = "jscallback\\[([^\\]]+)(,([^\\]]+))?\\]";
		Pattern p = Pattern.compile(jsCallBackRegex);
		Matcher matcher = p.matcher(url);
		String jsMethod = "";
		// For "jscallback[onDone]" the name is "onDone"; with no match, the empty string is still
		// passed to setJsMethod.
		if (matcher.find() && matcher.groupCount() >= 0) {
			jsMethod = matcher.group(1);
		}
		activity.setJsMethod(jsMethod);
		
	}
	
	
}
