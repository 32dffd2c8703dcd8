/*
 * Records statistics, sets the share text, and opens SearchDialog for the product shown. The
 * context must implement WebViewInterface.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.webkit.WebView;

import com.daltalin.client.android.utils.SearchDialog;
import com.daltalin.client.android.webview.AbstractWebViewAction;
import com.daltalin.client.android.webview.WebViewInterface;

/**
 * desc :  联网搜索的处理。
 */
public class HandleSearch extends AbstractWebViewAction {
	
	@Override
	public void responsePageEvent(final Context context, final String urlString, final String cmdPrefix,
			final String resultCode, final WebView webView) {
		WebViewInterface activity=(WebViewInterface) context;
		String productName=activity.getShowName();
		//获取统计信息
		getStatisticData(urlString, context);
		// Example: result "9787" and name "A,B" give the share text "9787,A,B".
		String share=resultCode+","+productName;
		boolean isBook=false;
		activity.setShare(share);//设置分享内容
		// Codes starting with 977, 978 or 979 mark a book; the non-short-circuit "|" evaluates all
		// three but yields the same result as "||".
		if(resultCode.startsWith("977") | resultCode.startsWith("978") | resultCode.startsWith("979"))
		{
			isBook=true;
		}
		// Only the text before the first comma is searched; split always returns at least one
		// element, so index 0 exists.
		String[] contentArray = productName.split("\\,");
		new SearchDialog(context, contentArray[0], resultCode,share,isBook).SearchList();
	}

	
	 
}
