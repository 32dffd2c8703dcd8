/*
 * Submits a user's feedback together with device details and shows a spinner dialog while it runs.
 * onPreExecute opens the dialog, doInBackground builds a form parameter map and posts it, and
 * onPostExecute hands the parsed ResultBean to the hosting FeedbackActivity before dismissing the
 * dialog. The Context passed in must therefore be a FeedbackActivity.
 */
package com.daltalin.client.android.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;

import com.daltalin.client.android.activity.feedback.FeedbackActivity;
import com.daltalin.client.android.bean.ResultBean;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.utils.HttpController;
import com.daltalin.client.android.utils.PhoneInfo;

import java.util.HashMap;
import java.util.Map;

public class PostFeedbackContentTask extends AsyncTask<Void, Void, ResultBean> {
	private ProgressDialog pBar;
	private Context context;
	private String feedbackContentType;
	private String feedbackContent;
	private String phone;
	private String bid;

	public PostFeedbackContentTask(Context context, String bid,
			String feedbackContentType, String phone, String feedbackContent) {
		this.context = context;
		this.feedbackContentType = feedbackContentType;
		this.feedbackContent = feedbackContent;
		this.phone = phone;
		this.bid = bid;
	}

	@Override
	protected void onPreExecute() {
		try {
			pBar = new ProgressDialog(context);
			pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pBar.setMessage("正提交反馈信息，请稍候！");
			pBar.show();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,
					PostFeedbackContentTask.class.getName());
		}
	}

	@Override
	protected ResultBean doInBackground(Void... params) {
		// Starting from an empty ResultBean means a caught exception still returns a non-null
		// result, which isSuccess receives in place of a server reply.
		ResultBean valueBean = new ResultBean();
		StringBuffer url = new StringBuffer();
		url.append("http://qr.service.example/loganal/useStat.action");
		Map<String, String> mapParams = new HashMap<String, String>();
		try {
			String version = Build.ID;
			String version1 = Build.VERSION.RELEASE;
			// The IMEI is fetched first because getIMSI takes it as an argument.
			String imei = PhoneInfo.getIMEI(context);
			String imsi = PhoneInfo.getIMSI(context, imei);
			String platform = "android";
			String mtype = Build.MODEL;
			mapParams.put("imsi", imsi);
			mapParams.put("imei", imei);
			mapParams.put("platform", platform);
			// The app's own version name is sent here, not the OS build; unreadable package info
			// gives an empty string.
			mapParams.put("softwareversion", getVersionName());
			mapParams.put("device", mtype);

			mapParams.put("lytitle", feedbackContentType);// 内容标题
			mapParams.put("phone", phone);// 手机号码
			mapParams.put("lytext", feedbackContent);// 反馈内容
			mapParams.put("bid", bid);

			HttpController httpController = new HttpController(
					"http://qr.service.example/loganal/more/guestbook/save.action",
					mapParams, context);
			String returnValue = httpController.httpSendData();
			// The reply replaces valueBean only if parsing returns; a throw in httpSendData or
			// initWithJsonStr leaves the empty bean in place.
			valueBean = (ResultBean) valueBean.initWithJsonStr(returnValue);
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,
					PostFeedbackContentTask.class.getName());
		}
		return valueBean;
	}

	@Override
	protected void onPostExecute(ResultBean result) {
		super.onPostExecute(result);
		((FeedbackActivity) context).isSuccess(result);
		pBar.dismiss();
	}

	private String getVersionName() {
		String deviceId = "";
		// Any failure, such as PackageManager not finding the package, is logged and the empty
		// default is returned.
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = context.getPackageManager();
			// getPackageName()是当前应用的包名
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			deviceId = packInfo.versionName;
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,
					PostFeedbackContentTask.class.getName());
		}

		return deviceId;
	}
}
