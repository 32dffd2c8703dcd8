/*
 * Logs a user in and sets up local state for the account. onPreExecute shows a spinner.
 * doInBackground posts the account number, encrypted password and IMEI from the supplied
 * UserInfoBean and returns the raw response. onPostExecute runs on the UI thread and parses that
 * response into a RegUserBean. On success it stores the profile locally, may start one avatar
 * download, queues per-account table updates and the namecard download service on the main thread,
 * and opens MainActivity after a 10-second delay. The informationBean field is read in the
 * background step and then replaced by the server's profile, so the callbacks depend on
 * AsyncTask's fixed order.
 */
package com.daltalin.client.android.user.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.daltalin.client.android.activity.MainActivity;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.dbservice.CardTableService;
import com.daltalin.client.android.dbservice.FavoriteTableService;
import com.daltalin.client.android.dbservice.HistoryTableService;
import com.daltalin.client.android.dbservice.ShareTableService;
import com.daltalin.client.android.service.DonwloadNamecardService;
import com.daltalin.client.android.user.bean.RegUserBean;
import com.daltalin.client.android.user.bean.UserInfoBean;
import com.daltalin.client.android.user.dbservice.InformationService;
import com.daltalin.client.android.utils.HttpController;
import com.daltalin.client.android.util.Encryptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.client.ClientProtocolException;

public class LoginTask extends AsyncTask<Void, Void, String> {

	private Activity mActivity = null;
	private ProgressDialog dialog = null;
	private RegUserBean regUserBean = new RegUserBean();
	private UserInfoBean informationBean;
	/**
	 * Holds the raw response. It stays null when the request throws, and onPostExecute reports
	 * that as a wrong username or password.
	 */
	private String userinformation;

	public LoginTask(Activity mActivity, String dialogTs, UserInfoBean information) {
		this.mActivity = mActivity;
		dialog = new ProgressDialog(mActivity);
		this.informationBean = information;
		// This message is overwritten by the fixed text set in onPreExecute before the dialog is
		// shown.
		dialog.setMessage(dialogTs);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		// A failed request (null) and an empty body get the same wrong-credentials toast, and
		// nothing is stored.
		if (result == null || "".equals(result)) {
			Toast.makeText(mActivity, "用户名或者密码错误", Toast.LENGTH_LONG)
					.show();
			dialog.dismiss();
			return;
		}
		regUserBean = (RegUserBean) regUserBean.initWithJsonStrT(result);

		// An errorcode of 0 marks a rejected login, so the server's reason text is shown and the
		// method stops before touching local data.
		if (regUserBean.getErrorcode() == 0) {
			Toast.makeText(mActivity, regUserBean.getErrorreason(),
					Toast.LENGTH_LONG).show();
			dialog.dismiss();
			return;
		}
		// Sets a flag in the private "newMessage" preferences. A count of zero leaves any earlier
		// flag as it was.
		if (regUserBean.getNewMsg().intValue() > 0) {
			SharedPreferences sp = mActivity.getSharedPreferences("newMessage",
					Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean(Globals.HAS_NEW_MESSAGE, true);
			editor.commit();
		}
		informationBean = regUserBean.getUserInfo();
		// No nickname from the server: generate a random one
		if (regUserBean.getNickname() == null || regUserBean.getNickname().equals("")) {
			// Collects the 26 letters 'a' to 'z', so the index below, (int)(Math.random() * 26),
			// always falls in 0..25.
			ArrayList<Character> numList = new ArrayList<Character>();
			for (int i = 'a'; i <= 'z'; i++) {
				numList.add((char)i);
			}
			String nickname = "";
			// Six draws with repeats allowed give 26^6 = 308,915,776 possible suffixes, for
			// example "qkazmb", which is appended to the fixed prefix.
			for (int i = 0; i < 6; i++) {
				int index = (int) (Math.random() * numList.size());
				nickname += numList.get(index);
			}
			informationBean.setNickname("快客" + nickname);
		}else {
			informationBean.setNickname(regUserBean.getNickname());
		}
		informationBean.setIslogin(1);
		informationBean.setHeadpic(regUserBean.getHeadpic());
		informationBean.setPassword(regUserBean.getPassword());
		informationBean.setNewMsg(regUserBean.getNewMsg());
		InformationService infor = new InformationService(mActivity);
		// Inserts the profile when no record exists yet, otherwise overwrites the existing one.
		if (!infor.isExists()) {
			infor.insert(informationBean);
		} else {
			infor.update(informationBean);
		} // 插入个人信息

		if (regUserBean.getHeadpic() != null
				&& !regUserBean.getHeadpic().equals("")
				&& !Globals.isGetUserImage) {
			// The shared flag is set before the download starts, so later logins in the same
			// process skip the download while the flag stays true.
			Globals.isGetUserImage = true;
			ImginsertTask task = new ImginsertTask(regUserBean.getHeadpic(),
					mActivity);
			task.execute();
		} // 获取头像

		// The Handler binds to the UI thread's looper, so this runnable runs after onPostExecute
		// returns. It still runs on the UI thread and reads the server-supplied informationBean
		// set above.
		Handler handler = new Handler();
		handler.post(new Runnable() {

			@Override
			public void run() {
				CardTableService cts = new CardTableService(mActivity);
				cts.loginUpdateCardTable(informationBean.getAccountNumber());

				FavoriteTableService fts = new FavoriteTableService(mActivity);
				fts.loginUpdateFavoriteTable(informationBean
						.getAccountNumber());

				HistoryTableService hts = new HistoryTableService(mActivity);
				hts.loginUpdateHistoryTable(informationBean.getAccountNumber());

				ShareTableService sts = new ShareTableService(mActivity);
				sts.insertPhoneNumber(informationBean.getAccountNumber());

				Intent intent = new Intent(mActivity,
						DonwloadNamecardService.class);
				mActivity.startService(intent);
			}
		});
		// 后台更新

		Timer t = new Timer();
		TimerTask tt = new TimerTask() {

			@Override
			public void run() {
				Intent intent = new Intent();
				intent.putExtra("tag", "my");
				intent.setClass(mActivity, MainActivity.class);
				mActivity.startActivity(intent);
				mActivity.finish();
				dialog.dismiss();
			}
		};
		// The TimerTask runs once, on the Timer's own thread, 10000 ms from now. Until then the
		// progress dialog stays on screen.
		t.schedule(tt, 10000);
	}

	@Override
	protected void onPreExecute() {
		try {
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setMessage("正在登录...");
			dialog.show();
		} catch (Exception e) {
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		String username = informationBean.getAccountNumber();
		String password = informationBean.getPassword();
		String url = "http://service.example/loganal/user/login.action";
		String imei = informationBean.getImei();
		Map<String, String> postContent = new HashMap<String, String>();
		postContent.put("accountNumber", username);
		// Only the password is encrypted. The account number and IMEI go as plain form fields.
		postContent.put("password", Encryptor.encrypt(password));
		postContent.put("imei", imei);
		HttpController controller = new HttpController(url, postContent,
				mActivity);
		try {
			// On either exception the trace is printed and userinformation keeps its previous
			// value, null on a first run.
			userinformation = controller.httpSendData();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return userinformation;
	}
}
