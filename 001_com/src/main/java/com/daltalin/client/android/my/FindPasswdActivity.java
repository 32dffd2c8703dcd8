/*
 * Resets a password by phone number: the user requests a verification code, then submits it with a
 * new password. getAuthCode posts the number and starts a 60-second countdown that runs on a Timer
 * thread. The countdown reaches the UI only through handler messages, which keep the phone field
 * and code button locked until it ends or the request fails. Text watchers enable the code button
 * once the phone field has 11 characters and the confirm button once every field is filled.
 * confirm posts the encrypted code and password and closes the screen on success.
 */
package com.daltalin.client.android.my;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.valrirel.library.common.util.ErrorHandler;
import com.valrirel.library.common.util.ToastUtil;
import com.daltalin.client.android.R;
import com.daltalin.client.android.base.BaseActivity2;
import com.daltalin.client.android.utils.PhoneInfo;
import com.daltalin.client.android.util.Encryptor;
import com.daltalin.client.android.util.HttpUtil;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.widget.ClearEditText;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONObject;

public class FindPasswdActivity extends BaseActivity2 {

	@Bind(R.id.cet_username) 
	ClearEditText cet_username;
	@Bind(R.id.cet_pwd)
	ClearEditText cet_pwd;
	@Bind(R.id.cet_authcode)
	ClearEditText cet_authcode;
	@Bind(R.id.btn_getcode)
	Button btn_getcode;
	@Bind(R.id.btn_confirm)
	Button btn_confirm;

	Timer		timer;
	TimerTask	timerTask;

	/**
	 * Seconds left. The timer thread and the failure callback write it, and the loop in
	 * startCountdown reads it.
	 */
	int countdown = 60;
	/**
	 * Created with the activity, so it is tied to the main looper and handleMessage runs on the UI
	 * thread; that is why the timer thread passes counts through it instead of touching views.
	 * arg1 holds the seconds left: any value above 0 keeps the controls locked and shows the
	 * count, while 0 or below unlocks them and shows the resend label.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int i = msg.arg1;
			if (i > 0) {
				btn_getcode.setEnabled(false);
				cet_username.setEnabled(false);
				btn_getcode.setText(i + "秒后重发");
			} else {
				btn_getcode.setEnabled(true);
				cet_username.setEnabled(true);
				btn_getcode.setText("重新发送");
			}
		};
	};
	
	@Override
	protected void initViews() {
		titleBar.setTitle(R.string.find_pwd);

		cet_username.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// With 10 characters the code button stays disabled; with 11 or more it is
				// enabled.
				if (s.length() < 11) {
					btn_getcode.setEnabled(false);
				} else {
					btn_getcode.setEnabled(true);
				}
			}
		});

		cet_pwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateConfirmButton();
			}
		});

		cet_authcode.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateConfirmButton();
			}
		});
	}

	

	/**
	 * Confirm is enabled only when password, phone and code are all non-empty; any empty field
	 * disables it.
	 */
	private void updateConfirmButton() {
		if (TextUtils.isEmpty(cet_pwd.getText())) {
			btn_confirm.setEnabled(false);
		} else if (TextUtils.isEmpty(cet_username.getText())) {
			btn_confirm.setEnabled(false);
		} else if (TextUtils.isEmpty(cet_authcode.getText())) {
			btn_confirm.setEnabled(false);
		} else {
			btn_confirm.setEnabled(true);
		}
	}

	@OnClick(R.id.btn_confirm)
	void confirm() {
		// Fields are checked in the order phone, password, code; the first empty one shows its
		// hint as a toast and nothing is sent.
		final String username = cet_username.getText().toString();
		if (TextUtils.isEmpty(username)) {
			ToastUtil.show(getApplicationContext(), getString(R.string.hint_phone));
			return;
		}
		String pwd = cet_pwd.getText().toString();
		if (TextUtils.isEmpty(pwd)) {
			ToastUtil.show(getApplicationContext(), getString(R.string.hint_newpwd));
			return;
		}
		String authCode = cet_authcode.getText().toString();
		if (TextUtils.isEmpty(authCode)) {
			ToastUtil.show(getApplicationContext(), getString(R.string.hint_authcode));
			return;
		}

		// The code and the password go through Encryptor before posting, while the phone number is
		// sent as typed.
		RequestParams params = new RequestParams();
		params.put("validateCode", Encryptor.encrypt(authCode));
		params.put("uuid", settings.getUuid());
		params.put("imei", PhoneInfo.getIMEI(context));
		params.put("phone", username);
		params.put("password", Encryptor.encrypt(pwd));

		HttpUtil.post("http://api.example/support/api/user/member/find_pwd.do", params,
				new JsonHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						ErrorHandler.handleFailure(statusCode, getApplicationContext());
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						LogUtil.log(response.toString());
						if (ErrorHandler.isSuccess(response,
								getApplicationContext())) {
							// An accepted response closes the screen; a rejected one leaves the
							// form filled for another try.
							finish();
						}

					}
				});
	}
	
	@OnClick(R.id.btn_getcode)
	void getAuthCode() {
		String username = cet_username.getText().toString();
		if (TextUtils.isEmpty(username)) {
			ToastUtil.show(getApplicationContext(), getString(R.string.hint_phone));
			return;
		}
		
		// The button and phone field are locked before the request goes out, so the number can't
		// change and no second request starts while the countdown runs.
		btn_getcode.setEnabled(false);
		cet_username.setEnabled(false);
		btn_getcode.setText("60秒后重发");
		startCountdown();
		
		RequestParams params = new RequestParams();
		params.put("uuid", settings.getUuid());
		params.put("phone", username);
		params.put("type", "2");
		params.put("imei", PhoneInfo.getIMEI(getApplicationContext()));
		HttpUtil.post("http://api.example/support/api/user/member/auth.do", params,
				new JsonHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						ErrorHandler.handleFailure(statusCode, getApplicationContext());
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						// Also ends a countdown loop that is already running
						countdown = -1;
						timer.cancel();
						btn_getcode.setEnabled(true);
						cet_username.setEnabled(true);
						btn_getcode.setText("重新发送");
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						LogUtil.log(response.toString());
						// The result goes to ErrorHandler and is otherwise unused; the countdown
						// keeps running either way.
						ErrorHandler.isSuccess(response,
								getApplicationContext());
					}
				});
	}
	
	/**
	 * The task starts once after a 1000 ms delay and then loops on its own, sleeping one second
	 * per step. From 60 it sends 60, 59, …, 0, which is 61 messages, and the 0 message unlocks the
	 * controls about a minute later. Each call replaces timer, so the failure callback cancels the
	 * most recent one.
	 */
	void startCountdown () {
		countdown = 60;
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				while(countdown >= 0) {
					Message msg = Message.obtain(handler);
					msg.arg1 = countdown;
					handler.sendMessage(msg);
					countdown--;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
		timer.schedule(timerTask, 1000);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_findpasswd);
	}

}
