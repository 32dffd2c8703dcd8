/*
 * Shows the web page for a bar code in a WebView, with buttons that open related screens. onCreate
 * shows a spinner dialog, builds the page address from the "barCode" extra and calls initWebView.
 * initWebView wires the buttons, configures the WebView and loads the page, and its chrome client
 * closes the dialog once progress reaches 100. The tab-style buttons go through getIntent(Intent,
 * int), which copies this screen's launch extras onto the new intent only when a network is
 * present, so the "tabhost" extra also decides whether onClick starts anything.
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
import android.webkit.WebSettings;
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

/**
 * Acts as its own click and touch listener, so onClick and onTouch both dispatch on the view id.
 */
public class ShowOnlineActivity extends Activity implements View.OnTouchListener, View.OnClickListener {
	private ProgressBar progressBar;
	private WebView webView;
	/**
	 * Set in onCreate, then replaced by onPageStarted with each page the WebView begins loading,
	 * including followed links.
	 */
	private String url;
	private ImageView backImage;
	private ProgressDialog pgdDialog;
	private Button busProduceButton;// 商家
	private Button proRegionButton;// 商品
	private Button couRegionButton;// 优惠劵
	private Button superMarketButton;// 比价
	private Button commentButton;// 口水
	private Button scanButton;// 扫描
	private String barCode;

	protected void onCreate(Bundle savedInstanceState) {
		try {

			super.onCreate(savedInstanceState);
			// Registers this instance under the key "ShowOnline" and pushes it onto the shared
			// Globals stack before any view exists.
			Globals.activeActivityMap.put("ShowOnline", this);
			Globals.stack.push(this);
			// Must come before setContentView, since Android rejects window features requested
			// after content is added.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.show_onlineprice);
			pgdDialog = new ProgressDialog(ShowOnlineActivity.this);
			pgdDialog.setTitle("温馨提示！");
			pgdDialog.setMessage("正在获取信息，请稍后...");
			pgdDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// The spinner stays up until onProgressChanged reports 100 and cancels it.
			pgdDialog.show();
			barCode = this.getIntent().getStringExtra("barCode");
			// The bar code is appended as it arrives; if the extra is absent, string concatenation
			// puts "null" into the query.
			url = "http://m.shop.example/onlineshopnew_ad.do?code=" + barCode;
			initWebView();
		} catch (Exception e) {
			// A failure anywhere in setup is logged and swallowed, leaving the activity open with
			// whatever was built so far.
			ExceptionUtils.printErrorLog(e, ShowOnlineActivity.class.getName());
		}

	}

