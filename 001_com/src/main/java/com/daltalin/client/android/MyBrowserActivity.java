/*
 * Opens the address in the "go_url" extra inside a WebView with back, forward, refresh and
 * open-in-browser images. onCreate normalises the address and calls initWebView, which wires the
 * views, settings, clients and listeners; exceptions in both are swallowed. The WebViewClient
 * keeps each navigation inside the WebView and records the current address in url, which the
 * browser button later hands to an external viewer. Back, from the image or the key, steps through
 * WebView history and finishes the activity when none is left.
 */
package com.daltalin.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class MyBrowserActivity extends Activity implements View.OnTouchListener {
	private String url;
	private WebView webView;
	private ProgressBar progressBar;
	private ImageView refresh;
	private ImageView ahead;
	private ImageView back;
	private ImageView browser;
	private ImageView backImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.ad_browser);
			url = getIntent().getStringExtra("go_url");
			if (!url.contains("http://") && !url.contains("https://")) {
				url = "http://" + url;
			}
			initWebView();
		} catch (Exception e) {
		}
	}

	private void initWebView() {
		try {
			progressBar = (ProgressBar) findViewById(R.id.load_bar);
			refresh = (ImageView) findViewById(R.id.linear_refresh);
			ahead = (ImageView) findViewById(R.id.linear_ahead);
			back = (ImageView) findViewById(R.id.linear_back);
			browser = (ImageView) findViewById(R.id.linear_browser);
			refresh.setOnTouchListener(this);
			ahead.setOnTouchListener(this);
			back.setOnTouchListener(this);
			browser.setOnTouchListener(this);
			webView = (WebView) findViewById(R.id.web_view);
			WebView.enablePlatformNotifications();
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webSettings.setSaveFormData(false);
			Display display = getWindow().getWindowManager().getDefaultDisplay();
			int width = display.getWidth();
			// Only a display reporting exactly 1196 wide by 720 high opens at 100 percent scale;
			// every other size starts at 55 percent.
			if(display.getHeight() == 720 && width == 1196){
				webView.setInitialScale(100);
			}else{
				webView.setInitialScale(55);
			}
			webView.loadUrl(url);
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					setProgressBarIndeterminateVisibility(false);
					super.onPageFinished(view, url);
				}

				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					setProgressBarIndeterminateVisibility(true);
					// Keeps url in step with the page being loaded so the browser button opens the
					// current page rather than the starting one.
					MyBrowserActivity.this.url = url;
					super.onPageStarted(view, url, favicon);
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description,
							failingUrl);
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Loads each link in this WebView and returns true so the system does not hand
					// it to another app.
					webView.loadUrl(url);
					return true;
				}
			});
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					// newProgress runs from 0 to 100, and multiplying by 100 maps it onto the
					// window progress scale of 0 to 10000; for example, 50 becomes 5000.
					MyBrowserActivity.this.getWindow().setFeatureInt(
							Window.FEATURE_PROGRESS,
							newProgress * 100);
					progressBar.setProgress(newProgress);
					// The bar is hidden once a load reaches 100.
					if (newProgress == 100) {
						progressBar.setVisibility(View.GONE);
					}
					super.onProgressChanged(view, newProgress);
				}

				@Override
				public void onReceivedTitle(WebView view, String title) {
					MyBrowserActivity.this.setTitle(title);
					super.onReceivedTitle(view, title);
				}
			});
			refresh.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					webView.reload();
				}
			});

			// Mirrors onKeyDown: steps back in history, or finishes when there is none.
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (webView.canGoBack()) {
						webView.goBack();
					} else {
						finish();
					}
				}
			});

			ahead.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					webView.goForward();
				}
			});

			// Opens the most recently recorded url in whatever app handles ACTION_VIEW.
			browser.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Uri uri = Uri.parse(url);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
				}
			});
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		try {
			// Back walks WebView history first. Back with no history left finishes the activity,
			// and other keys get default handling.
			if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
				webView.goBack();
				result = true;
			} else {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
				}
				result = super.onKeyDown(keyCode, event);
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Shows the pressed image (the 2 variants) on ACTION_DOWN and the normal image (the 1
	 * variants) on ACTION_UP. Returns false so the click listeners still run.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (v.getId()) {
			case R.id.linear_back:
				back.setImageResource(R.drawable.back_image2);
				break;
			case R.id.linear_ahead:
				ahead.setImageResource(R.drawable.ahead_image2);
				break;
			case R.id.linear_refresh:
				refresh.setImageResource(R.drawable.refresh_image2);
				break;
			case R.id.linear_browser:
				browser.setImageResource(R.drawable.go_broser2);
				break;
			default:
				break;
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			switch (v.getId()) {
			case R.id.linear_back:
				back.setImageResource(R.drawable.back_image1);
				break;
			case R.id.linear_ahead:
				ahead.setImageResource(R.drawable.ahead_image1);
				break;
			case R.id.linear_refresh:
				refresh.setImageResource(R.drawable.refresh_image1);
				break;
			case R.id.linear_browser:
				browser.setImageResource(R.drawable.go_broser1);
				break;
			default:
				break;
			}
		}
		return false;
	}
}
