/*
 * Saves edited profile data. onPreExecute shows a spinner and, when a head image file path is
 * given, starts a separate FileTask avatar upload that runs independently. doInBackground copies
 * the account fields into a RegUserBean and posts it as JSON; an exception or an empty reply marks
 * the save as failed. On success, the local user record is updated with the head image bytes and
 * the login flag. MainActivity then opens and this screen closes.
 */
package com.daltalin.client.android.user.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.daltalin.client.android.activity.MainActivity;
import com.daltalin.client.android.user.bean.RegUserBean;
import com.daltalin.client.android.user.bean.UserInfoBean;
import com.daltalin.client.android.user.dbservice.InformationService;
import com.daltalin.client.android.utils.HttpController;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

/**
 * @(#)InfoTask
 *
 * 用户修改信息保存服务
 *
 */
public class InfoTask extends AsyncTask<Void, Void, Void> {
	private UserInfoBean informationBean;
	private RegUserBean regUserBean = new RegUserBean();
	private Activity activity;
	private ProgressDialog dialog;
	private InformationService informationService;
	private byte[] headerByteArray;
	private String filePath;
	/**
	 * Written by the background thread and read in onPostExecute; it stays false only when the
	 * server returned a non-empty reply.
	 */
	private boolean sendFailed = false;

	public InfoTask(Activity activity, UserInfoBean info, byte[] headerByte, String filePath) {
		this.activity = activity;
		dialog = new ProgressDialog(activity);
		this.informationBean = info;
		this.headerByteArray = headerByte;
		this.filePath = filePath;
	}

	@Override
	protected void onPreExecute() {
		// Exceptions here are swallowed, including any thrown while starting the avatar upload.
		try {
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setMessage("正在保存...");
			dialog.show();

			// The avatar upload is neither awaited nor checked, so the profile save can succeed
			// while the image upload fails.
			if(filePath != null){
				// 同步用户头像
				FileTask uploadPhotoTask = new FileTask(filePath, activity,
						informationBean.getAccountNumber());
				uploadPhotoTask.execute();
			}

		} catch (Exception e) {
		}
	}

	@Override
	protected Void doInBackground(Void... ags) {
		String url_info = "http://qrk.example/loganal/user/info/update.action";
		regUserBean.setAccountNumber(informationBean.getAccountNumber());
		regUserBean.setNickname(informationBean.getNickname());
		regUserBean.setImei(informationBean.getImei());
		regUserBean.setPassword(informationBean.getPassword());
		// Account fields are copied one by one, and the whole UserInfoBean is also attached as the
		// user info.
		regUserBean.setUserInfo(informationBean);
		String JosnStr = regUserBean.toJsonStr().toString();
		HttpController httpController = new HttpController(url_info, JosnStr,
				activity);
		try {
			String reply = httpController.httpSendDataBody();
			// Any non-empty reply counts as success; its content is not parsed.
			sendFailed = reply == null || reply.length() == 0;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			sendFailed = true;
		} catch (IOException e) {
			e.printStackTrace();
			sendFailed = true;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (sendFailed) {
			dialog.dismiss();
			Toast.makeText(activity, "保存失败", Toast.LENGTH_LONG).show();
			return;
		}
		informationService = new InformationService(activity);
		// Local data changes only after a successful post: the constructor's head image bytes
		// replace the stored image, and islogin is set to 1.
		informationBean.setHeadimg(headerByteArray);
		informationBean.setIslogin(1);
		informationService.update(informationBean);
		Toast.makeText(activity, "保存成功", Toast.LENGTH_LONG).show();
		dialog.dismiss();
		Intent intent = new Intent();
		intent.setClass(activity, MainActivity.class);
		intent.putExtra("tag", "my");
		activity.startActivity(intent);
		activity.finish();
	}
}
