/*
 * Creates an account, or in bind mode attaches a phone number, after the server accepts a
 * verification code for that number. Bind mode is fixed in initViews from the launching intent. It
 * selects the title, the button text, the auth code type, the endpoint and what happens on
 * success: registration hands the phone and password back to the caller, while binding inserts a
 * local ThirdPlatformInfo row. getAuthCode locks the phone field and starts a 60-second countdown
 * whose ticks travel from a Timer thread through handler to the button. register posts the form
 * with the code and password encrypted.
 */
package com.daltalin.client.android.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.valrirel.library.common.bean.ThirdPlatformInfo;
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

public class RegisterActivity extends BaseActivity2 {

    @Bind(R.id.cet_username)
    ClearEditText cet_username;
    @Bind(R.id.cet_pwd)
    ClearEditText cet_pwd;
    @Bind(R.id.cet_authcode)
    ClearEditText cet_authcode;
    @Bind(R.id.btn_getcode)
    Button btn_getcode;
    @Bind(R.id.btn_register)
    Button btn_register;

    Timer timer;
    /**
     * Marked volatile so the timer thread's loop sees the main thread replace or clear the task.
     * The loop and the handler both compare against this field to tell the live countdown from
     * older ones.
     */
    volatile TimerTask timerTask;
    /**
     * Read by both request methods and by the success path of register.
     */
    private boolean isBind;

    @Override
    protected void initLayout() {
        this.setContentView(R.layout.activity_register);
    }

