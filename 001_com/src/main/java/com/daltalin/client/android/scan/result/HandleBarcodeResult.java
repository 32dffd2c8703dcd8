/*
 * Turns one decoded barcode string into the app's result flow. The text is matched against its
 * code type's regex rules, which yields a display summary, share text and a slash-separated
 * parameter link; then history, favorites or statistics are recorded and the matching screen is
 * opened. navToBarcodeResultActivity drives it all through replaceHtmlContent, which fills
 * instance fields (scanCodeBean, sbLink, scanResultValue, scanCodeTypeEN) that later steps read,
 * so the call order matters. Globals.SHARE_CONTENT is shared process-wide and is reset on every
 * run. Inner handlers sort special code formats by a prefix and a two-character service id.
 */
package com.daltalin.client.android.scan.result;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.daltalin.client.android.activity.AlipayActivity;
import com.daltalin.client.android.activity.ScanResultActivity;
import com.daltalin.client.android.activity.more.ScanResultDetailBrowserActivity;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.database.FavoriteBean;
import com.daltalin.client.android.database.ReplaceRegularBean;
import com.daltalin.client.android.database.ScanCodeBean;
import com.daltalin.client.android.dbservice.FavoriteTableService;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.valrirel.library.barcode.task.ScanCodeStatTask;
import com.daltalin.client.android.update.bean.ChildRegexBean;
import com.daltalin.client.android.user.dbservice.InformationService;
import com.daltalin.client.android.utils.FileUtils;
import com.daltalin.client.android.utils.HandleCodeUtils;
import com.daltalin.client.android.utils.HistoryUtils;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.utils.MethodUtils;
import com.daltalin.client.android.utils.NetWorkUtils;
import com.daltalin.client.android.utils.PhoneInfo;
import com.daltalin.client.android.utils.StringUtils;

