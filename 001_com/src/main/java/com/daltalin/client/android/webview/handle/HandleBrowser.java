/*
 * Opens the address carried by a browser command in the host's browser view, after recording it in
 * Globals.SHARE_CONTENT and setting ScanResultActivity's ad-jump flag to true.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.webkit.WebView;

import com.daltalin.client.android.activity.ScanResultActivity;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.webview.AbstractWebViewAction;
import com.daltalin.client.android.webview.WebViewInterface;

public class HandleBrowser extends AbstractWebViewAction {

	@Override
    public void responsePageEvent(Context activity, String urlString,
			String clientPrefix, String codeContent, WebView mWebview) {
		
        String netUrl = getScanResult(clientPrefix, urlString);
        
        //判断url是否符合规范
		if(!netUrl.startsWith("http")){
			
			if(!netUrl.startsWith("https")){
				netUrl = "http://" + netUrl;
			}
		}
		
		ScanResultActivity.isJumpFromAD(true);
		Globals.SHARE_CONTENT = new StringBuffer().append(netUrl);
		
		((WebViewInterface)activity).goToUrlBrowser(netUrl,false);
		
    }


}
