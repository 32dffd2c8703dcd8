/*
 * Parses a "type|value" pair from the command and posts it with PostStatisticTask.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.webkit.WebView;

import com.daltalin.client.android.tasks.PostStatisticTask;
import com.daltalin.client.android.webview.AbstractWebViewAction;

public class HandleStatistic extends AbstractWebViewAction {

	/**
	 * 服务器类型
	 */
	private int type;

	/**
	 * 传递的值
	 */
	private String doing;

	@Override
	public void responsePageEvent(final Context context, final String urlString, final String cmdPrefix,
			final String resultCode, final WebView webView) {
		getStatisticInfo(cmdPrefix, urlString);
		PostStatisticTask statisticTask = new PostStatisticTask(type, doing, context);
		statisticTask.execute();
	}

	/**
	 * Example: with the prefix removed, "3|open]" sets type 3 and doing "open". Without a trailing
	 * "]", or with a part count other than two, the fields keep earlier values (0 and null at
	 * first). A non-numeric type throws NumberFormatException.
	 */
	private void getStatisticInfo(String prefix, String urlString) {
		String resultString = urlString;
		resultString = resultString.replace(prefix, "");
		if (resultString.endsWith("]")) {
			int endIndex = resultString.lastIndexOf(']');
			String[] arrayResult = resultString.substring(0, endIndex).split("\\|");
			if (arrayResult.length == 2) {
				type = Integer.valueOf(arrayResult[0]);
				doing = arrayResult[1];
			}
		}
	}

}