	private void initWebView() {
		try {
			progressBar = (ProgressBar) findViewById(R.id.load_bar);
			busProduceButton = (Button) findViewById(R.id.business_introduce_button);
			proRegionButton = (Button) findViewById(R.id.product_region_button);
			couRegionButton = (Button) findViewById(R.id.coupon_region_button);
			superMarketButton = (Button) findViewById(R.id.o_surpermarket_button);
			commentButton = (Button) findViewById(R.id.o_comment_button);
			scanButton = (Button) findViewById(R.id.o_scan_button);
			scanButton.setOnClickListener(this);
			busProduceButton.setOnClickListener(this);
			proRegionButton.setOnClickListener(this);
			couRegionButton.setOnClickListener(this);
			superMarketButton.setOnClickListener(this);
			commentButton.setOnClickListener(this);
			// Only these three buttons get touch feedback, because onTouch has images only for
			// them.
			superMarketButton.setOnTouchListener(this);
			commentButton.setOnTouchListener(this);
			scanButton.setOnTouchListener(this);
			String commentCount = this.getIntent().getStringExtra(
					"commentCount");
			// The leading spaces pad the count within the button; a count of "12" shows as "( 12
			// )" after the padding.
			commentButton.setText("              ( " + commentCount + " )");
			commentButton.setTextColor(Color.YELLOW);
			webView = (WebView) findViewById(R.id.web_view);
			webView.enablePlatformNotifications();// 会启用诸如通知(Notification)之类的平台服务。
			WebSettings ws = webView.getSettings();
			ws.setJavaScriptEnabled(true);
			ws.setBuiltInZoomControls(false);
			ws.setSaveFormData(false);// 该方法已不支持
			Display display = this.getWindow().getWindowManager()
					.getDefaultDisplay();
			int mWidth = display.getWidth();
			int mHeight = display.getHeight();

			// Only an exact 720 by 1184 display opens at 100 percent scale; every other size,
			// including 720 by 1280, opens at 55 percent.
			if (mHeight == 1184 && mWidth == 720) {
				webView.setInitialScale(100);
			} else {
				webView.setInitialScale(55);
			}
			webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			webView.loadUrl(url);
			webView.setWebViewClient(new WebViewClient() {
				public void onPageFinished(WebView view, String url) {
					ShowOnlineActivity.this
							.setProgressBarIndeterminateVisibility(false);
					super.onPageFinished(view, url);
				}

				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					ShowOnlineActivity.this
							.setProgressBarIndeterminateVisibility(true);
					ShowOnlineActivity.this.url = url;
					super.onPageStarted(view, ShowOnlineActivity.this.url,
							favicon);
				}

				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description,
							failingUrl);
				}

				// Loading the link in this same WebView and returning true keeps navigation inside
				// the activity instead of handing it to another app.
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					webView.loadUrl(url);
					return true;

				}

			});

			webView.setWebChromeClient(new WebChromeClient() {
				public void onProgressChanged(WebView view, int newProgress) {

					// The window progress feature runs from 0 to 10000, so the 0 to 100 value is
					// multiplied by 100; for example, 45 percent becomes 4500.
					ShowOnlineActivity.this.getWindow().setFeatureInt(
							Window.FEATURE_PROGRESS,
							newProgress * 100);
					progressBar.setProgress(newProgress);
					// At 100 the dialog from onCreate is cancelled and the inline bar is removed
					// from the layout.
					if (newProgress == 100) {
						pgdDialog.cancel();
						progressBar.setVisibility(View.GONE);

					}
					super.onProgressChanged(view, newProgress);
				}

				public void onReceivedTitle(WebView view, String title) {
					ShowOnlineActivity.this.setTitle(title);
					super.onReceivedTitle(view, title);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The three tab buttons all open AdviceProductActivity with tab index 0, 1 or 2, and the price
	 * and comment screens get index 0. A launch is skipped when the "tabhost" extra is missing,
	 * which happens when getIntent found no network. The scan button starts CaptureActivity with
	 * no network check and no extras.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.business_introduce_button:
			Intent intentBusi = new Intent(ShowOnlineActivity.this,
					AdviceProductActivity.class);
			getIntent(intentBusi, 0);
			if (intentBusi.hasExtra("tabhost"))
				startActivity(intentBusi);
			break;
		case R.id.product_region_button:
			Intent intentPro = new Intent(ShowOnlineActivity.this,
					AdviceProductActivity.class);
			getIntent(intentPro, 1);
			if (intentPro.hasExtra("tabhost"))
				startActivity(intentPro);
			break;
		case R.id.coupon_region_button:
			Intent intentCou = new Intent(ShowOnlineActivity.this,
					AdviceProductActivity.class);
			getIntent(intentCou, 2);
			if (intentCou.hasExtra("tabhost"))
				startActivity(intentCou);
			break;
		case R.id.o_surpermarket_button:
			Intent intentSurper = new Intent(ShowOnlineActivity.this,
					ShowSurpermarketActivity.class);
			getIntent(intentSurper, 0);
			if (intentSurper.hasExtra("tabhost"))
				startActivity(intentSurper);
			break;
		case R.id.o_scan_button:
			Intent intentScan = new Intent(this, CaptureActivity.class);
			startActivity(intentScan);
			break;
		case R.id.o_comment_button:
			Intent intentComment = new Intent(this, ShowCommentActivity.class);
			getIntent(intentComment, 0);
			if (intentComment.hasExtra("tabhost"))
				startActivity(intentComment);
			break;

		default:
			break;
		}

	}

	/**
	 * Copies this screen's own launch extras onto the outgoing intent and adds the tab index as
	 * "tabhost". Without a network only a toast appears and nothing is added, so the caller starts
	 * nothing.
	 */
	private void getIntent(Intent intent, int num) {
		if (!HttpUtils.checkNetWork(this)) {
			Toast.makeText(this, "请连接网络！", Toast.LENGTH_LONG).show();
		} else {
			// Missing int and long extras fall back to 0; missing string extras carry over as
			// null.
			intent.putExtra("partner_id", getIntent().getIntExtra(
					"partner_id", 0));
			intent.putExtra("ad_url",getIntent().getStringExtra("ad_url"));
			intent.putExtra("coupon_st", getIntent().getLongExtra("coupon_st", 0));
			intent.putExtra("coupon_et", getIntent().getLongExtra("coupon_et", 0));
			intent.putExtra("coupon_content", getIntent().getStringExtra("coupon_content"));
			intent.putExtra("ad_content", getIntent().getStringExtra("ad_content"));
			intent.putExtra("url", getIntent().getStringExtra("url"));
			intent.putExtra("productName", getIntent().getStringExtra(
					"productName"));
			intent.putExtra("tabhost", num);
			intent.putExtra("barCode", getIntent().getStringExtra("barCode"));
			intent.putExtra("commentCount", getIntent().getStringExtra(
					"commentCount"));
		}

	}

	/**
	 * Press shows the second image and release restores the first. Returning false leaves the
	 * event unconsumed, so the button still handles it and onClick fires.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (v.getId()) {

			case R.id.o_surpermarket_button:
				superMarketButton.setBackgroundResource(R.drawable.surper_price2);
				break;
			case R.id.o_scan_button:
				scanButton.setBackgroundResource(R.drawable.scan_icon2);
				break;
			case R.id.o_comment_button:
				commentButton.setBackgroundResource(R.drawable.comment2);
				break;
			default:
				break;
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			switch (v.getId()) {

			case R.id.o_surpermarket_button:
				superMarketButton.setBackgroundResource(R.drawable.surper_price1);
				break;
			case R.id.o_scan_button:
				scanButton.setBackgroundResource(R.drawable.scan_icon1);
				break;
			case R.id.o_comment_button:
				commentButton.setBackgroundResource(R.drawable.comment1);
				break;
			default:
				break;
			}
		}
		return false;
	};

	/**
	 * Back steps through the WebView history first; only when there is none does the key go to the
	 * default handling, which closes the activity. An exception is swallowed and the key is
	 * reported as not handled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;
		try {
			if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
				webView.goBack();
				returnValue = true;
			} else {
				boolean ret = super.onKeyDown(keyCode, event);
				returnValue = ret;
			}
		} catch (Exception localException) {

		}

		return returnValue;
	}

}
