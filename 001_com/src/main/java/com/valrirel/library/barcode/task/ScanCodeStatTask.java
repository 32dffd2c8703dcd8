package com.valrirel.library.barcode.task;

import android.content.Context;
import android.os.AsyncTask;

import com.daltalin.client.android.config.Constants;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.utils.HttpController;
import com.daltalin.client.android.utils.PhoneInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫码统计：把码的类型和内容以表单提交到 Constants.SCAN_RECORD，服务器回复不读。
 */
public class ScanCodeStatTask extends AsyncTask<Void, Void, Void> {

	private Context context;
	private String type;
	private String code;

	public ScanCodeStatTask(Context context, String type, String code) {
		this.context = context;
		this.type = type;
		this.code = code;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			String imei = PhoneInfo.getIMEI(context);
			Map<String, String> mapParams = new HashMap<String, String>();
			mapParams.put("type", type);
			mapParams.put("content", code);
			mapParams.put("imei", imei);
			mapParams.put("imsi", PhoneInfo.getIMSI(context, imei));
			mapParams.put("platform", "android");
			mapParams.put("device", PhoneInfo.getMobileModel());
			new HttpController(Constants.SCAN_RECORD, mapParams, context).httpSendData();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, ScanCodeStatTask.class.getName());
		}
		return null;
	}
}
