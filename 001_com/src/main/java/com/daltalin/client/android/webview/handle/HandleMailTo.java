/*
 * Builds a "mailto:" URI from the extracted result and starts a SENDTO intent. If starting it
 * throws, for example when no mail app can take the intent, a hint says the mail cannot be sent.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.daltalin.client.android.utils.toast.OnScreenHint;
import com.daltalin.client.android.webview.AbstractWebViewAction;

/**
 * 实现发邮件功能的处理类
 * 
 * 
 */
public class HandleMailTo extends AbstractWebViewAction{

	@Override
	public void responsePageEvent(Context context, String urlString,
			String clientPrefix, String codeContent,WebView webView) {
		String mmsStr = getScanResult(clientPrefix, urlString);
		Uri uri = Uri.parse("mailto:" + mmsStr);
		try {
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			context.startActivity(it);
		} catch (Exception e) {
			OnScreenHint dialog = OnScreenHint.makeText(context, "您的手机邮箱不存在或未认证账号，无法发送！");
			cancelDialog(dialog);
		}
	}
}
