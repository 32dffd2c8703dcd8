/*
 * Shows a web page for a scanned bar code, built from the "barCode" extra, and keeps a spinner
 * dialog up until the first load reaches 100 percent. Six buttons open other screens: five of them
 * copy this activity's incoming extras into the new intent, with a tab index, and the scan button
 * opens the scanner with no extras. The copy happens only when a network is present, and onClick
 * tells whether it happened by looking for the "tabhost" extra. Touch events swap the online, scan
 * and comment button images on press and release. The back key walks the web history before
 * leaving the activity.
 */
package com.daltalin.client.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.teltania.foursquare.util.HttpUtils;
import com.daltalin.client.android.encode.Globals;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.scan.CaptureActivity;

public class ShowSurpermarketActivity extends Activity implements
		View.OnTouchListener, View.OnClickListener {

	private ProgressBar progressBar;
	private WebView webView;
	private String url;
	private Button couRegionButton;
	private Button proRegionButton;
	private Button busProduceButton;
	private Button onlineButton, scanButton, commentButton;
	private ProgressDialog pgdDialog;
	private ImageView backImage;
	private String barCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		try {
			super.onCreate(savedInstanceState);
			// Registers this activity on the shared Globals.stack before any setup that might
			// throw.
			Globals.stack.push(this);
			// requestWindowFeature must run before setContentView, or Android rejects it.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.show_surpermarketprice);
			pgdDialog = new ProgressDialog(this);
			pgdDialog.setTitle("温馨提示！");
			pgdDialog.setMessage("正在获取信息，请稍后...");
			pgdDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// The dialog stays up until onProgressChanged reports 100 and cancels it.
			pgdDialog.show();
			barCode = getIntent().getStringExtra("barCode");
			// The bar code is appended as is, so a missing extra ends the URL with the text null.
			url = "http://m.shop.example/offlinebrandshop_ad.do?code=" + barCode;
			// initWebView looks its views up with findViewById, so it has to run after
			// setContentView.
			initWebView();

		} catch (Exception e) {
			// Any setup failure is only logged, and the activity stays open with whatever was
			// built so far.
			ExceptionUtils.printErrorLog(e, ShowSurpermarketActivity.class
					.getName());
		}

	}

	/**
	 * 网页浏览器设置
	 */
	private void initWebView() {
		try {
			progressBar = (ProgressBar) findViewById(R.id.load_bar);
			busProduceButton = (Button) findViewById(R.id.business_introduce_button);
			proRegionButton = (Button) findViewById(R.id.product_region_button);
			couRegionButton = (Button) findViewById(R.id.coupon_region_button);
			onlineButton = (Button) findViewById(R.id.s_online_button);
			commentButton = (Button) findViewById(R.id.s_comment_button);
			scanButton = (Button) findViewById(R.id.s_scan_button);

			// All six buttons go to onClick, but only the online, scan and comment buttons also
			// get touch feedback in onTouch.
			scanButton.setOnClickListener(this);
			busProduceButton.setOnClickListener(this);
			proRegionButton.setOnClickListener(this);
			couRegionButton.setOnClickListener(this);
			onlineButton.setOnClickListener(this);
			commentButton.setOnClickListener(this);
			onlineButton.setOnTouchListener(this);
			scanButton.setOnTouchListener(this);
			commentButton.setOnTouchListener(this);
			// The comment count from the incoming intent is shown in parentheses after leading
			// spaces, for example "( 12 )".
			commentButton.setText("              ( "
					+ getIntent().getStringExtra("commentCount") + " )");
			commentButton.setTextColor(Color.YELLOW);
			webView = (WebView) findViewById(R.id.web_view);
			WebView.enablePlatformNotifications();
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setBuiltInZoomControls(false);
			webView.getSettings().setSaveFormData(false);
			@SuppressWarnings("deprecation")
			Display display = getWindow().getWindowManager()
					.getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getHeight();
			// A display of exactly 720 by 1184 pixels starts at 100 percent scale, and every other
			// size, such as 1080 by 1920, starts at 55 percent.
			if (height == 1184 && width == 720) {
				webView.setInitialScale(100);
			} else {
				webView.setInitialScale(55);
			}
			webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			webView.loadUrl(url);
			webView.setWebViewClient(new WebViewClient() {

				public void onPageFinished(WebView view, String url) {
					ShowSurpermarketActivity.this
							.setProgressBarIndeterminateVisibility(false);
					super.onPageFinished(view, url);
				}

				public void onPageStarted(WebView view, String newUrl,
						Bitmap favicon) {
					ShowSurpermarketActivity.this
							.setProgressBarIndeterminateVisibility(true);
					// Keeps the url field pointing at the page now loading, not the first bar code
					// URL.
					url = newUrl;
					super.onPageStarted(view, url, favicon);

				}

				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description,
							failingUrl);
				}

				// Each link is loaded in this same WebView, and returning true tells the WebView
				// the host has handled the navigation.
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					webView.loadUrl(url);
					return true;
				}
			});
			webView.setWebChromeClient(new WebChromeClient() {

				public void onProgressChanged(WebView view, int newProgress) {
					// The window progress feature runs from 0 to 10000, so the WebView's 0 to 100
					// value is multiplied by 100; for example, 45 becomes 4500.
					ShowSurpermarketActivity.this.getWindow().setFeatureInt(
							Window.FEATURE_PROGRESS, newProgress * 100);
					progressBar.setProgress(newProgress);
					// At 100 the dialog is cancelled and the bar is hidden. Nothing here shows
					// either of them again for later page loads.
					if (newProgress == 100) {
						pgdDialog.cancel();
						progressBar.setVisibility(View.GONE);
					}
					super.onProgressChanged(view, newProgress);
				}

				public void onReceivedTitle(WebView view, String title) {
					ShowSurpermarketActivity.this.setTitle(title);
					super.onReceivedTitle(view, title);
				}
			});
		} catch (Exception e) {
			// Failures here are only printed, which can leave some buttons or the WebView without
			// listeners.
			e.printStackTrace();
		}

	}

	/**
	 * Copies this activity's extras into the given intent, or shows a
	 * toast when there is no network.
	 * 
	 * @param intent
	 * @param num
	 */
	private void getIntent(Intent intent, int num) {
		// When offline, the intent is left without any extras, so the caller's "tabhost" check
		// stops the launch.
		if (!HttpUtils.checkNetWork(this)) {
			Toast.makeText(ShowSurpermarketActivity.this, "请连接网络！",
					Toast.LENGTH_LONG).show();

		} else {
			// Numeric extras default to 0 when this activity's own intent lacks them.
			intent.putExtra("partner_id",
					getIntent().getIntExtra("partner_id", 0));
			intent.putExtra("ad_url", getIntent().getStringExtra("ad_url"));
			intent.putExtra("coupon_st",
					getIntent().getLongExtra("coupon_st", 0l));
			intent.putExtra("coupon_et",
					getIntent().getLongExtra("coupon_et", 0l));
			intent.putExtra("coupon_content",
					getIntent().getStringExtra("coupon_content"));
			intent.putExtra("ad_content",
					getIntent().getStringExtra("ad_content"));
			intent.putExtra("url", getIntent().getStringExtra("url"));
			intent.putExtra("productName",
					getIntent().getStringExtra("productName"));
			// Stores the tab index chosen by the caller: 0, 1 or 2 for the three
			// AdviceProductActivity buttons, and 0 for the online and comment screens.
			intent.putExtra("tabhost", num);
			intent.putExtra("barCode",
					getIntent().getStringExtra("barCode"));
			intent.putExtra("commentCount",
					getIntent().getStringExtra("commentCount"));
		}
	}

	public void onClick(View v) {
		
		// Each branch except scan fills its intent through getIntent and starts it only if
		// "tabhost" was added, which means a network was found.
		switch (v.getId()) {
		case R.id.business_introduce_button:
			Intent busIntent = new Intent(this, AdviceProductActivity.class);
			getIntent(busIntent, 0);
			if (busIntent.hasExtra("tabhost"))
				startActivity(busIntent);
			break;
		case R.id.product_region_button:
			Intent intentPro = new Intent(this, AdviceProductActivity.class);
			getIntent(intentPro, 1);
			if (intentPro.hasExtra("tabhost"))
				startActivity(intentPro);
			break;
		case R.id.coupon_region_button:
			Intent intentCou = new Intent(this, AdviceProductActivity.class);
			getIntent(intentCou, 2);
			if (intentCou.hasExtra("tabhost"))
				startActivity(intentCou);
			break;
		case R.id.s_online_button:
			Intent OnlineIntent = new Intent(this, ShowOnlineActivity.class);
			getIntent(OnlineIntent, 0);
			if (OnlineIntent.hasExtra("tabhost"))
				startActivity(OnlineIntent);
			break;
		case R.id.s_scan_button:
			// The scanner is started without extras and without the network check.
			Intent scanIntent = new Intent(this, CaptureActivity.class);
			startActivity(scanIntent);
			break;
		case R.id.s_comment_button:
			Intent commentIntent = new Intent(this, ShowCommentActivity.class);
			getIntent(commentIntent, 0);
			if (commentIntent.hasExtra("tabhost"))
				startActivity(commentIntent);
			break;
		}
	}

	public boolean onTouch(View v, MotionEvent event) {
		// A press shows the "2" image, and a release restores the "1" image for the same button.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (v.getId()) {
			case R.id.s_online_button:
				onlineButton.setBackgroundResource(R.drawable.online_price2);
				break;
			case R.id.s_scan_button:
				scanButton.setBackgroundResource(R.drawable.scan_icon2);
				break;
			case R.id.s_comment_button:
				commentButton.setBackgroundResource(R.drawable.comment2);
				break;
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			switch (v.getId()) {
			case R.id.s_online_button:
				onlineButton.setBackgroundResource(R.drawable.online_price1);
				break;
			case R.id.s_scan_button:
				scanButton.setBackgroundResource(R.drawable.scan_icon1);
				break;
			case R.id.s_comment_button:
				commentButton.setBackgroundResource(R.drawable.comment1);
				break;
			}
		}
		// Returning false leaves the event unconsumed, so the click listener still gets the tap.
		return false;
	}

	/**
	 * 网页浏览返回事件处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		try {

			// Back first steps through the WebView's page history, and only when none is left does
			// the default back handling run.
			if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
				webView.goBack();
				return true;
			}
			return super.onKeyDown(keyCode, event);

		} catch (Exception e) {
			// An exception while handling the key reports it as not handled.
			return false;
		}
	}

}
