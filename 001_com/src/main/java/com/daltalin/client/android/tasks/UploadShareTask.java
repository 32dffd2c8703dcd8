package com.daltalin.client.android.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.daltalin.client.android.config.Constants;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.utils.HttpController;
import com.daltalin.client.android.utils.PhoneInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 把一个微博平台的绑定信息报给服务器（Constants.UPLOAD_SHARE_URL），字段名与 isBand.action 回复的
 * UserWeiboBandBean 相同；服务器回复不读。
 */
public class UploadShareTask extends AsyncTask<Void, Void, Void> {

	private Activity activity;
	private String interfaceName;
	private String token;
	private String tokensecret;
	private long current;
	private long expires;
	private String accountNumber;

	public UploadShareTask(Activity activity, String interfaceName, String token, String tokensecret,
			long current, long expires, String accountNumber) {
		this.activity = activity;
		this.interfaceName = interfaceName;
		this.token = token;
		this.tokensecret = tokensecret;
		this.current = current;
		this.expires = expires;
		this.accountNumber = accountNumber;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			Map<String, String> data = new HashMap<String, String>();
			data.put("imei", PhoneInfo.getIMEI(activity));
			data.put("accountNumber", accountNumber);
			data.put("interfaceName", interfaceName);
			data.put("token", token);
			data.put("tokensecret", tokensecret);
			data.put("current", String.valueOf(current));
			data.put("expires", String.valueOf(expires));
			new HttpController(Constants.UPLOAD_SHARE_URL, data, activity).httpSendData();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, activity, UploadShareTask.class.getName());
		}
		return null;
	}
}
