package com.daltalin.client.android.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.daltalin.client.android.config.Constants;
import com.daltalin.client.android.database.ScanCodeBean;
import com.daltalin.client.android.scan.result.HandleBarcodeResult;
import com.daltalin.client.android.utils.HandleCodeUtils;

/**
 * Handles a decoded or typed code: a traceability QR code (type hcode) is looked up like an
 * H-code QR; every other code goes through HandleBarcodeResult (history, scan record, result
 * screen).
 */
public class HandleBarcodeResultTask extends AsyncTask<String, Void, ScanCodeBean> {

	private Context context;
	private String content;
	private String codeFormat;
	private boolean isBulkMode;

	public HandleBarcodeResultTask(Context context, String content, String codeFormat, boolean isBulkMode) {
		this.context = context;
		this.content = content;
		this.codeFormat = codeFormat == null ? "" : codeFormat;
		this.isBulkMode = isBulkMode;
	}

	@Override
	protected ScanCodeBean doInBackground(String... params) {
		return HandleCodeUtils.getScanCodeBean(content, context, codeFormat);
	}

	@Override
	protected void onPostExecute(ScanCodeBean scanCodeBean) {
		if (Constants.HCODE.equals(scanCodeBean.getTypeEn()) && context instanceof Activity) {
			new HandleHcodeResultTask((Activity) context, content, false, false).execute();
			return;
		}
		SharedPreferences preference = context.getSharedPreferences("daltalin", Context.MODE_PRIVATE);
		new HandleBarcodeResult(context, content, codeFormat, isBulkMode,
				preference.getInt("CacheFlag", 1)).navToBarcodeResultActivity();
	}
}
