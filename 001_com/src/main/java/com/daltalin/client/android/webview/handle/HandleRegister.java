/*
 * Sends the user to LoginActivity with source "shopping" and a fixed para string, ignoring all URL
 * data. It implements WebViewActionInterface directly, so it has none of the base-class helpers.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.daltalin.client.android.user.activity.LoginActivity;
import com.daltalin.client.android.webview.WebViewActionInterface;

public class HandleRegister  implements WebViewActionInterface{
	/**
	 * Every instance has the same value, and it is forwarded unchanged as the "para" extra.
	 */
	String para = "lDong.fn.goMyOrder";
	@Override
	public void responsePageEvent(final Context context, final String urlString, final String cmdPrefix,
			final String resultCode, final WebView webView) {
		Intent intent = new Intent(context,LoginActivity.class);
		 intent.putExtra("source", "shopping");
		 intent.putExtra("para", para);
		 context.startActivity(intent);
	
	}

}
