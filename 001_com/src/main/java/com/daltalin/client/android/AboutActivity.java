/*
 * Shows a help screen whose content depends on the chlId string resource. For "17wo" it inflates a
 * static layout whose text and image views open external pages in a browser. Otherwise it loads a
 * bundled HTML page into a WebView that keeps link navigation in place. In that case the hardware
 * back key walks the WebView history before the default handling runs, and the WebView state is
 * written into the saved-instance bundle. webView is assigned only in the non-"17wo" branch, so
 * every later callback repeats the chlID test before touching it.
 */
package com.daltalin.client.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltalin.client.android.exception.ExceptionUtils;

/**
 * The "about" activity.
 */
public final class AboutActivity extends Activity {
	public static final String REQUESTED_PAGE_KEY = "requested_page_key";
	public static final String DEFAULT_PAGE = "about.html";
	public static final String WHATS_NEW_PAGE = "whatsnew.html";

	private static final String TAG = AboutActivity.class.getSimpleName();

	/**
	 * Prefix for the app's bundled assets/html folder; onCreate appends DEFAULT_PAGE to it to form
	 * the loaded URL.
	 */
	private static final String BASE_URL = "file:///android_asset/html/";
	/**
	 * Matched with contains against Build.MODEL in checkBuggyDevice, in array order.
	 */
	private static final String[] BUGGY_MODEL_SUBSTRINGS = { "Desire", // HTC
																		// Desire
																		// and
																		// ilk?
			"Pulse", // Dell Pulse
			"Geeksphone", // Geeksphone ONE?
	};
	private static final Uri BUGGY_URI = Uri
			.parse("http://code.google.com/p/zxing/wiki/FrequentlyAskedQuestions");

	private WebView webView;
	private Button backButton;
	private String chlID;

	private final View.OnClickListener backListener = new View.OnClickListener() {
		public void onClick(View view) {
			webView.goBack();
		}
	};

	private final View.OnClickListener doneListener = new View.OnClickListener() {
		public void onClick(View view) {
			finish();
		}
	};

	/**
	 * Positive-button handler of the device warning dialog; opens BUGGY_URI in whichever activity
	 * handles ACTION_VIEW.
	 */
	private final DialogInterface.OnClickListener groupsListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int i) {
			Intent intent = new Intent(Intent.ACTION_VIEW, BUGGY_URI);
			// 0x80000 is Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
			intent.addFlags(0x80000);
			startActivity(intent);
		}
	};

	private View.OnClickListener supportListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Uri uri = Uri.parse("http://www.maker.example");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
		}
	};

	private View.OnClickListener hongWeiboListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Uri uri = Uri.parse("http://www.partner.example/hwbzq.jsp");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
		}
	};

	@Override
	protected void onCreate(Bundle icicle) {
		try {
			// requestWindowFeature has to run before setContentView or Android throws; here it
			// also precedes super.onCreate.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			super.onCreate(icicle);
			chlID = getResources().getString(R.string.chlId);
			// Case-insensitive match, so "17WO" takes the same branch.
			if (chlID.equalsIgnoreCase("17wo")) {
				setContentView(R.layout.help_17wo);
				TextView tv = (TextView) findViewById(R.id.valrirel_text);
				tv.setOnClickListener(supportListener);
				ImageView iv = (ImageView) findViewById(R.id.valrirel_image);
				iv.setOnClickListener(supportListener);
				TextView hongWBText = (TextView) findViewById(R.id.hongweibo_text);
				hongWBText.setOnClickListener(hongWeiboListener);
				ImageView hongWBImage = (ImageView) findViewById(R.id.hongweibo_image);
				hongWBImage.setOnClickListener(hongWeiboListener);
			} else
				setContentView(R.layout.help);

			getIntent();
			if (!chlID.equalsIgnoreCase("17wo")) {
				webView = (WebView) findViewById(R.id.help_contents);
				Display mDisplay = this.getWindow().getWindowManager()
						.getDefaultDisplay();
				final int screenWidth = mDisplay.getWidth();
				final int screenHeight = mDisplay.getHeight();
				// Only a display reporting exactly width 1196 and height 720 gets a fixed 100%
				// initial scale; every other size keeps the WebView default.
				if (screenHeight == 720 && screenWidth == 1196)
					webView.setInitialScale(100);

				// A plain WebViewClient makes link clicks load inside this WebView instead of
				// launching an external browser.
				webView.setWebViewClient(new WebViewClient());

				webView.loadUrl(BASE_URL + DEFAULT_PAGE);
			}

			backButton = (Button) findViewById(R.id.back_button);
			backButton.setOnClickListener(backListener);
			backButton.setVisibility(View.INVISIBLE);

			Button doneButton = (Button) findViewById(R.id.done_button);
			doneButton.setOnClickListener(doneListener);

		} catch (Resources.NotFoundException e) {
			ExceptionUtils.printErrorLog(e, AboutActivity.class.getName());
			e.printStackTrace();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Stops at the first substring found, so a model matching several entries still gets exactly
	 * one dialog; a null model shows nothing.
	 */
	private void checkBuggyDevice() {
		String model = Build.MODEL;
		Log.i(TAG, "Build model is " + model);
		if (model != null) {
			for (String buggyModelSubstring : BUGGY_MODEL_SUBSTRINGS) {
				if (model.contains(buggyModelSubstring)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(R.string.msg_buggy);
					builder.setPositiveButton(R.string.button_ok, groupsListener);
					builder.setNegativeButton(R.string.button_cancel, null);
					builder.create().show();
					return;
				}
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (!chlID.equalsIgnoreCase("17wo"))
			webView.saveState(outState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The key is consumed only while the WebView has history; otherwise the default
			// handling runs, which normally finishes the activity.
			if (!chlID.equalsIgnoreCase("17wo") && webView.canGoBack()) {
				webView.goBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, keyEvent);
	}
}