    @Override
    protected void initViews() {
        // hasExtra checks only presence, so an intent carrying isBind=false still selects bind
        // mode.
        isBind = getIntent().hasExtra("isBind");
        titleBar.setTitle(isBind ? R.string.bind_phone : R.string.register);

        btn_register.setText(isBind ? R.string.bind : R.string.register);

        cet_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables the code button at 11 or more characters, so 10 digits keep it disabled.
                // Only the length is checked.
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
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Password and code edits both refresh the register button. Phone edits do not, so
                // the button's state follows the last password or code change.
                refreshRegisterButton();
            }
        });
        cet_authcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshRegisterButton();
            }
        });
    }

    private void refreshRegisterButton() {
        // Enables the button only when all three fields hold text; any empty field disables it.
        if (TextUtils.isEmpty(cet_pwd.getText()) ||
                TextUtils.isEmpty(cet_username.getText()) ||
                TextUtils.isEmpty(cet_authcode.getText())) {
            btn_register.setEnabled(false);
        } else {
            btn_register.setEnabled(true);
        }
    }

    /**
     * Seconds left in the countdown. startCountdown sets it to 60, and the timer thread decrements
     * it.
     */
    int countdown = 60;

    @OnClick(R.id.btn_register)
    void register() {
        // Fields are checked in the order phone, password, code. The first empty one shows its
        // hint toast, and no request is sent.
        final String username = cet_username.getText().toString();
        if (TextUtils.isEmpty(username)) {
            ToastUtil.show(context, getString(R.string.hint_phone));
        } else {
            final String pwd = cet_pwd.getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                ToastUtil.show(getApplicationContext(), getString(R.string.hint_pwd));
            } else {
                final String authcode = cet_authcode.getText().toString();
                if (TextUtils.isEmpty(authcode)) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.hint_authcode));
                } else {
                    // Both modes send the same parameters; only the endpoint differs.
                    final String url = isBind ?
                            "https://api.example/support/api/user/member/bind_phone.do" :
                            "https://api.example/support/api/user/member/register.do";

                    RequestParams params = new RequestParams();
                    // The code and password go through Encryptor. The phone number is sent twice,
                    // as phone and as account, in plain text.
                    params.put("validateCode", Encryptor.encrypt(authcode));
                    params.put("uuid", settings.getUuid());
                    params.put("imei", PhoneInfo.getIMEI(context));
                    params.put("phone", username);
                    params.put("mobileOs", "Android");
                    params.put("password", Encryptor.encrypt(pwd));
                    params.put("type", "0");
                    params.put("city", settings.getCity());
                    params.put("account", username);
                    HttpUtil.post(url, params, new JsonHttpResponseHandler() {

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            super.onFailure(statusCode, headers, responseString, throwable);
                            // Both failure overloads report the status through ErrorHandler and
                            // close a progress dialog if one is showing. The form stays filled in
                            // for another attempt.
                            ErrorHandler.handleFailure(statusCode, getApplicationContext());
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              Throwable throwable, JSONObject errorResponse) {
                            super.onFailure(statusCode, headers, throwable, errorResponse);
                            ErrorHandler.handleFailure(statusCode, getApplicationContext());
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            LogUtil.log(response.toString());
                            // Nothing is returned or stored unless ErrorHandler.isSuccess reports
                            // success; otherwise the screen stays open.
                            if (ErrorHandler.isSuccess(response, getApplicationContext())) {
                                if (!isBind) {
                                    // Registration hands the phone number and the unencrypted
                                    // password back to the caller with RESULT_OK.
                                    Intent intent = new Intent();
                                    intent.putExtra("phone", username);
                                    intent.putExtra("password", pwd);
                                    setResult(Activity.RESULT_OK, intent);
                                } else {
                                    // Bind mode stores the number locally in a new row built from
                                    // username and "0", the value RebindPhoneActivity filters
                                    // PlatformType on. Each success inserts another row and does
                                    // not replace an existing one. No setResult call is made on
                                    // this path, so the caller receives the default canceled
                                    // result.
                                    ThirdPlatformInfo thirdPlatformInfo = new ThirdPlatformInfo(null,
                                            username, null, null, null,
                                            "0");
                                    daoSession.getThirdPlatformInfoDao().insert(thirdPlatformInfo);
                                }
                                // In both modes, the screen closes only after a successful
                                // response.
                                finish();
                            }
                        }
                    });
                }
            }
        }
    }

    @OnClick(R.id.btn_getcode)
    void getAuthCode() {
        final String username = cet_username.getText().toString();
        if (TextUtils.isEmpty(username)) {
            ToastUtil.show(getApplicationContext(), getString(R.string.hint_phone));
        } else {
            // The controls are locked and labelled before the request is posted, so the number
            // cannot be edited while a code is pending.
            btn_getcode.setEnabled(false);
            cet_username.setEnabled(false);
            btn_getcode.setText("60秒后重发");
            startCountdown();
            final String url = "https://api.example/support/api/user/member/auth.do";
            RequestParams params = new RequestParams();
            params.put("uuid", settings.getUuid());
            params.put("phone", username);
            // Bind mode sends type "4", the same value RebindPhoneActivity uses; registration
            // sends "1".
            params.put("type", isBind ? "4" : "1");
            params.put("imei", PhoneInfo.getIMEI(getApplicationContext()));
            HttpUtil.post(url, params, new JsonHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    ErrorHandler.handleFailure(statusCode, getApplicationContext());
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    // Abandons the countdown. cancel stops the task if it has not started yet, but
                    // a running task is not interrupted; clearing timerTask ends its loop at the
                    // next check and makes the handler drop queued ticks. The controls are then
                    // unlocked for a retry.
                    timer.cancel();
                    timerTask = null;
                    btn_getcode.setEnabled(true);
                    cet_username.setEnabled(true);
                    btn_getcode.setText("重新发送");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    LogUtil.log(response.toString());
                    // The return value is discarded, so the countdown continues even if the body
                    // reports an error.
                    ErrorHandler.isSuccess(response, getApplicationContext());
                }
            });
        }
    }

    void startCountdown() {
        // Trace: the single scheduled run starts after 1000 ms and posts 60, 59, and so on down to
        // 0, one second apart. The controls therefore unlock about 61 seconds after this call.
        this.countdown = 60;
        timer = new Timer();
        timerTask = new TimerTask() {

            @Override
            public void run() {
                // 每秒把剩余秒数发给 handler 刷新按钮
                while (countdown >= 0 && timerTask == this) {
                    Message msg = Message.obtain(handler);
                    // Each tick carries the task that sent it, so the handler can reject ticks
                    // from a countdown that has been replaced or cleared.
                    msg.obj = this;
                    msg.arg1 = countdown;
                    handler.sendMessage(msg);
                    // The count is decremented after sending. The final tick carries 0, then
                    // countdown becomes -1 and the loop ends.
                    countdown--;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        };
        // The task is scheduled once with a delay, not at a fixed rate. The pacing comes from
        // Thread.sleep, so the task occupies the Timer thread for the whole countdown.
        timer.schedule(timerTask, 1000);
    }

    /**
     * The handler is built without a Looper argument, so it runs on the thread that creates the
     * activity. That is the main thread, where the buttons and field may be changed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops ticks from a task that timerTask no longer refers to, including every tick
            // after a failure has set it to null.
            if (msg.obj != timerTask) {
                return;
            }
            int countdown = msg.arg1;
            // Positive counts keep both controls locked and show the number in the label. The 0
            // tick restores both controls and sets the resend label.
            if (countdown > 0) {
                btn_getcode.setEnabled(false);
                cet_username.setEnabled(false);
                btn_getcode.setText(countdown + "秒后重发");
            } else {
                btn_getcode.setEnabled(true);
                cet_username.setEnabled(true);
                btn_getcode.setText("重新发送");
            }
        }
    };

}
