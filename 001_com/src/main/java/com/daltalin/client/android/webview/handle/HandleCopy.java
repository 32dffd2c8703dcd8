/*
 * Copies the result text carried in the page URL to the system clipboard and shows a short
 * on-screen hint. A null or empty result skips both the copy and the hint.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.text.ClipboardManager;
import android.webkit.WebView;

import com.daltalin.client.android.utils.toast.OnScreenHint;
import com.daltalin.client.android.webview.AbstractWebViewAction;

/**
 * 实现copy功能的处理类
 * 
 * 
 */
public class HandleCopy extends AbstractWebViewAction{
	
	@Override
	public void responsePageEvent(Context context, String urlString,
			String clientPrefix, String codeContent,WebView webView) {
		String textContent = getScanResult(clientPrefix, urlString);
		if(textContent != null && !textContent.equals("")){
			// 得到剪贴板管理器  
			ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE); 
			clipboard.setText(textContent);
			
			OnScreenHint dialog = OnScreenHint.makeText(context, "复制成功！");
			// The hint goes straight to cancelDialog from the base class once it is made.
			cancelDialog(dialog);
		}
	}
}
