/*
 * Requests a verification code for an account. It shows a spinner, posts the account number in the
 * background, then parses the reply on the UI thread as a ResultBean. An error code of 1 shows the
 * server's reason. When the task was created with i equal to 1 and there is no error, it opens
 * PostYanzhengActivity with the username and finishes the current screen.
 */
package com.daltalin.client.android.user.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.daltalin.client.android.bean.ResultBean;
import com.daltalin.client.android.user.activity.PostYanzhengActivity;
import com.daltalin.client.android.utils.HttpController;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

/**
 * @(#)GetYanzhengTask  获取验证码服务
 * 
 *
 */
public class GetYanzhengTask extends AsyncTask<Void, Void, String> {
	private ProgressDialog dialog;
	private Activity mActivity;
	private String username;
	private String smscontext;
	private ResultBean resultBean = new ResultBean();
	/**
	 * Mode flag: 1 moves on to PostYanzhengActivity after a successful request; any other value
	 * only shows messages.
	 */
	private int i = 0;

	public GetYanzhengTask(Activity mActivity, String username, int i) {
		this.username = username;
		this.mActivity = mActivity;
		dialog = new ProgressDialog(mActivity);
		this.i = i;
	}

	@Override
	protected void onPreExecute() {
		// Exceptions from showing the dialog are swallowed, so the request still runs.
		try {
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setMessage("正在请求验证码...");
			dialog.show();
		} catch (Exception e) {
		}
	}

	@Override
	protected String doInBackground(Void... ags) {
		String url_gyz = "http://qrk.example/loganal/user/pwd/getCheckCode.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("accountNumber", username);
		HttpController httpController = new HttpController(url_gyz, map,
				mActivity);
		try {
			// smscontext stays null when the request throws, which onPostExecute treats the same
			// as an empty reply.
			smscontext = httpController.httpSendData();

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return smscontext;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// A null or empty reply is reported as an unregistered account, so network failures show
		// that message too.
		if (result != null && !result.equals("")) {
			resultBean = (ResultBean) resultBean.initWithJsonStr(result);
			if (resultBean.getErrorcode() == 1) {
				Toast.makeText(mActivity, resultBean.getErrorreason(), Toast.LENGTH_LONG)
						.show();
			}
			// The dialog is dismissed before the next activity starts and this one finishes.
			dialog.dismiss();
			if (i == 1 && resultBean.getErrorcode() != 1) {
				Intent intent = new Intent();
				intent.putExtra("username", username);
				intent.setClass(mActivity, PostYanzhengActivity.class);
				mActivity.startActivity(intent);
				mActivity.finish();
			}
		} else {
			Toast.makeText(mActivity, "该用户没有注册过。。", Toast.LENGTH_LONG).show();
			dialog.dismiss();
		}
	}
}
