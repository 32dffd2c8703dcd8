/*
 * Removes a fixed host prefix from the URL and classifies the rest with
 * HandleCodeUtils.getScanCodeBean. It then runs HandleBarcodeResultTask with that text and its
 * English type name. It implements WebViewActionInterface directly.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.webkit.WebView;

import com.daltalin.client.android.database.ScanCodeBean;
import com.daltalin.client.android.tasks.HandleBarcodeResultTask;
import com.daltalin.client.android.utils.HandleCodeUtils;
import com.daltalin.client.android.webview.WebViewActionInterface;

public class HandledDianShang   implements WebViewActionInterface{
	@Override
	public void responsePageEvent(final Context context, final String urlString, final String cmdPrefix,
			final String resultCode, final WebView webView) {
		// Only that exact prefix is removed; a URL without it is passed on whole.
		String result=urlString.replace("http://d.valrirel.cn/","");
		ScanCodeBean scanCodeBean = HandleCodeUtils.getScanCodeBean(result, context, "");
		String codeFormat = scanCodeBean.getTypeEn();
		HandleBarcodeResultTask handleBarcodeTask = new HandleBarcodeResultTask(
				context, result, codeFormat,false);
		handleBarcodeTask.execute();

	}
}
