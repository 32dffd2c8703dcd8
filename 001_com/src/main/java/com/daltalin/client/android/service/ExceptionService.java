/*
 * Uploads all locally stored exception records in one request and then clears the table. Each
 * upload wraps the records with platform "android", the device name, IMEI and IMSI, and sends them
 * as JSON.
 */
package com.daltalin.client.android.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;

import com.daltalin.client.android.bean.ExceptionBean;
import com.daltalin.client.android.bean.ExceptionMessageBean;
import com.daltalin.client.android.dbservice.ExceptionTableService;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.utils.HttpController;
import com.daltalin.client.android.utils.PhoneInfo;

import java.util.ArrayList;

/**
 * 异常日志上传服务
 * 
 */
public class ExceptionService extends IntentService {

	public ExceptionService() {
		super("ExceptionService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		ExceptionTableService exceptionTS = new ExceptionTableService(this);
		ArrayList<ExceptionMessageBean> lsExceptionMessageBean = exceptionTS
				.queryAll();
		// With no stored records, no request is sent.
		if (lsExceptionMessageBean.size() > 0) {
			String imei = PhoneInfo.getIMEI(this);
			// The IMSI lookup is given the IMEI already read.
			String imsi = PhoneInfo.getIMSI(this, imei);
			ExceptionBean exceptionBean = new ExceptionBean();
			exceptionBean.setPlatform("android");
			exceptionBean.setDevice(Build.DEVICE);
			exceptionBean.setImei(imei);
			exceptionBean.setImsi(imsi);
			exceptionBean.setMessage(lsExceptionMessageBean);

			HttpController httpController = new HttpController(
					"http://service.example/loganal/base/exception/save-exception.action",
					exceptionBean.toJsonStr(), this);

			try {
				httpController.httpSendDataBody();
			} catch (Exception e) {
				ExceptionUtils.printErrorLog(e, this,
						ExceptionService.class.getName());
			}
			// The table is cleared after the attempt whether or not the send succeeded. A failed
			// upload therefore still discards the records.
			exceptionTS.deleteAll();
		}

	}
}
