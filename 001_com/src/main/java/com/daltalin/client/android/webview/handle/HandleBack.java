/*
 * Handles the page's back command: the WebView steps back through its history, or the hosting
 * activity is closed when there is no history left.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.daltalin.client.android.webview.AbstractWebViewAction;
import com.daltalin.client.android.webview.WebViewInterface;

/**
 * 页面返回处理
 */

public class HandleBack extends AbstractWebViewAction {

	@Override
	public void responsePageEvent(Context activity, String urlString, String clientPrefix,
			String codeContent, WebView mWebview) {
		
		//获取手机的系统版本（API级别）
		int ver = Build.VERSION.SDK_INT;
		
		if (mWebview.canGoBack()) {
		
			// A back command with an empty jscallback does not navigate on API 14 and above; it
			// clears cache, form data, history, view and SSL choices and reloads the current page.
			if(urlString.indexOf("http://client[back]jscallback[]") != -1){
				// Android 4.0 及以上
				if(ver>=14){
					mWebview.clearCache(true);
					mWebview.clearFormData();
					mWebview.clearHistory();
					mWebview.clearView();
					mWebview.clearSslPreferences();
					mWebview.reload();
				}else{
					mWebview.goBack();
				}
			}else{
				mWebview.goBack();
			}
			
		} else {						
			((WebViewInterface) activity).finishActivity();
		}

	}

}
