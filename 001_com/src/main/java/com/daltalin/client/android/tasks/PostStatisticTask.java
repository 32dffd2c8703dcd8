package com.daltalin.client.android.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.daltalin.client.android.config.Constants;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.utils.HttpController;
import com.daltalin.client.android.utils.PhoneInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 操作统计：把操作类型和操作名称以表单提交到 Constants.ACTION_RECORD，服务器回复不读。
 */
public class PostStatisticTask extends AsyncTask<Void, Void, Void> {

	private int type;
	private String doing;
	private Context context;

	public PostStatisticTask(int type, String doing, Context context) {
		this.type = type;
		this.doing = doing;
		this.context = context;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			String imei = PhoneInfo.getIMEI(context);
			Map<String, String> mapParams = new HashMap<String, String>();
			mapParams.put("type", String.valueOf(type));
			mapParams.put("doing", doing);
			mapParams.put("imei", imei);
			mapParams.put("imsi", PhoneInfo.getIMSI(context, imei));
			mapParams.put("platform", "android");
			mapParams.put("device", PhoneInfo.getMobileModel());
			HttpController httpController = new HttpController(
					Constants.ACTION_RECORD, mapParams, context);
			httpController.httpSendData();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,
					PostStatisticTask.class.getName());
		}
		return null;
	}
}
