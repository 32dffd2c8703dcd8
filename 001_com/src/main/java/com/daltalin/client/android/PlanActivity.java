/*
 * Opens the help layout and loads a fixed web address into its WebView as soon as the activity is
 * created. Any exception during setup is logged through ExceptionUtils and printed, and the
 * activity stays open with whatever was already built.
 */
package com.daltalin.client.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.webkit.WebView;

import com.daltalin.client.android.exception.ExceptionUtils;

public class PlanActivity extends Activity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.help);
			webView = (WebView) findViewById(R.id.help_contents);
			Display display = getWindow().getWindowManager().getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getHeight();
			// Only a default display that reports exactly 1196 wide by 720 high starts the page at
			// 100% scale; every other size keeps the WebView's default scaling.
			if (height == 720 && width == 1196) {
				webView.setInitialScale(100);
			}
			webView.loadUrl("http://video.baidu.com/s?f=1000&ty=music-1&word=%C1%D6%BF%A1%BD%DC%D0%B4%C7%FA%20%D0%BB%C4%C8%CD%BB%C6%C6%D0%CE%CF%F3%CE%C2%CD%F1%C7%E9%B8%E8-%C9%B5%C9%B5%B0%AE&url=http%3A//v.youku.com/v_show/id_XMjc2MTkzOTY0.html");
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, PlanActivity.class.getName());
			e.printStackTrace();
		}
	}
}
