/*
 * Shows, in a full-screen WebView, the page whose address arrives in the launching intent's "url"
 * extra. onCreate hides the title bar and inflates the layout, then initWebView configures the
 * view, picks an initial zoom, starts loading and attaches two callbacks. The WebViewClient keeps
 * links inside this view and records each new page address in url. The WebChromeClient drives the
 * progress bar and copies page titles onto the activity.
 */
package com.daltalin.client.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.daltalin.client.android.exception.ExceptionUtils;

/**
 *@ClassName DDCouponActivity
 *
 *WebView控件，显示订单的优惠券
 */
public class DDCouponActivity extends Activity{
	private WebView webView;
	private String url;
	private ProgressBar progressBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		try {
			super.onCreate(savedInstanceState);
			// Must run before setContentView, because the platform rejects window feature requests
			// once content is set.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.my_browser);
			url=getIntent().getStringExtra("url");
			initWebView();
		} catch (Exception e) {
			// Any setup failure is logged here, and the activity stays open with whatever was
			// built so far.
			ExceptionUtils.printErrorLog(e, DDCouponActivity.class.getName());
			e.printStackTrace();
		}
	}
	/**
	 * 初始化webView控件
	 */
	private void initWebView() {
		progressBar=(ProgressBar)findViewById(R.id.load_bar);
		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);// 支持javaScript脚本
		webView.getSettings().setBuiltInZoomControls(true); // 显示放大缩小的控制器
		webView.getSettings().setSaveFormData(false); // 不保存表单数据
		Display dis=getWindow().getWindowManager().getDefaultDisplay();
		int displayWidth=dis.getWidth();
		int displayHeight=dis.getHeight();
		// Only a display reporting exactly 720 high by 1196 wide opens at 100 percent; every other
		// size opens at 55 percent.
		if(displayHeight==720 && displayWidth==1196){
			webView.setInitialScale(100);
		}else{
			webView.setInitialScale(55);
		}
		webView.loadUrl(url);
		WebView.enablePlatformNotifications();
		// 设置WebViewClient
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				DDCouponActivity.this.setProgressBarIndeterminateVisibility(true);				
				DDCouponActivity.this.url=url;
				super.onPageStarted(view, DDCouponActivity.this.url, favicon);
			}		
			@Override
			public void onPageFinished(WebView view, String url) {
				DDCouponActivity.this.setProgressBarIndeterminateVisibility(false);
				super.onPageFinished(view, url);
			}			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				DDCouponActivity.this.webView.loadUrl(url);
				// Loading the URL here and returning true keeps navigation in this WebView instead
				// of handing it to another app.
				return true;
			}
			
		});		
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Window progress runs from 0 to 10000, so the 0 to 100 value is multiplied by
				// 100; for example, 45 becomes 4500.
				DDCouponActivity.this.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress*100);
				progressBar.setProgress(newProgress);
				// Once loading completes the bar is hidden, and nothing here shows it again for
				// later pages.
				if(newProgress==100)
					progressBar.setVisibility(View.GONE);
				super.onProgressChanged(view, newProgress);
				
			}
			@Override
			public void onReceivedTitle(WebView view, String title) {
				DDCouponActivity.this.setTitle(title);
				super.onReceivedTitle(view, title);
			}
		});
	}
}
