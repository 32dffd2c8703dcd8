/*
 * Opens a fixed help page about decoding photos in a WebView from the layout, using a plain
 * WebViewClient so followed links stay inside the view. Only a 720 by 1196 display gets an
 * explicit 100 percent initial scale; other displays keep the WebView default.
 */
package com.daltalin.client.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.daltalin.client.android.exception.ExceptionUtils;

/**
 * @ClassName DecodePhotoHelpActivity
 * 
 * 扫一扫解码照片帮助类
 */
public final class DecodePhotoHelpActivity extends Activity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle icicle) {
		try {
			super.onCreate(icicle);

			setContentView(R.layout.decode_photo_help);
			webView = (WebView) findViewById(R.id.decode_photo_help);
			webView.setWebViewClient(new WebViewClient());

			Display dis = getWindow().getWindowManager().getDefaultDisplay();
			int displayWidth = dis.getWidth();
			int displayHeight = dis.getHeight();
			if (displayHeight == 720 && displayWidth == 1196) {
				webView.setInitialScale(100);
			}

			webView.loadUrl("http://www.scanhelp.example/android/decoding_help.html");
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e,
					DecodePhotoHelpActivity.class.getName());
			e.printStackTrace();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle state) {
		// Writes the WebView's navigation history into the bundle so it can be restored later.
		webView.saveState(state);
	}
}
