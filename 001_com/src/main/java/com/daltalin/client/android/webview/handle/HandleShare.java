/*
 * Builds share text from the result code and the command, takes a screenshot, and starts the
 * share. When external storage is present the share includes the screenshot picture; otherwise it
 * gets an empty picture path. The context must be an Activity.
 */
package com.daltalin.client.android.webview.handle;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.daltalin.client.android.config.Constants;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.utils.CardMethodUtils;
import com.daltalin.client.android.utils.FileUtils;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.utils.MethodUtils;
import com.daltalin.client.android.webview.AbstractWebViewAction;

public class HandleShare extends AbstractWebViewAction {

	@Override
	public void responsePageEvent(final Context context, final String urlString, final String cmdPrefix,
			final String resultCode, final WebView webView) {
		Activity instance = (Activity) context;
		getStatisticData(urlString, context);
		String shareinfo = getScanResult(cmdPrefix, urlString);
		String ShareContent = CardMethodUtils.shareContent(resultCode,
				3, context, shareinfo);

		// 分享图片
		MethodUtils.getScreenShot(instance, "scanimage");
		// Only results that start with "http:" update the global; other results leave the earlier
		// value in place.
		if (resultCode.startsWith("http:")) {
			Globals.SHARE_URL_TO_WX = resultCode;
		}
		LogUtil.i("valrirel", "HandleShare---codeContent---"
				+ resultCode);
		LogUtil.i("valrirel", "HandleShare---shareInfo---"
				+ shareinfo);
		// checkHasSD decides between the picture constant and an empty path.
		if (FileUtils.checkHasSD()) {
			CardMethodUtils.shareContent(instance, ShareContent,
					Constants.SHARE_SCAN_PICTURE);
		} else {
			CardMethodUtils
					.shareContent(instance, ShareContent, "");
		}
	}
}
