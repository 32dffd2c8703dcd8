/*
 * Drives the sign-in screen. It checks that a user name and password were typed and that a network
 * is available, then either accepts the pair against the local InformationService record or hands
 * an IMEI-stamped UserInfoBean to LoginAction to log in. On a local match it switches to
 * MainActivity at once. It then runs a background thread that rebinds the card, favorite, history
 * and share tables to the user name before starting DonwloadNamecardService. The other buttons
 * lead to LosePasswordActivity or SendSmsRegistActivity, and getBandResult stores token pairs from
 * three UserWeiboBandBean values into a ShareTableService.
 */
package com.daltalin.client.android.user.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.MainActivity;
import com.daltalin.client.android.bean.UserWeiboBandBean;
import com.daltalin.client.android.dbservice.CardTableService;
import com.daltalin.client.android.dbservice.FavoriteTableService;
import com.daltalin.client.android.dbservice.HistoryTableService;
import com.daltalin.client.android.dbservice.ShareTableService;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.service.DonwloadNamecardService;
import com.daltalin.client.android.user.bean.UserInfoBean;
import com.daltalin.client.android.user.dbservice.InformationService;
import com.daltalin.client.android.user.service.LoginAction;
import com.daltalin.client.android.util.Encryptor;
import com.daltalin.client.android.utils.NetWorkUtils;
import com.daltalin.client.android.utils.PhoneInfo;

public class LoginActivity extends Activity implements View.OnClickListener {

