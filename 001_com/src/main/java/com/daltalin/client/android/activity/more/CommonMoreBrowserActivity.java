/*
 * Shows the URL passed in the launching Intent in an in-app WebView, with back, forward, refresh
 * and open/share buttons and an optional favourite button. onCreate reads the extras "url",
 * "isShare", "isDes", "title_text" and "shareContent". It then decides which title-bar buttons are
 * visible, wires the favourite click and calls initWebView, which configures the WebView, loads
 * url and attaches the navigation handlers. onPageStarted keeps the url field current, so the
 * open/share button acts on the page most recently started rather than the one first passed in. A
 * shareContent of "noOpen" turns off favouriting and makes the open button hand the page to an
 * outside viewer instead of the share dialog.
 */
package com.daltalin.client.android.activity.more;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.BaseActivity;
import com.daltalin.client.android.database.FavoriteBean;
import com.daltalin.client.android.dbservice.FavoriteTableService;
import com.daltalin.client.android.tasks.FavoriteTask;
import com.daltalin.client.android.tasks.SubmitFavoriteTask;
import com.daltalin.client.android.utils.BrowserShareDialog;
import com.daltalin.client.android.utils.QrcodeUtils;
import com.daltalin.client.android.utils.toast.OnScreenHint;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * common more  browser 
 * 
 * */
public class CommonMoreBrowserActivity extends BaseActivity implements OnTouchListener {
	private WebView webView;
	private ProgressBar progressBar;
	private ImageView refresh;
	private ImageView ahead;
	private ImageView back;
	private ImageView browser;
	private TextView commonBrowserTitle;
	private TextView encodeButton;
	private TextView saveButton;
	private TextView otherButton;
	private TextView desButton; //Description
	private String androidModel = Build.VERSION.SDK;
	private String url;
	private String shareContent="";
	private boolean isShareContent;

	/**
	 * Static, so its value is shared by every instance of this activity: onCreate resets it from
	 * the "isDes" extra, link clicks set it true and going back sets it false.
	 */
	private static boolean isDes; // 描述返回键
	private RelativeLayout titleLayout;

	private FavoriteTableService favoriteService;
	private List<FavoriteBean> favoriteList = new ArrayList<FavoriteBean>();
	private OnScreenHint dialog;

	private String title; // 标题内容

