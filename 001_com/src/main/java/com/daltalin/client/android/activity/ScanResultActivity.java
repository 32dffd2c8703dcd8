/*
 * Shows the page for a scanned code in a WebView and acts as that page's JavaScript bridge and
 * navigation hub. onCreate reads the scan data from the launching Intent, sets up the views and
 * the WebView, loads the result URL, and then installs the WebView and Chrome clients. Link clicks
 * pass through WebViewAction, whose client prefixes call back into methods here. Bridge calls that
 * change view visibility post to mHandler, because bridge calls arrive off the UI thread. For shop
 * orders, getZhiFubaoAndorder copies key data into the static PartnerConfig fields and then pays
 * through the secure-pay plug-in or through unionpay. The payment result comes back through
 * mHandler message 1 or through onActivityResult, and most outcomes then open OrderSucceActivity
 * with a local pm.html URL.
 */
package com.daltalin.client.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.baidu.mobads.AdView;
import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.alipay.BaseHelper;
import com.daltalin.client.android.activity.alipay.MobileSecurePayHelper;
import com.daltalin.client.android.activity.alipay.MobileSecurePayer;
import com.daltalin.client.android.activity.alipay.PartnerConfig;
import com.daltalin.client.android.activity.alipay.ResultChecker;
import com.daltalin.client.android.activity.alipay.Rsa;
import com.daltalin.client.android.activity.card.CardGenerateActivity;
import com.daltalin.client.android.activity.more.ScanResultDetailBrowserActivity;
import com.daltalin.client.android.activity.video.PlayVideoActivity;
import com.daltalin.client.android.bean.OrderBean;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.database.FavoriteBean;
import com.daltalin.client.android.dbservice.FavoriteTableService;
import com.daltalin.client.android.dbservice.HistoryTableService;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.shopping.order.OrderSucceActivity;
import com.daltalin.client.android.shopping.pay.unionpay;
import com.daltalin.client.android.tasks.DownImageTask;
import com.daltalin.client.android.user.dbservice.InformationService;
import com.daltalin.client.android.utils.AppMarketsUtils;
import com.daltalin.client.android.utils.ContactUtils;
import com.daltalin.client.android.utils.JsonUtil;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.utils.MethodUtils;
import com.daltalin.client.android.utils.NetWorkUtils;
import com.daltalin.client.android.utils.PackageUtils;
import com.daltalin.client.android.utils.PhoneInfo;
import com.daltalin.client.android.utils.StringUtils;
import com.daltalin.client.android.utils.down.DownloadNewVersion;
import com.daltalin.client.android.utils.toast.OnScreenHint;
import com.daltalin.client.android.webview.PageClientPrefix;
import com.daltalin.client.android.webview.WebViewAction;
import com.daltalin.client.android.webview.WebViewActionInterface;
import com.daltalin.client.android.webview.WebViewInterface;
import com.daltalin.client.android.webview.bean.ContactBean;
import com.daltalin.client.android.webview.handle.HandleAdditional;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScanResultActivity extends BaseActivity implements WebViewInterface {
	private static String TAG = "ScanResultActivity";
	/**
	 * Message codes for mHandler. The bridge methods send them, and handleMessage turns them into
	 * view visibility changes on the UI thread.
	 */
	private static final int SHOW_PRODUCT_AD = 100;
	private static final int HIDDEN_PRODUCT_AD = 101;
	/**
	 * Name of a page JavaScript function that runs on the next back press. The field is static, so
	 * every instance shares it. onKeyDown calls it once as "javascript:name()" and then clears it
	 * to "".
	 */
	private static String jsMethod = "";
	@SuppressWarnings("unused")
	private static String imei;
	@SuppressWarnings("unused")
	private static String imsi;
	private AdView adViewTop;
	private static final int HIDDEN_Baidu_AD = 102;
	private static final String COMMENT = "comment";
	private static final String EDIT_INFO = "editinfo";
	private static final int SHOW_Baidu_AD = 103;

	/**
	 * Product name that the page reports through getProductName or setShowName. It is static, so
	 * it survives into later instances. updateFavouriteProductName and the one-d share text read
	 * it.
	 */
	private static String showName = "";

	private ScanResultActivity instance = this;
	private WebView scanResultWebView;

	/**
	 * Shown nowhere in this class, but onStop cancels it when it is non-null.
	 */
	private OnScreenHint dialog;//用户收藏结果Toast提示
	/**
	 * Extra "barcodeType" from the Intent. The value "namecard" shows the card button,
	 * "cooperationjump" changes the offline behaviour, and "kuma" makes the back key always
	 * finish.
	 */
	private String barcodeType;//跳转页面的判断标识
	private String barcodeTypeCh = "";//中文的barcodeType
	private String codeContent;
	private String codeType;

	private String scanResulturl;
	private boolean hasJSCallBack = false;// 判断接口页是否已经接受了javascript回调的方法。
	private boolean hasLoadUrl = true;
	private boolean fasLoadJs = false;
	private TextView scan_result_title;// 页头
	private ProgressDialog mProgressDialog;
	private String login_imei;
	private String mobile_number;
	private boolean isLogin = false;
	protected boolean favAlready = false;// 是否已经加入了收藏项目

	private TextView generateCard;
	private HistoryTableService historyService;
	private FavoriteTableService favoriteService;
	private List<FavoriteBean> favoriteList = new ArrayList<FavoriteBean>();

	/**
	 * Last URL seen by the WebView client. onPageStarted sets it raw, and shouldOverrideUrlLoading
	 * sets it to the chinatoString form before handing it to WebViewAction.
	 */
	private String urlString;
	// Whether the page now loading is the app's own result page (a local file); the bridge
	// methods that open apps or addresses act only for it.
	private volatile boolean ownPage;
	

	private RelativeLayout titleLayout;
	@SuppressWarnings("unused")
	private RelativeLayout webContentLayout;
	/**
	 * Shared table of WebViewAction handlers keyed by URL prefix. onResume and onPause look up the
	 * HandleAdditional entry to tell it the activity state.
	 */
	private Map<String, WebViewActionInterface> pageClientPrefixMap;
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	private VideoView videoView;
	private String huapi2Url="http://www.videohost.example/huapi2/huapi2.mp4";
	/**
	 * One-shot guard: the one-d share text in mShare is built only on the first detail-page jump.
	 */
	private boolean iscode = true;
	private boolean isBook = false;//是否预定判断
	/**
	 * Order data parsed from the order-submit response. The payment, signing and result-handling
	 * methods all read it, so getZhiFubaoAndorder must fill it first.
	 */
	private OrderBean oBean = new OrderBean();
    private LinearLayout ll_product_ads;
    /**
     * Back URL for the order-detail page. It is set only on the success paths that show the
     * pmordersuccess page, and handleResult passes it on.
     */
    private String successUrl_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order of calls matters. handleIntent must run before initView and loadScanResultUrl,
		// because both read codeContent and codeType. initWebView must run before loading, because
		// it assigns scanResultWebView.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_result);
		isLogin = new InformationService(this).selectlogin();
		// Stored phone number and login id. They are appended to the order-page URLs when the user
		// is logged in or has a third-party login.
		mobile_number = getSharedPreferences("mobile_number", Activity.MODE_PRIVATE).getString("item0", "");
		login_imei = getSharedPreferences("login_imei", Activity.MODE_PRIVATE).getString("item1", "");
        imei = PhoneInfo.getIMEI(instance);
        imsi = PhoneInfo.getIMSI(instance, imei);
		favoriteService = new FavoriteTableService(this);
		historyService = new HistoryTableService(this);
		
		
		pageClientPrefixMap = PageClientPrefix.getMap();
		
		handleIntent();
		initView();
		initWebView();
		loadScanResultUrl();// 加载url
		setWebViewClient();
		setWebChromeClient();

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Tells the additional-task handler, if registered, that this activity has resumed by
		// passing false. onPause passes true.
		HandleAdditional mHandleAdditional = (HandleAdditional) pageClientPrefixMap.get("http://client[additionalTask:");
		if(mHandleAdditional != null) {
			mHandleAdditional.setScanResultActivityState(false);
		}
		hasLoadUrl = true;
	}
	/**
	 * Copies the launch extras into fields. Any extra that is absent stays null, and a null
	 * codeContent or codeType makes initView or loadScanResultUrl throw.
	 */
	private void handleIntent() {
		Intent intent = getIntent();
		scanResulturl = intent.getStringExtra("resultUrl");
		codeContent = intent.getStringExtra("codeContent");
		codeType = intent.getStringExtra("codeType");
		barcodeType = intent.getStringExtra("barcodeType");
		barcodeTypeCh = intent.getStringExtra("barcode_type_ch");
		LogUtil.i(TAG, "handleIntent --- scanResulturl:" + scanResulturl);
		LogUtil.i(TAG, "handleIntent --- codeContent:"+codeContent+";barcodeType:"+barcodeType);
	}

	/**
	 * Picks the title from codeContent. A "KP_KM_" prefix gets the cool-code title. A shopping
	 * code hides the whole title bar. Anything else gets the generic scan-result title.
	 */
	private void initView() {
		generateCard = (TextView) findViewById(R.id.card_generate);
		videoView=(VideoView) findViewById(R.id.videoView);
		webContentLayout=(RelativeLayout) findViewById(R.id.webContent);
		scan_result_title = (TextView) findViewById(R.id.scan_result_title);
		titleLayout  = (RelativeLayout) findViewById(R.id.title_layout);
		ll_product_ads = (LinearLayout) findViewById(R.id.ll_scan_result_product_ads);
		if (codeContent.startsWith("KP_KM_")) {
			scan_result_title.setText("酷码详情");
		} else if (isGouWuCode()) {
			titleLayout.setVisibility(View.GONE);
		} else {
			scan_result_title.setText("扫码结果");
		}
		// if barcodeType equals namecard ,generate card button visible
		if ("namecard".equals(barcodeType)) {
			generateCard.setVisibility(View.VISIBLE);
			generateCard.setOnClickListener(generateCardClickListener);
		} else {
			generateCard.setVisibility(View.GONE);
		}
		
	}
	/**
	 * Shopping-code test. Each of KP and PM matches in any letter case, followed by digits, an
	 * underscore and word characters. For example, "kp_PM_42_x1" matches, while "KP_PM_x_1" does
	 * not, because digits must follow the second underscore.
	 */
	private boolean isGouWuCode() {
		return MethodUtils.match("^(((?i)KP)_((?i)PM)_)\\d+_\\w+$", codeContent);
	}

	/**
	 * 播放视频
	 */
	@Override
	public void playVideo(String url) {
		String[] arrayResult = url.split("\\|");
		Intent intentPlay = new Intent(this, PlayVideoActivity.class);
		if (arrayResult.length == 2) {
			url = arrayResult[0];
			intentPlay.putExtra("intent_jump_url", arrayResult[1]);
		}
		intentPlay.putExtra("intent_url", url);
		startActivity(intentPlay);
		finish();
	}
	private void initWebView() {
		adViewTop = (AdView) findViewById(R.id.adViewTop);
		if (!Globals.isShowBaiduAd) {
			adViewTop.setVisibility(View.GONE);
		}
		// The bridge is exposed to page scripts under the name "ScanResultActivity". The second
		// background call overrides the first, so the view ends up black.
		scanResultWebView = (WebView) findViewById(R.id.scan_result_webview);
		scanResultWebView.setBackgroundColor(0);
		scanResultWebView.setBackgroundColor(Color.BLACK);
		scanResultWebView.addJavascriptInterface(this, "ScanResultActivity");// 添加JavaScriptInterface接口，
		scanResultWebView.setHorizontalScrollBarEnabled(false);
		WebSettings settings = scanResultWebView.getSettings();
		settings.setJavaScriptEnabled(true);// 支持Java脚本
		settings.setBuiltInZoomControls(false);// 不显示缩放控件
		settings.setSupportZoom(false);// 不支持缩放
		settings.setSaveFormData(true);// 是否保持表单数据
		settings.setAppCacheEnabled(true);// 打开缓存
		settings.setDomStorageEnabled(true);// 打开dom storage，HTML 5 DOM Storage
		settings.setLoadWithOverviewMode(true);//设定是否足够自适应屏幕的适应
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setPluginsEnabled(true);
	}

	@JavascriptInterface
	public void dontShowBaiduAd() {
		mHandler.sendEmptyMessage(HIDDEN_Baidu_AD);
	}

	@JavascriptInterface
	public void showBaiduAd() {
		// Showing happens only when the global Baidu-ad switch is on, so a page cannot show an ad
		// that initWebView hid for that reason.
		if (Globals.isShowBaiduAd) {
			mHandler.sendEmptyMessage(SHOW_Baidu_AD);
		}

	}

	private void setWebViewClient() {
		scanResultWebView.setWebViewClient(new WebViewClient() {
			// WebView点击链接重新加载使用
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link is consumed here, and the WebView loads nothing by itself, except for
				// share-receive links.
				boolean handled = true;
				// Re-encodes the URL through chinatoString before WebViewAction parses it. The
				// decode result below is not kept.
				urlString = chinatoString(url);
				try {
					URLDecoder.decode(urlString, "utf-8");/*先转编码*/
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}				
				// Returning false for share-receive links lets the WebView load them itself,
				// bypassing WebViewAction.
				if (url.contains("client[share:?act=recv")) {
					handled = false;
				} else {
					WebViewAction webViewAction = new WebViewAction(urlString, instance, codeContent, scanResultWebView);
					// navToNextAction reports whether the URL carried a known client prefix and
					// was handled. If it was not handled and the URL is a standard address, the
					// page is loaded explicitly, because returning true stopped the default load.
					boolean hasClientPrefix=webViewAction.navToNextAction();
					if (!hasClientPrefix && StringUtils.isStandardUrl(url)) {
						scanResultWebView.loadUrl(url);
					}
				}
				return handled;
			}

			@Override
			public void onPageStarted(WebView view, String urlc, Bitmap favicon) {
				urlString = urlc;
				ownPage = urlc.startsWith("file:///");
				super.onPageStarted(view, urlString, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				ScanResultActivity.this.setProgressBarIndeterminateVisibility(false);
				super.onPageFinished(view, url);
				// fasLoadJs turns true after the first finished page and is never reset here.
				if (!fasLoadJs) {
					fasLoadJs = true;
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Replaces the failed page with the bundled 404 page and writes the error details
				// to webError.txt. The global not-found flag then makes the back key finish this
				// activity.
				scanResultWebView.loadUrl("file:///android_asset/html/404.html");
				String errorContent = ExceptionUtils
						.getWebErrorContent(ScanResultActivity.this.instance, errorCode, description, failingUrl);
				ExceptionUtils.printErrorLogToFile(ScanResultActivity.class.getName(), ScanResultActivity.this.instance,
						errorContent, "webError.txt");
				Globals.isNotFoundPage = true;
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
	}

	private void setWebChromeClient() {
		scanResultWebView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				// The window progress feature uses a scale of 0 to 10000, while WebView reports 0
				// to 100. For example, 50 becomes 5000.
				getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress * 100);
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	/**
	 * 加载数据页面
	 */
	private void loadScanResultUrl() {
		// The dialog is created but not shown here. onPageFinished, dismissProgressDialogCallBack
		// and onPause only close it if some other code has shown it.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("正在加载页面...");
		boolean checkNetWork = NetWorkUtils.checkNetWork(this);
		// With no network, a one-d code always gets the network dialog. For other codes, only
		// "cooperationjump" gets the dialog, and the rest load the URL anyway. Globals.codeType
		// records "onecode" or "qrcode" for other screens.
		if (codeType.equals("onedcode")) {
			if (checkNetWork) {
				scanResultWebView.loadUrl(scanResulturl);
			} else {
				showWifiDialog();
			}
			Globals.codeType = "onecode";
		} else {
			if (checkNetWork) {
				scanResultWebView.loadUrl(scanResulturl);
			} else {
				if (barcodeType != null && barcodeType.equals("cooperationjump")) {
					showWifiDialog();
				} else {
					scanResultWebView.loadUrl(scanResulturl);
				}
			}
			Globals.codeType = "qrcode";
		}
	}

	/**
	 * 下载图片接口
	 * 
	 * @param imageUrl
	 * @param name
	 */
	public void getImage(String imageUrl, String name) {
		// Starts an asynchronous task that saves imageUrl under the given name.
		DownImageTask downImage = new DownImageTask(instance, imageUrl, name);
		downImage.execute();
	}

	/**
	 * 加载url结果回调
	 */
	@Override
	public void loadUrlCallback(String url) {
		scanResultWebView.loadUrl(url);
	}

	@SuppressWarnings("deprecation")
	public void startPlayVideo(String mediaName) {
		// Swaps the web content for the video view and plays the file from the "valrirel" folder
		// on external storage. Any playback error finishes the activity.
		webContentLayout.setVisibility(View.GONE);
		videoView.setVisibility(View.VISIBLE);
		videoView.setVideoURI(Uri.parse(Environment.getExternalStorageDirectory()+"/valrirel/"+mediaName));
		MediaController mediaController=new MediaController(this);
		videoView.setMediaController(mediaController);
		videoView.start();
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				finish();
				return false;
			}
		});

	}

	/**
	 * dismiss progressDialog in webView
	 */
	@Override
	public void dismissProgressDialogCallBack() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.cancel();
		}
	}


	public void updateFavouriteProductName() {
		// Runs only for one-d codes or QR codes that have a non-empty showName.
		if (!(codeType.equals("onedcode")||codeType.equals("qrcode")) || showName == null || showName.equals("")) {
			return;
		}
		List<FavoriteBean> list = new ArrayList<FavoriteBean>();
		FavoriteBean favoriteBean = new FavoriteBean();
		List<FavoriteBean> favoriteList = favoriteService.queryByContent(codeContent);
		int id = 0;
		// Keeps the id of the last favourite that matches codeContent. With no match, id stays 0
		// and updateItem_2 is called with id 0.
		for (FavoriteBean bean : favoriteList) {
			id = bean.getId();
		}
		favoriteBean.setValue(showName);
		LogUtil.i("valrirel", "updateFavouriteProductName---" + showName);
		favoriteBean.setId(id);
		favoriteService.updateItem_2(favoriteBean);
	}

	private View.OnClickListener generateCardClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Parses the name-card text in codeContent into contact fields and sends each one to
			// the card generator as a separate extra.
			ContactBean contactBean = ContactUtils.getContactDetails(codeContent,instance);
			Intent intent = new Intent(ScanResultActivity.this,CardGenerateActivity.class);
			intent.putExtra("cardName", contactBean.getNameString());
			intent.putExtra("cardPhone", contactBean.getTelString());
			intent.putExtra("cardOrganization", contactBean.getCompanyString());
			intent.putExtra("cardPosition", contactBean.getTitleString());
			intent.putExtra("cardEmail", contactBean.getEmailString());
			intent.putExtra("cardWeibo", contactBean.getWeiboString());
			intent.putExtra("cardIm", contactBean.getImString());
			intent.putExtra("cardAddress", contactBean.getAdrString());
			intent.putExtra("cardNet", contactBean.getNetAddress());
			startActivity(intent);
		}
	};
	/**
	 * Progress dialog shown while the payment plug-in runs. closeProgress dismisses it and sets it
	 * to null.
	 */
	private ProgressDialog mProgress = null;
	/**
	 * Set on the paths that show the pmordersuccess page. handleResult forwards it so
	 * OrderSucceActivity knows which page it got.
	 */
	boolean isPmordersuccess=false;

	public void getZhiFubaoAndorder(String urlString) {
		// "0\n" is the failure reply from the order submit. Any other reply is treated as order
		// JSON wrapped in "('...')", and the wrapper is stripped before parsing.
		if (!urlString.equals("0\n"))// 提交订单成功
		{
			oBean = JsonUtil.ParseJson2Order(urlString.replace("('", "").replace("')", ""));
			String partner = oBean.getPartner();
			String rsa_alipay_public = oBean.getRsa_alipay_public();
			String rsa_private = oBean.getRsa_private();
			// Spaces are removed from the private key before Rsa.sign uses it.
			rsa_private=rsa_private.replaceAll(" ", "");
			oBean.getOrder_amount();
			// These static PartnerConfig fields are what checkInfo, getOrderInfo and sign read
			// later, so they must be set before payWithAlipay runs.
			PartnerConfig.PARTNER = partner;
			PartnerConfig.RSA_PRIVATE = rsa_private;
			PartnerConfig.RSA_ALIPAY_PUBLIC = rsa_alipay_public;
			PartnerConfig.SELLER = oBean.getSeller_email();
			final String regex = "order_sn=:?([^\\r|^\\n]+)";
			Pattern pattern = Pattern.compile(regex);
			Matcher m = pattern.matcher(oBean.getCall_back_url());
			if (m.find()) {
				if (m.groupCount() >= 0) {
					// group(0) is the whole match. For a callback URL containing "order_sn=1234",
					// sn is "order_sn=1234", and substring(9) drops the 9-character "order_sn=" to
					// leave "1234".
					String sn = m.group(0);
					String order_sn = sn.substring(9, sn.length());
					oBean.setOrder_sn(order_sn);
				}
			}
			// The payment code "chinaunionpay" goes to unionpay, whose result returns through
			// onActivityResult. Every other code goes to the plug-in path, whose result returns
			// through mHandler.
			if (oBean.getPayment_code().equals("chinaunionpay")) {/* 银联支付 */
				unionpay uPay = new unionpay(this, oBean);
				uPay.paywithuppay(scanResultWebView);
			} else {
				payWithAlipay();
			}
		} else {
			String message = "订单提交失败，请重试！";
			new ShowTipDialog(this,message);
			scanResultWebView.goBack();
		}
	}

	/**
	 * Does nothing unless the pay plug-in is detected, and it shows an error dialog when the
	 * partner or seller is empty. On success, the signed order is handed to MobileSecurePayer with
	 * mHandler and message code 1, and the pay progress dialog is shown. Any exception shows a
	 * server-connection toast.
	 */
	private void payWithAlipay() {
		MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(
				instance);
		boolean isMobile_spExist = mspHelper.detectMobile_sp();
		if (isMobile_spExist) {
			boolean bCheckInfo = checkInfo();
			if (!bCheckInfo) {
				BaseHelper.showDialog(
						this,
						"提示",
						"安装支付宝插件失败",
						R.drawable.info);
			} else {
				String strOrderInfo = "";
				String strsign = "";
				try {
					/*
					 * 获取订单信息
					 */
					strOrderInfo = getOrderInfo();
					/*
					 * 对订单做RSA 签名
					 */
					String signType = getSignType();
					strsign = sign(signType, strOrderInfo);
					/*
					 * 仅需要对sign 做URL编码
					 */
					strsign = URLEncoder.encode(strsign);
					/*
					 * 完整的符合支付宝参数规范的订单信息
					 */
					String info = strOrderInfo + "&sign=" + "\"" + strsign + "\"" + "&" + getSignType();
					MobileSecurePayer msp = new MobileSecurePayer();
					boolean bRet = msp.pay(info, mHandler,
							1, instance);
					if (bRet) {
						// 显示“正在支付”进度条
						closeProgress();
						mProgress = BaseHelper.showProgress(instance, null,
								"正在支付", false, true);
					} 
				} catch (Exception ex) {
					Toast.makeText(ScanResultActivity.this,
							"无法链接远程服务器", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * close the progress bar
	 */
	void closeProgress() {
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * check the account info
	 */
	private boolean checkInfo() {
		// Both the partner and the seller must be non-null and non-empty for payment to go ahead.
		String partner = PartnerConfig.PARTNER;
		String seller = PartnerConfig.SELLER;
		if (partner == null || partner.length() <= 0 || seller == null
				|| seller.length() <= 0)
			return false;
		return true;
	}
	

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param signType
	 *            签名方式
	 * @param content
	 *            待签名订单信息
	 */
	String sign(String signType, String content) {
		// signType is not used, and the content is always signed with PartnerConfig.RSA_PRIVATE.
		return Rsa.sign(content, PartnerConfig.RSA_PRIVATE);
	}

	/**
	 * get the order info .
	 * 
	 */
	String getOrderInfo() {
		// Joins quoted key="value" pairs with "&". For example, the result starts with
		// partner="P"&seller="S"&out_trade_no="1234", followed by subject, body, total_fee and
		// notify_url taken from oBean.
		String strOrderInfo = "partner=" + "\"" + PartnerConfig.PARTNER + "\"";
		strOrderInfo += "&";
		strOrderInfo += "seller=" + "\"" + PartnerConfig.SELLER + "\"";
		strOrderInfo += "&";
		strOrderInfo += "out_trade_no=" + "\"" + oBean.getOrder_sn() + "\"";
		strOrderInfo += "&";
		strOrderInfo += "subject=" + "\"" + oBean.getGoods_name() + "\"";
		strOrderInfo += "&";
		strOrderInfo += "body=" + "\"" + "测试" + "\"";
		strOrderInfo += "&";
		strOrderInfo += "total_fee=" + "\"" + oBean.getOrder_amount()
				+ "\"";
		strOrderInfo += "&";
		strOrderInfo += "notify_url=" + "\"" + oBean.getNotify_url() + "\"";
		return strOrderInfo;
	}
	/**
	 * Turns each char into one ISO-8859-1 byte and decodes the bytes with the platform default
	 * charset. This rebuilds UTF-8 text that arrived as Latin-1 chars. If the encoding fails, the
	 * input comes back unchanged.
	 */
	public String chinatoString(String s) {
		try {
			byte tempB[] = s.getBytes("ISO-8859-1");
			String newS = new String(tempB);
			return newS;
		} catch (Exception ex) {
			return s;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {		
	// Only results that carry data are handled. The "pay_result" extra is compared with "success"
	// without regard to case, and any other value counts as a failure.
	if (data == null) {
		return;
	}
	if(data.getExtras().getString("pay_result").equalsIgnoreCase("success")){
		handleOrderSucce();
	}
	else
	{	
		handleOrderfail();		
	}
	}
/**
 * After a failed payment, opens the local order-detail page with pay mode and then closes this
 * screen.
 */
private void handleOrderfail(){
	
	String url = "file:////data/data/com.daltalin.client.android/app_web/saoma/pm.html#!~pmorderdetail/:id="
			+ oBean.getGoods_id() + "/:orderId=" + oBean.getOrder_id()
			+ "/:imei="+imei +"/:imsi="+imsi+"/:act=pay";
	Intent i =new Intent(ScanResultActivity.this,OrderSucceActivity.class);
	i.putExtra("url", url);
	startActivity(i);
	finish();
}
	 @SuppressWarnings("unused")
	private void handleOrderSucce(){
			Intent mIntent =new Intent(this,OrderSucceActivity.class);
			// A login state of "0" and a user who is not logged in both get the order-success
			// page, and successUrl_back is set to the detail page. A logged-in user goes straight
			// to the detail page. The login id and phone number are appended only when the state
			// is not "0".
			String userLoginState = oBean.getUser_login_state();
			String url;
			if(userLoginState.equals("0"))//不是第三方登录 
			{
				isPmordersuccess=true;
			    url = "file:////data/data/com.daltalin.client.android/app_web/saoma/pm.html#!~pmordersuccess/:imei=" +imei+"/:imsi="+imsi+"/:act=pay"+"/:id="
						+ oBean.getGoods_id() + "/:orderId=" + oBean.getOrder_id();
			    successUrl_back = "file:////data/data/com.daltalin.client.android/app_web/saoma/pm.html#!~pmorderdetail/:id="
					+ oBean.getGoods_id() + "/:orderId=" + oBean.getOrder_id() + "/:imei=" +imei+"/:imsi="+imsi+"/:act=pay";
			}
			else
			{
				if(isLogin){//登录
				    url = "file:////data/data/com.daltalin.client.android/app_web/saoma/pm.html#!~pmorderdetail/:id="
							+ oBean.getGoods_id() + "/:orderId=" + oBean.getOrder_id()
							+"/:imei="+imei +"/:imsi="+imsi+"/:act=pay"+"/:login_imei="+login_imei+"/:mobile_number="+mobile_number;
				}
				else
				{
					isPmordersuccess=true;
					url = "file:////data/data/com.daltalin.client.android/app_web/saoma/pm.html#!~pmordersuccess/:imei=" +imei+"/:imsi="+imsi+"/:act=pay"+"/:id="
							+ oBean.getGoods_id() + "/:orderId=" + oBean.getOrder_id()+"/:login_imei="+login_imei+"/:mobile_number="+mobile_number;
					successUrl_back = "file:////data/data/com.daltalin.client.android/app_web/saoma/pm.html#!~pmorderdetail/:id="
							+ oBean.getGoods_id() + "/:orderId=" + oBean.getOrder_id() + "/:imei=" +imei+"/:imsi="+imsi+"/:act=pay"+"/:login_imei="+login_imei+"/:mobile_number="+mobile_number;
				}
			}
			mIntent.putExtra("url", url);
			startActivity(mIntent);			
			finish();	
		}


	//*****************************上面代码为支付信息
	@JavascriptInterface
	public void getData(String flag, String data) {
		// Only logs what the page sends, with a separate message when either argument is null.
		if (data == null || flag == null) {
			LogUtil.i(TAG, "flag or data is null");
		} else {
			LogUtil.i(TAG, flag + "---" + data);
		}
	}

	/**
	 * 显示商品广告
	 */
	@JavascriptInterface
	public void showProductAds(String data) {
		if (TextUtils.isEmpty(data)) {
			LogUtil.i(TAG, "showProductAds:data is null");
		} else {
			// The page sections "comment" and "editinfo" hide the product ads. Any other non-empty
			// value shows them. A null or empty value changes nothing.
			if (data.equals(COMMENT) || data.equals(EDIT_INFO)) {
				mHandler.sendEmptyMessage(HIDDEN_PRODUCT_AD);
			}else{
				mHandler.sendEmptyMessage(SHOW_PRODUCT_AD);
				LogUtil.i(TAG, "showProductAds--- data:" + data);
			}
		}
	}

	public void errorDialog() {
		AlertDialog.Builder tDialog = new AlertDialog.Builder(instance);
		tDialog.setIcon(android.R.drawable.ic_dialog_alert);
		tDialog.setTitle("提示");
		tDialog.setMessage("订单提交失败!");
		// Confirming goes back in the WebView and reloads it, through cancleListener.
		tDialog.setPositiveButton("确定", cancleListener);
		tDialog.show();
	}

	
	/**
	 * Runs on the main thread, so bridge calls and the payment plug-in reach the views only
	 * through here. Exceptions are printed and swallowed so that a bad message cannot crash the
	 * activity.
	 */
	@SuppressLint("HandlerLeak") private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			try{
			switch (msg.what) {
			case SHOW_PRODUCT_AD:
				ll_product_ads.setVisibility(View.VISIBLE);
				break;
			case HIDDEN_PRODUCT_AD:
				ll_product_ads.setVisibility(View.GONE);
				break;
			case HIDDEN_Baidu_AD:
				adViewTop.setVisibility(View.GONE);
				break;
			case SHOW_Baidu_AD:
				adViewTop.setVisibility(View.VISIBLE);
				break;
			// Message 1 is the payment result: obj holds the raw result string.
			case 1:{
				closeProgress();
				String strRet = (String) msg.obj;
				handleResult(strRet);
				break;
			}
			}
			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}

		}
		
		// Reads the fields from a reply shaped like resultStatus=...;memo=...;result=.... For
		// "resultStatus={9000};memo={};result={abc}", status is "{9000}" and memo is "{}". The
		// result starts 9 chars after ";result=", which skips the 8-char marker plus the opening
		// brace, and it drops the last char, giving "abc". A missing marker makes substring throw,
		// and the catch shows the raw reply in a dialog.
		private void handleResult(String strRet){
		// 检查是否支付成功

		try {
			String strResult = strRet;
			int i3Start = 0;
			int i4End = 0;
			String strResultStatus = "resultStatus=";
			i3Start = strResult.indexOf(strResultStatus);
			i4End = strResult.indexOf(";memo=");
			int endResStart = i3Start + strResultStatus.length();
			strResultStatus = strResult.substring(endResStart, i4End);
			
			String strMemo = "memo=";
			int i1Start = strResult.indexOf(strMemo);
			i1Start = i1Start + strMemo.length();
			int i1End = strResult.indexOf(";result=");
			strMemo = strResult.substring(i1Start, i1End);		
           String resultStatus = strResultStatus;
           String memo =strMemo;
			
			String result = strResult.substring(i1End + 9, strResult.length() - 1);

			// 判断是否签名成功
			int v = 0;
			ResultChecker resultChecker = new ResultChecker(strRet);
		
			// The signature is checked only when result is non-empty, so v stays 0 otherwise.
			if (!result.equals("")) {
				v = resultChecker.checkSign();
			} 			
							        
			// Reads the device ids and stored login data again here, and these locals shadow the
			// fields of the same names for the URLs below.
			String imei = PhoneInfo.getIMEI(ScanResultActivity.this);
			String imsi = PhoneInfo.getIMSI(ScanResultActivity.this, imei);
	        SharedPreferences sharedata = getSharedPreferences("mobile_number", Activity.MODE_PRIVATE);
			String mobile_number = sharedata.getString("item0", "");
			SharedPreferences sharedata1 = getSharedPreferences("login_imei", Activity.MODE_PRIVATE);
			String login_imei = sharedata1.getString("item1", "");


			// 签名校验失败
			if (v == 1) {
				String message = "您的订单信息已被非法篡改。";
				new ShowTipDialog(ScanResultActivity.this,message);

			} else if (memo.equals("{操作未成功。}") || memo.contains("取消")||(memo.equals("{}")&& !resultStatus.equals("{9000}"))) {

				String url = "file:////data/data/com.daltalin.client.android/app_web/saoma/pm.html#!~pmorderdetail/:id="
						+ oBean.getGoods_id() + "/:orderId=" + oBean.getOrder_id()
						+ "/:imei="+imei +"/:imsi="+imsi+"/:act=pay"+"/:login_imei="+login_imei+"/:mobile_number="+mobile_number;
				Intent i = new Intent(ScanResultActivity.this,
						OrderSucceActivity.class);
				i.putExtra("url", url);
				startActivity(i);
				finish();
			}
			else if(memo.contains("升级操作正在进行"))
			{
				finish();
			}else  { // 成功
				Intent i = new Intent(ScanResultActivity.this,
						OrderSucceActivity.class);
				String url2;
				// The same three-way choice as handleOrderSucce: login state "0" or a user who is
				// not logged in gets the success page plus a back URL, and a logged-in user gets
				// the detail page.
				String userLoginState = oBean.getUser_login_state();
				if(userLoginState.equals("0")){
					isPmordersuccess=true;
					url2 = "file:////data/data/com.daltalin.client.android/app_web/saoma/pm.html#!~pmordersuccess/:imei="
							+imei+"/:imsi="+imsi+"/:act=pay/:id="
							+oBean.getGoods_id()
							+"/:orderId="
							+ oBean.getOrder_id();
					successUrl_back = "file:////data/data/com.daltalin.client.android/app_web/saoma/pm.html#!~pmorderdetail/:id="
							+oBean.getGoods_id()
							+"/:orderId="
							+oBean.getOrder_id()+"/:imei="+imei+"/:imsi="+imsi+"/:act=pay";
				}
				else
				{				
					if(isLogin){
						url2 = "file:////data/data/com.daltalin.client.android/app_web/saoma/pm.html#!~pmorderdetail/:id="
								+oBean.getGoods_id()
								+"/:orderId="
								+oBean.getOrder_id()+"/:imei="+imei+"/:imsi="+imsi+"/:act=pay/:login_imei="+login_imei+"/:mobile_number="+mobile_number;
					}
					else
					{
						isPmordersuccess=true;
						url2 = "file:////data/data/com.daltalin.client.android/app_web/saoma/pm.html#!~pmordersuccess/:imei="
								+imei+"/:imsi="+imsi+"/:act=pay/:id="
								+oBean.getGoods_id()
								+"/:orderId="
								+ oBean.getOrder_id()+"/:login_imei="+login_imei+"/:mobile_number="+mobile_number;
						successUrl_back = "file:////data/data/com.daltalin.client.android/app_web/saoma/pm.html#!~pmorderdetail/:id="
								+oBean.getGoods_id()
								+"/:orderId="
								+oBean.getOrder_id()+"/:imei="+imei+"/:imsi="+imsi+"/:act=pay"+"/:login_imei="+login_imei+"/:mobile_number="+mobile_number;
					}
				}
				i.putExtra("url", url2);
				i.putExtra("isPmordersuccess", isPmordersuccess);
				i.putExtra("successUrl_back", successUrl_back);
				startActivity(i);
				finish();

			}
		
		} catch (Exception e) {
			e.printStackTrace();
			BaseHelper.showDialog(ScanResultActivity.this,
					"提示", strRet, R.drawable.info);
		}

	}
	};

	/**
	 * Builds and shows an AlertDialog as soon as it is constructed, so callers only need "new
	 * ShowTipDialog(...)". The Dialog superclass itself is never shown. Pressing OK goes back one
	 * page in the WebView.
	 */
	private class ShowTipDialog extends Dialog {

		private String messageString = "";
		private Context context;
		AlertDialog tDialog;

		public ShowTipDialog(Context context, String messaString) {
			super(context);
			tDialog = new AlertDialog.Builder(context)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("提示")
					.setMessage(messaString)
					.setPositiveButton("确定",new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,int which) {
							dialog.dismiss();
							scanResultWebView.goBack();
						}
					}).create();

			this.messageString = messaString;
			this.context = context;
			tDialog.show();
		}

	}
	
	private DialogInterface.OnClickListener cancleListener = new DialogInterface.OnClickListener() {//确认

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
			scanResultWebView.goBack();
			scanResultWebView.reload();			
		}
	};
	
	public void setJsMethod(String jsMethod) {
		// Writes the static field, so the function name is shared by all instances.
		this.jsMethod = jsMethod;
	}
	public void webViewGoBackCallback() {
		
	}

	@Override
	public void finishActivity() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back-key order: first a pending page function, then the not-found page, then
		// Globals.IFBACK, where "0" finishes and "2" runs Globals.JSCALLBACK, each resetting
		// IFBACK to "1". After that comes WebView history, and finally finishing. The first two
		// branches return true, and the rest return false. A "kuma" barcodeType finishes whatever
		// else happened.
		if (keyCode == KeyEvent.KEYCODE_BACK) {		
			if (!jsMethod.equals("")) {
				scanResultWebView.loadUrl("javascript:" + jsMethod + "()");
				jsMethod = "";
			} else if (Globals.isNotFoundPage) {
				this.finish();
			} else {				
				if (Globals.IFBACK.equals("0")) {
					Globals.IFBACK="1";
					this.finish();
				}else if(Globals.IFBACK.equals("2")){
					Log.i("xxxx","Globals.IFBACK.equals(2)");
					Globals.IFBACK="1";
					scanResultWebView.loadUrl("javascript:" + Globals.JSCALLBACK + "()");
				} else if (scanResultWebView.canGoBack()) {
					Log.i("xxxx","canGoBack");
					scanResultWebView.goBack();
					
				} else {
					this.finish();
					Log.i("xxxx","ScanResultActivity.this.finish()");
				}
				if("kuma".equals(barcodeType))
				{
					this.finish();
				}
				return false;
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@JavascriptInterface
	public void getCooperationJumpUrl(String url) {
		// Acts only while a local file page is showing. Other pages cannot load URLs through this
		// bridge call.
		if (!ownPage)
			return;
		scanResultWebView.loadUrl(url);
	}

	public void getProductName(String productName) {
		showName = productName;
	}
	
	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		ScanResultActivity.showName = showName;
	}
	private static String mShare = null;
	public void setShare(String share) {
		ScanResultActivity.mShare = share;
	}

	private static boolean isJumpFromAD = false;

	/**
	 * Static switch, reset in onDestroy. When it is true, detail-page jumps use plain share extras
	 * instead of the scan-code ones.
	 */
	public static void isJumpFromAD(boolean isJumpFromAD) {
		ScanResultActivity.isJumpFromAD = isJumpFromAD;
	}
	/**
	 * 有网络时打开url，否则提示设置网络
	 * @param url
	 */
	@JavascriptInterface
	public void navToNoNetOpenUrl(String url) {
		if (!ownPage)
			return;
		if (NetWorkUtils.checkNetWork(this)) {
			goToUrlBrowser(url, false);
		} else {
			showWifiDialog();
		}
	}
	/**
	 * 跳转网页
	 *
	 * @param netUrl
	 */
	public void goToUrlBrowser(final String netUrl,final boolean isJumpUrl) {
		// Media URLs are played, while other URLs open in the detail browser. The model "SCH-i909"
		// downloads the file first instead of streaming it. When isJumpUrl is true, this activity
		// finishes afterwards.
		if (isMedia(netUrl)) {
			if(PhoneInfo.getMobileModel().equals("SCH-i909")){
				playMp4VideoByDown(netUrl);
			}else{
				playVideo(netUrl);
			}
		} else {
			goToScanResultDetailBrowserActivity(netUrl);
		}
		if (isJumpUrl) {
			finish();
		}
	}
	/**
	 * 判断url是否为媒体文件
	 * @param url
	 * @return
	 */
	private boolean isMedia(String url) {
		// Tests only the last four characters, so "x.MP4" does not count as media, and a url
		// shorter than four characters makes substring throw.
		String extentName = url.substring(url.length() - 4, url.length());
		return (extentName.equals(".mp4") || extentName.equals(".wav")|| extentName.equals(".mp3")||extentName.equals(".3gp")) ? true
				: false;
	}
/**
 * 可跳转网页
 * @param netUrl
 */
	private void goToScanResultDetailBrowserActivity(String netUrl) {
		Intent intent = new Intent();
		if (isJumpFromAD) {
			intent.setClass(this, ScanResultDetailBrowserActivity.class);

			intent.putExtra("url", netUrl);

			intent.putExtra("title_text", "");
			intent.putExtra("isShare", true);
			intent.putExtra("shareContent", netUrl);
			intent.putExtra("isDes", false);
			intent.putExtra("no_title", true);
			startActivity(intent);
			      
		}else {
			intent.setClass(this, ScanResultDetailBrowserActivity.class);
			// For one-d codes, the share text is built once as codeContent plus "," plus showName.
			// For example, "6901234" and "Milk" give "6901234,Milk". Sharing is turned off for
			// those codes.
			if(codeType.equals("onedcode")){
				if (iscode) {
					mShare = codeContent + "," + showName;
					iscode = false;
				}
			}
			intent.putExtra("name", mShare);
			intent.putExtra("url", netUrl);
			intent.putExtra("title_text", "");
			if (codeType.equals("onedcode")) {
				intent.putExtra("shareContent", codeContent);
				intent.putExtra("isShare", false);
			} else {
				intent.putExtra("isShare", true);
				intent.putExtra("shareContent", codeContent);
			}
			intent.putExtra("isDes", false);
			intent.putExtra("no_title", true);
			if (barcodeTypeCh != null && !"".equals(barcodeTypeCh)) {
				intent.putExtra("barcode_type_ch", barcodeTypeCh);
			}
			startActivity(intent);
		}
	}

	/**
	 * 联网下跳转页面
	 * @param context
	 * @param linkUrl
	 */
	public static void goToDetailBrowser(Context context, final String linkUrl) {
		// Null or empty links are ignored. Otherwise, the link is also stored globally as the
		// share content before the detail browser opens.
		if (linkUrl != null && !"".equals(linkUrl)) {
			Globals.SHARE_CONTENT = new StringBuffer(linkUrl);
			Intent intent = new Intent();
			intent.setClass(context,ScanResultDetailBrowserActivity.class);
			intent.putExtra("url", linkUrl);
			intent.putExtra("title_text", "");
			intent.putExtra("isShare", true);
			intent.putExtra("shareContent", linkUrl);
			intent.putExtra("isDes", false);
			intent.putExtra("no_title", true);
			context.startActivity(intent);
		}
	}

	/**跳转到推广合作的APP
	 * @param packageName
	 * @param activityName
	 * @param url
	 */
	@JavascriptInterface
	public void navToCooperationApp(String packageName, String activityName, String url) {
		if (!ownPage)
			return;
		// Starts the named activity when checkBrowser reports the package as present. Otherwise,
		// the url is handed to the app-market helper so the app can be downloaded.
		if (PackageUtils.checkBrowser(packageName, this)) {
			ComponentName com = new ComponentName(packageName, activityName);
			Intent intent = new Intent();
			intent.setComponent(com);
			startActivity(intent);
		} else {
			getCooperationAppMarketDownUrl(url);
		}
	}

	/**Open the app market download for the given url.
	 * @param url
	 */
	public void getCooperationAppMarketDownUrl(String url) {
		AppMarketsUtils appMetketsUtils = new AppMarketsUtils(this);
		appMetketsUtils.appMarket(url);
	}

	/**show no network dialog 
	 */
	public void showWifiDialog() {
		// Every choice ends this activity: OK opens Wi-Fi settings first, while Cancel and Back
		// just close. The key listener returns true for every key, so the dialog consumes all key
		// events.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("无法连接到网络，请查看网络配置！");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
				finish();

			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
				finish();
			}
		});
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dialog.cancel();
					finish();
				}
				return true;
			}
		});
		builder.create().show();
	}
	@Override
	protected void onPause() {
		LogUtil.i("valrirel", "scan1--onPause");
		// hasLoadUrl is cleared here and set again in onResume.
		hasLoadUrl = false;
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		try {
	           // Pauses the WebView through reflection. If the method is missing or the call
	           // fails, the exception is ignored and the pause simply does not happen.
	           scanResultWebView.getClass()
	           .getMethod("onPause").invoke(scanResultWebView, (Object[])null);
	           } catch (Exception e) {
	           }
		HandleAdditional mHandleAdditional = (HandleAdditional) pageClientPrefixMap.get("http://client[additionalTask:");
		if(mHandleAdditional != null) {
			mHandleAdditional.setScanResultActivityState(true);
		}
		super.onPause();
	}
	@Override
	protected void onStop() {
		if (dialog != null) {
			dialog.cancel();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static share text and ad flag so that the next instance starts fresh. Other
		// statics such as showName and jsMethod are kept.
		setShare(null);
		isJumpFromAD = false;
		LogUtil.i(TAG, "onDestroy");
	}

	@Override
	public void playMp4VideoByDown(String url) {
		// Drops any "|jump" part, then downloads only files ending in .mp4, .wav, .mp3 or .3gp,
		// saving them as "open" plus that extension, for example "open.mp4". The activity finishes
		// in every case.
		String[] arrayResult = url.split("\\|");
		if (arrayResult.length == 2) {
			url = arrayResult[0];
		}
		String extentName = url.substring(url.length() - 4, url.length());
		if ((extentName.equals(".mp4") || extentName.equals(".wav")
				|| extentName.equals(".mp3") || extentName.equals(".3gp"))) {
			DownloadNewVersion downloadNV = new DownloadNewVersion(this, url,"open" + extentName);
			downloadNV.downloadNewVersion();
		}
		finish();
	}
	
	
}
