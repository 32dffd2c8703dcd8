/*
 * Runs an in-app browser for a page opened from a scan result. handleIntent reads the URL and
 * flags from the launching Intent. initView and initWebView then set up the views and the WebView,
 * so they must run after it. WebView callbacks add each finished URL to urlHistoryList. They also
 * rewrite the history and favorite rows keyed by the launched URL with the current page title.
 * Client share links are parsed into a ForShare record that the share dialog and the toolbar's
 * open button later read. Touches feed a GestureDetector whose scrolls slide the bottom toolbar in
 * or out, while a layout listener hides the toolbar when the visible frame shrinks like a soft
 * keyboard.
 */
package com.daltalin.client.android.activity.more;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.BaseActivity;
import com.daltalin.client.android.activity.ScanResultActivity;
import com.daltalin.client.android.activity.video.PlayVideoActivity;
import com.daltalin.client.android.config.Constants;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.database.FavoriteBean;
import com.daltalin.client.android.dbservice.FavoriteTableService;
import com.daltalin.client.android.dbservice.HistoryDB;
import com.daltalin.client.android.dbservice.HistoryTableService;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.tasks.FavoriteTask;
import com.daltalin.client.android.utils.BrowserShareDialog;
import com.daltalin.client.android.utils.CardMethodUtils;
import com.daltalin.client.android.utils.FileUtils;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.utils.MethodUtils;
import com.daltalin.client.android.utils.StringUtils;
import com.daltalin.client.android.utils.toast.OnScreenHint;
import com.daltalin.client.android.webview.WebViewAction;
import com.daltalin.client.android.webview.WebViewActionInterface;
import com.daltalin.client.android.webview.WebViewInterface;
import com.daltalin.client.android.webview.handle.HandleAudioRecord;
import com.daltalin.client.android.webview.handle.HandleScanQrcode;
import com.daltalin.client.android.webview.handle.HandleTakePhoto;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ScanResultDetailBrowserActivity extends BaseActivity implements WebViewInterface,GestureDetector.OnGestureListener{
	
	private static final String TAG = "ScanResultDetailBrowserActivity";
	/**
	 * Static, so isDes() reports the flag from the most recently created instance to any caller.
	 */
	private static boolean isDes =false;
	private ScanResultDetailBrowserActivity instance;
	private WebView mWebView;
	private String url;
	private String mTitle;
	private String productName;
	private ProgressBar mProgressBar;
	private ProgressDialog mProgressDialog;
	private Bitmap pageIcon;
	private String barcodeTypeCh;
	private TextView saveButton;
	private FavoriteTableService favoriteService;
	private LinearLayout bottomLinear;
	private String intentShareContent = "";  
	private String  shareContent="";
	private ImageView refresh;
	private ImageView ahead;
	private ImageView back;
	private ImageView browser;
	private ArrayList<String> urlHistoryList;
	/**
	 * A numeric string that initWebView parses with Integer.parseInt to turn plugin support on
	 * only at API level 8 or above.
	 */
	private String androidModel = Build.VERSION.SDK;
	/**favorite should only add once in one page*/
	protected boolean favAlready = false;
	private boolean isShareContent;
	private RelativeLayout titleLayout;
	
	private Animation anim_slide_in_bottom,anim_slide_out_bottom;
	private String isAD;//判断此次浏览是否需要广告
	/**
	 * Set only in onPageStarted while isAD equals "AD". onFling compares it with a fixed address
	 * to decide whether a swipe closes the screen.
	 */
	private String adPageUrl;
	private WebViewActionInterface mWebViewAction;
	
	private LinearLayout ll_scan_result_item_ui;
	
	/**
	 * Set by MyOnGlobalLayoutListener. While true, onScroll leaves the toolbar hidden.
	 */
	private boolean isKeyboardOn = false;
	
	/**
	 * Refilled from the favorite table on every save click.
	 */
	private List<FavoriteBean> favoriteList = new ArrayList<FavoriteBean>();
	
	//添加输入键盘
	private Rect mRect = null;
	
	/**
	 * Request codes that onActivityResult matches against the type of the current mWebViewAction
	 * before passing a result on.
	 */
	public static final class RequestCode {

		public static final int HandleScanQrcode = 1000;
		public static final int HandleAudioRecord = 1001;
		public static final int HandleTakePhoto = 1002;

	}
	

	private GestureDetector mGestureDetector;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.scan_result_item_ui);
		// Must come first, because initView and initWebView read url, isAD, isShareContent and
		// shareContent, which this sets.
		handleIntent();

		initView();
		initWebView();
		initBottomEvent();
		// The activity is its own gesture listener; dispatchTouchEvent feeds it every touch.
		mGestureDetector = new GestureDetector(this);
		urlHistoryList = new ArrayList<String>();

	}

	private void handleIntent() {
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		// Unescapes HTML ampersands, e.g. "p?x=1&amp;y=2" becomes "p?x=1&y=2". mSourceUrl keeps
		// this launched value, while url is replaced on each page start.
		url = url.replaceAll("&amp;", "&");
		mSourceUrl = url;
		isShareContent = intent.getBooleanExtra("isShare", false);
		isDes=intent.getBooleanExtra("isDes", false);
		isAD = intent.getStringExtra("AD");
		mTitle = intent.getStringExtra("title_text");
		productName = intent.getStringExtra("name");
		barcodeTypeCh  = intent.getStringExtra("barcode_type_ch" );
		intentShareContent = intent.getStringExtra("shareContent");  
		shareContent = intentShareContent;
		// Only the first launch that finds the global null fills it. If the extra is absent,
		// StringBuffer.append writes the text "null".
		if(Globals.SHARE_CONTENT == null){
			Globals.SHARE_CONTENT = new StringBuffer().append( intent.getStringExtra("globals_share_content"));
		}  
	}
	
	private void initView() {

		anim_slide_in_bottom = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom_2);
		// setFillAfter keeps the toolbar where the slide ends instead of snapping back when the
		// animation finishes.
		anim_slide_in_bottom.setFillAfter(true);
		anim_slide_out_bottom = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom_2);
		anim_slide_out_bottom.setFillAfter(true);

		instance = this;
		favoriteService = new FavoriteTableService(this);
		saveButton = (TextView) findViewById(R.id.scan_result_collect_btn);
		bottomLinear = (LinearLayout) findViewById(R.id.scan_result_linearLayout2);
		titleLayout = (RelativeLayout) findViewById(R.id.scan_result_browser_title);
		ll_scan_result_item_ui = (LinearLayout) findViewById(R.id.ll_scan_result_item_ui);
		
		ll_scan_result_item_ui.getViewTreeObserver().addOnGlobalLayoutListener(new MyOnGlobalLayoutListener());
	

		// Ad browsing starts with the toolbar hidden.
		if(isAD!=null&&isAD.equals("AD")){
			bottomLinear.setVisibility(View.GONE);
		}else{
			bottomLinear.setVisibility(View.VISIBLE);
		}

		// For this fixed launched address both the save button and the title bar are hidden.
		if(url != null && url.equals("http://ex.mobmore.com/api/wap?app_key=YOUR_APP_KEY&skin=7&fill_col3=0")){
			saveButton.setVisibility(View.GONE);
			titleLayout.setVisibility(View.GONE);

		}
		if(url != null && url.equals("http://portal.vendor.example//feedback/pages/Guestbook/list-platform.do?platform=android")||
				url != null && url.equals("http://android.d.cn/software/1242.html")){
			saveButton.setVisibility(View.GONE);
		}
		// Runs after the address checks, so a true isShare extra makes the save button visible
		// again even for those fixed addresses.
		if(!isShareContent){
			saveButton.setVisibility(View.GONE);
		}else{
			saveButton.setVisibility(View.VISIBLE);
		}
		// With "noOpen" the button may show but has no click handler.
		if(!shareContent.equals("noOpen")){
			saveButton.setOnClickListener(new SaveClickListener());
		}
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("正在加载页面...");
		mProgressBar = (ProgressBar) findViewById(R.id.scan_result_loadbar);
		refresh = (ImageView) findViewById(R.id.scan_result_linear_refresh);
		ahead = (ImageView) findViewById(R.id.scan_result_linear_ahead);
		back = (ImageView) findViewById(R.id.scan_result_linear_back);
		browser = (ImageView) findViewById(R.id.scan_result_linear_browser);
	}

	/**
	 * Looks up favorites by shareContent. If a row exists, it only shows the already-saved hint.
	 * Otherwise it shows the success hint and starts FavoriteTask, and favAlready limits that to
	 * the first such click in this activity.
	 */
	class SaveClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			favoriteList = favoriteService.queryByContent(shareContent);
			if (favoriteList.size() > 0) {
				cancelDialog(OnScreenHint.makeText(ScanResultDetailBrowserActivity.this,
						"该信息已经收藏过了！"));
			} else {
				cancelDialog(OnScreenHint.makeText(ScanResultDetailBrowserActivity.this, "收藏成功！"));
				if (!favAlready) {
					new FavoriteTask(ScanResultDetailBrowserActivity.this,
							shareContent).execute();
					favAlready = true;
				}
			}
		}
	}

	@SuppressLint("NewApi")
	private void initWebView() {
		mWebView = (WebView) findViewById(R.id.scan_result_webview);
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);//支持js
		settings.setBuiltInZoomControls(true);//设置显示缩放按钮
		settings.setSupportZoom(true);//支持缩放
		settings.setSaveFormData(false);
		settings.setLoadWithOverviewMode(true);
		settings.setUserAgentString(Globals.UserAgent);
		//$H5启动
		settings.setDomStorageEnabled(true);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setVerticalScrollBarEnabled(false);
		// androidModel holds the SDK level as a string, e.g. "10" parses to 10 and enables
		// plugins.
		if (Integer.parseInt(androidModel) >= 8) {
			settings.setPluginState(WebSettings.PluginState.ON);
		}
		settings.setJavaScriptCanOpenWindowsAutomatically(true); 
		settings.setPluginsEnabled(true);
		mWebView.loadUrl(url);
		mWebView.setDownloadListener(new MyWebViewDownLoadListener());
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					setProgressBarIndeterminateVisibility(false);
				}

				if (!url.startsWith("miliao://")) {
					setProgressBarIndeterminateVisibility(false);
					super.onPageFinished(view, url);
				}
				// The finished page's title becomes mTitle, the shared title in Globals, and the
				// new summary written to the database rows.
				String pageTitle = view.getTitle();
				mTitle = pageTitle;
				updatePageTitle(pageTitle);
				Globals.SHARE_TITLE_TO_WX = pageTitle;
				LogUtil.i(TAG, "setWebViewClient--onPageFinished---pageTitle=="+pageTitle);
				
				// share callback urls are not kept in the history
				if(!url.contains("client[share:?act=recv")){
					// Every finished page is appended, reloads included. The back button pops from
					// this list and the open/share button reads its last entry.
					urlHistoryList.add(url);
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Tests the stored url, not the new one, so once the stored value starts with that
				// prefix later page starts stop replacing it.
				if (!instance.url.startsWith("miliao://")) {
					if(isAD!=null&&isAD.equals("AD")){
						adPageUrl = url;
					}
					instance.url = url;
					super.onPageStarted(view, instance.url, favicon);
					view.getTitle();
					
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Marks a not-found page globally and writes the error text to webError.txt via
				// ExceptionUtils.
				Globals.isNotFoundPage = true;
				String errorContent = ExceptionUtils
						.getWebErrorContent(instance, errorCode,
								description, failingUrl);
				ExceptionUtils.printErrorLogToFile(ScanResultActivity.class.getName(), instance, errorContent, "webError.txt");
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Any intercepted navigation clears the flag that isShareContent() reports.
				isShareContent = false;
				try {
					URLDecoder.decode(url, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// A "recv" share link only stores its fields. A "pop" link stores them and then
				// starts sharing at once.
				if(url.contains("client[share:?act=recv")  ){
					handleKmsShare(url);
				}else if (url.contains("client[share:?act=pop")) {
					handleKmsShare(url);
					showShareDialog();
				}else {
					WebViewAction webViewAction = new WebViewAction(url,
							instance, "", mWebView);
					// WebViewAction handles URLs carrying a client prefix and reports whether it
					// did. Only unhandled URLs reach the media and plain-URL checks.
					boolean hasClientPrefix = webViewAction.navToNextAction();
					if (!hasClientPrefix) {
						// The last four characters pick media, e.g. ".../clip.mp3" yields ".mp3"
						// and opens PlayVideoActivity instead of the WebView.
						String extentName = url.substring(url.length() - 4, url.length());
						if (extentName.equals(".mp4") || extentName.equals(".wav") ||
								extentName.equals(".mp3") || extentName.equals(".3gp")) {
							Intent intentPlay = new Intent(ScanResultDetailBrowserActivity.this,PlayVideoActivity.class);
							intentPlay.putExtra("intent_url", url);
							startActivity(intentPlay);
						}else{
							// Other URLs load only if StringUtils.isStandardUrl accepts them; the
							// rest are ignored.
							if(StringUtils.isStandardUrl(url)){
								mWebView.loadUrl(url);
							}
						}
					}
				}
				// Returning true means the WebView never follows links on its own; every
				// navigation goes through the explicit calls above.
				return true;
			}
		});

		mWebView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				// The window progress feature uses a 0–10000 scale, so 45 percent becomes 4500.
				getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress * 100);
				mProgressBar.setProgress(newProgress);
				// Hidden at 100; nothing in this class shows the bar again.
				if (newProgress == 100) {
					mProgressBar.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, newProgress);
			}

			// Also rewrites the database rows, so a page may update them both here and in
			// onPageFinished.
			public void onReceivedTitle(WebView view, String title) {
				ScanResultDetailBrowserActivity.this.setTitle(title);
				super.onReceivedTitle(view, title);

				LogUtil.i(TAG, "onReceivedTitle--"+title);
				updatePageTitle(title);

			}
		});



	}

	void updatePageTitle(String title){

		mSourceUrl.substring(mSourceUrl.length()-1);
		String scanCode1 = mSourceUrl.substring(0, mSourceUrl.length()-1);
		String scanCode2 = mSourceUrl;
		String summary;
		// The barcode type label is used when non-empty; otherwise a fixed web-address label is
		// used. For example, title "Home", type "QR" and source "x" give "Home:,QR:x".
		if(barcodeTypeCh!=null&&!"".equals(barcodeTypeCh)){
			summary = title +":," + barcodeTypeCh+":"+scanCode2;
		}
		else{
			summary = title +":," + "网址:"+scanCode2;
		}

		ContentValues contentValues = new ContentValues();
		contentValues.put("summary", summary);
		ContentValues content2 = new ContentValues();
		content2.put("value", summary);
		try{
			// Each database is opened and closed within this call. Any failure is only logged
			// through ExceptionUtils, and the page keeps working.
			HistoryDB db = new HistoryDB(ScanResultDetailBrowserActivity.this);
			SQLiteDatabase dbWriter = db.getWritableDatabase();


			int update = dbWriter.update("history", contentValues, "scanCode=? or scanCode=?", new String[] { scanCode1,scanCode2});
			Log.i(TAG, "updatePageTitle---update---"+update);
			dbWriter.close();
			FavoriteTableService favoriteDb = new FavoriteTableService(ScanResultDetailBrowserActivity.this);
			SQLiteDatabase dbWriter2 = favoriteDb.getWritableDatabase();
			int update2 = dbWriter2.update("favorite", content2, "name=? or name =?", new String[] { scanCode1,scanCode2});
			Log.i(TAG, "updatePageTitle---update2---"+update2);
			dbWriter2.close();

		}
		catch(Exception e){
			ExceptionUtils.printErrorLog(e, ScanResultDetailBrowserActivity.this, HistoryTableService.class.getName());
		}

	}

	/**
	 * Shows the hint, then cancels it from a Timer task about 1000 ms later.
	 */
	private void cancelDialog(final OnScreenHint dialog) {
		dialog.show();

		Timer timer = new Timer();
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				if (dialog != null) {
					dialog.cancel();
				}
			}
		};
		timer.schedule(timerTask, 1000);

	}
	private void initBottomEvent() {

		refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mWebView.reload();
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pops urlHistoryList before stepping back, so its last entry tracks the page
				// being returned to. With no WebView history, the button closes the screen.
				if(mWebView.canGoBack()){
				updateUrl();
				mWebView.goBack();
				}else{
					finish();
				}
			}
		});
		ahead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mWebView.goForward();
			}
		});

		// Works on the last finished URL and does nothing before any page has finished. Unless
		// shareContent is "noOpen", it opens BrowserShareDialog with the parsed ForShare fields
		// when a share link was seen, otherwise with the scan's content. With "noOpen" it opens
		// the URL in an outside viewer.
		browser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri;
				int len = urlHistoryList.size();
				if(len==0){
					return;
				}
				String urlTemp = urlHistoryList.get(len - 1);

				if (!shareContent.equals("noOpen")) {
					if (productName != null && !"".equals(productName)) {
						// Keeps only the text before the first comma, e.g. "Tea,500g" gives "Tea".
						String[] contentArray = productName.split("\\,");
						shareContent = contentArray[0];
					}
					if (mForShare == null) {
						new BrowserShareDialog(
								ScanResultDetailBrowserActivity.this,
								shareContent, urlTemp, productName,
								kmsImageUrl, false).SearchList();
					}else{
						if(mForShare.photoUrl == null){
							new BrowserShareDialog(
									ScanResultDetailBrowserActivity.this,
									mForShare.body, mForShare.url, mForShare.title,
									mForShare.photoUrl, true).SearchList();
						}else{
							new BrowserShareDialog(
									ScanResultDetailBrowserActivity.this,
									mForShare.body, mForShare.url, mForShare.title,
									mForShare.photoUrl, true).SearchList();
						}
						
					}
				} else {
					uri = Uri.parse(urlTemp);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
				}
			}
		});

	}

	/**
	 * Follows the same choice as the open button but shares through CardMethodUtils after taking a
	 * screenshot. On the "pop" link path, handleKmsShare has just set mForShare, so the second
	 * branch is the one taken there.
	 */
	private void showShareDialog() {
		int len = urlHistoryList.size();
		if(len==0){
			return;
		}
		String urlTemp = urlHistoryList.get(len - 1);
		if (!shareContent.equals("noOpen")) {
			if (productName != null && !"".equals(productName)) {
				String[] contentArray = productName.split("\\,");
				shareContent = contentArray[0];
			}
			MethodUtils.getScreenShot(ScanResultDetailBrowserActivity.this,
					"scanimage");
			String mContent;
			if (mForShare == null) {
				mContent = CardMethodUtils.shareContent(shareContent,
						3, ScanResultDetailBrowserActivity.this,
						productName);
				// The scan picture path is passed only when FileUtils reports an SD card;
				// otherwise the image path is empty.
				if(FileUtils.checkHasSD()){
						CardMethodUtils.shareContent(
								ScanResultDetailBrowserActivity.this, mContent, "",
								Constants.SHARE_SCAN_PICTURE, false);
				}else{
					CardMethodUtils.shareContent(
							ScanResultDetailBrowserActivity.this, mContent, "",
							"", false);
				}
			} else {
				mContent = CardMethodUtils.shareContent(
						ScanResultDetailBrowserActivity.this, mForShare.title,
						mForShare.body, mForShare.url);
				CardMethodUtils.shareContent(
						ScanResultDetailBrowserActivity.this, mContent, "",
						mForShare.photoUrl, true);
			}

		} else {
			Uri uri = Uri.parse(urlTemp);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
		}
		
	}
	

	/**
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		/**pause the webview*/
		try{
			// Looked up by name through reflection. Any lookup or call failure is swallowed, and
			// the activity still pauses.
			Method m = mWebView.getClass().getMethod("onPause");  
			m.invoke(mWebView, (Object[]) null);  
			}catch(Exception e){
				
			}
		super.onPause();
	}

	/**
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the disable call in onStop.
		WebView.enablePlatformNotifications(); 
		LogUtil.i(TAG, "onResume");
	}

	/**
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		super.onStop();
		WebView.disablePlatformNotifications();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes the screen at once rather than stepping through WebView history, which only
		// the toolbar back button does.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		} 
		return super.onKeyDown(keyCode, event);
	}

	private void updateUrl() {
		int len = urlHistoryList.size();
		// Points url at the entry before the last, or at index 0 when the list is shorter, then
		// drops the last entry. With three entries url becomes entry 1; with two or one it becomes
		// entry 0.
		url = urlHistoryList.get((len -2)>0? (len -2):0);
		urlHistoryList.remove(len - 1);
	}

	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// Downloads are handed to an outside app through ACTION_VIEW on the download URL.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);

		}
	}

	public boolean isShareContent() {
		return isShareContent;
	}

	public static boolean isDes() {
		return isDes;
	}

	@Override
	public void dismissProgressDialogCallBack() {
	}

	@Override
	public void loadUrlCallback(String url) {
	}

	public String getIsAD() {
		return isAD;
	}

	public String getmTitle() {
		return mTitle;
	}

	public Bitmap getPageIcon() {
		return pageIcon;
	}

	/**分享内容不是抓页面，
	 * 而是原来扫描时生成的内容*/
	public String getShareContent() {
		// Returns the value from the Intent, not shareContent, which the open and share paths may
		// have cut down to the product name.
		return intentShareContent;  
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	@Override
	public void webViewGoBackCallback() {
	}

	public String getBarcodeTypeCh() {
		return barcodeTypeCh;
	}

	@Override
	public void setJsMethod(String jsMethod) {
	}

	@Override
	public void goToUrlBrowser(String netUrl, boolean isJumpUrl) {
	}

	@Override
	public void setShare(String share) {
	}

	@Override
	public void playVideo(String mediaUrl) {
	}

	@Override
	public void playMp4VideoByDown(String mediaUrl) {
	}

	@Override
	public void finishActivity() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MethodUtils.recycleBitmap();
		// Frees shared bitmaps through MethodUtils and resets ScanResultActivity's jump-from-ad
		// flag.
		ScanResultActivity.isJumpFromAD(false);
	}

	// --------对分享的处理---------/
	class ForShare {
		// 分享内容
		String body;
		/**
		 * Filled by handleKmsShare. A key missing from the link leaves its field null.
		 */
		String title;
		// 跳转链接
		String url;
		// 图片链接
		String photoUrl;
	}

	private ForShare mForShare;
	private String kmsImageUrl;
	/**
	 * The launched URL, set once in handleIntent and used by updatePageTitle as the row key.
	 */
	private String mSourceUrl;

	/**
	 * Decodes the whole URL, then keeps only "key=value" parts containing exactly one '='. For
	 * "…&title=Hi&body=Text&images=p.jpg,", title is "Hi", body is "Text" and photoUrl is "p.jpg".
	 * An empty value splits into one part and is skipped.
	 */
	private void handleKmsShare(String url) {
		mForShare = new ForShare();
		String decode = "";
		try {
			decode = URLDecoder.decode(url, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		String[] array = decode.split("&");
		for (int i = 0, len = array.length; i < len; i++) {
			String[] subArray = array[i].split("=");
			if (subArray.length == 2) {
				if (subArray[0].equals("body")) {
					mForShare.body = subArray[1];
				}
				if (subArray[0].equals("title")) {
					mForShare.title = subArray[1];
				}
				if (subArray[0].equals("url")) {
					mForShare.url = subArray[1];
				}
				if (subArray[0].equals("images")) {
					// The images value loses its last character, as in the example above.
					mForShare.photoUrl = subArray[1].substring(0,
							subArray[1].length() - 1);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result reaches a handler only when both the request code and the type of the handler
		// last set through setWebViewAction match; that handler then passes it on with callJs.
		if (requestCode == RequestCode.HandleScanQrcode
				&& mWebViewAction instanceof HandleScanQrcode) {
			HandleScanQrcode handleScanQrcode = (HandleScanQrcode) mWebViewAction;
			handleScanQrcode.callJs(mWebView, requestCode, resultCode, data);
		}
		if (requestCode == RequestCode.HandleAudioRecord
				&& mWebViewAction instanceof HandleAudioRecord) {
			HandleAudioRecord handleAudioRecord = (HandleAudioRecord) mWebViewAction;
			handleAudioRecord.callJs(mWebView, requestCode, resultCode, data);
		}
		if (requestCode == RequestCode.HandleTakePhoto
				&& mWebViewAction instanceof HandleTakePhoto) {
			HandleTakePhoto handleTakePhoto = (HandleTakePhoto) mWebViewAction;
			handleTakePhoto.callJs(mWebView, requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void setWebViewAction(WebViewActionInterface webViewAction) {
		mWebViewAction = webViewAction;
	}

	@Override
	public void setShowName(String showName) {
	};
	
	@Override
	public String getShowName() {
		return null;
	};
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A rightward swipe of over 150 px with under 150 px of vertical drift and a speed above
		// 30 counts. For example, x going from 100 to 300 is 200. It closes the screen only on the
		// fixed ad page in ad mode.
		if (e2.getX() - e1.getX() > 150 && Math.abs(e1.getY() - e2.getY()) < 150 && Math.abs(velocityX) > 30) {  
			if(isAD!=null&&isAD.equals("AD")){
				if(adPageUrl.equals("http://ads.vendor.example/ad/1/POP_list.html")){
					finish();
				}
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
		// distanceY is the previous position minus the current one. Below -10 (finger moving down)
		// the bar slides in; above 10 it slides out. Each change happens only if the bar is not
		// already in that state.
		if(!isKeyboardOn){
			if (distanceY < -10) {
				if (bottomLinear.getVisibility() != View.VISIBLE) {
					bottomLinear.startAnimation(anim_slide_in_bottom);
					bottomLinear.setVisibility(View.VISIBLE);
					setClickEnable(true);
				}
			} else if(distanceY > 10) {
				if (bottomLinear.getVisibility() != View.GONE) {
					bottomLinear.startAnimation(anim_slide_out_bottom);
					bottomLinear.setVisibility(View.GONE);
					setClickEnable(false);
				}
			}
		}
		return false;
	}

	/**
	 * Keeps the four toolbar buttons' clickability in step with the toolbar's visibility.
	 */
	private void setClickEnable(boolean b) {
		refresh.setClickable(b);
		ahead.setClickable(b);
		back.setClickable(b);
		browser.setClickable(b);

	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch goes to the detector before normal dispatch, and the gesture callbacks
		// return false so page touches still work.
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Treats a layout whose visible frame is over 100 px shorter than the root view as an open
	 * keyboard. For example, 1920 minus 1100 gives 820. When the keyboard closes, only the flag
	 * clears; the bar returns on the next downward scroll.
	 */
	class MyOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		  public void onGlobalLayout() {
		    if (mRect == null) {
		      mRect = new Rect();
		    }
		    // 计算键盘的高度
		    int diff = getHeightDiff();
		    if (diff > 100) {// 当变化的高度大于100，我们默认为键盘弹出（这里有误差...）
		    	// Clears any slide animation left on the bar before hiding it.
		    	bottomLinear.setAnimation(null);
		    	bottomLinear.setVisibility(View.GONE);
		    	isKeyboardOn = true;
		    }else{
		    	isKeyboardOn = false;
		    }
		  }
		  private int getHeightDiff() {
			  ll_scan_result_item_ui.getWindowVisibleDisplayFrame(mRect);
		    return ll_scan_result_item_ui.getRootView().getHeight() - mRect.height();
		  }
	}

}
