/*
 * Replaces the phone number kept in the local ThirdPlatformInfo row whose platform type is "0",
 * once the server accepts a verification code for the new number. initViews reads the current
 * number into oldPhone and attaches watchers that enable the buttons. getAuthCode checks the new
 * number, locks the input, starts a 60-second countdown and posts the code request. rebind posts
 * the old and new numbers with the encrypted code, and on success writes the new number back to
 * that row and to settings. Countdown ticks travel from a Timer thread through handler to the
 * button, and timerTask marks which countdown is current.
 */
package com.daltalin.client.android.my;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.valrirel.library.common.bean.ThirdPlatformInfo;
import com.valrirel.library.common.bean.ThirdPlatformInfoDao;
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

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONObject;

public class RebindPhoneActivity extends BaseActivity2 {

    @Bind(R.id.cet_username)
    ClearEditText cet_username;
    @Bind(R.id.cet_authcode)
    ClearEditText cet_authcode;
    @Bind(R.id.btn_getcode)
    Button btn_getcode;
    @Bind(R.id.btn_rebind)
    Button btn_rebind;

    /**
     * startCountdown replaces both on every call. The task's loop and the handler both compare
     * against timerTask to tell the live countdown from older ones, and the auth failure path sets
     * it to null.
     */
    Timer timer;
    TimerTask timerTask;
    /**
     * Holds the number read from the local row in initViews. It is sent as old_phone, and
     * getAuthCode uses it to refuse a code request for the same number.
     */
    String oldPhone;
    private ThirdPlatformInfoDao thirdPlatformInfoDao;

    @Override
    protected void initLayout() {
        this.setContentView(R.layout.activity_rebind_phone);
    }