import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HandleBarcodeResult {
	private static String TAG = "HandleBarcodeResult";

	/**
	 * Replaced by HandleCodeUtils.getScanCodeBean on each run; every type lookup later in the flow
	 * reads this field.
	 */
	private ScanCodeBean scanCodeBean = new ScanCodeBean();
	/**
	 * Comma-joined summary built by setScanResultValue; it becomes the history label and the
	 * favorite value.
	 */
	private StringBuffer scanResultValue = new StringBuffer();
	private boolean isFavorite = false;

	private Context context;
	private String rawResult;

	/**
	 * Only the value "noType" changes behaviour: it sets the statistics label and the codeType
	 * extra. Constructors that do not take a type leave it empty.
	 */
	private String manualCodeType = "";
	private boolean fromFavorite = false;
	private boolean fromScan = false;
	private boolean isBulkMode = false;

	private String codeFormat;
	
	private String scanCodeType = "";
	private String scanCodeTypeEN = "";
	private String scanResult = "";

	private PackageInfo info;
	private StringBuffer sbLink;
	private String versionName;
	private String imei;
	private String imsi;
	private Double latitude;
	private Double longitude;
	private String model;
	private String frimware;
	private String scanResult_utf_8;
	private String wholePath;
	
	
	private int m_cacheFlag;
	/**
	 * Scan entry point with a manual type: marks the run as a scan so history and statistics are
	 * written. codeFormat stays null and is turned into "" before the lookup.
	 */
	public HandleBarcodeResult(Context context, String originalResult,
			String type) {
		this.context = context;
		this.rawResult = originalResult;
		this.manualCodeType = type;
		fromScan = true;
	}

	/**
	 * Takes no raw result, so callers must use the three-argument navToBarcodeResultActivity with
	 * a non-null text.
	 */
	public HandleBarcodeResult(Context context, boolean isfromFavorite,
			String codeFormat) {
		this.context = context;
		this.codeFormat = codeFormat;
		this.fromFavorite = isfromFavorite;

	}

	/**
	 * With isFavorite set, the run stores a favorite and never opens the result page.
	 */
	public HandleBarcodeResult(Context context, String codeFormat, boolean isFavorite) {
		this.context = context;
		this.codeFormat = codeFormat;
		this.isFavorite = isFavorite;
	}
	
	/**
	 * Bulk scans record history but skip the result page. The cache value is only stored; the
	 * result file path reads its cache flag from preferences instead.
	 */
	public HandleBarcodeResult(Context context, String originalResult, String codeFormat, boolean isBulkMode, int cache) {
		this.context = context;
		this.rawResult = originalResult;
		this.codeFormat = codeFormat;
		this.fromScan  = true;
		this.isBulkMode = isBulkMode;
		this.m_cacheFlag = cache;
	
	}
	
	public HandleBarcodeResult(Context context, String codeFormat) {
		this.context = context;
		this.codeFormat = codeFormat;
		
	}

	/**
	 * Uses the constructor's raw result. Any exception anywhere in the flow is logged, not thrown.
	 */
	public void navToBarcodeResultActivity() {
		try {
			navToBarcodeResultActivity(null, "", false);
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,
					HandleBarcodeResult.class.getName());
		}
	}

	public void navToBarcodeResultActivity(String tmpScanResult,
			String spliceScanResult, boolean isFromfavorite) {
		try {
			// A null argument falls back to rawResult. The other two parameters are not read.
			if (tmpScanResult == null) {
				tmpScanResult = rawResult;
			}

			// scanResult keeps the unmodified text; history keys, favorite lookups and KMS
			// detection all use it rather than the cleaned copy.
			scanResult = tmpScanResult;
			
			replaceHtmlContent(tmpScanResult);  
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,
					HandleBarcodeResult.class.getName());
		}
	}

	/**
	 * Runs the whole pipeline: reset buffers, resolve the code type, extract fields, then pick
	 * exactly one destination (KMS browser, Alipay screen, result page, or none for bulk and
	 * favorite runs).
	 */
	private void replaceHtmlContent(String originalResult) {
		String sourcePath = "";
		// The buffers are reset here so that a reused instance does not carry fields from an
		// earlier scan into the link or summary.
		sbLink = new StringBuffer();
		scanResultValue = new StringBuffer();
		Globals.SHARE_CONTENT = new StringBuffer();
		// Collapses ":;;" into ":" before any regex runs. For example "TEL:;;123" becomes
		// "TEL:123".
		String mResult = originalResult.replace(":;;", ":");
		if (codeFormat == null) {
			codeFormat = "";
		}
		scanCodeBean = HandleCodeUtils.getScanCodeBean(mResult, context,
				codeFormat);
		// With no type matched, the summary gets only the whole text, and the rest of the run uses
		// the empty type names.
		if (scanCodeBean == null && Globals.oneCodeBean == null) {
			setScanResultValue("", mResult, false);
		} else {
			sourcePath = setSourcePathAndscanCodeTypeEN();
			scanCodeType = scanCodeBean.getTypeCh();
			mResult = handleScanCodeBean(mResult);
		}
		// KMS detection reads scanResult rather than the cleaned mResult, so a KMS code also skips
		// the alipay and result-page branches.
		KMSHandler kmsHandler = new KMSHandler(scanResult);
		if (kmsHandler.isKMS()) {
			handleKMS(mResult, kmsHandler);
		} else {
			if (fromScan) {
				saveHistoryToDbAndServer(mResult);
			}
			if (isAlipay()) {
				jumpToAlipayActivity(mResult);
			} else {
				if(isFavorite){
					saveFavorityRecordToDB();
				}
				// Bulk and favorite runs stop here, after history, alipay and favorite handling.
				if(isBulkMode|| isFavorite){
					// 不进入结果界面
				}else{
					jumpToScanResultActivity(mResult, sourcePath);
				}
			}
		}
	}

	/**
	 * Picks the local HTML page and the English type key. The shopping type (Chinese name 购物) uses
	 * pm.html and the key "pmgoods"; every other type uses index.html and the bean's own English
	 * name. The base folder depends on the "CacheFlag" preference, which defaults to 1.
	 */
	private String setSourcePathAndscanCodeTypeEN() {
		SharedPreferences preference = context.getSharedPreferences("daltalin", Context.MODE_PRIVATE);
		int CacheFlag = preference.getInt("CacheFlag", 1);
		String sourcePath;
		if (scanCodeBean.getTypeCh().equals("购物")) {
			sourcePath = FileUtils.getScanResulFilePath(context, CacheFlag)
					+ "saoma/pm.html#!/~";
			scanCodeTypeEN = "pmgoods";
		} else {
			sourcePath = FileUtils.getScanResulFilePath(context, CacheFlag)
					+ "saoma/index.html#!/~";
			scanCodeTypeEN = scanCodeBean.getTypeEn();
		}
		return sourcePath;
	}

	/**
	 * Fills sbLink, Globals.SHARE_CONTENT and scanResultValue from regex groups and returns the
	 * text; for the "text" type it is returned with newlines removed. With child regexes, each
	 * child is paired with the first replacement rule whose regexPid equals the child's id.
	 * Without them, every rule applies the main regex and takes its own group.
	 */
	private String handleScanCodeBean(String mResult) {

		if (scanCodeBean.getIfHasChildRegex() == 1) {// 存在子正则
			List<ReplaceRegularBean> regularReplaceList = scanCodeBean
					.getRegularList();

			List<ChildRegexBean> childRegexList = scanCodeBean
					.getChildRegexList();

			// Each child regex uses at most one rule because of the break below. Children with no
			// matching rule add nothing.
			for (ChildRegexBean tempRegexBean : childRegexList) {

				for (ReplaceRegularBean tempReplaceRegularBean : regularReplaceList) {

					if (tempRegexBean.getIdStr().equals(
							tempReplaceRegularBean.getRegexPid())) {

						// 取一条子正则
						String mRegexContent = tempRegexBean
								.getRegexContent();
						// 编译正则表达式
						Pattern regex = Pattern
								.compile(mRegexContent);

						// 字符串是否与正则表达式相匹配
						Matcher matcher = regex.matcher(mResult);

						String scanResult = tempReplaceRegularBean
								.getRegexReplaceName();
						String scanResult2 = "";
						// The replacement name is stored with a literal "\$" marker; stripping it
						// gives the link key. For example "\$name" becomes "name".
						scanResult2 = scanResult.replace("\\$", "");
						
						String repalceStr = "";
						// Without a match the field value stays empty, but its key is still
						// appended to sbLink.
						if (matcher.find() && matcher.groupCount() >= 0) {
							repalceStr = matcher.group(tempReplaceRegularBean
									.getRegexGroupID());
							if (repalceStr == null) {
								repalceStr = "";
							}
						}
						// Angle brackets, quotes and script keywords are rewritten before the
						// value reaches the share text and the link.
						repalceStr = defendXSSAttack(repalceStr);
						if (!TextUtils.isEmpty(repalceStr)) {
							Globals.SHARE_CONTENT
							.append(HandleCodeUtils
									.replaceToChinese(
											scanCodeTypeEN, scanResult2))
											.append(HandleCodeUtils.getNewContent(
													scanCodeTypeEN, repalceStr, scanResult2))
													.append("\n");
						}
						// Each field becomes a "/:key=value" segment. With key "name" and value
						// "Tea" the segment is "/:name=Tea", after the charset change.
						sbLink.append("/:").append(scanResult2).append("=")
						.append(StringUtils.changeCharset(repalceStr));

						// The raw name, still carrying the marker, is passed so that
						// setScanResultValue can find "$name" inside the summary template.
						setScanResultValue(scanResult, repalceStr, false);
						if (scanCodeTypeEN
								.equals("text"))
							mResult = mResult.replaceAll("\\n", "");

						break;
					}

				}
			}
		} else {// 不存在子正则
			// Declared outside the loop, so when a rule's match fails the value from the previous
			// rule is carried into this rule's share line and link segment.
			String repalceStr = "";
			List<ReplaceRegularBean> regularReplaceList = scanCodeBean
					.getRegularList();
			for (ReplaceRegularBean tmpRegexBean : regularReplaceList) {
				String scanResult = tmpRegexBean.getRegexReplaceName();
				scanResult_utf_8 = scanResult.replace("\\$", "");
				// 取主正则
				String mRegexContent = scanCodeBean.getRegex();
				// 编译正则表达式
				Pattern regex = Pattern.compile(mRegexContent);
				// 字符串是否与正则表达式相匹配
				Matcher matcher = regex.matcher(mResult);

				if (matcher.find() && matcher.groupCount() >= 0) {
					repalceStr = matcher.group(tmpRegexBean.getRegexGroupID());
					if (repalceStr == null) {
						repalceStr = "";
					}
					// In this branch the summary gets the value before defendXSSAttack runs,
					// unlike the child branch.
					setScanResultValue(scanResult, repalceStr, false);
				}
				if (scanCodeTypeEN.equals("text"))
					mResult = mResult.replaceAll("\\n", "");

				repalceStr = defendXSSAttack(repalceStr);
				if (!TextUtils.isEmpty(repalceStr)) {
					Globals.SHARE_CONTENT.append(
							HandleCodeUtils.replaceToChinese(scanCodeTypeEN,
									scanResult_utf_8))
			.append(repalceStr).append("\n");
				}
				if (scanCodeBean.getTypeCh().equals("购物")) {
					// For shopping codes the link value is the third underscore-separated part of
					// the text. For example "a_b_c" gives "c"; text with fewer than three parts
					// throws, and the exception is logged by the caller.
					repalceStr = mResult.split("_")[2];
				}
				// The key "pm" is renamed to "id" only in the link; the share line above already
				// used the original key.
				if (scanResult_utf_8.equals("pm")) {
					scanResult_utf_8 = "id";
				}
				sbLink.append("/:").append(scanResult_utf_8).append("=")
				.append(StringUtils.changeCharset(repalceStr));
			}

		}
		return mResult;
	}
	

	/**
	 * Builds the result-page intent. setSbLink must run before setWholePath, since wholePath is
	 * built from the finished sbLink.
	 */
	private void jumpToScanResultActivity(String mResult, String sourcePath) {
		Intent intent = new Intent();
		// With "noType" both length branches send "onedcode"; otherwise the bean's own code type
		// is sent.
		if (manualCodeType.equals("noType")) {
			if (rawResult.length() > 13) {
				intent.putExtra("codeType", "onedcode");
			} else {
				intent.putExtra("codeType", "onedcode");
			}
		} else {
			intent.putExtra("codeType", scanCodeBean.getCodeType());
		}
		
		setSbLink(mResult); //针对mResult的关联处理
		String favState = getFavState(mResult);

		setWholePath(sourcePath, favState); //获取wholePath
		// The page is loaded from local storage as a file URL, with the parameters after the
		// "#!/~" fragment.
		intent.putExtra("resultUrl",
				"file:///" + wholePath); 
		intent.putExtra("codeContent", mResult);
		intent.putExtra("barcodeType", scanCodeBean.getTypeEn());
		intent.putExtra("barcode_type_ch", scanCodeBean.getTypeCh());

		// The string "true" is sent, not a boolean, so the receiver must read it as a string
		// extra.
		if (fromFavorite) {
			intent.putExtra("fromFavorite", "true");
		}
		intent.setClass(context, ScanResultActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Adds the login fields and the favorite state to the link. If either stored preference is
	 * missing, both fields go out empty, e.g. "/:login_imei=/:mobile_number=/:favState=0".
	 */
	private void setWholePath(String sourcePath, String favState) {
		SharedPreferences mobile_number = context.getSharedPreferences(
				"mobile_number", Context.MODE_PRIVATE);
		String mobilePhoneNumber = mobile_number.getString("item0", null);

		SharedPreferences login_imei = context.getSharedPreferences("login_imei",
				Context.MODE_PRIVATE);
		String login_imeiNumber = login_imei.getString("item1", null);

		if ((mobilePhoneNumber == null) || (login_imeiNumber == null)) {
			wholePath = sourcePath + scanCodeTypeEN + sbLink
					+ "/:login_imei=" + "/:mobile_number=" + "/:favState="
					+ favState;
		} else {
			wholePath = sourcePath + scanCodeTypeEN + sbLink
					+ "/:login_imei=" + login_imeiNumber + "/:mobile_number="
					+ mobilePhoneNumber + "/:favState=" + favState;
		}
	}

	/**
	 * Appends device, user, network and result fields after the regex fields already in sbLink. It
	 * also overwrites scanResult_utf_8 with the URL-encoded scan text.
	 */
	private void setSbLink(String mResult) {

		try {
			info = context.getPackageManager().getPackageInfo(
					"com.daltalin.client.android", 0);
			scanResult_utf_8 = URLEncoder.encode(scanResult, "utf-8");
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,
					HandleBarcodeResult.class.getName());
		}
		// Reads info set by the try block above; versionName becomes the appversion field.
		versionName = info.versionName;
		imei = PhoneInfo.getIMEI(context);
		imsi = PhoneInfo.getIMSI(context, imei);
		latitude = PhoneInfo.getLatitude(context);
		longitude = PhoneInfo.getLongitude(context);

		InformationService informationService = new InformationService(context);
		boolean isLogin = false;
		String aliasname = "", phoneNumber = "";

		isLogin = informationService.selectlogin();
		// Nickname and phone number are only filled when InformationService reports a login;
		// otherwise they go out empty.
		if (isLogin) {
			aliasname = informationService.queryInformation().getNickname();
			phoneNumber = informationService.getUsername();
		}

		model = PhoneInfo.getModel(context);
		frimware = PhoneInfo.getFrimware(context);
		sbLink.append("/:imei=").append(imei).append("/:imsi=").append(imsi)
				.append("/:hasQQBrowser=").append(isQQBrowser())
				.append("/:hasNetwork=").append(isOpenWAlN())
				.append("/:appversion=").append(versionName)
				.append("/:latitude=").append(latitude).append("/:aliasname=")
				.append(aliasname).append("/:phoneNumber=")
				.append(phoneNumber).append("/:longitude=").append(longitude)
				.append("/:phonemodel=").append(model)
				.append("/:phoneosversion=").append(frimware)
				.append("/:result").append("=")
				.append(StringUtils.changeCharset(mResult));
		// Scans are stamped with the current time; other runs reuse Globals.onceTime, presumably
		// so a reopened record keeps one stable time value.
		if (fromScan) {
			sbLink.append("/:time=").append(System.currentTimeMillis());
		} else {
			sbLink.append("/:time=").append(Globals.onceTime);
		}
	}

	private boolean isAlipay() {
		boolean result = scanCodeBean.getTypeEn().equals("alipay");
		return result;
	}

	/**
	 * Saves a history row, then starts a statistics task. Rows of type "kuma" are labelled with a
	 * prefix plus the raw text; all other rows use the built summary.
	 */
	private void saveHistoryToDbAndServer(String mResult) {
		if(scanCodeTypeEN.equals("kuma")){
			HistoryUtils.saveHistoryRecord("酷码：" + scanResult, scanResult,
					scanCodeType, scanCodeTypeEN, context);
		}else {
			HistoryUtils.saveHistoryRecord(scanResultValue.toString(),
					scanResult, scanCodeType, scanCodeTypeEN, context);	
		}
			// The statistics label is "noType" for manual no-type scans, and the resolved Chinese
			// type name otherwise.
			if (manualCodeType.equals("noType")) {
				ScanCodeStatTask barcodeTask = new ScanCodeStatTask(context,
						"noType", mResult);
				barcodeTask.execute();
			} else {
				ScanCodeStatTask barcodeTask = new ScanCodeStatTask(context,
						scanCodeType, mResult);
				barcodeTask.execute();
			}
			
			
		}
	
	/**
	 * KMS codes bypass the regex result page: history and statistics are saved for scans, a
	 * favorite is always stored, and the redirect URL opens in the detail browser.
	 */
	private void handleKMS(String mResult, KMSHandler kmsHandler) {
		scanCodeTypeEN = kmsHandler.getScanTypeEn();
		scanCodeType = kmsHandler.getScanTypeCh();
		String repalceStr = kmsHandler.getRedirect();
		
		
		repalceStr = defendXSSAttack(repalceStr);
		if(fromScan){
			HistoryUtils.saveHistoryRecord(scanResultValue.toString(),
					scanResult, scanCodeType, scanCodeTypeEN, context);	
			ScanCodeStatTask barcodeTask = new ScanCodeStatTask(context,
					scanCodeType, mResult);
			barcodeTask.execute();
		}
		// Runs even when isFavorite is false, so every KMS code reaching this point is saved as a
		// favorite, unless one with the same content already exists.
		saveFavorityRecordToDB();
		Intent intent = new Intent();
		intent.putExtra("url", repalceStr);
		intent.putExtra("isShare", true);
		intent.putExtra("isDes", false);
		intent.putExtra("AD", "false");
		intent.putExtra("title_text", "详情");
		intent.putExtra("shareContent", Globals.SHARE_CONTENT.toString());
		intent.putExtra("name", scanCodeType);
		intent.setClass(context, ScanResultDetailBrowserActivity.class);
		context.startActivity(intent);
	}

	

	/**
	 * Returns "1" if any favorite row has exactly this content, and "0" if none does or the
	 * content is null. The result becomes the favState link field.
	 */
	private String getFavState(String codeContent) {
		String favState = "0";
		if (codeContent == null)
			return favState;
		FavoriteTableService favoriteService = new FavoriteTableService(context);
		List<FavoriteBean> favoriteList = favoriteService.queryByContent(codeContent);
		if (favoriteList.size() > 0)
			favState = "1";
			return favState;
	}

	
	 /**
	  * Detects a "KP_M_" code anywhere in the text and maps its two-character service id to one of
	  * five type pairs. ScanTypeEns, ScanTypeChs and idTypes are index-aligned, so any new
	  * category must be added at the same position in all three.
	  */
	 class KMSHandler {
		 private boolean mIsKMS = false;
		 private String mScanTypeEn = "http";//默认为网址
		 private String mScanTypeCh = "网址";
		 private String mRedirect = "";
		 private String[] ScanTypeEns = {"http",
				 "warrant",  "cooperationjump",
"open","map"
		 };
		 private String[] ScanTypeChs = { "网址",
				 "凭证", "抽奖", "活动",
				 "地图"
		 };
		 private String[] idServiceWebsites = {"19", "11", "15", "16", "17","18","50",
"30","31","32","33","34","35","36","62","40","41"};			 
		 private String[] idServiceWarrants = {"61","67","10"};
		 private String[] idServieceRaffles = {"60"};
		 private String[] idServiceActivities = {"66","65","64"};
		 private String[] idServiceWebMaps = {"12"};
		 private String[][] idTypes = {idServiceWebsites,idServiceWarrants,idServieceRaffles,idServiceActivities,
				 idServiceWebMaps
		 };
		 
		 private String mPara;
		 private String redirectBase = "http://redirect.example/route/self/";
		 
		 /**
		  * Detection runs once, in the constructor; the getters only return its results.
		  */
		 KMSHandler(String para){
			 mPara = para;
			 decode();
		 }
		 
		 boolean isKMS(){
			 return mIsKMS;
		 }
		 
		
		 /**
		 * 获取KMS二维码的重定向地址
		 */
		String getRedirect() {
			return mRedirect;
		}



		/**
		  * 若是KMS二维码的情况下的正确中文名
		  */
		 String getScanTypeCh() {
			return mScanTypeCh;
		}


		/**
		  * 若是KMS二维码的情况下的正确英文名
		  */
		 String getScanTypeEn() {
			return mScanTypeEn;
		}


		/**
		  * 重设置ScanCodeBean的中英文类型名
		  */
		 void resetResultBean(ScanCodeBean scanCodeBean){
			 scanCodeBean.setTypeCh(mScanTypeCh);
			 scanCodeBean.setTypeEn(mScanTypeEn);
		 }
		 
		 
		 private void decode(){
			 // find() is not anchored, and at least one character must follow the id. "KP_M_19abc"
			 // matches with id "19", but "KP_M_19" alone does not.
			 String patternStr = "KP_M_([A-Za-z0-9]{2})[A-Za-z0-9]+";
			 Pattern regex = Pattern.compile(patternStr);
			 Matcher matcher = regex.matcher(mPara);
			 if (matcher.find() && matcher.groupCount() >= 0) {
				 mIsKMS = true;
				 // The redirect is the fixed base plus the whole matched token, e.g. base +
				 // "KP_M_61X" for id "61".
				 mRedirect = redirectBase + matcher.group(0);
				 String idServiceStr = matcher.group(1);
				 int index = getServiceIndex(idServiceStr);
				 // For id "61" the index is 1, giving "warrant" and its Chinese name; an unknown
				 // id like "zz" falls back to index 0, "http".
				 mScanTypeEn = ScanTypeEns[index];
				 mScanTypeCh = ScanTypeChs[index];
				
			 } 
		 }
		 
			/**
			 * Returns the first category list that contains the id, or 0 when none does, so the
			 * result always indexes the type arrays.
			 */
			private int getServiceIndex(String idServiceStr) {
				int index = -1;
				int len = idTypes.length;
				for (int i = 0; i < len; i++) {
					if (isInArray(idServiceStr, idTypes[i])) {
						index = i;
						break;
					}
				}
				if (index <= -1) {
					index = 0;//默认时为走网址处理
				}
				return index;
			}

			/**
			 * Compares case-insensitively, so "6B" matches "6b".
			 */
			private boolean isInArray(String idServiceStr,
					String[] idServiceTypes) {
				int index = - 1;
				int length = idServiceTypes.length;
				for(int i = 0; i < length; i++){
					if(idServiceTypes[i].equalsIgnoreCase(idServiceStr)){
						index = i;
						break;
					}
				}
				return index > -1;
				
			}
	 }
	 
	 /**
	  * Same classification as KMSHandler, for texts starting with the k2p.cn prefix. Here the
	  * service id is the two characters after one leading character, and the website list has
	  * extra ids. No redirect is built.
	  */
	 class K2pKMSHandler{
		 private boolean mIsK2pKMS = false;
		 private String mScanTypeEn = "http";//默认为网址
		 private String mScanTypeCh = "网址";
		 private String[] ScanTypeEns = {"http",
				 "warrant",  "cooperationjump",
"open","map"
		 };
		 private String[] ScanTypeChs = { "网址",
				 "凭证", "抽奖", "活动", 
				 "地图"
		 };
		 private String[] idServiceWebsites = {"19", "11", "15", "16", "17","18","50",
"30","31","32","33","34","35","36","62","40","41","6b","68","69","6c","wn"};			 
		 private String[] idServiceWarrants = {"61","67","10"};
		 private String[] idServieceRaffles = {"60"};
		 private String[] idServiceActivities = {"66","65","64"};
		 private String[] idServiceWebMaps = {"12"};
		 private String[][] idTypes = {idServiceWebsites,idServiceWarrants,idServieceRaffles,idServiceActivities,
				 idServiceWebMaps
		 };
		 
		 private String mPara;
		 K2pKMSHandler(String para){
			 mPara = para;
			 decode();
		 }
		 
		 boolean isK2pKMS(){
			 return mIsK2pKMS;
		 }
		 
		  String getScanTypeCh() {
			return mScanTypeCh;
		}
			 String getScanTypeEn() {
			return mScanTypeEn;
		}
			 void resetResultBean(ScanCodeBean scanCodeBean){
			 scanCodeBean.setTypeCh(mScanTypeCh);
			 scanCodeBean.setTypeEn(mScanTypeEn);
		 }
		 
		 private void decode(){
			 // Only one leading newline is removed; the pattern is anchored at the start, so any
			 // other leading character stops the match.
			 if(mPara.startsWith("\n")){
				 mPara = mPara.substring(1);
			 }
			 // At least four characters must follow the domain. For example, with the prefix
			 // followed by "a6bXYZ", group 3 is "6b", which maps to index 0, "http".
			 String patternStr = "^(http://k2p.cn/)(\\w{1})(\\w{2})(.+)";
			 Pattern regex = Pattern.compile(patternStr);
			 Matcher matcher = regex.matcher(mPara);
			 if (matcher.find() && matcher.groupCount() >= 0) {
				 mIsK2pKMS = true;
				 String idServiceStr = matcher.group(3);
				 int index = getServiceIndex(idServiceStr);
				 mScanTypeEn = ScanTypeEns[index];
				 mScanTypeCh = ScanTypeChs[index];
				
			 } 
		 }
		 
		private int getServiceIndex(String idServiceStr) {
				int index = -1;
				int len = idTypes.length;
				for (int i = 0; i < len; i++) {
					if (isInArray(idServiceStr, idTypes[i])) {
						index = i;
						break;
					}
				}
				if (index <= -1) {
					index = 0;//默认时为走网址处理
				}
				return index;
			}
	 
		private boolean isInArray(String idServiceStr,
					String[] idServiceTypes) {
				int index = - 1;
				int length = idServiceTypes.length;
				for(int i = 0; i < length; i++){
					if(idServiceTypes[i].equalsIgnoreCase(idServiceStr)){
						index = i;
						break;
					}
				}
				return index > -1;
				
			}
	 }
	
	/**
	 * Recognises profile links by substring and extracts a user id from them.
	 */
	class WeiboHandler {

		private boolean mIsWeibo = false;
		private String mPara;
		
		WeiboHandler(String para) {
			mPara = para;
		}
		
		boolean isWeibo(){
			// Matches when any of the listed scheme or host prefixes appears anywhere in the text.
			return mPara.indexOf("sinaweibo://") > -1
					|| mPara.indexOf("http://weibo.cn") > -1
					|| mPara.indexOf("http://e.weibo.com") > -1
					|| mPara.indexOf("http://weibo.com") > -1
					|| mPara.indexOf("sinaweibo://") > -1;
		}

		String getWeiboSymbol(){
			String uid = getUid();
			if(isNumberID(uid)){
				uid = "sinaweibo://userinfo?uid=" + uid;
			} else {
				uid = getNumberId(uid);
			}
			return uid;
		}
		
		
		
		private String getNumberId(String uid) {
			//TODO 不是数字的情况下处理
			return null;
		}

		private String getUid() {

			String uid = "";
			if (mPara.indexOf("uid=") > 0) {
				uid = mPara.substring(mPara.indexOf("uid=") + 4);
			} else if (mPara.indexOf("/u/") > 0) {
				uid = mPara.substring(mPara.indexOf("/u/") + 3);
			} else if (mPara.indexOf("/i/") > 0) {
				uid = mPara.substring(mPara.indexOf("/i/") + 3);
			} else if (mPara.indexOf("http://weibo.com/") >= 0) {
				uid = mPara.substring(mPara.indexOf("http://weibo.com/") + 17);
				if (uid.indexOf("/") > 0)
					uid = uid.substring(0, uid.indexOf("/"));
			} else if (mPara.indexOf("http://e.weibo.com/") >= 0) {
				uid = mPara.substring(mPara.indexOf("http://e.weibo.com/") + 19);
				if (uid.indexOf("/") > 0)
					uid = uid.substring(0, uid.indexOf("/"));
			}
			return uid;
		}

		private boolean isNumberID(String uid) {
			int iValue = 0;
			try {
				iValue = Integer.parseInt(uid);
			} catch (NumberFormatException nfe) {
			}
			// Ids that fail to parse as an int, or parse to 0, count as non-numeric. Otherwise at
			// least nine digits are required: "123456789" is true, "12345" is false.
			return iValue == 0 ? false : (uid.length() >= 9);

		}
	}
	
	/**
	 * Replacements are literal and case-sensitive and run in the order shown. For example "<b>"
	 * becomes "&lt;b&gt;", and straight quotes become curly ones.
	 */
	private String defendXSSAttack(String string) {
		return string.replace("<", "&lt;").replace(">", "&gt;")
				.replace("javascript", "").replace("jscript", "")
				.replace("vbscript", "").replace("\"", "“").replace("'", "‘");
	}

	/**
	 * Returns true when the fixed package id resolves to installed package info; any lookup
	 * exception gives false.
	 */
	private Boolean isQQBrowser() {
		PackageInfo packageinfo = null;
		try {
			packageinfo = context.getPackageManager().getPackageInfo(
					"com.tencent.mtt", 0);
		} catch (Exception exception) {
		}
		return packageinfo != null ? Boolean.valueOf(true) : Boolean
				.valueOf(false);
	}

	/**
	 * Encodes connectivity for the hasNetwork field: 2 if getWifiState reports connected, 1 if
	 * NetWorkUtils finds any other network, 0 if neither.
	 */
	private int isOpenWAlN() {
		int flag;

		String wifiState = getWifiState();
		if (wifiState.equals("true")) {
			flag = 2;
		} else if (NetWorkUtils.checkNetWork(context)) {
			flag = 1;
		} else {
			flag = 0;
		}

		return flag;
	}

	private void jumpToAlipayActivity(String mResult) {
		Intent intent = new Intent(context, AlipayActivity.class);
		intent.putExtra("content", mResult);
		context.startActivity(intent);
	}

	private String getWifiState() {
		String result = "false";
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The result is "true" only when info for network type 1 exists and is both available and
		// connected.
		NetworkInfo networkinfo = manager.getNetworkInfo(1);
		if (networkinfo != null && networkinfo.isAvailable()
				&& networkinfo.isConnected()) {
			result = "true";
		}
		return result;
	}

	/**
	 * Inserts a favorite only if no row already has the same content (scanResult), so repeated
	 * calls do not add duplicates. An empty summary stores the placeholder "暂无信息！" as both name
	 * and value.
	 */
	private void saveFavorityRecordToDB() {
		try {

			Long currentTime = System.currentTimeMillis();
			FavoriteBean favoriteBean = new FavoriteBean();
			if (scanResultValue.toString().trim().equals("")) {
				favoriteBean.setName("暂无信息！");
				favoriteBean.setValue("暂无信息！");
			} else {
				if (scanCodeTypeEN.equals("kuma")) {
					favoriteBean.setValue("酷码：" + scanResultValue.toString());
				} else {
					favoriteBean.setValue(scanResultValue.toString());
				}
				favoriteBean.setName(scanResult);
			}
			favoriteBean.setCodeType(scanCodeTypeEN);
			favoriteBean.setTime(currentTime);
			favoriteBean.setCodeTypeCH(scanCodeType);
			favoriteBean.setImei(PhoneInfo.getIMEI(context));
			favoriteBean.setFavoriteUUID(MethodUtils.getUUID());
			// The string "0" marks the row as not deleted.
			favoriteBean.setDeleteState("0");// 0 是未删除

			InformationService loginService = new InformationService(
					context);
			boolean ifLogin = loginService.selectlogin();
			if (ifLogin) {
				// The account number is only set for a logged-in user.
				favoriteBean.setAccountNumber(loginService.getUsername());
			}

			FavoriteTableService favoriteTableSerivce = new FavoriteTableService(
					context);

			List<FavoriteBean> list = favoriteTableSerivce
					.queryByContent(scanResult);
			if (list.size() == 0)
				favoriteTableSerivce.insertItem(favoriteBean);
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,
					HandleBarcodeResult.class.getName());
		}
	}

	/**
	 * For each comma-separated summary template that contains the replacement name, keeps the part
	 * before the name and appends the matched value. For example, template "Name:$name" with name
	 * "\$name" and value "Tea" gives "Name:Tea". Only scan and favorite runs build a summary.
	 */
	private void setScanResultValue(String scanResult, String repalceStr,
			 boolean isOneCode) {
		if (fromScan || isFavorite) {
			String[] SummarySplit = null;
			if(isOneCode){
				// isOneCode selects the templates from Globals.oneCodeBean instead of the resolved
				// bean.
				SummarySplit = Globals.oneCodeBean.getSummary().split(",");
			}else{
				SummarySplit = scanCodeBean.getSummary().split(",");
			}
			
			for (String summary : SummarySplit) {
				// 把 summary 中替换名之前的部分加上匹配值，加入 scanResultValue
				String replaceName = scanResult.replaceAll("\\\\", "");
				// contains is tested on the lowercased template while indexOf runs on the
				// original, so the name must appear in the same case for the cut to line up.
				if (summary.toLowerCase().contains(replaceName)) {
					int strIndex = summary
							.indexOf(replaceName);
					String strHead = summary.substring(0,
							strIndex);
					summary = strHead + repalceStr;

					// Pieces are joined with commas, so two fields give e.g. "Name:Tea,Price:3".
					if (scanResultValue.length() > 0) {
						scanResultValue
								.append("," + summary);
					} else {
						scanResultValue.append(summary);
					}
				}
			}
		}
	}

	/**
	 * Public entry for k2p codes, taking an already-built handler. The whole text, after
	 * defendXSSAttack, serves as both the browser URL and the statistics label.
	 */
	public void handleK2pKMS(K2pKMSHandler k2pKMSHandler , String mResult) {
		scanCodeTypeEN = k2pKMSHandler.getScanTypeEn();
		scanCodeType = k2pKMSHandler.getScanTypeCh();
		String repalceStr = defendXSSAttack(mResult);		 
		LogUtil.i(TAG, "handleK2pKMS---fromScan---result=="+repalceStr);
		
		if(fromScan){
			LogUtil.i(TAG, "handleK2pKMS---fromScan---scanResult=="+scanResult);

			HistoryUtils.saveHistoryRecord(scanResultValue.toString(),
					scanResult, scanCodeType, scanCodeTypeEN, context);	
			ScanCodeStatTask barcodeTask = new ScanCodeStatTask(context,
					scanCodeType, repalceStr);
			barcodeTask.execute();
			
		}else{
			LogUtil.i(TAG, "handleK2pKMS---no--fromScan---scanResult=="+scanResult);
		}
		// A favorite is always stored; the detail browser opens only when this is not a favorite
		// run.
		saveFavorityRecordToDB();
		if(!isFavorite){
		Intent intent = new Intent();
		
		intent.putExtra("url", repalceStr);
		intent.putExtra("isShare", true);
		intent.putExtra("isDes", false);
		intent.putExtra("AD", "false");
		intent.putExtra("title_text", "详情");
		intent.putExtra("shareContent", Globals.SHARE_CONTENT.toString());
		intent.putExtra("name", scanCodeType);
		intent.setClass(context, ScanResultDetailBrowserActivity.class);
		context.startActivity(intent);
	}
	}
}
