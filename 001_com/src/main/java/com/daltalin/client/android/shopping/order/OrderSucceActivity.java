/*
 * Hosts a WebView order page and carries an order from its JSON through payment. Order JSON passed
 * to getzhiFubaoAndorder or getzhiFubaoAndorderAgain fills oBean and the static PartnerConfig
 * fields, then starts either the unionpay flow or paywithalipay. paywithalipay builds and
 * RSA-signs an order string from those fields and hands mHandler to MobileSecurePayer, whose reply
 * returns as message 1 and is parsed to load a success or detail page in the same WebView. A
 * result delivered through onActivityResult is mapped to the same pages.
 */
package com.daltalin.client.android.shopping.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.BaseActivity;
import com.daltalin.client.android.activity.ScanResultActivity;
import com.daltalin.client.android.activity.alipay.BaseHelper;
import com.daltalin.client.android.activity.alipay.MobileSecurePayHelper;
import com.daltalin.client.android.activity.alipay.MobileSecurePayer;
import com.daltalin.client.android.activity.alipay.PartnerConfig;
import com.daltalin.client.android.activity.alipay.ResultChecker;
import com.daltalin.client.android.activity.alipay.Rsa;
import com.daltalin.client.android.bean.OrderBean;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.shopping.pay.unionpay;
import com.daltalin.client.android.utils.JsonUtil;
import com.daltalin.client.android.utils.PhoneInfo;
import com.daltalin.client.android.webview.WebViewAction;
import com.daltalin.client.android.webview.WebViewInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrderSucceActivity extends BaseActivity implements
		WebViewInterface {
	private String url;
	private WebView webView;
	private ProgressBar progressBar;
	private boolean isPmordersuccess;
	private String successUrl_back;
	private boolean ifOrderSuccess;
	private static String jsMethod = "";
	private OrderSucceActivity instance;
	/**
	 * Kept as a string and parsed in initWebView to gate plugin settings by API level.
	 */
	private String androidModel = Build.VERSION.SDK;
	private String cancle_url;
	private ProgressDialog mProgress = null;
	/**
	 * Holds the order that every result page link is built from; replaced wholesale by the two
	 * order-JSON methods.
	 */
	private OrderBean oBean = new OrderBean();
	/**
	 * Alternates on each back press when IFBACK is "2": true means the next press runs the page's
	 * JS callback, false means it closes the screen.
	 */
	private boolean mFlag = true;
	/**
	 * Handles the Alipay payment result
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only what == 1, the code paywithalipay hands to MobileSecurePayer, is handled; any
			// other message goes straight to the base class, and exceptions escaping the inner
			// parsing are printed and dropped.
			try {
				String strRet = (String) msg.obj;
				switch (msg.what) {
				case 1: {
					closeProgress();
					try {
						// 获取交易状态码
						String resultStatus = "resultStatus=";
						// The reply is read as resultStatus={...};memo={...};result={...}; each
						// field is cut from just after its key up to the next ';key=', so braces
						// stay in the value, e.g. resultStatus={9000}. A missing key gives -1 and
						// substring throws into the catch below.
						int imemoStart = strRet.indexOf("resultStatus=");
						int imemoEnd = strRet.indexOf(";" + "memo=");
						imemoStart += resultStatus.length();
						resultStatus = strRet.substring(imemoStart, imemoEnd);

						// 获取memo
						String memo = "memo=";
						imemoStart = strRet.indexOf("memo=");
						imemoEnd = strRet.indexOf(";" + "result=");
						imemoStart += memo.length();
						memo = strRet.substring(imemoStart, imemoEnd);

						// Skips the 9 characters ';result={' after the memo end and drops the last
						// character, the closing brace; for a reply ending ';result={}' this gives
						// an empty string, which skips signature checking.
						String result = strRet.substring(imemoEnd + 9,
								strRet.length() - 1);
						ResultChecker resultChecker = new ResultChecker(strRet);
						int retVal = 0;
						if (result.equals("")) {
							retVal = 0;
						} else {
							// A checkSign value of 1 is treated below as a failed signature; any
							// other value falls through to the memo tests.
							retVal = resultChecker.checkSign();
						}
						// Device and login identifiers are appended to every result link; missing
						// preferences give empty strings.
						String imei = PhoneInfo.getIMEI(instance);
						String imsi = PhoneInfo.getIMSI(instance, imei);
						SharedPreferences sharedata = instance
								.getSharedPreferences("mobile_number",
										Context.MODE_PRIVATE);
						String mobile_number = sharedata.getString("item0", "");
						SharedPreferences sharedata1 = instance
								.getSharedPreferences("login_imei",
										Context.MODE_PRIVATE);
						String login_imei = sharedata1.getString("item1", "");
						String message = "";
						// 验签失败
						if (retVal == 1) {
							message = "您的订单信息已被非法篡改。";
							showTipDialog(message);
						}
						// 取消
						else if ((memo
								.equals("{操作未成功。}")|| memo.contains("取消")
								|| (memo.equals("{}") && !resultStatus
										.equals("{9000}")))) {
							String detailUrl = "file:////data/data/com.daltalin.client.android"
									 + "/app_web/saoma/pm.html"
									+ "#!~pmorderdetail/:id="
									+ oBean.getGoods_id() + "/:orderId="
									+ oBean.getOrder_id() + "/:imei=" + imei
									+ "/:imsi=" + imsi + "/:act=pay"
									+ "/:login_imei=" + login_imei
									+ "/:mobile_number=" + mobile_number;
							webView.loadUrl(detailUrl);
						}
						// 升级操作正在进行
						else if (memo.contains("升级操作正在进行")) {
							// A memo saying an upgrade is in progress closes this screen without
							// loading any page.
							finish();
						} else {
							String successUrl = "";

							// Login state "0" routes to the order-success page; every other value
							// routes to the order detail page. If the getter returns null, equals
							// throws and the catch below shows the raw reply.
							if (oBean.getUser_login_state().equals("0")) {

								successUrl = "file:////data/data/com.daltalin.client.android"
										 + "/app_web/saoma/pm.html"
										+ "#!~pmordersuccess/:id="
										+ oBean.getGoods_id() + "/:orderId="
										+ oBean.getOrder_id() + "/:imei=" + imei
										+ "/:imsi=" + imsi + "/:act=pay"
										+ "/:login_imei=" + login_imei
										+ "/:mobile_number=" + mobile_number;
							} else {
								successUrl = "file:////data/data/com.daltalin.client.android"
										 + "/app_web/saoma/pm.html"
										+ "#!~pmorderdetail/:id="
										+ oBean.getGoods_id() + "/:orderId="
										+ oBean.getOrder_id() + "/:imei=" + imei
										+ "/:imsi=" + imsi + "/:act=pay"
										+ "/:login_imei=" + login_imei
										+ "/:mobile_number=" + mobile_number;
							}

							webView.loadUrl(successUrl);
							webView.reload();
						}

					} catch (Exception e) {
						// A parse or lookup failure shows the raw reply string to the user in a
						// dialog.
						e.printStackTrace();
						BaseHelper.showDialog(instance, "提示", strRet,
								R.drawable.info);
					}
				}
					break;
				}
				super.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Used by showTipDialog: once the tip is acknowledged, the WebView steps back one page.
	 */
	private DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int id) {
			dialog.dismiss();
			webView.goBack();
		}
	};
	/**
	 * Used by errorDialog: like cancelListener, but also reloads the page reached after going
	 * back.
	 */
	private DialogInterface.OnClickListener cancleListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int id) {
			dialog.cancel();
			webView.goBack();
			webView.reload();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.ordersucc);
		// Set before initWebView so the WebView callbacks and payment code have this activity as
		// their context.
		instance = this;
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		// Defaults to false when the caller sends no such extra.
		isPmordersuccess = intent.getBooleanExtra("isPmordersuccess", false);
		successUrl_back = intent.getStringExtra("successUrl_back");
		initWebView(url);
	}

	/**
	 * May be called again with another start page; each call reapplies the settings, loads the url
	 * and replaces both clients.
	 */
	public void initWebView(String url) {
		this.url = url;
		progressBar = (ProgressBar) findViewById(R.id.scan_result_loadbar);
		webView = (WebView) findViewById(R.id.scan_result_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		// 取消所有网页表单的自动缓存
		webView.getSettings().setSaveFormData(false);
		// Starts the page at 55 percent zoom.
		webView.setInitialScale(55);
		webView.setHorizontalScrollBarEnabled(false);// 水平不显示小方块
		webView.setVerticalScrollBarEnabled(false); // 垂直不显示小方块
		// 增加JS支持
		webView.getSettings().setJavaScriptEnabled(true);
		// 增加插件支持(Flash等)
		if (Integer.parseInt(androidModel) >= 8) {
			webView.getSettings()
					.setPluginState(WebSettings.PluginState.ON);
		}
		// 支持通过JS打开新窗口
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setPluginsEnabled(true);
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Any load error swaps in the bundled 404 page, sets the global not-found flag and
				// appends the error details to a log file.
				webView.loadUrl("file:///android_asset/html/404.html");
				Globals.isNotFoundPage = true;
				String errorContent = ExceptionUtils.getWebErrorContent(
						instance, errorCode, description, failingUrl);
				ExceptionUtils.printErrorLogToFile(
						ScanResultActivity.class.getName(), instance,
						errorContent, "webError.txt");
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The decoded copy is used only for the log; if decoding fails the log line is
				// empty while the original url is still acted on.
				String temp="";
				try {
					temp=URLDecoder.decode(url, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				ExceptionUtils.printErrorLogToFile(
						"OrderSucceActivity", OrderSucceActivity.this,
						temp, "HandleLog");
				WebViewAction webViewAction = new WebViewAction(url, instance,
						"", webView);
				// navToNextAction returns false for a url it did not handle, and that url is then
				// loaded in this same WebView rather than an outside browser.
				boolean hasClientPrefix = webViewAction.navToNextAction();
				if (!hasClientPrefix) {
					webView.loadUrl(url);
				}
				// Marks that the payment cashier page was opened; the flag is set after the load
				// is issued.
				if (url.startsWith("https://wapcashier.alipay.com/cashier/exCashier.htm?")) {
					ifOrderSuccess = true;
				}
				// Returning true stops the WebView from loading the url itself, since it was
				// already handled above.
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Window progress runs from 0 to 10000, so the 0–100 value is scaled by 100; e.g.
				// 42 becomes 4200.
				getWindow().setFeatureInt(Window.FEATURE_PROGRESS,
						newProgress * 100);
				progressBar.setProgress(newProgress);
				// The bar is hidden at 100 and is not made visible again here, so later page loads
				// show no bar.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				setTitle(title);
				super.onReceivedTitle(view, title);
			}
		});
	}

	/**
	 * Handles the back key
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// IFBACK is a global mode: "0" closes at once and resets it to "1"; "2" alternates
			// between calling Globals.JSCALLBACK in the page and closing; anything else walks the
			// WebView history and closes when none is left.
			if (Globals.IFBACK.equals("0")) {
				Globals.IFBACK = "1";
				finish();
			} else if (Globals.IFBACK.equals("2")) {
				String title = webView.getTitle();
				Log.e("******************", title);
				if (mFlag) {
					webView.loadUrl("javascript:" + Globals.JSCALLBACK + "()");
					mFlag = (mFlag ? false : true);
				} else {
					finish();
					mFlag = (mFlag ? false : true);
				}
			} else {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
			}
		}
		// Returns true for every key, so the system's default key handling never runs for this
		// activity.
		return true;
	}

	@Override
	public void webViewGoBackCallback() {
		// Steps back only when history exists; unlike the back key it never closes the screen.
		if (webView.canGoBack()) {
			webView.goBack();
		}
	}

	@Override
	public void loadUrlCallback(String url) {
		webView.loadUrl(url);
	}

	@Override
	public void dismissProgressDialogCallBack() {
	}

	@Override
	public void goToUrlBrowser(String netUrl, boolean isJumpUrl) {
	}

	/***
	 * WebViewAction setJsMethod
	 */
	@Override
	public void setJsMethod(String jsMethod) {
		// An empty name is ignored; otherwise the named page function is called with no arguments.
		if (jsMethod.equals("")) {
		} else {
			webView.loadUrl("javascript:" + jsMethod + "()");
		}
	}

	@Override
	public void playMp4VideoByDown(String mediaUrl) {
	}

	@Override
	public void playVideo(String mediaUrl) {
	}

	@Override
	public void setShare(String share) {
	}

	/**
	 * WebViewAction finishActivity
	 */
	@Override
	public void finishActivity() {
		finish();
	}

	@Override
	public void setShowName(String showName) {
	}

	@Override
	public String getShowName() {
		// Always returns null.
		return null;
	}

	/**
	 * Handles order JSON for a repeated order; the reply "0\n" means the order was not submitted.
	 */
	public void getzhiFubaoAndorderAgain(String urlString) {
		if (!urlString.equals("0\n")) {
			oBean = (OrderBean) oBean.initWithJsonStr(urlString);
			String partner = oBean.getPartner();
			String rsa_alipay_public = oBean.getRsa_alipay_public();
			String rsa_private = oBean.getRsa_private();
			// Spaces are stripped from the private key before it is stored for signing.
			rsa_private = rsa_private.replaceAll(" ", "");
			String order_sn = oBean.getOrder_sn();
			oBean.getOrder_amount();
			cancle_url = oBean.getCancel_url();
			// checkInfo, getOrderInfo and sign read only these static fields, so they must be set
			// before paywithalipay runs.
			PartnerConfig.PARTNER = partner;
			PartnerConfig.RSA_PRIVATE = rsa_private;
			PartnerConfig.RSA_ALIPAY_PUBLIC = rsa_alipay_public;
			PartnerConfig.SELLER = oBean.getSeller_email();
			// Only when the JSON has no order_sn is it taken from the callback url: the match runs
			// from 'order_sn=' up to the first line break, '|' or '^', and substring(9) drops the
			// nine characters of 'order_sn='; e.g. a match 'order_sn=123' gives 123.
			if (order_sn == null) {
				String regex = "order_sn=:?([^\\r|^\\n]+)";
				Pattern pattern = Pattern.compile(regex);
				Matcher matcher = pattern.matcher(oBean.getCall_back_url());
				if (matcher.find() && matcher.groupCount() >= 0) {
					String sn = matcher.group(0);
					String order_sn1 = sn.substring(9, sn.length());
					oBean.setOrder_sn(order_sn1);
				}
			}
			// Payment code "chinaunionpay" goes to the unionpay flow with the WebView; every other
			// code goes to paywithalipay.
			if (oBean.getPayment_code().equals("chinaunionpay")) {
				unionpay uPay = new unionpay(this, oBean);
				uPay.paywithuppay(webView);
			} else {
				paywithalipay();
			}
		} else {
			String message = "订单提交失败，请重试！";
			showTipDialog(message);
			// Goes back while the tip is showing; pressing its button steps back once more through
			// cancelListener.
			webView.goBack();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result with no data intent is ignored.
		if (data == null) {
			return;
		}
		String imei = PhoneInfo.getIMEI(instance);
		String imsi = PhoneInfo.getIMSI(instance, imei);
		// Only "success", "fail" and "cancel" are handled, case-insensitively; any other value
		// leaves the page as it is. These links carry no login_imei or mobile_number, unlike those
		// built in mHandler.
		String payResult = data.getExtras().getString("pay_result");
		// 支付成功
		if (payResult.equalsIgnoreCase("success")) {
			String successUrl = "";

			if (oBean.getUser_login_state().equals("0")) {

				successUrl = "file:////data/data/com.daltalin.client.android"
						+ "/app_web/saoma/pm.html#!~pmordersuccess/:id="
						+ oBean.getGoods_id() + "/:orderId="
						+ oBean.getOrder_id() + "/:imei=" + imei + "/:imsi="
						+ imsi + "/:act=pay";
			} else {
				successUrl = "file:////data/data/com.daltalin.client.android"
						+ "/app_web/saoma/pm.html#!~pmorderdetail/:id="
						+ oBean.getGoods_id() + "/:orderId="
						+ oBean.getOrder_id() + "/:imei=" + imei + "/:imsi="
						+ imsi + "/:act=pay";
			}
			webView.loadUrl(successUrl);
			webView.reload();
		} else if (payResult.equalsIgnoreCase("fail")) {
			String detailUrl = "file:////data/data/com.daltalin.client.android"
					+ "/app_web/saoma/pm.html#!~pmorderdetail/:id="
					+ oBean.getGoods_id() + "/:orderId=" + oBean.getOrder_id()
					+ "/:imei=" + imei + "/:imsi=" + imsi + "/:act=pay";
			webView.loadUrl(detailUrl);
		} else if (payResult.equalsIgnoreCase("cancel")) {
			String detailUrl = "file:////data/data/com.daltalin.client.android"
					+ "/app_web/saoma/pm.html#!~pmorderdetail/:id="
					+ oBean.getGoods_id() + "/:orderId=" + oBean.getOrder_id()
					+ "/:imei=" + imei + "/:imsi=" + imsi + "/:act=pay";
			webView.loadUrl(detailUrl);
		}
	}

	private void paywithalipay() {
		MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(instance);
		// If the plugin is not detected, nothing more happens here.
		boolean isMobile_spExist = mspHelper.detectMobile_sp();
		if (isMobile_spExist) {
			if (!checkInfo()) {
				BaseHelper.showDialog(instance, "提示", "安装支付宝插件失败",
						R.drawable.info);
			} else {
				try {
					// The signed content is exactly getOrderInfo's string; the URL-encoded
					// signature and sign type are appended, giving
					// orderInfo&sign="..."&sign_type="RSA".
					String orderInfo = getOrderInfo();
					String signType = getSignType();
					String strsign = sign(signType, orderInfo);
					// 对签名URLEncode
					strsign = URLEncoder.encode(strsign);
					// 组装支付信息
					String info = orderInfo + "&sign=" + "\"" + strsign + "\""
							+ "&" + getSignType();
					MobileSecurePayer msp = new MobileSecurePayer();
					boolean bRet = msp.pay(info, mHandler,
							1, instance);
					// A progress dialog is shown only once the pay call is accepted; the handler's
					// closeProgress removes it when the reply arrives.
					if (bRet) {
						// 显示“正在支付”进度条
						closeProgress();
						mProgress = BaseHelper.showProgress(instance, null,
								"正在支付", false, true);
					}
				} catch (Exception e) {
					// Any failure while signing or starting payment is reported only as a short
					// toast.
					Toast.makeText(instance, "无法链接远程服务器", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}

	// 检测支付信息
	private boolean checkInfo() {
		// An empty or null partner or seller means the order JSON has not filled PartnerConfig
		// yet.
		String partner = PartnerConfig.PARTNER;
		String seller = PartnerConfig.SELLER;
		if ((partner == null || partner.length() <= 0)
				|| (seller == null || seller.length() <= 0))
			return false;
		return true;
	}

	// 组装签名内容
	String getOrderInfo() {
		// Each value is wrapped in double quotes and fields are joined by '&', e.g.
		// partner="..."&seller="..."; values go in without escaping.
		String strOrderInfo = "partner=" + "\"" + PartnerConfig.PARTNER + "\""; // 合作者身份ID
		strOrderInfo += "&";
		strOrderInfo += "seller=" + "\"" + PartnerConfig.SELLER + "\""; // 卖家支付宝账号
		strOrderInfo += "&";
		strOrderInfo += "out_trade_no=" + "\"" + oBean.getOrder_sn() + "\""; // 商户网站唯一订单号
		strOrderInfo += "&";
		strOrderInfo += "subject=" + "\"" + oBean.getGoods_name() + "\""; // 商品名称
		strOrderInfo += "&";
		// The body field is fixed text, not taken from the order.
		strOrderInfo += "body=" + "\"测试" + "\""; // 商品详情
		strOrderInfo += "&";
		strOrderInfo += "total_fee=" + "\"" + oBean.getOrder_amount() + "\""; // 商品金额
		strOrderInfo += "&";
		strOrderInfo += "notify_url=" + "\"" + oBean.getNotify_url() + "\""; // 回调地址
		return strOrderInfo;
	}

	String getSignType() {
		String getSignType = "sign_type=" + "\"" + "RSA" + "\"";
		return getSignType;
	}

	String sign(String signType, String content) {
		return Rsa.sign(content, PartnerConfig.RSA_PRIVATE);
	}

	/**
	 * The button dismisses the tip and then steps the WebView back via cancelListener.
	 */
	private void showTipDialog(String message) {
		AlertDialog.Builder tDialog = new AlertDialog.Builder(instance);
		tDialog.setIcon(android.R.drawable.ic_dialog_alert);
		tDialog.setTitle("提示");
		tDialog.setMessage(message);
		tDialog.setPositiveButton("确定", cancelListener);
		tDialog.show();
	}

	/**
	 * Does nothing when no dialog is open; clearing mProgress makes a second call a no-op.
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

	public void getzhiFubaoAndorder(String urlString) {
		// Same flow as getzhiFubaoAndorderAgain, except the JSON arrives wrapped in ('...') and is
		// unwrapped first, the order_sn from the callback url always overrides the parsed one, and
		// failure uses ShowTipDialog.
		if (!urlString.equals("0\n")) {
			oBean = JsonUtil.ParseJson2Order(urlString.replace("('", "")
					.replace("')", ""));
			String partner = oBean.getPartner();
			String rsa_alipay_public = oBean.getRsa_alipay_public();
			String rsa_private = oBean.getRsa_private();
			rsa_private = rsa_private.replaceAll(" ", "");
			oBean.getOrder_amount();
			PartnerConfig.PARTNER = partner;
			PartnerConfig.RSA_PRIVATE = rsa_private;
			PartnerConfig.RSA_ALIPAY_PUBLIC = rsa_alipay_public;
			PartnerConfig.SELLER = oBean.getSeller_email();
			String regex = "order_sn=:?([^\\r|^\\n]+)";
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(oBean.getCall_back_url());
			if (matcher.find() && matcher.groupCount() >= 0) {
				String sn = matcher.group(0);
				String order_sn = sn.substring(9, sn.length());
				oBean.setOrder_sn(order_sn);
			}
			if (oBean.getPayment_code().equals("chinaunionpay")) {
				unionpay uPay = new unionpay(this, oBean);
				uPay.paywithuppay(webView);
			} else {
				paywithalipay();
			}
		} else {
			String message = "订单提交失败，请重试！";
			new ShowTipDialog(this, message);
			webView.goBack();
		}
	}

	/**
	 * Reports a failed submission; its button goes back and reloads via cancleListener.
	 */
	public void errorDialog() {
		AlertDialog.Builder tDialog = new AlertDialog.Builder(instance);
		tDialog.setIcon(android.R.drawable.ic_dialog_alert);
		tDialog.setTitle("提示");
		tDialog.setMessage("订单提交失败!");
		tDialog.setPositiveButton("确定", cancleListener);
		tDialog.show();
	}

	/**
	 * The Dialog itself is not shown; the constructor builds and shows an AlertDialog whose button
	 * steps the activity's WebView back one page.
	 */
	private class ShowTipDialog extends Dialog {
		private String messageString = "";
		AlertDialog tDialog;
		private Context context;

		public ShowTipDialog(Context context, final String messaString) {
			super(context);
			tDialog = new AlertDialog.Builder(context)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("提示").setMessage(messaString)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
							webView.goBack();
						}
					}).create();
			this.messageString = messaString;
			this.context = context;
			tDialog.show();
		}
	}

}
