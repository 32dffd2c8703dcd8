/*
 * Reacts to a confirm event only when the scanned code carries the "KP_KM_" marker, and reopens
 * that content in the generator screen for editing. responsePageEvent does the filtering.
 * editKumaContent then pulls the text out of the page URL and passes both values to
 * GenerateActivity before closing the current screen, so the context must be a ScanResultActivity.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.daltalin.client.android.activity.ScanResultActivity;
import com.daltalin.client.android.activity.generate.GenerateActivity;
import com.daltalin.client.android.webview.AbstractWebViewAction;

/**
 * 实现confirm功能的处理类
 * 
 *
 */
public class HandleConfirm extends AbstractWebViewAction{

	@Override
	public void responsePageEvent(Context context, String urlString,
			String clientPrefix, String codeContent,WebView webView) {
		if(codeContent.indexOf("KP_KM_")!=-1){
			this.editKumaContent(context,urlString, clientPrefix, codeContent);
		}
	}
	
	/**
	 * 跳转到编辑这个码内容的结果页面
	 * @param context
	 * @param urlString
	 * @param clientPrefix
	 * @param codeContent
	 */
	private void editKumaContent(Context context, String urlString,String clientPrefix, String codeContent) {
		String getPageContent = getScanResult(clientPrefix, urlString);
		// Keeps everything after the first "KM_" in the extracted result, so "...KM_hello" gives
		// "hello".
		String kumaContent = getPageContent.substring(getPageContent.indexOf("KM_")+3, getPageContent.length());
        Intent intent = new Intent();
        intent.setClass(context, GenerateActivity.class);
        intent.putExtra("isKM_", true);
        intent.putExtra("codeContent", codeContent);
        intent.putExtra("kumaContent", kumaContent);
        // The scan result screen is closed right after the editor starts, so going back does not
        // return to it.
        context.startActivity(intent);
        ((ScanResultActivity)context).finish();
	}
}
