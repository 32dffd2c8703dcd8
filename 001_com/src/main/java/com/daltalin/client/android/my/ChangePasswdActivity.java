/*
 * Screen where the user changes their password. Each of the old, new and confirm fields updates
 * the submit button's enabled state as it is edited. Pressing submit validates the input and posts
 * it to the server. Validation runs in a fixed order: old, new, confirm, then equality. It stops
 * at the first failure and shows a toast. The screen closes only when ErrorHandler.isSuccess
 * accepts the server's reply. Network failures go to ErrorHandler.handleFailure, and the form
 * stays open with its input intact.
 */
package com.daltalin.client.android.my;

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
import com.daltalin.client.android.util.Encryptor;
import com.daltalin.client.android.utils.PhoneInfo;
import com.daltalin.client.android.util.HttpUtil;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.widget.ClearEditText;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class ChangePasswdActivity extends BaseActivity2
{

    @Bind(R.id.cet_old_passwd)
    ClearEditText cet_old_passwd;

    @Bind(R.id.cet_confirm_passwd)
    ClearEditText cet_confirm_passwd;

    @Bind(R.id.cet_new_pwd)
    ClearEditText cet_new_pwd;

    @Bind(R.id.btn_submit)
    Button       btn_submit;

    @Override
    protected void initViews()
    {
        titleBar.setTitle(R.string.change_passwd);

        // All three watchers call the same updateSubmitState, so after any edit the button
        // reflects the state of every field. Only afterTextChanged does any work.
        cet_new_pwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                updateSubmitState();
            }
        });

        cet_confirm_passwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                updateSubmitState();
            }
        });

        cet_old_passwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                updateSubmitState();
            }
        });
    }

    /**
     * Enables submit only when all three fields hold at least one character. Whitespace counts
     * here: a single space in each field enables the button, although changePasswd then trims that
     * text and rejects it as empty.
     */
    private void updateSubmitState()
    {
        if (TextUtils.isEmpty(cet_new_pwd.getText()) || TextUtils.isEmpty(cet_confirm_passwd.getText())
            || TextUtils.isEmpty(cet_old_passwd.getText()))
        {
            btn_submit.setEnabled(false);
        }
        else
        {
            btn_submit.setEnabled(true);
        }
    }

    @OnClick(R.id.btn_submit)
    void changePasswd()
    {
        /***************************** 提交密码修改请求 **************************************/
        String oldPwd = cet_old_passwd.getText().toString().trim();
        // The values are checked again after trimming because the button state was judged on
        // untrimmed text. A field holding only spaces reaches this point as empty.
        if (TextUtils.isEmpty(oldPwd))
        {
            ToastUtil.show(getApplicationContext(), getString(R.string.old_pwd_null));
            return;
        }

        String newPwd = cet_new_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd))
        {
            ToastUtil.show(getApplicationContext(), getString(R.string.hint_newpwd));
            return;
        }

        /** 确认密码判空 */
        String newPwd2 = cet_confirm_passwd.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd2))
        {
            ToastUtil.show(getApplicationContext(), getString(R.string.hint_confirm_passwd));
            return;
        }

        /** 新密码与确认密码是否相同 */
        if (!newPwd.equals(newPwd2))
        {
            ToastUtil.show(getApplicationContext(), getString(R.string.passwd_inequality));
            return;
        }

        // The request carries the uuid from settings, the device IMEI, and both passwords after
        // Encryptor.encrypt. newPwd2 is sent, which equals newPwd once the check above has passed.
        RequestParams params = new RequestParams();
        params.put("uuid", settings.getUuid());
        params.put("imei", PhoneInfo.getIMEI(context));
        params.put("old_pwd", Encryptor.encrypt(oldPwd));
        params.put("new_pwd", Encryptor.encrypt(newPwd2));

        HttpUtil.post("https://app.example/support/api/user/member/update_pwd.do", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Only the status code is passed on; the throwable and the error body are not used
                // here.
                ErrorHandler.handleFailure(statusCode, getApplicationContext());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                LogUtil.log(response.toString());

                // 判断提交的结果
                if (ErrorHandler.isSuccess(response, getApplicationContext())) {
                    // 结束修改密码界面
                    ChangePasswdActivity.this.finish();
                }
            }
        });
    }

    /**
     * The layout must contain cet_old_passwd, cet_new_pwd, cet_confirm_passwd and btn_submit,
     * because the binder requires each of them.
     */
    @Override
    protected void initLayout()
    {
        setContentView(R.layout.activity_change_passwd);
    }
}
