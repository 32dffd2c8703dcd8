/*
 * Inflates the browser layout and builds a WebView with match-parent layout parameters in both
 * directions.
 */
package com.daltalin.client.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class BrowserActivity extends Activity {
	LinearLayout ll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browser);
		ll = (LinearLayout) findViewById(R.id.ll);
		WebView wv = new WebView(this);
		Display mDisplay = this.getWindow().getWindowManager()
				.getDefaultDisplay();
		int screenWidth = mDisplay.getWidth();
		int screenHeight = mDisplay.getHeight();
		// Only a display exactly 1196 wide and 720 high gets a fixed 100% initial scale; other
		// sizes keep the WebView default.
		if (screenHeight == 720 && screenWidth == 1196)
			wv.setInitialScale(100);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		wv.setLayoutParams(lp);
	}
}
