/*
 * Checks a verification code for an account. doInBackground posts the account number and the code
 * and returns the raw reply, which onPostExecute parses into a ResultBean. A nonzero errorcode
 * opens NewPasswordActivity with the username and finishes this screen. An errorcode of 0 shows
 * the server's reason and keeps the user here to retry.
 */
package com.daltalin.client.android.user.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.daltalin.client.android.bean.ResultBean;
import com.daltalin.client.android.user.activity.NewPasswordActivity;
import com.daltalin.client.android.utils.HttpController;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

public class PostYanzhengTask extends AsyncTask<Void, Void, String> {
	private Activity mActivity;
	private ProgressDialog dialog = null;
	private ResultBean resultBean = new ResultBean();
	private String smscontext;
	private String username;
	/**
	 * The code the user entered, sent as the "checkcode" form field.
	 */
	private String Str;
	
	public PostYanzhengTask(Activity mActivity, String Str, String username) {
		super();
		this.Str = Str;
		this.username = username;
		this.mActivity = mActivity;
		dialog = new ProgressDialog(mActivity);
	}

	@Override
	protected void onPreExecute() {
		try {
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setMessage("正在比对验证码...");
			dialog.show();
		} catch (Exception e) {
		}
		
	}

	@Override
	protected String doInBackground(Void... params) {
		
		String url = "http://service.example/loganal/user/pwd/check.action";
		Map<String, String> postContent = new HashMap<String, String>();
		postContent.put("accountNumber", username);
		postContent.put("checkcode", Str);
		HttpController controller = new HttpController(url, postContent,
				mActivity);
		try {
			// On exception the trace is printed and smscontext stays null, which onPostExecute
			// treats as a failed check.
			smscontext = controller.httpSendData();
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
		// A null or empty reply means there was nothing to parse, so only a toast is shown.
		if (result != null && !result.equals("")) {
			resultBean = (ResultBean) resultBean.initWithJsonStr(result);
			if (resultBean.getErrorcode() == 0) {
				Toast.makeText(mActivity, resultBean.getErrorreason() + "请重新输入",
						Toast.LENGTH_LONG).show();
				dialog.dismiss();
			} else {
				Intent intent = new Intent();
				// NewPasswordActivity receives the account through the "username" extra.
				intent.putExtra("username", username);
				intent.setClass(mActivity ,NewPasswordActivity.class);
				mActivity.startActivity(intent);
				dialog.dismiss();
				mActivity.finish();
	        }
		} else {
			Toast.makeText(mActivity, "验证失败，请重新获取", Toast.LENGTH_LONG).show();
		}
    }

}
