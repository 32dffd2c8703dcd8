/*
 * Plays the media link found in the page URL through the host. Null or empty links are ignored.
 * One device model reported by PhoneInfo goes through playMp4VideoByDown; all others go through
 * playVideo.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.webkit.WebView;

import com.daltalin.client.android.utils.PhoneInfo;
import com.daltalin.client.android.webview.AbstractWebViewAction;
import com.daltalin.client.android.webview.WebViewInterface;

/**
 * 实现播放媒体功能的处理类
 * 
 * 
 */
public class HandleMedia extends AbstractWebViewAction{
	
	@Override
	public void responsePageEvent(Context context, String urlString,
			String clientPrefix, String codeContent,WebView webView) {
		WebViewInterface activity = (WebViewInterface)context;
		String mediaUrl = getScanResult(clientPrefix, urlString);
		if(mediaUrl != null && !mediaUrl.equals("")){
			if(PhoneInfo.getMobileModel().equals("SCH-i909")){
				activity.playMp4VideoByDown(mediaUrl);
			}else {
				activity.playVideo(mediaUrl);
			}
		}
	}
}
