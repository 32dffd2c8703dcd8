package com.valrirel.library.barcode.scan.activity.result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Patterns;

import com.daltalin.client.android.activity.WebViewActivity;
import com.daltalin.client.android.app.MApplication;
import com.google.zxing.BarcodeFormat;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.valrirel.library.barcode.scan.activity.BarcodeResultActivity;
import com.valrirel.library.barcode.scan.activity.DetectionUrlActivity;
import com.valrirel.library.barcode.scan.activity.QrcodeCardActivity;
import com.valrirel.library.barcode.scan.activity.QrcodeMailboxActivity;
import com.valrirel.library.barcode.scan.activity.QrcodeNoteActivity;
import com.valrirel.library.barcode.scan.activity.QrcodePhoneActivity;
import com.valrirel.library.barcode.scan.activity.QrcodeScheduleActivity;
import com.valrirel.library.barcode.scan.activity.QrcodeTextActivity;
import com.valrirel.library.barcode.scan.activity.QrcodeWiFiActivity;
import com.valrirel.library.barcode.scan.manual.FruitlessCodeActivity;
import com.valrirel.library.barcode.util.HttpUtil;
import com.valrirel.library.common.bean.History;
import com.valrirel.library.common.util.ErrorHandler;

import org.apache.http.Header;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Date;

/**
 * Opens the page for a decoded code: product bar codes the product page, other bar codes the "no
 * result" page (extra "code"), links the web page, other web addresses the warning page (extra
 * "url"), and every other QR content the result page of its kind (extra "result"). With
 * saveHistory set the code is also kept in the scan history. With forResult set the code goes back
 * to the screen that started the scanner instead: a product code with result code 1, its product
 * data as JSON in "result" (empty when the lookup fails) and the code in "barcode"; any other code
 * with result code 2 and the text in "result".
 */
public class DecodeResultTask {

	private final Context context;
	private final String text;
	private final String format;
	private final boolean saveHistory;
	private boolean forResult;

	public DecodeResultTask(Context context, String text, String format, boolean saveHistory) {
		this.context = context;
		this.text = text;
		this.format = format;
		this.saveHistory = saveHistory;
	}

	public DecodeResultTask(Activity activity, String text, String format, boolean saveHistory,
			boolean forResult) {
		this(activity, text, format, saveHistory);
		this.forResult = forResult;
	}

	public void execute() {
		if (forResult) {
			returnResult();
			return;
		}
		Intent intent = new Intent();
		if (isProduct()) {
			if (saveHistory) {
				saveHistory(11, text, "暂无", text, null, "product", "商品");
			}
			intent.setClass(context, BarcodeResultActivity.class);
			intent.putExtra("barcode", text);
		} else if (BarcodeFormat.CODE_39.getName().equals(format) || BarcodeFormat.CODE_93.getName().equals(format)
				|| BarcodeFormat.CODE_128.getName().equals(format)) {
			// A bar code that is no product code has nothing to look up.
			intent.setClass(context, FruitlessCodeActivity.class);
			intent.putExtra("code", text);
		} else if (startsWith("http://") || startsWith("https://")) {
			if (saveHistory) {
				saveHistory(12, text, "网址", text, null, "url", "网址");
			}
			intent.setClass(context, WebViewActivity.class);
			intent.putExtra("url", text);
		} else if (Patterns.WEB_URL.matcher(text).matches()) {
			// Any other web address is not opened: the warning page shows it for copying.
			if (saveHistory) {
				saveHistory(12, text, "网址", text, null, "url", "网址");
			}
			intent.setClass(context, DetectionUrlActivity.class);
			intent.putExtra("url", text);
		} else {
			Class<?> page;
			String typeEn;
			String typeCn;
			if (startsWith("tel:")) {
				page = QrcodePhoneActivity.class;
				typeEn = "phone";
				typeCn = "电话";
			} else if (startsWith("smsto:") || startsWith("sms:")) {
				page = QrcodeNoteActivity.class;
				typeEn = "sms";
				typeCn = "短信";
			} else if (startsWith("mailto:") || startsWith("MATMSG:")) {
				page = QrcodeMailboxActivity.class;
				typeEn = "email";
				typeCn = "邮件";
			} else if (startsWith("WIFI:")) {
				page = QrcodeWiFiActivity.class;
				typeEn = "wifi";
				typeCn = "WiFi";
			} else if (startsWith("BEGIN:VCARD") || startsWith("MECARD:")) {
				page = QrcodeCardActivity.class;
				typeEn = "card";
				typeCn = "名片";
			} else if (startsWith("BEGIN:VEVENT") || startsWith("BEGIN:VCALENDAR")) {
				page = QrcodeScheduleActivity.class;
				typeEn = "schedule";
				typeCn = "日程";
			} else {
				page = QrcodeTextActivity.class;
				typeEn = "text";
				typeCn = "文本";
			}
			if (saveHistory) {
				saveHistory(12, text, typeCn, text, null, typeEn, typeCn);
			}
			intent.setClass(context, page);
			intent.putExtra("result", text);
		}
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	private void returnResult() {
		final Activity activity = (Activity) context;
		if (!isProduct()) {
			Intent data = new Intent();
			data.putExtra("result", text);
			activity.setResult(2, data);
			activity.finish();
			return;
		}
		String code = text;
		try {
			code = URLEncoder.encode(text, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpUtil.get("http://service.example/support/api/app/productimg/product.do?code=" + code,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						JSONObject value = ErrorHandler.isSuccess(response) ? response.optJSONObject("value")
								: null;
						returnProduct(activity, value == null ? "" : value.toString());
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
						returnProduct(activity, "");
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
						returnProduct(activity, "");
					}
				});
	}

	private void returnProduct(Activity activity, String product) {
		Intent data = new Intent();
		data.putExtra("result", product);
		data.putExtra("barcode", text);
		activity.setResult(1, data);
		activity.finish();
	}

	/** One-dimensional product codes, and digits typed by hand. */
	private boolean isProduct() {
		if (BarcodeFormat.EAN_13.getName().equals(format) || BarcodeFormat.EAN_8.getName().equals(format)
				|| BarcodeFormat.UPC_A.getName().equals(format) || BarcodeFormat.UPC_E.getName().equals(format)) {
			return true;
		}
		return BarcodeFormat.NO_TYPE.getName().equals(format) && text != null && text.matches("\\d+");
	}

	private boolean startsWith(String prefix) {
		return text != null && text.regionMatches(true, 0, prefix, 0, prefix.length());
	}

	/** Keeps one scan in the history table, newest last. */
	public static void saveHistory(int type, String title, String subTitle, String content, String image,
			String typeEn, String typeCn) {
		History history = new History(null, content, type, title, subTitle, content, image, typeEn, typeCn,
				new Date(), 0);
		MApplication.getInstance().getDbHelper().getHistoryDao().insert(history);
	}
}
