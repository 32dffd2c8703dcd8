/*
 * Shows the page named by the "url" extra full screen in a WebView, with a toolbar of back,
 * refresh, stop and exit areas. onCreate shows a spinner dialog and calls initWebView, which
 * configures and loads the WebView and attaches clients that track the current address and close
 * the dialog at 100 percent progress. Each toolbar area gets a touch listener for pressed feedback
 * and a click listener for its action, and the back key steps through page history before leaving.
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
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.daltalin.client.android.exception.ExceptionUtils;

public class ShowProductActivity extends Activity {
	private ProgressBar progressBar;
	private WebView webView;
	/**
	 * Starts as the "url" extra and is replaced by onPageStarted with each page the WebView begins
	 * loading.
	 */
	private String url;
	private LinearLayout back;
	private LinearLayout refresh;
	private LinearLayout exit;
	private LinearLayout stop;
	private ImageView backImage;
	private ProgressDialog pgdDialog;

	protected void onCreate(Bundle savedInstanceState) {
		try {

			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			// The no-title and full-screen settings are applied before setContentView, as Android
			// requires for window features.
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			setContentView(R.layout.showproduct);

			
			pgdDialog = new ProgressDialog(ShowProductActivity.this);
			pgdDialog.setTitle("温馨提示！");
			pgdDialog.setMessage("正在获取信息，请稍后...");
			pgdDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pgdDialog.show();

			Intent intent = getIntent();
			// If the extra is missing, url stays null when it reaches loadUrl.
			url = intent.getStringExtra("url");
			initWebView();
		} catch (Exception e) {
			// Setup failures are logged and swallowed, so the activity stays open even if the page
			// never loads.
			ExceptionUtils.printErrorLog(e, ShowProductActivity.class
					.getName());
		}

	}

	private void initWebView() {
		try {
			progressBar = (ProgressBar) findViewById(R.id.load_bar);

			webView = (WebView) findViewById(R.id.web_view);
			back = (LinearLayout) findViewById(R.id.showproduct_back);
			refresh = (LinearLayout) findViewById(R.id.showproduct_refresh);
			stop = (LinearLayout) findViewById(R.id.showproduct_stop);
			exit = (LinearLayout) findViewById(R.id.showproduct_exit);
			backImage = (ImageView) findViewById(R.id.showproduct_back_image);
			webView.enablePlatformNotifications();// 会启用诸如通知(Notification)之类的平台服务。
			WebSettings ws = webView.getSettings();
			ws.setJavaScriptEnabled(true);
			ws.setBuiltInZoomControls(false);
			ws.setSaveFormData(false);// 该方法已不支持
			Display display=this.getWindow().getWindowManager().getDefaultDisplay();
			int mWidth = display.getWidth();
			int mHeight = display.getHeight();


			// Only an exact 720 by 1184 display starts at 100 percent scale; all other sizes start
			// at 55 percent.
			if(mHeight==1184&&mWidth==720){
				webView.setInitialScale(100);
			}else{
				webView.setInitialScale(55);
			}
			webView.loadUrl(url);
			webView.setWebViewClient(new WebViewClient() {
				public void onPageFinished(WebView view, String url) {
					ShowProductActivity.this
							.setProgressBarIndeterminateVisibility(false);
					super.onPageFinished(view, url);
				}

				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					ShowProductActivity.this
							.setProgressBarIndeterminateVisibility(true);
					// Keeps url in step with redirects and followed links rather than the address
					// from the launching intent.
					ShowProductActivity.this.url = url;
					super.onPageStarted(view, ShowProductActivity.this.url,
							favicon);
				}

				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description,
							failingUrl);
				}

				// Loads every link in this WebView and returns true, so navigation stays in the
				// activity.
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					webView.loadUrl(url);
					return true;

				}

			});
			webView.setWebChromeClient(new WebChromeClient() {
				public void onProgressChanged(WebView view, int newProgress) {

					// Window progress spans 0 to 10000, hence newProgress times 100; for example,
					// 80 becomes 8000.
					ShowProductActivity.this.getWindow().setFeatureInt(
							Window.FEATURE_PROGRESS,
							newProgress * 100);
					progressBar.setProgress(newProgress);
					// The dialog from onCreate is cancelled only here, once loading reaches 100.
					if (newProgress == 100) {
						pgdDialog.cancel();
						progressBar.setVisibility(View.GONE);

					}
					super.onProgressChanged(view, newProgress);
				}

				public void onReceivedTitle(WebView view, String title) {
					ShowProductActivity.this.setTitle(title);
					super.onReceivedTitle(view, title);
				}
			});

			refresh.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					webView.reload();
				}
			});

			back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					webView.goBack();
				}
			});

			// The four touch listeners give pressed feedback only: ACTION_DOWN shows the key_down
			// drawable and ACTION_UP paints the near-black Color.rgb(1, 1, 1). Each returns false,
			// so the click listener on the same view still fires.
			exit.setOnTouchListener(new View.OnTouchListener() {

				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						exit.setBackgroundResource(R.drawable.key_down);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						exit.setBackgroundColor(Color.rgb(1, 1, 1));
					}

					return false;
				}

			});
			refresh.setOnTouchListener(new View.OnTouchListener() {

				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						refresh.setBackgroundResource(R.drawable.key_down);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						refresh.setBackgroundColor(Color.rgb(1, 1, 1));
					}

					return false;
				}
			});
			back.setOnTouchListener(new View.OnTouchListener() {

				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN)
						back.setBackgroundResource(R.drawable.key_down);
					else if (event.getAction() == MotionEvent.ACTION_UP)
						back.setBackgroundColor(Color.rgb(1, 1, 1));
					return false;
				}
			});
			stop.setOnTouchListener(new View.OnTouchListener() {

				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN)
						stop.setBackgroundResource(R.drawable.key_down);
					else if (event.getAction() == MotionEvent.ACTION_UP)
						stop.setBackgroundColor(Color.rgb(1, 1, 1));
					return false;
				}
			});
			stop.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					webView.stopLoading();
				}
			});
			// Both exit and the back image close this activity directly, without stepping back
			// through the WebView history.
			exit.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					ShowProductActivity.this.finish();
				}
			});
			backImage.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ShowProductActivity.this.finish();
				}
			});
		} catch (Exception e) {

		}
	}

	/**
	 * Back walks the WebView history while canGoBack is true and otherwise falls to the default
	 * handling, which finishes the activity. An exception is swallowed and the key is reported as
	 * not handled.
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