    @Override
    protected void initViews() {
        titleBar.setTitle(R.string.bind_phone);

        btn_rebind.setText(R.string.bind);

        thirdPlatformInfoDao = daoSession.getThirdPlatformInfoDao();
        // Needs at least one row with platform type "0". list.get(0) throws if the query returns
        // none, and when there are several rows only the first is used.
        List<ThirdPlatformInfo> list = thirdPlatformInfoDao.queryBuilder().where(ThirdPlatformInfoDao.Properties.PlatformType.eq("0")).build().list();
        oldPhone = list.get(0).getThirdPartyId();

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
                // Enables the code button only once the phone field holds 11 or more characters,
                // so 10 digits keep it disabled. Only the length is checked, not the content.
                if (s.length() < 11) {
                    btn_getcode.setEnabled(false);
                } else {
                    btn_getcode.setEnabled(true);
                }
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
                // Only this watcher calls refreshRebindButton, so the rebind button's state is
                // refreshed when the code is edited, not when the phone field is edited.
                refreshRebindButton();
            }
        });
    }

    /**
     * Enables the button only when both fields hold text; if either is empty, it is disabled.
     */
    private void refreshRebindButton() {
        if (TextUtils.isEmpty(cet_username.getText()) ||
                TextUtils.isEmpty(cet_authcode.getText())) {
            btn_rebind.setEnabled(false);
        } else {
            btn_rebind.setEnabled(true);
        }
    }

    /**
     * Seconds left in the countdown. startCountdown resets it to 60, and the timer thread
     * decrements it.
     */
    int countdown = 60;

    @OnClick(R.id.btn_rebind)
    void rebind() {
        // Empty fields are checked again on tap. The first empty one only shows its hint toast,
        // and no request is sent.
        final String username = cet_username.getText().toString();
        if (TextUtils.isEmpty(username)) {
            ToastUtil.show(context, getString(R.string.hint_phone));
        } else {
            final String authcode = cet_authcode.getText().toString();
            if (TextUtils.isEmpty(authcode)) {
                ToastUtil.show(getApplicationContext(), getString(R.string.hint_authcode));
            } else {
                final String url = "https://api.example/support/api/user/member/change_phone.do";
                RequestParams params = new RequestParams();
                // Only the verification code goes through Encryptor; the old and new numbers are
                // sent as plain text.
                params.put("validateCode", Encryptor.encrypt(authcode));
                params.put("uuid", settings.getUuid());
                params.put("imei", PhoneInfo.getIMEI(context));
                params.put("new_phone", username);
                params.put("old_phone", oldPhone);
                HttpUtil.post(url, params, new JsonHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        ErrorHandler.handleFailure(statusCode, getApplicationContext());
                        // Both failure overloads end the same way: the status goes to
                        // ErrorHandler, and any progress dialog still showing is closed. The
                        // screen stays open for another attempt.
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
                        // Local data changes only when ErrorHandler.isSuccess reports success;
                        // otherwise nothing is stored and the screen stays open.
                        if (ErrorHandler.isSuccess(response, getApplicationContext())) {

                            // Queries the row again instead of reusing the list from initViews. It
                            // then updates that row in place with the new number as thirdPartyId,
                            // rather than inserting a second row.
                            ThirdPlatformInfo thirdPlatformInfo = thirdPlatformInfoDao.queryBuilder().where(ThirdPlatformInfoDao.Properties.PlatformType.eq("0")).build().list().get(0);
                            thirdPlatformInfo.setThirdPartyId(username);

                            // The saved account number is overwritten only when
                            // settings.isRemember() is true.
                            if (settings.isRemember()) {
                                settings.setAccountNumber(username);
                            }

                            thirdPlatformInfoDao.update(thirdPlatformInfo);
                            // The caller gets RESULT_OK with no data; the new number is kept only
                            // in the database and in settings.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }
                });
            }
        }
    }

    @OnClick(R.id.btn_getcode)
    void getAuthCode() {
        final String username = cet_username.getText().toString();
        if (TextUtils.isEmpty(username)) {
            ToastUtil.show(getApplicationContext(), getString(R.string.hint_phone));
        } else if (username.equals(oldPhone)) {
            ToastUtil.show(context, "与原有手机号相同");
        } else {
            // The button and the phone field are locked and labelled before the request goes out,
            // so the number cannot be edited while the countdown runs.
            btn_getcode.setEnabled(false);
            cet_username.setEnabled(false);
            btn_getcode.setText("60秒后重发");
            startCountdown();
            final String url = "https://api.example/support/api/user/member/auth.do";
            RequestParams params = new RequestParams();
            params.put("uuid", settings.getUuid());
            params.put("phone", username);
            params.put("type", "4");
            params.put("imei", PhoneInfo.getIMEI(getApplicationContext()));
            HttpUtil.post(url, params, new JsonHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    ErrorHandler.handleFailure(statusCode, getApplicationContext());
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    // Abandons the countdown. cancel stops the scheduled task from starting if it
                    // has not run yet, but a running task is not interrupted; nulling timerTask
                    // ends its loop at the next check and makes the handler drop queued ticks. The
                    // controls are then unlocked for a retry.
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
                    // The return value of isSuccess is not used here, so the countdown keeps
                    // running whether or not the body reports success.
                    ErrorHandler.isSuccess(response, getApplicationContext());
                }
            });
        }
    }

    void startCountdown() {
        // Trace: run starts one second after scheduling and posts 60, 59, and so on down to 0, one
        // second apart. The controls therefore unlock about 61 seconds after this call.
        this.countdown = 60;
        timer = new Timer();
        timerTask = new TimerTask() {

            @Override
            public void run() {
                // 每秒把剩余秒数发给 handler 刷新按钮
                while (countdown >= 0 && timerTask == this) {
                    Message msg = Message.obtain(handler);
                    msg.arg1 = countdown;
                    // Each tick carries the task that sent it in obj, so the handler can compare
                    // it with the current timerTask.
                    msg.obj = this;
                    handler.sendMessage(msg);
                    // The count is decremented after sending. The last tick therefore carries 0,
                    // then countdown becomes -1 and the loop ends.
                    countdown--;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        };
        // The task is scheduled once with a delay, not at a fixed rate. The per-second pacing
        // comes from Thread.sleep, so the task occupies the Timer thread for the whole countdown.
        timer.schedule(timerTask, 1000);
    }

    /**
     * The handler is built without a Looper argument, so it handles messages on the thread that
     * constructs the activity. That is the main thread, where the buttons may be changed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ticks from a countdown that is no longer current are ignored.
            if (msg.obj != timerTask) {
                return;
            }
            int countdown = msg.arg1;
            // Any positive count keeps both controls locked and shows the number in the label. The
            // 0 tick unlocks them and sets the resend label.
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
