/*
 * Extracts a goods name from the URL, decodes it as UTF-8, and saves it as the history show name
 * for the result code. The URL is always handed back to the activity's loadUrlCallback, whether or
 * not a name was found.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.webkit.WebView;

import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.webview.AbstractWebViewAction;
import com.daltalin.client.android.webview.WebViewInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 拦截商品的名称
 */
public class HandleShoppingGoodsName extends AbstractWebViewAction {
	@Override
	public void responsePageEvent(final Context context, String urlString, final String cmdPrefix,
			final String resultCode, final WebView webView) {
		WebViewInterface activity=(WebViewInterface) context;
		String goods_name_title = "goods_name_title=";
		int index=urlString.indexOf(goods_name_title);
		if(index!=-1)
		{
			// Everything after the marker is taken, including later parameters:
			// "...goods_name_title=A%20B&x=1" gives "A B&x=1" after decoding.
			String updateGoodName=urlString.substring(index).replace(goods_name_title, "");
			try {
				updateGoodName=URLDecoder.decode(updateGoodName, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				ExceptionUtils.printErrorLog(e,context,HandleShoppingGoodsName.class.getName());
			}
			updateHistoryShowName(context, resultCode, updateGoodName);
		}
		activity.loadUrlCallback(urlString);
	} 
}
