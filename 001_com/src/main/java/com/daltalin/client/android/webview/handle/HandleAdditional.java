/*
 * Runs follow-up work after a scan page event: it names the product, optionally reports
 * code-center data, and shows a timed popup advert. responsePageEvent stores the context and code
 * in fields, then starts network work on plain threads. The ANCC path fetches a code-center link,
 * queries it, and posts the result to a report link before asking for an advert. The advert step
 * loads the image from a file cache or the network. It then posts SHOW_ALERT_POPUP_AD to mHandler,
 * which builds the dialog and records the display time so the same code is not advertised again
 * within twelve hours.
 */
package com.daltalin.client.android.webview.handle;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.ScanResultActivity;
import com.daltalin.client.android.config.Constants;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.update.dbservice.ParserTableService;
import com.valrirel.library.barcode.widget.DisplayUtils;
import com.daltalin.client.android.utils.HttpController;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.utils.MethodUtils;
import com.daltalin.client.android.utils.NetWorkUtils;
import com.daltalin.client.android.webview.AbstractWebViewAction;
import com.daltalin.client.android.webview.WebViewInterface;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.UrlBase64;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mContext, codeContent, mPopupAd and mBitmap are written by responsePageEvent or worker threads
 * and read later by mHandler, so one instance serves one scan at a time.
 */
public class HandleAdditional extends AbstractWebViewAction{
	private Context mContext;
	private String codeContent;

	private PopupAd mPopupAd;
	private Bitmap mBitmap;

	/**
	 * Form field name under which getPostData places the JSON report.
	 */
	private static final String POST_PARAM = "AnccData";

	/**
	 * Message codes handled by mHandler; worker threads post them to reach the handler's thread.
	 */
	private static final int SHOW_ALERT_POPUP_AD = 1;
	private static final int DIALOG_CLOSE = 2;
	private static String TAG = HandleAdditional.class.getSimpleName();
	private AlertDialog mDialog;
	private UrlBase64 urlBase64;

	/**
	 * 12 × 60 × 60 × 1000 = 43,200,000 ms, i.e. twelve hours, the minimum gap between adverts for
	 * one code.
	 */
	private static final long ONE_DAY = 12 * 60 * 60 * 1000;

	private static final String DIALOG_SIZE_ADJUST_BY_CLIENT = "1";// 广告弹出框自动调整
	private static final String DIALOG_SIZE_FULL_SCREEN = "2";// 全屏
	/**
	 * Never compared directly; setDialogSize treats any sizeType other than "1" and "2" as
	 * server-given dp sizes.
	 */
	private static final String DIALOG_SIZE_ADJUST_BY_SERVER = "3";// 手动调整

	// 全局变量 判断扫码结果activity是否销毁
	private boolean isScanResultActivityDistroy = false;

	/**
	 * mHandler reads this flag before showing an advert, so setting it to true stops a pending
	 * popup from being shown.
	 */
	public void setScanResultActivityState(boolean isScanResultActivityDistroy) {
		this.isScanResultActivityDistroy = isScanResultActivityDistroy;
	}

	@Override
	public void responsePageEvent(Context context, String urlString,
								  String clientPrefix, String codeContent, WebView webView) {
		// Saved for the background threads and handler, which read these fields rather than
		// parameters.
		mContext = context;
		this.codeContent = codeContent;
		// 判断网络
		if (NetWorkUtils.checkNetWork(context)) {
			String parameter = urlString.replace("http://client[additionalTask:", "");
			// 执行多任务
			if (parameter.startsWith("barcodeBook:")) {
				// urlString is passed with only "barcodeBook:" removed, so the client prefix
				// remains for getScanResult to handle.
				saveProductInfoToDB(context, urlString.replace("barcodeBook:", ""), clientPrefix,
						codeContent);
				// Books go straight to the advert; products first run the ANCC report, which ends
				// by requesting the advert itself.
				requestPopupAD(context);
			} else if (parameter.startsWith("barcodeProduct:")) {
				saveProductInfoToDB(context, urlString.replace("barcodeProduct:", ""),clientPrefix, codeContent);
				handleAnccTask(context);
			} else {
				requestPopupAD(context);
			}
		}
	}

	/**
	 * handlePopupAd does blocking HTTP and file I/O, so it runs on a new thread and reaches the UI
	 * only through mHandler.
	 */
	private void requestPopupAD(final Context context) {
		new Thread(new Runnable() {// 请求广告
			@Override
			public void run() {
				handlePopupAd(context);
			}
		}).start();
	}

