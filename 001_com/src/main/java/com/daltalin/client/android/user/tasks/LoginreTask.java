/*
 * Signs in using only the password and IMEI from the supplied UserInfoBean, with no account
 * number. Any non-null response counts as success and is not parsed. onPostExecute then stores the
 * caller's bean with an encrypted password, a random nickname and the login flag, replacing the
 * stored record. Finally it opens MainActivity and posts table updates that pass an empty account
 * number.
 */
package com.daltalin.client.android.user.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;

import com.daltalin.client.android.activity.MainActivity;
import com.daltalin.client.android.dbservice.CardTableService;
import com.daltalin.client.android.dbservice.FavoriteTableService;
import com.daltalin.client.android.dbservice.HistoryTableService;
import com.daltalin.client.android.dbservice.ShareTableService;
import com.daltalin.client.android.user.bean.RegUserBean;
import com.daltalin.client.android.user.bean.UserInfoBean;
import com.daltalin.client.android.user.dbservice.InformationService;
import com.daltalin.client.android.utils.HttpController;
import com.daltalin.client.android.util.Encryptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

public class LoginreTask extends AsyncTask<Void, Void, String> {

	private Activity mActivity = null;
	private ProgressDialog dialog = null;
	private RegUserBean regUserBean = new RegUserBean();
	private UserInfoBean informationBean;
	private String userinformation;

	public LoginreTask(Activity mActivity, String dialogTs,
			UserInfoBean information) {
		this.mActivity = mActivity;
		dialog = new ProgressDialog(mActivity);
		this.informationBean = information;
		dialog.setMessage(dialogTs);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Only null stops here, so an empty body still goes down the success path.
		if (result == null) {
			dialog.dismiss();
			return;
		}

		// The record that gets stored holds the output of Encryptor.encrypt, not the typed
		// password.
		informationBean.setPassword(Encryptor.encrypt(informationBean
				.getPassword()));
		// Every successful run gets a fresh nickname, made of six random letters from 'a' to 'z'
		// after the fixed prefix, drawn from 26^6 possibilities.
		ArrayList<Character> numList = new ArrayList<Character>();
		for (int i = 'a'; i <= 'z'; i++) {
			numList.add((char) i);
		}
		String nickname = "";
		for (int i = 0; i < 6; i++) {
			int index = (int) (Math.random() * numList.size());
			nickname += numList.get(index);
		}
		informationBean.setNickname("快客" + nickname);
		informationBean.setIslogin(1);
		InformationService infor = new InformationService(mActivity);
		// Replaces the stored record: deleteById removes the old one before the new bean is
		// inserted, instead of the exists/update check used elsewhere.
		infor.deleteById();
		infor.insert(informationBean);
		// 插入个人信息
		Intent intent = new Intent();
		intent.putExtra("tag", "my");
		intent.setClass(mActivity, MainActivity.class);
		mActivity.startActivity(intent);
		mActivity.finish();
		// Posted to the UI thread's queue, so it runs after this method returns, once
		// startActivity and finish have already been requested.
		Handler handler = new Handler();
		handler.post(new Runnable() {

			@Override
			public void run() {
				CardTableService cts = new CardTableService(mActivity);
				cts.loginUpdateCardTable("");

				FavoriteTableService fts = new FavoriteTableService(mActivity);
				fts.loginUpdateFavoriteTable("");

				HistoryTableService hts = new HistoryTableService(mActivity);
				hts.loginUpdateHistoryTable("");

				ShareTableService sts = new ShareTableService(mActivity);
				sts.insertPhoneNumber("");

			}
		});
		// 后台更新

		dialog.dismiss();
		mActivity.finish();

	}

	@Override
	protected void onPreExecute() {
		try {
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setMessage("正在登入...");
			dialog.show();
		} catch (Exception e) {
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		String url = "http://service.example/loganal/user/setpwd/login.action";
		// The bean still holds the plain password here. It is encrypted separately for the request
		// and again before storing in onPostExecute.
		String password = Encryptor.encrypt(informationBean.getPassword());
		String imei = informationBean.getImei();
		Map<String, String> postContent = new HashMap<String, String>();
		postContent.put("password", password);
		postContent.put("imei", imei);
		HttpController controller = new HttpController(url, postContent,
				mActivity);
		try {
			userinformation = controller.httpSendData();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return userinformation;
	}

}
