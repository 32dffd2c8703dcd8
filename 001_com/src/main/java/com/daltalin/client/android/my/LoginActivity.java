/*
 * Runs the sign-in screen. The account and password fields control whether the login button is
 * enabled. A login tap, or a successful return from the registration screen with request code 1,
 * ends in doLogin posting the credentials to the passport endpoint. When no uuid is stored yet,
 * login first runs FamilySyncUtil.checkLogin and continues only from its success callback. A
 * successful response turns off the notification switches, stores the account and the returned
 * uuid, reopens the database, rebinds the user for notifications, syncs family numbers and closes
 * the activity.
 */
package com.daltalin.client.android.my;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valrirel.library.common.util.ErrorHandler;
import com.valrirel.library.common.util.ToastUtil;
import com.valrirel.library.common.widget.TitleView;
import com.daltalin.client.android.R;
import com.daltalin.client.android.app.MApplication;
import com.daltalin.client.android.base.BaseActivity2;
import com.daltalin.client.android.event.AccountChangeEvent;
import com.daltalin.client.android.utils.PhoneInfo;
import com.daltalin.client.android.util.Encryptor;
import com.daltalin.client.android.util.FamilySyncUtil;
import com.daltalin.client.android.util.HttpUtil;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.util.NotificationUtil;
import com.daltalin.client.android.util.OauthHelper;
import com.daltalin.client.android.widget.ClearEditText;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity2 {

    @Bind(R.id.cet_username)
    ClearEditText cet_username;
    @Bind(R.id.cet_pwd)
    EditText cet_pwd;
    @Bind(R.id.tv_register)
    TextView tv_register;
    @Bind(R.id.btn_login)
    Button btn_login;
    //友盟
    private UMSocialService shareService;

    public LoginActivity() {
        super();
        // Built in the constructor so the service exists before initViews attaches its SSO handler
        // and before any authorize call or onActivityResult uses it.
        shareService = UMServiceFactory.getUMSocialService("com.umeng.login");
    }

    @Override
    protected void initViews() {

        // Registering this handler is what lets getSsoHandler(requestCode) in onActivityResult
        // find a handler for that platform's authorization result.
        shareService.getConfig().setSsoHandler(new SinaSsoHandler());
        titleBar.setTitle(R.string.login);
        titleBar.setRightButton("注册", new TitleView.OnRightClickListener() {
            @Override
            public void onClick3(View v) {
                // Request code 1 is matched in onActivityResult, where the returned phone and
                // password are used to log in straight away.
                startActivityForResult(new Intent(LoginActivity.this, RegisterActivity.class), 1);
            }
        });
        cet_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A change to either field re-checks both, so the button is enabled only while
                // neither is empty; clearing one field disables it again.
                if(!TextUtils.isEmpty(cet_username.getText())&&!TextUtils.isEmpty(cet_pwd.getText()))
                    btn_login.setEnabled(true);
                else
                    btn_login.setEnabled(false);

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
                // Same check as the account watcher; both watchers are needed because an edit to
                // either field must update the button.
                if(!TextUtils.isEmpty(cet_username.getText())&&!TextUtils.isEmpty(cet_pwd.getText()))
                    btn_login.setEnabled(true);
                else
                    btn_login.setEnabled(false);
            }
        });
    }

    @OnClick(R.id.btn_login)
    void login(){
        // With no stored uuid, doLogin runs only from checkLogin's onSuccess callback; otherwise
        // it runs at once.
        if(TextUtils.isEmpty(settings.getUuid())){
            FamilySyncUtil.checkLogin(context, new FamilySyncUtil.LocationCallback() {
                @Override
                public void onSuccess() {
                    doLogin(cet_username.getText().toString(), cet_pwd.getText().toString());
                }

                // A failed check ends the tap silently: no message is shown and no login request
                // is sent.
                @Override
                public void onFailure() {
                }
            });
        }else{
            doLogin(cet_username.getText().toString(), cet_pwd.getText().toString());
        }

    }

    void doLogin(final String account, String password) {
        // check fields
        if (TextUtils.isEmpty(account)) {
            // These checks matter on the onActivityResult path, where the values come from intent
            // extras rather than the watched fields; a missing extra gives null, which
            // TextUtils.isEmpty treats as empty.
            ToastUtil.show(getApplicationContext(), getString(R.string.hint_phone));
            return;
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.show(getApplicationContext(), getString(R.string.hint_pwd));
            return;
        }

        // show progress dialog
        if (progressDialog != null) {
            progressDialog.show();
        }

        // login
        RequestParams params = new RequestParams();
        params.put("account", account);
        // The password is sent only in its Encryptor.encrypt form; type is fixed at 0, and on the
        // onActivityResult path the uuid may still be empty.
        params.put("password", Encryptor.encrypt(password));
        params.put("type", "0");
        params.put("mobileOs", "Android");
        params.put("uuid", settings.getUuid());
        params.put("imei", PhoneInfo.getIMEI(context));
        params.put("channalId", settings.getChannelId());
        HttpUtil.post("https://app.example/support/api/user/passport/login.do", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The loopj handler calls this overload when the error body is not JSON and the
                // next one when it is; both report the status code and close the dialog only if it
                // is showing.
                super.onFailure(statusCode, headers, responseString, throwable);
                ErrorHandler.handleFailure(statusCode, getApplicationContext());
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                ErrorHandler.handleFailure(statusCode, getApplicationContext());
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                LogUtil.debug(response.toString());
                if (progressDialog != null) {
                    // The dialog is closed before the result check, so a response the server marks
                    // as failed still leaves the screen usable; isSuccess decides whether to go
                    // on.
                    progressDialog.dismiss();
                }
                if (!ErrorHandler.isSuccess(response, getApplicationContext())) return;

                // 取消之前的绑定关系
                NotificationUtil.unbindUser(context, daoSession);
                // 关闭所有通知
                settings.setNotifyEnabled(false);
                settings.setSoundEnabled(false);
                settings.setVibrateEnabled(false);
                settings.setShakeEnabled(false);

                // 保存用户信息
                settings.setRemember(true);
                settings.setLogin(true);
                settings.setAccountNumber(account);
                // The uuid is read from value.member.uuid in the response, and initDatabase and
                // saveUserInfo run only after the account fields are saved.
                settings.setUuid(response.optJSONObject("value").optJSONObject("member").optString("uuid"));
                MApplication.getInstance().initDatabase();
                NotificationUtil.saveUserInfo(response.toString(), true);
                EventBus.getDefault().post(new AccountChangeEvent());
                HttpUtil.cancelAll();

                // 执行绑定操作
                daoSession = MApplication.getInstance().getDbHelper();
                // daoSession is refreshed from the reopened database first. The new binding and
                // the family sync below therefore use the new account's helper, not the one
                // unbound above.
                NotificationUtil.bindUser(context, MApplication.getInstance().getDbHelper());

                // 同步亲情号码
                FamilySyncUtil.syncFamily(context, MApplication.getInstance().getDbHelper(), settings, false, null);
                // LoginActivity.this is needed because a bare this here would refer to the
                // anonymous response handler.
                LoginActivity.this.finish();
            }
        });
    }

    @OnClick(R.id.tv_register)
    void register(){
        OauthHelper.authorize(LoginActivity.this, shareService, SHARE_MEDIA.WEIXIN, false, null);
    }

    @OnClick(R.id.tv_findpwd)
    void findPasswd(){
        startActivity(new Intent(LoginActivity.this, FindPasswdActivity.class));
    }
    @OnClick(R.id.iv_wx)
    void wxLogin(){
        // Each social button passes its own SHARE_MEDIA value to OauthHelper with the shared
        // service; SSO results come back through onActivityResult.
        OauthHelper.authorize(LoginActivity.this, shareService, SHARE_MEDIA.WEIXIN, false, null);
    }
    @OnClick(R.id.iv_wb)
    void wbLogin(){
        OauthHelper.authorize(LoginActivity.this, shareService, SHARE_MEDIA.SINA, false, null);
    }
    @OnClick(R.id.iv_qq)
    void qqLogin(){
        OauthHelper.authorize(LoginActivity.this, shareService, SHARE_MEDIA.QQ, false, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // SSO授权回调
        UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode) ;
        // A non-null handler means this result belongs to an SSO authorization; the request code 1
        // branch below is still checked on its own.
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        if(resultCode == Activity.RESULT_OK&&data!=null ) {
            switch (requestCode) {
                case 1:
                    // Logs in with the phone and password the registration screen returned;
                    // cancelled results and results without data are skipped by the check above.
                    doLogin(data.getStringExtra("phone"), data.getStringExtra("password"));
                    break;
            }
        }
    }

    @Override
    protected void initLayout() {

        // Supplies the layout whose ids the @Bind fields and @OnClick methods refer to.
        setContentView(R.layout.activity_login);
    }
}
