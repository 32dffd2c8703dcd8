/*
 * Sets the password after SMS registration. The login view's listener checks the network, then
 * checks the two entries in the same order as NewPasswordActivity. On success it sends a
 * UserInfoBean carrying the IMEI, the password and islogin 1 through LoginAction.loginRe, with no
 * account number set. Both listeners are fields created when the object is built, so they already
 * exist when onCreate attaches them.
 */
package com.daltalin.client.android.user.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daltalin.client.android.R;
import com.daltalin.client.android.user.bean.UserInfoBean;
import com.daltalin.client.android.user.service.LoginAction;
import com.daltalin.client.android.utils.NetWorkUtils;
import com.daltalin.client.android.utils.PhoneInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信注册发送成功后转入此界面设置密码
 * 
 */
public class PasswordSettingsActivity extends Activity {

	private TextView back;
	private TextView login;
	private EditText editPassword;
	private EditText editPasswordAgain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_setting);
		editPassword = (EditText) findViewById(R.id.edit_password);
		editPasswordAgain = (EditText) findViewById(R.id.edit_password_again);

		back = (TextView) findViewById(R.id.back);
		login = (TextView) findViewById(R.id.login);
		back.setOnClickListener(backListener);
		login.setOnClickListener(loginListener);
		// The back view is hidden; its listener only calls finish() and starts no other screen.
		back.setVisibility(View.GONE);

	}

	/**
	 * 关闭当前界面
	 */
	private View.OnClickListener backListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};
	/**
	 * 设置密码点击事件
	 */

	private View.OnClickListener loginListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The network is checked before anything else, so with no connection only the network
			// toast appears, whatever was typed.
			if (NetWorkUtils.checkNetWork(PasswordSettingsActivity.this)) {
				String password = editPassword.getEditableText().toString();
				String passwordAgain = editPasswordAgain.getEditableText().toString();
				String regex = "[\\u4e00-\\u9fa5]";
				String regex1 = "[\\ufe30-\\uffa0]";
				boolean ifPassword = true;
				boolean ifPassword1 = true;
				// For an empty password both flags stay true, but the empty check below runs
				// first, so the character toast is never shown for it.
				if (!password.equals("")) {
					ifPassword = match(regex, password);
					ifPassword1 = match(regex1, password);
				}
				if (password.equals("") || password == null) {
					Toast.makeText(PasswordSettingsActivity.this, "密码不能为空",
							Toast.LENGTH_SHORT).show();

				} else if (ifPassword || ifPassword1) {

					Toast.makeText(PasswordSettingsActivity.this,
							"密码可填英文、英文符号、数字", Toast.LENGTH_SHORT).show();
				} else {
					if (password.length() != 6 && passwordAgain.length() != 6) {
						Toast.makeText(PasswordSettingsActivity.this,
								"密码限制6个字", Toast.LENGTH_SHORT).show();

					} else if (!passwordAgain.equals(password)) {
						Toast.makeText(PasswordSettingsActivity.this,
								"两次密码输入不同", Toast.LENGTH_SHORT).show();
					} else {
						// The IMEI is read only after every check has passed.
						String imei = PhoneInfo
								.getIMEI(PasswordSettingsActivity.this);
						UserInfoBean bean = new UserInfoBean();
						bean.setImei(imei);
						bean.setPassword(password);
						bean.setIslogin(1);
						LoginAction recorder = new LoginAction(
								PasswordSettingsActivity.this, bean);
						recorder.loginRe(bean);

					}
				}
			} else {
				Toast.makeText(PasswordSettingsActivity.this, "请检查网络",
						Toast.LENGTH_LONG).show();
			}
		}
	};

	/**
	 * Only delegates to the superclass, so key handling is the same as for any Activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns true when find() locates at least one occurrence of regex in str, which is how a
	 * single forbidden character rejects the whole password.
	 */
	private boolean match(String regex, String str) {
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(str);
		boolean result = matcher.find();
		if (!result || matcher.groupCount() < 0) {
			return false;
		} else {
			return true;
		}
	}
}
