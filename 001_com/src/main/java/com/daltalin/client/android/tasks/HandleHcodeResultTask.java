package com.daltalin.client.android.tasks;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.daltalin.client.android.activity.more.BrowserHcodeActivity;
import com.daltalin.client.android.config.Constants;
import com.daltalin.client.android.config.SpecialCodeType;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.utils.HistoryUtils;
import com.daltalin.client.android.utils.HttpController;
import com.valrirel.library.barcode.task.ScanCodeStatTask;

import java.net.URLEncoder;

/**
 * Looks an H-code (isHcode) or a traceability QR code up on the H-code query service and shows the
 * page it answers in BrowserHcodeActivity. A code scanned now (not fromHistory) is first kept in
 * the history, as type hcode or hcodeQR, and posted as a scan record.
 */
public class HandleHcodeResultTask extends AsyncTask<String, Void, String> {

	private Activity activity;
	private String result;
	private boolean isHcode;
	private boolean fromHistory;
	private String url;

	public HandleHcodeResultTask(Activity activity, String result, boolean isHcode, boolean fromHistory) {
		this.activity = activity;
		this.result = result;
		this.isHcode = isHcode;
		this.fromHistory = fromHistory;
	}

	@Override
	protected void onPreExecute() {
		if (!fromHistory) {
			String typeCh = isHcode ? "H码" : "溯源";
			HistoryUtils.saveHistoryRecord(result, result, typeCh,
					isHcode ? Constants.HCODE : Constants.HCODE_QR, activity);
			new ScanCodeStatTask(activity, typeCh, result).execute();
		}
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			url = (isHcode ? Constants.HCODE_URL : Constants.HCODE_QR_URL)
					+ URLEncoder.encode(result, "utf-8");
			return new HttpController(url, activity).httpSendDataByUrl();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, activity, HandleHcodeResultTask.class.getName());
			return "";
		}
	}

	@Override
	protected void onPostExecute(String html) {
		Intent intent = new Intent(activity, BrowserHcodeActivity.class);
		intent.putExtra(Constants.RESULT_URL, url);
		intent.putExtra(Constants.HCODE_HTML_CONTENT, html);
		intent.putExtra(Constants.SPECIAL_CODE, SpecialCodeType.hcode.toString());
		activity.startActivity(intent);
	}
}
