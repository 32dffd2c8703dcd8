/*
 * Shows a web page in an embedded WebView, starting from the "url" intent extra, and hides title
 * or toolbar parts for the protocol, help and about pages. Every link the page follows goes first
 * through WebViewAction, and only links it does not claim are loaded in the WebView. Download
 * requests either start UpgradeSoftwareService after a confirmation dialog or go to an external
 * viewer. The back key walks the WebView history before finishing. When the "ugly" extra is
 * "true", every touch also feeds the gesture detector, so a rightward fling sends a back key
 * event.
 */
package com.daltalin.client.android.activity.more;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.BaseActivity;
import com.daltalin.client.android.activity.ScanResultActivity;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.service.UpgradeSoftwareService;
import com.daltalin.client.android.utils.DialogController;
import com.daltalin.client.android.utils.NetWorkUtils;
import com.daltalin.client.android.webview.WebViewAction;
import com.daltalin.client.android.webview.WebViewInterface;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
public class BrowserActivity extends BaseActivity implements WebViewInterface,
		OnGestureListener, OnTouchListener {

	private WebView webView;
	// Starts as the intent's "url" extra and is overwritten in onPageStarted, so it always holds
	// the URL of the page being loaded most recently.
	private String url;
	/* 是否第一次加载 */
	private boolean isFirst = true;
	private TextView encodeButton;
	private String title;
	private TextView commonBrowserTitle;
	private GestureDetector mGestureDetector;
	private ProgressBar progressBar;
	// Always equals this; it is handed to WebViewAction as its WebViewInterface and to
	// ExceptionUtils as the context.
	private BrowserActivity instance;
	private TextView back_text;
	private TextView desText;
	private TextView collectText;
	private String help;
	private String aboutUS;
	private boolean cooperation = false;
	// Turned on only when the "ugly" extra is exactly "true"; dispatchTouchEvent checks it to
	// decide whether to run gesture detection.
	private boolean isFromMain = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature must be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browser);
		instance = this;
		commonBrowserTitle = (TextView) findViewById(R.id.common_browser_title);
		encodeButton = (TextView) findViewById(R.id.other_button);
		desText = (TextView) findViewById(R.id.des_browser_btn);
		collectText = (TextView) findViewById(R.id.collect_btn);
		Intent intent = getIntent();
		back_text = (TextView) findViewById(R.id.back);
		back_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		url = intent.getStringExtra("url");
		cooperation = intent.getBooleanExtra("cooperation", false);
		title = intent.getStringExtra("title_text");
		help = intent.getStringExtra("help");
		aboutUS = intent.getStringExtra("aboutUS");
		// One particular aboutUS value hides the whole title bar; otherwise the title text comes
		// from the "title_text" extra, which may be null.
		if (aboutUS != null && aboutUS.equals("game360")) {
			((RelativeLayout) this.findViewById(R.id.titleLinearLayout))
					.setVisibility(View.GONE);
		} else {
			commonBrowserTitle.setText(title);
		}
		String ugly = intent.getStringExtra("ugly");
		if (ugly != null && ugly.equals("true")) {
			isFromMain = true;
		}
		// Must run last, because it reads url, help and aboutUS from the extras above; the "url"
		// extra must be present since url.equals is called on it.
		initWebView();
	}

	private void initWebView() {
		// This activity is its own OnGestureListener, so flings the detector recognises arrive at
		// onFling below.
		mGestureDetector = new GestureDetector(this);
		progressBar = (ProgressBar) findViewById(R.id.loadbar);
		progressBar.bringToFront();
		// The bundled protocol page keeps only the back button: the progress bar and both toolbar
		// buttons are hidden.
		if (url.equals("file:///android_asset/html/kp_protocol.html")) {
			back_text.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			desText.setVisibility(View.GONE);
			collectText.setVisibility(View.GONE);
		}

		if (aboutUS != null && aboutUS.equals("aboutUS")) {
			progressBar.setVisibility(View.GONE);
			desText.setVisibility(View.GONE);
			collectText.setVisibility(View.GONE);
		}
		if (help != null && help.equals("help")) {

			progressBar.setVisibility(View.GONE);
			desText.setVisibility(View.GONE);
			collectText.setVisibility(View.GONE);
		}
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);// 设置webview支持javascript
		webView.loadUrl(url);
		webView.setDownloadListener(new MyWebViewDownLoadListener());

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				setProgressBarIndeterminateVisibility(false);
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Keeps the url field in step with each page the WebView starts, including
				// redirects and history moves.
				BrowserActivity.this.url = url;
				super.onPageStarted(view, BrowserActivity.this.url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Any load error replaces the page with the bundled 404 page, sets a global
				// not-found flag and appends the error details to webError.txt.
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
				// If decoding fails, temp stays empty; the decoded form is used only for the log
				// line, never for navigation.
				String temp = "";
				try {
					temp = URLDecoder.decode(url, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				ExceptionUtils.printErrorLogToFile("ScanResultActivity", BrowserActivity.this, temp, "HandleLog");
				WebViewAction webViewAction = new WebViewAction(url,
						BrowserActivity.this.instance, "", webView);
				// True means WebViewAction took the link as a client action, and returning true
				// stops the WebView from loading it.
				boolean hasClientPrefix = webViewAction.navToNextAction();
				if (!hasClientPrefix) {
					if (NetWorkUtils.checkNetWork(BrowserActivity.this)) {
						// Trace: the first plain link while online is loaded explicitly and true
						// is returned; isFirst is now false, so a second plain link returns false
						// and the WebView loads it by itself. When offline, a toast is shown,
						// isFirst is left unchanged and false is returned.
						if (isFirst) {
							isFirst = false;
							webView.loadUrl(url);
							return true;
						}
					} else {
						Toast.makeText(BrowserActivity.this, "网络有误，请检查您的网络状态！",
								Toast.LENGTH_SHORT).show();
					}
				}
				return hasClientPrefix;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The window progress value uses a 0 to 10000 range, so the WebView's 0 to 100
				// value is multiplied by 100; for example, 45 becomes 4500.
				getWindow().setFeatureInt(Window.FEATURE_PROGRESS,
						newProgress * 100);
				progressBar.setProgress(newProgress);
				// Once hidden at 100, the bar is not shown again in this code, so later page loads
				// show no bar progress.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				// This sets the activity title, not the commonBrowserTitle text view.
				BrowserActivity.this.setTitle(title);
				super.onReceivedTitle(view, title);
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// Back steps through WebView history first and finishes the activity only when there is no
		// page to go back to.
		if (webView.canGoBack() == true) {
			webView.goBack();
		} else {
			this.finish();
		}
		return false;
	}

	/**
	 * 设置下载，选择浏览器
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// The URL is checked for two marker substrings, each with its own install flow; any
			// other download is handed to the system.
			if (url.indexOf("qqbrowser_") != -1) {
				// 下载qq浏览器
				downQQBrowser(url);
				return;
			}

			if (url.indexOf("XLDownloadProvider_") != -1) {
				// 下载迅雷
				downXunLei(url);
				return;
			}
			// Any app that handles ACTION_VIEW for this URL gets the download.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	// On confirmation, the URL is passed to UpgradeSoftwareService together with the notification
	// name, a toast is shown and the activity finishes; no cancel listener is supplied.
	private void downQQBrowser(final String qqdownurl) {
		new DialogController(BrowserActivity.this, getResources().getString(
				R.string.warm_tips), "确定要下载QQ浏览器吗？",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent service = new Intent(BrowserActivity.this,
								UpgradeSoftwareService.class);
						service.putExtra("upgradeUrl", qqdownurl);
						service.putExtra("notificationName", "QQ浏览器.apk");
						startService(service);
						Toast.makeText(BrowserActivity.this, "正在后台下载中... ...",
								Toast.LENGTH_SHORT).show();
						BrowserActivity.this.finish();

					}
				}, null);
	}

	// Works like downQQBrowser, except that cancelling the dialog also finishes the activity.
	private void downXunLei(final String qqdownurl) {
		new DialogController(BrowserActivity.this, getResources().getString(
				R.string.warm_tips), "确定安装迅雷吗？",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent service = new Intent(BrowserActivity.this,
								UpgradeSoftwareService.class);
						service.putExtra("upgradeUrl", qqdownurl);
						service.putExtra("notificationName", "迅雷.apk");
						startService(service);
						Toast.makeText(BrowserActivity.this, "正在后台下载中... ...",
								Toast.LENGTH_SHORT).show();
						BrowserActivity.this.finish();

					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						BrowserActivity.this.finish();

					}
				});
	}

	/*
	 * 
	 * ============================以下是实现方法==================================
	 */

	@Override
	public void webViewGoBackCallback() {
		// Called through WebViewInterface; the WebView is destroyed before finishing, so it must
		// not be used after this.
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
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// Flings slower than 30 px/s horizontally are ignored. A rightward move of more than 150
		// px sends a back key event through a shell "input keyevent" command; for example, e1.x
		// 100 and e2.x 300 gives 200, which triggers it. Leftward flings do nothing.
		if (Math.abs(velocityX) < 30) {
			return false;
		}
		if ((e1.getX() - e2.getX()) > 150) {

		} else if ((e2.getX() - e1.getX()) > 150) {
			// 向右滑动时模拟返回键
			Runtime runtime = Runtime.getRuntime();
			try {
				runtime.exec("input keyevent " + KeyEvent.KEYCODE_BACK);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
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

	@Override
	public boolean dispatchTouchEvent(final MotionEvent ev) {
		// Gesture detection only watches the events; super still dispatches every event, so the
		// WebView keeps getting taps and scrolls.
		if (isFromMain) {
			mGestureDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}
}