	// 保存商品信息到数据库
	private void saveProductInfoToDB(Context context, String urlString,
									 String clientPrefix, String codeContent) {
		// The context must implement WebViewInterface, or the cast throws ClassCastException.
		WebViewInterface activity = (WebViewInterface) context;
		activity.dismissProgressDialogCallBack();
		String productName = getScanResult(clientPrefix, urlString);
		activity.setShowName(productName);
		// The scan history entry for codeContent is updated with the same name shown on the page.
		updateHistoryShowName_2(context, codeContent, productName);
	}

	// 显示广告弹出框
	protected void showAlertPopupAd() {

		// Runs on mHandler's thread and needs mPopupAd and mBitmap already set. show() is called
		// first so the dialog window exists before its content view is replaced.
		mDialog = new AlertDialog.Builder(mContext).create();
		mDialog.show();

		final Window window = mDialog.getWindow();
		window.setContentView(R.layout.scan_dynamic_dialog_popup_ad);

		//根据后台给定的宽高信息，动态设置弹出窗口的大小
		setDialogSize(window);

		final ImageButton ib_close = (ImageButton) window
				.findViewById(R.id.ib_dynamic_close);
		final ImageView iv_pop_ad = (ImageView) window.findViewById(R.id.iv_dynamic_pop_ad);
		iv_pop_ad.setImageBitmap(mBitmap);

		if (mPopupAd.duration != null) {
			// duration is in seconds, so "5" schedules DIALOG_CLOSE after 5000 ms; a non-numeric
			// value throws NumberFormatException.
			long delayMillis = Long.parseLong(mPopupAd.duration) * 1000;
			mHandler.sendEmptyMessageDelayed(DIALOG_CLOSE, delayMillis);// 倒计时关闭
		}
		//广告点击事件
		iv_pop_ad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScanResultActivity.goToDetailBrowser(mContext, mPopupAd.advertlink);
				// Drops the pending auto-close so it does not fire after the dialog is cancelled
				// here.
				mHandler.removeMessages(DIALOG_CLOSE);
				mDialog.cancel();
			}
		});
		//关闭按钮点击事件
		ib_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mHandler.removeMessages(DIALOG_CLOSE);
				mDialog.cancel();
			}
		});
	}

	/**
	 * When sizeType is null, the layout is left as the dialog's default.
	 */
	private void setDialogSize(Window window) {
		if (mPopupAd.sizeType != null) {
			int displayWidth = Globals.display.getWidth();
			int displayHeight = Globals.display.getHeight();

			if (mPopupAd.sizeType.equals(DIALOG_SIZE_ADJUST_BY_CLIENT)) {
				// Integer division runs first: on a 1080×1920 display this gives 108×9 = 972 by
				// 384×4 = 1536.
				window.setLayout(displayWidth / 10 * 9, displayHeight / 5 * 4);
			} else if (mPopupAd.sizeType.equals(DIALOG_SIZE_FULL_SCREEN)) {
				// -1 is the MATCH_PARENT value, filling the screen in both directions.
				window.setLayout(-1, -1);
			} else {
				// Server sizes are in dp, converted to pixels, then clamped so the dialog never
				// exceeds the display.
				int width = DisplayUtils.dip2px(mContext,
						Float.parseFloat(mPopupAd.width));
				int height = DisplayUtils.dip2px(mContext,
						Float.parseFloat(mPopupAd.height));
				if (width >= displayWidth) {
					width = displayWidth;
				}
				if (height >= displayHeight) {
					height = displayHeight;
				}
				window.setLayout(width, height);
			}
		}
	}

	/**
	 * Flow: code lookup, then a code-center query, then a report post, then the advert. An empty
	 * lookup result ends the chain with no advert.
	 */
	private void handleAnccTask(final Context context) {
		urlBase64 = new UrlBase64();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The scanned code is URL-encoded because it is appended as a query value.
				String url = "http://qrk.scanapp.example/loganal/getCodeCenterUrl.action?code=" + encodeParam(codeContent);
				String result = new HttpController(url, context)
						.httpSendDataByUrl_2();
				LogUtil.i(TAG, "handleAnccTask --- url:" + url);
				LogUtil.i(TAG, "handleAnccTask --- result:" + result);

				if (!TextUtils.isEmpty(result)) {
					CodeCenter codeCenter = parseAncc(result);

					// A null result here means no ANCC link, or a parse failure before the object
					// was created; the advert is still requested.
					if (codeCenter == null) {
						// 请求广告
						handlePopupAd(context);
					} else {
						// 请求CodeCenter，获取CodeCenter对应信息
						HttpController controller = new HttpController(
								codeCenter.request, context);
						// An empty map means no code-center data to report, so the flow goes
						// straight to the advert.
						Map<String, String> map = controller.httpSendDataByUrl_3();

						if (map.size() == 0) {
							handlePopupAd(context);
						} else {
							String responseCode = map.get("responseCode");
							String resultAncc = map.get("result");

							Map<String, String> anccData = getPostData(
									codeCenter, responseCode, resultAncc);

							// 推送CodeCenter获取信息
							try {
								// Report failures are only printed; the advert request below runs
								// either way.
								new HttpController(codeCenter.reportLink, anccData,
										context).httpSendData();
							} catch (ClientProtocolException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}

							// 请求广告
							handlePopupAd(context);
						}
					}
				}
			}
		}).start();
	}

	/**
	 * Called on worker threads only; it posts to mHandler instead of touching views.
	 */
	private void handlePopupAd(Context context) {
		// Skips the whole advert request when this code's advert was shown within the last twelve
		// hours.
		boolean isShowAdDialog = checkTableAdDialog(codeContent);// 判断上次显示时间是否大于12个小时

		if (isShowAdDialog) {

			String url = "http://g.scanapp.example/api/advert/getPopupAdvertJsonBybarcode?barcode=" + encodeParam(codeContent)
					+ "&cWidth=" + Globals.display.getWidth() + "&cHeight="
					+ Globals.display.getHeight();
			LogUtil.i(TAG, "handlePopupAd---url:" + url);

			String result = new HttpController(url, context)
					.httpSendDataByUrl_2();
			if (!TextUtils.isEmpty(result)) {
				// Stored in the field because showAlertPopupAd reads mPopupAd later on the handler
				// thread.
				mPopupAd = paseAdJson(result);

				if (mPopupAd != null) {
					// 显示弹出图片
					disPlayPopupAd(context, mPopupAd);
				}
			}
		}
	}

	/**
	 * A null value returns null, which string concatenation turns into "null". If UTF-8 is
	 * unsupported, the raw value is returned.
	 */
	private static String encodeParam(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	//判断上次弹出广告的时间与此次的差值是否大于12个小时
	protected boolean checkTableAdDialog(String codeContent) {
		// Example: last display 13 hours ago gives 46,800,000 ms, which is more than 43,200,000,
		// so the advert may show.
		ParserTableService parserTableService = new ParserTableService(mContext,false);
		long lastDisplayTime = parserTableService.queryTableAdDialog(codeContent);

		long duration = System.currentTimeMillis() - lastDisplayTime;
		LogUtil.i(TAG, "duration-------" + duration);

		return duration > ONE_DAY;
	}

	/**
	 * Called only after the dialog is shown, so the next twelve-hour window counts from the actual
	 * display.
	 */
	protected void saveDisplayTimeToDB() {
		ParserTableService parserTableService = new ParserTableService(mContext,false);
		parserTableService.insertToTableAdDialog(codeContent,mPopupAd.advertimg,System.currentTimeMillis());
	}

	@SuppressLint("NewApi")
	protected void disPlayPopupAd(Context context, PopupAd popupAd) {
		// An empty image URL means no image can load, so no dialog is shown.
		if (!TextUtils.isEmpty(popupAd.advertimg)) {
			// The cache file name is the decimal hashCode of the image URL, so the same URL always
			// maps to the same file.
			String picName = new StringBuilder(String.valueOf(
					popupAd.advertimg.hashCode())).toString();
			File file = new File(Constants.NEARBY_IMAGE_CACHE + picName);

			// A cached file that fails to decode falls through to a network download.
			if (bitmapAlreadyHasInSdcard(file)) {
				mBitmap = getBitmapFromSdcard(file);
				if (mBitmap != null) {
					mHandler.sendEmptyMessage(SHOW_ALERT_POPUP_AD);
					LogUtil.i(TAG, "disPlayImageFromSdcard --- success");
					return;
				}
			}
			// 从网络获取图片
			HttpController httpController = new HttpController(
					popupAd.advertimg, context);
			mBitmap = httpController.getBitmapFromInternet();

			if (mBitmap != null) {
				// The dialog is triggered before the bitmap is written to the cache, so display
				// does not wait for the file save.
				mHandler.sendEmptyMessage(SHOW_ALERT_POPUP_AD);
				LogUtil.i(TAG, "disPlayImageFromSdcard --- failed");

				// 保存图片到SD卡
				try {
					MethodUtils.saveMyBitmap_2(mBitmap, Constants.NEARBY_IMAGE_CACHE, picName);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private boolean bitmapAlreadyHasInSdcard(File file) {
		return file.exists() && !file.isDirectory();
	}

	private Bitmap getBitmapFromSdcard(File file) {
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	/**
	 * The object is created before parsing, so a JSONException returns it with only the fields
	 * read so far, not null.
	 */
	protected PopupAd paseAdJson(String result) {
		PopupAd popupAd = null;
		try {
			popupAd = new PopupAd();
			JSONObject obj = new JSONObject(result);
			popupAd.advertimg = obj.getString("advertimg");
			popupAd.advertlink = obj.getString("advertlink");
			popupAd.duration = obj.getString("duration");
			popupAd.sizeType = obj.getString("sizeType");

			// Only height and width from size are used, and only by setDialogSize's server-sized
			// branch.
			JSONObject size = obj.getJSONObject("size");
			popupAd.height = size.getString("height");
			popupAd.width = size.getString("width");
			popupAd.left = size.getString("left");
			popupAd.top = size.getString("top");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return popupAd;
	}

	private Map<String, String> getPostData(CodeCenter codeCenter, String responseCode, String resultAncc) {
		Map<String, String> map = new HashMap<String, String>();
		// The code-center response is Base64-encoded with the platform default charset before
		// being embedded in the JSON text.
		String resultXml = new String(Base64.encode(resultAncc.getBytes()));

		// The JSON is built by concatenation with single-quoted values; for request R, code 200
		// and encoded X it yields
		// {"results":[{"requestString":'R',"responseCode":'200',"resultString":'X'}]}.
		String data =
							"{\"results\":[" +
								"{\"requestString\":'" + codeCenter.request + "'," +
								"\"responseCode\":'" + responseCode + "'," +
								"\"resultString\":'" + resultXml + "'}" +
											"]" +
							"}";

		map.put(POST_PARAM, data);
		return map;
	}

	/**
	 * Expects ReportLink and RequestList.AnccLink. An empty array yields null; otherwise only the
	 * first element's link is used.
	 */
	protected CodeCenter parseAncc(String result) {
		CodeCenter codeCenter = null;
		try {
			codeCenter = new CodeCenter();
			JSONObject obj = new JSONObject(result);
			String reportLink = obj.getString("ReportLink");

			codeCenter.reportLink = reportLink;

			JSONObject requestList = obj.getJSONObject("RequestList");
			JSONArray jsonArray = requestList.getJSONArray("AnccLink");

			if (jsonArray.length() == 0) {
				codeCenter = null;
			} else {
				String link = ((JSONObject) jsonArray.opt(0)).getString("link");
				// The link arrives URL-safe Base64-encoded and is decoded into the URL that
				// handleAnccTask queries.
				byte[] decode = UrlBase64.decode(link.getBytes());
				codeCenter.request = new String(decode);
			}
		} catch (JSONException e) {
			LogUtil.i(TAG, "parseResult---error:" + e.getMessage());
			e.printStackTrace();
		}
		return codeCenter;
	}

	/**
	 * Raw advert fields from paseAdJson: duration is seconds as text, and sizeType is one of the
	 * DIALOG_SIZE codes.
	 */
	class PopupAd {
		public String advertimg;
		public String advertlink;
		public String duration;
		public String sizeType;
		// 上下左右边距
		public String left;
		public String top;
		// 宽高
		public String width;
		public String height;
	}

	/**
	 * reportLink receives the report post; request is the decoded code-center query URL.
	 */
	class CodeCenter {
		public String reportLink;
		public String request;
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates this instance. Worker
	 * threads post here so dialog work runs on that thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_ALERT_POPUP_AD:
				// 判断扫码结果activity是否已销毁
				if (!isScanResultActivityDistroy) {
					showAlertPopupAd();
					saveDisplayTimeToDB();
					LogUtil.i(TAG, "111");
				}else {
					LogUtil.i(TAG, "222");
				}
				break;
			case DIALOG_CLOSE:
				// The dialog may already be closed by a tap or never created, so the auto-close
				// checks before cancelling.
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.cancel();
				}
				break;
			default:
				break;
			}
		};
	};
}
