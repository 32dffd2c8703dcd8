/*
 * Shows a scan result in a WebView, chosen by the "specialCode" extra. For the hcode type it
 * renders the HTML passed in "hcodeHtmlContent" with "resultUrl" as its base. For the colorcode
 * type it loads "resultUrl" directly. When there is no network it shows a wifi dialog and loads
 * nothing. Links go through WebViewAction, and load errors swap in the bundled 404 page and are
 * logged. The "specialCode" extra must be non-null, because equals is called on it.
 */
package com.daltalin.client.android.activity.more;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.ScanResultActivity;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.config.SpecialCodeType;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.utils.DialogUtils;
import com.daltalin.client.android.utils.NetWorkUtils;
import com.daltalin.client.android.webview.WebViewAction;
import com.daltalin.client.android.webview.WebViewInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
public class BrowserHcodeActivity extends Activity implements WebViewInterface {

	private WebView webView;
	private String url;
	// The default is replaced in onCreate by the intent extra, which is null when the extra is
	// absent.
	private String hcodeHtmlContent = "";
	private String specialCodeType;
	private BrowserHcodeActivity instance;
	private ProgressBar progressBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browser_hcode);
		instance = this;
		Intent intent = getIntent();
		url = intent.getStringExtra("resultUrl");

		hcodeHtmlContent = intent
				.getStringExtra("hcodeHtmlContent");

		specialCodeType = intent.getStringExtra("specialCode");
		
		initWebView();
	}

	private void initWebView() {
		webView = (WebView) findViewById(R.id.hcode_result_webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		// Form saving, the app cache and DOM storage are turned on so that result pages can keep
		// state and use localStorage.
		webSettings.setSaveFormData(true); // 保存表单数据
		webSettings.setAppCacheEnabled(true); // 启用缓存
		webSettings.setDomStorageEnabled(true);						// localStorage
		webSettings.setRenderPriority(RenderPriority.HIGH);						// 设置优先级
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);// 设置webview支持javascript
		if (NetWorkUtils.checkNetWork(BrowserHcodeActivity.this)) {
			// The result URL serves as both the base URL and the history URL, so relative links
			// and resources in the passed HTML resolve against it. A type other than these two
			// loads nothing.
			if (specialCodeType.equals(SpecialCodeType.hcode.toString())) {
				webView.loadDataWithBaseURL(url, hcodeHtmlContent,"text/html", "utf-8", url);
			} else if (specialCodeType.equals(SpecialCodeType.colorcode.toString())) {
				webView.loadUrl(url);
			}
		} else {
			// No page is loaded when offline; the dialog is all the user sees.
			DialogUtils.showWifiDialog(BrowserHcodeActivity.this);

		}
		// The bar is looked up after the load request, but it is only updated from
		// onProgressChanged once the chrome client below is set.
		progressBar = (ProgressBar) findViewById(R.id.loadbar);
		progressBar.bringToFront();

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				setProgressBarIndeterminateVisibility(false);
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Load errors show the bundled 404 page, set a global not-found flag and append
				// the details to webError.txt.
				webView.loadUrl("file:///android_asset/html/404.html");
				Globals.isNotFoundPage = true;
				// 异常信息
				String errorContent = ExceptionUtils.getWebErrorContent(
						instance, errorCode, description, failingUrl);
				// 将异常信息写到文件中
				ExceptionUtils.printErrorLogToFile(ScanResultActivity.class
						.getName(), instance, errorContent, "webError.txt");

				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The decoded URL only goes into the "HandleLog" file; if decoding fails the entry
				// is empty.
				String temp = "";
				try {
					temp = URLDecoder.decode(url, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				ExceptionUtils.printErrorLogToFile("BrowserHcodeActivity", BrowserHcodeActivity.this, temp, "HandleLog");
				WebViewAction webViewAction = new WebViewAction(url,
						BrowserHcodeActivity.this.instance, "", webView);
				// The result of WebViewAction is returned as it is: client actions are consumed,
				// and every other link loads in this WebView without the network check or
				// first-load handling that BrowserActivity does.
				return webViewAction.navToNextAction();
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The 0 to 100 WebView progress is scaled to the window's 0 to 10000 range; the
				// bar is hidden at 100 and not shown again.
				getWindow().setFeatureInt(Window.FEATURE_PROGRESS,
						newProgress * 100);
				progressBar.setProgress(newProgress);
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		});

	}

	/*
	 * 
	 * ============================以下是实现方法==================================
	 */

	@Override
	public void webViewGoBackCallback() {
		// Called through WebViewInterface; the WebView is destroyed before finishing and must not
		// be used afterwards.
		webView.clearView();
		webView.destroy();
		finish();
	}

	@Override
	public void setShowName(String showName) {

	}

	@Override
	public String getShowName() {
		return null;
	}

	@Override
	public void finishActivity() {

	}

	@Override
	public void dismissProgressDialogCallBack() {

	}

	@Override
	public void loadUrlCallback(String url) {

	}

	@Override
	public void setJsMethod(String jsMethod) {

	}

	@Override
	public void playMp4VideoByDown(String mediaUrl) {

	}

	@Override
	public void playVideo(String mediaUrl) {

	}

	@Override
	public void goToUrlBrowser(String netUrl, boolean isJumpUrl) {

	}

	@Override
	public void setShare(String share) {

	}

}