	private Button regist;
	private EditText username;
	private EditText password;
	private Button login;
	private TextView losepassword;
	private TextView back;
	private String usernameStr;
	private String passwordStr;
	private String imei;
	private String imsi;
	private ProgressDialog mDialog;
	/**
	 * Filled in on each login attempt and passed to LoginAction, so the values from an earlier
	 * attempt are overwritten rather than reset.
	 */
	private UserInfoBean informationBean = new UserInfoBean();
	private String source = "shopping";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		back = (TextView) findViewById(R.id.back);
		// The back view starts hidden, but its listener is still wired, so if it is made visible
		// it returns to MainActivity with the tag "my".
		back.setVisibility(View.GONE);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("tag", "my");
				intent.setClass(LoginActivity.this, MainActivity.class);
				startActivity(intent);
				finish();

			}
		});
		regist = (Button) findViewById(R.id.btn_regist);
		login = (Button) findViewById(R.id.btn_login);
		username = (EditText) findViewById(R.id.ed_username);
		password = (EditText) findViewById(R.id.ed_password);
		losepassword = (TextView) findViewById(R.id.losepassword);
		losepassword.setOnClickListener(this);
		login.setOnClickListener(this);
		regist.setOnClickListener(this);

	}

	/**
	 * Every branch that leaves this screen calls finish(), so LoginActivity is not kept on the
	 * back stack.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.losepassword:
			Intent intent1 = new Intent();
			intent1.setClass(this, LosePasswordActivity.class);
			startActivity(intent1);
			finish();
			break;
		case R.id.btn_regist:
			Intent intent2 = new Intent();
			intent2.setClass(this, SendSmsRegistActivity.class);
			startActivity(intent2);
			finish();
			break;

		case R.id.btn_login:

			// The value is trimmed, so input made only of spaces counts as empty and shows the
			// toast.
			usernameStr = username.getText().toString().trim();
			if (usernameStr == null || usernameStr.equals("")) {
				Toast.makeText(this, "请输入用户名", Toast.LENGTH_LONG).show();

			} else {
				passwordStr = password.getText().toString().trim();
				if (passwordStr == null || passwordStr.equals("")) {
					Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();

				} else {
					if (NetWorkUtils.checkNetWork(LoginActivity.this)) {
						if (usernameStr == null || usernameStr.equals("")
								|| passwordStr == null || passwordStr.equals("")) {
							Toast.makeText(LoginActivity.this, "请输入用户名或者密码",
									Toast.LENGTH_LONG).show();
						} else {

							// The bean carries the plain password; only the local lookup below
							// passes it through Encryptor.encrypt.
							imei = PhoneInfo.getIMEI(LoginActivity.this);
							informationBean.setImei(imei);
							informationBean.setPassword(passwordStr);
							informationBean.setAccountNumber(usernameStr);
							informationBean.setIslogin(1);
							InformationService informationService = new InformationService(
									this);
							// Compares the typed name and encrypted password with a locally stored
							// record; a match skips the network login entirely.
							boolean isname = informationService
									.selectusername(usernameStr, Encryptor
											.encrypt(passwordStr));
							if (isname == true) {
								intent2 = new Intent();
								// On a local match, state is updated through InformationService
								// before MainActivity is started with the same "my" tag that the
								// back view uses.
								informationService.zhuxiaologin(1);
								intent2.putExtra("tag", "my");
								informationService.getNewmsg();
								intent2.setClass(this, MainActivity.class);
								startActivity(intent2);
								finish();
								// The thread runs after finish() and still uses this activity as
								// its Context; it reads the usernameStr field when it runs, not
								// when it is created.
								Thread thread = new Thread(new Runnable() {

									public void run() {
										CardTableService cardTableService = new CardTableService(
												LoginActivity.this);
										cardTableService
												.loginUpdateCardTable(usernameStr);
										FavoriteTableService favoriteTableService = new FavoriteTableService(
												LoginActivity.this);
										favoriteTableService
												.loginUpdateFavoriteTable(usernameStr);

										HistoryTableService historyTableService = new HistoryTableService(
												LoginActivity.this);
										historyTableService
												.loginUpdateHistoryTable(usernameStr);

										ShareTableService shareTableService = new ShareTableService(
												LoginActivity.this);

										shareTableService
												.insertPhoneNumber(usernameStr);
										// The download service starts only after the four table
										// updates have returned on this same thread.
										Intent uploadCardDataService = new Intent(
												LoginActivity.this,
												DonwloadNamecardService.class);
										LoginActivity.this
												.startService(uploadCardDataService);
									}
								});

								thread.start();
							} else {
								// With no local match, LoginAction receives the same bean twice:
								// once in its constructor and once in login().
								LoginAction loginAction = new LoginAction(this,
										informationBean);
								loginAction.login(informationBean);
							}
						}
					} else {
						Toast.makeText(this, "请检查网络", Toast.LENGTH_LONG).show();
					}
				}
			}

			break;

		}
	}

	/**
	 * Each pair is stored only when both its token and token secret are non-null. For example, if
	 * Tengxun has both set and Sina has a null secret, only the QQ entry is stored before Renren
	 * is checked.
	 */
	public void getBandResult(UserWeiboBandBean Tengxun,
			UserWeiboBandBean Sina, UserWeiboBandBean Renren,
			ShareTableService shareTableService, String phone_numeber) {
		try {
			if (Tengxun.getToken() != null && Tengxun.getTokensecret() != null) {
				shareTableService.insertQQ(Tengxun.getToken(), Tengxun
						.getTokensecret(), phone_numeber);

			}
			if (Sina.getToken() != null && Sina.getTokensecret() != null) {
				shareTableService.insertSina(Sina);

			}
			if (Renren.getToken() != null && Renren.getTokensecret() != null) {
				shareTableService.insertRenRen(Renren.getToken(), Renren
						.getTokensecret(), Renren.getUid(), Renren.getCurrent(),
						Renren.getExpires(), Renren.getExpireTime(),
						phone_numeber, true);

			}
		} catch (Exception e) {
			// Any exception, including one from a null bean, skips the remaining inserts and is
			// only logged, so inserts already made stay in place.
			ExceptionUtils.printErrorLog(e, this, LoginActivity.class.getName());
		}
	}
}
