/*
 * Fills an HTML template with the current time, the scan result and device identifiers, then
 * writes the result as result.html beside the template. Both files sit in a "book" folder under
 * the path chosen by the CacheFlag preference. The original command URL is loaded in the web view
 * last.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;

import com.daltalin.client.android.utils.FileUtils;
import com.daltalin.client.android.utils.PhoneInfo;
import com.daltalin.client.android.webview.AbstractWebViewAction;

import java.io.File;
import java.util.Date;
import java.util.regex.Matcher;

public class HandlePushJsCallback extends AbstractWebViewAction {

	@Override
	public void responsePageEvent(final Context context, final String urlString, final String cmdPrefix,
			final String resultCode, final WebView webView) {
		final String barcode = getScanResult(cmdPrefix, urlString);

		SharedPreferences sharedPreferences = context
				.getSharedPreferences("daltalin", Context.MODE_PRIVATE);
		// Defaults to 1 when unset; the template and the output are built from the same flag, so
		// they share one folder.
		int m_cacheFlag = sharedPreferences.getInt("CacheFlag", 1);
		String sourcePath = FileUtils.getScanResulFilePath(context,
				m_cacheFlag)
				+ "book"
				+ File.separator
				+ "book.html";
		String resultPath = FileUtils.getScanResulFilePath(context,
				m_cacheFlag)
				+ "book"
				+ File.separator
				+ "result.html";
		String shtml = FileUtils.getHtmlContent(sourcePath);

		// Matcher.quoteReplacement keeps any "$" or "\" in the barcode literal; without it
		// replaceAll would read them as group references. Both the result and code markers receive
		// the barcode.
		shtml = shtml.replaceAll("\\$time\\$", format.format(new Date())).
				replaceAll("\\$result\\$", Matcher.quoteReplacement(barcode)).replaceAll("\\$code\\$", Matcher.quoteReplacement(barcode));

		String imei = PhoneInfo.getIMEI(context);
		String imsi =PhoneInfo.getIMSI(context,imei);
		shtml = shtml.replaceAll("\\$imei\\$", imei)
				  	 .replaceAll("\\$imsi\\$", imsi);
		// The file is written before loadUrl within this call.
		FileUtils.stringToFile(shtml, resultPath);

		webView.loadUrl(urlString);
	}

}