	/**
	 * Once both favourite tasks have been started this becomes true and is never cleared, so one
	 * activity instance submits at most once.
	 */
	protected boolean favAlready = false; // 是否保存到数据库

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉自带的标题头
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_more_item_ui);

		favoriteService = new FavoriteTableService(this);
		commonBrowserTitle = (TextView) findViewById(R.id.common_browser_title);

		encodeButton = (TextView) findViewById(R.id.other_button);
		saveButton = (TextView) findViewById(R.id.collect_btn);
		otherButton = (TextView) findViewById(R.id.other_button);
		desButton = (TextView) findViewById(R.id.des_btn);
		titleLayout = (RelativeLayout) findViewById(R.id.browser_title);

		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		isShareContent = intent.getBooleanExtra("isShare", false); //分享

		isDes = intent.getBooleanExtra("isDes", false);
		title = intent.getStringExtra("title_text");

		if (intent.getStringExtra("shareContent") != null) {
			shareContent = intent.getStringExtra("shareContent");
		}
		// For this one fixed URL the whole title bar is hidden, together with the description and
		// favourite buttons.
		if(url!=null && url.equals("http://ex.mobmore.com/api/wap?app_key=YOUR_APP_KEY&skin=7&fill_col3=0")){
			desButton.setVisibility(View.GONE);
			saveButton.setVisibility(View.GONE);
			titleLayout.setVisibility(View.GONE);
		}
		// These two fixed pages keep the title bar but lose the description and favourite buttons.
		if((url!=null && url.equals("http://feedback.example//feedback/pages/Guestbook/list-platform.do?platform=android")) 
				||(url!=null && url.equals("http://android.d.cn/software/1242.html"))){
			desButton.setVisibility(View.GONE);
			saveButton.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(title)) {
			commonBrowserTitle.setVisibility(View.GONE);
		} else {
			commonBrowserTitle.setVisibility(View.VISIBLE);
			commonBrowserTitle.setText(title);
		}

		// This runs after the URL checks above, so the extras win: with "isDes" true, desButton is
		// made visible again even for those URLs, and the same holds for saveButton and "isShare"
		// below.
		if (!isDes) { // 描述
			desButton.setVisibility(View.GONE);
		} else {
			desButton.setVisibility(View.VISIBLE);
		}

		if (!isShareContent) { // 收藏，分享
			saveButton.setVisibility(View.GONE);
		} else {
			saveButton.setVisibility(View.VISIBLE);
		}
		// With shareContent "noOpen" no listener is attached, so a visible favourite button does
		// nothing when tapped.
		if (!shareContent.equals("noOpen")) {
			saveButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Any stored favourite whose content matches shareContent counts as already
					// saved, and then nothing is submitted; otherwise the success hint is shown
					// and the server and local tasks are started.
					favoriteList = favoriteService.queryByContent(shareContent);
					if (favoriteList.size() > 0) {
						OnScreenHint dialog = OnScreenHint.makeText(
								CommonMoreBrowserActivity.this, "该信息已经收藏过了！");
						cancelDialog(dialog);
					} else {
						OnScreenHint dialog = OnScreenHint.makeText(
								CommonMoreBrowserActivity.this, "收藏成功！");
						cancelDialog(dialog);

						if (!favAlready) {
							new SubmitFavoriteTask(shareContent,
									CommonMoreBrowserActivity.this)
									.execute();// 提交数据到服务器
							new FavoriteTask(CommonMoreBrowserActivity.this,
									shareContent).execute();
							favAlready = true;
						}
					}
				}
			});
		}
		initWebView();
	}

	/**
	 * Shows the hint, stores it in the dialog field and cancels it from a Timer task after 1 *
	 * 1000 ms, that is one second later.
	 */
	private void cancelDialog(final OnScreenHint dialog) {
		dialog.show();// 显示
		this.dialog = dialog;
		Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				dialog.cancel();
			}
		};
		timer.schedule(task, 1 * 1000);
	}

	/**
	 * Must run after setContentView, because it looks up the toolbar views and the WebView from
	 * that layout.
	 */
	private void initWebView() {
		progressBar = (ProgressBar) findViewById(R.id.loadbar);

		refresh = (ImageView) findViewById(R.id.linear_refresh);
		ahead = (ImageView) findViewById(R.id.linear_ahead);
		back = (ImageView) findViewById(R.id.linear_back);
		browser = (ImageView) findViewById(R.id.linear_browser);
		refresh.setOnTouchListener(this);
		ahead.setOnTouchListener(this);
		back.setOnTouchListener(this);
		browser.setOnTouchListener(this);
		webView = (WebView) findViewById(R.id.webview);
	
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);// 缩放
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setSaveFormData(false);
		// The argument is a percentage, so pages open at 55% zoom.
		webView.setInitialScale(55);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		// androidModel holds Build.VERSION.SDK, the API level as a string, so on API 8 parseInt
		// gives 8 and the plugin state is set; lower levels skip it.
		if (Integer.parseInt(androidModel) >= 8) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setPluginsEnabled(true);
		webView.loadUrl(url);

		webView.setDownloadListener(new MyWebViewDownLoadListener());

		webView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				CommonMoreBrowserActivity.this
						.setProgressBarIndeterminateVisibility(false);
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Records every page that begins loading, including followed links and
				// back/forward steps, so the browser button always uses the current page.
				CommonMoreBrowserActivity.this.url = url;
				super.onPageStarted(view, CommonMoreBrowserActivity.this.url,
						favicon);
			}

			public void onReceivedError(WebView view, int errorCode, String description,
					String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			// Every link is loaded in this same WebView, and returning true keeps the system from
			// handling it. A click also shows desButton and clears isShareContent. A mailto: link
			// is loaded as well and also passed to QrcodeUtils.shareByEmail with an empty string.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				webView.loadUrl(url);
				isDes = true;
				isShareContent = false;
				desButton.setVisibility(View.VISIBLE);
				if (url.startsWith("mailto:")) {
					QrcodeUtils.shareByEmail(CommonMoreBrowserActivity.this, "");
				}
				return true;
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				// newProgress runs from 0 to 100, and multiplying by 100 maps it onto the window
				// progress range of 0 to 10000, so 50 becomes 5000. The ProgressBar gets the raw
				// value and is hidden at 100; nothing here shows it again for later loads.
				CommonMoreBrowserActivity.this.getWindow().setFeatureInt(
						Window.FEATURE_PROGRESS, newProgress * 100);
				progressBar.setProgress(newProgress);
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, newProgress);
			}

			public void onReceivedTitle(WebView view, String title) {
				CommonMoreBrowserActivity.this.setTitle(title);
				super.onReceivedTitle(view, title);
			}
		});

		refresh.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				webView.reload();
			}
		});
		// Steps back through WebView history and hides desButton; when no history is left, it
		// closes the activity.
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				if (webView.canGoBack()) {
					webView.goBack();
					isDes = false;
					desButton.setVisibility(View.GONE);
				} else {
					finish();
				}
			}
		});
		ahead.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
					webView.goForward();
			}
		});

		// Unless shareContent is "noOpen", opens BrowserShareDialog for the content and current
		// url; otherwise it sends the current url to whatever app handles ACTION_VIEW.
		browser.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
					if (!shareContent.equals("noOpen")) {
						new BrowserShareDialog(CommonMoreBrowserActivity.this, shareContent,url,"","",false).SearchList();
					} else {
						Uri uri = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					}
			}
		});

	}

	/**
	 * Swaps each toolbar icon to its pressed drawable on ACTION_DOWN and back on ACTION_UP.
	 * Returning false leaves the event unconsumed, so the click listeners still fire.
	 */
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (view.getId()) {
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
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			switch (view.getId()) {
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
			}
		}
		return false;
	}

	/**
	 * Delegates to the base class, but if that call throws, the exception is swallowed and false
	 * is returned.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		try {
			result = super.onKeyDown(keyCode, event);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * The WebView saves no downloads itself; the download URL is opened with ACTION_VIEW so that
	 * another app deals with it.
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {
		public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimetype, long contentLength) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			CommonMoreBrowserActivity.this.startActivity(intent);
		}
	}

}
