package com.daltalin.client.android.tasks;

import android.os.AsyncTask;

import com.daltalin.client.android.config.Constants;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.scan.CaptureActivity;
import com.daltalin.client.android.utils.HttpController;
import com.daltalin.client.android.utils.PhoneInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动时上传手机信息（IMEI、IMSI、运营商、机型）到mobile日志统计接口；回复不读。
 */
public class StartImageAndMobileInfoTask extends AsyncTask<Void, Void, Void> {

	private CaptureActivity activity;

	public StartImageAndMobileInfoTask(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			String imei = PhoneInfo.getIMEI(activity);
			Map<String, String> data = new HashMap<String, String>();
			data.put("imei", imei);
			data.put("imsi", PhoneInfo.getIMSI(activity, imei));
			data.put("mobileOps", PhoneInfo.getMobileOps(activity));
			data.put("device", PhoneInfo.getMobileModel());
			new HttpController(Constants.UPLOAD_MOBILE, data, activity).httpSendData();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, activity, StartImageAndMobileInfoTask.class.getName());
		}
		return null;
	}
}
