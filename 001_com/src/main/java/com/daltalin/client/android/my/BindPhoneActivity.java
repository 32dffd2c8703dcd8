/*
 * Shows one linked account and lets the user unbind it or rebind the phone. initViews reads the
 * display text and type code from the launching intent and labels the button by type. It disables
 * the button for a social type when at most one ThirdPlatformInfo record exists. For types 1 to 3,
 * rebind posts an unbind request and, once the server reports success, deletes the local records
 * of that type and finishes. For type 0 it opens RebindPhoneActivity and finishes once that
 * returns RESULT_OK.
 */
package com.daltalin.client.android.my;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valrirel.library.common.bean.ThirdPlatformInfo;
import com.valrirel.library.common.bean.ThirdPlatformInfoDao;
import com.valrirel.library.common.util.ErrorHandler;
import com.daltalin.client.android.R;
import com.daltalin.client.android.base.BaseActivity2;
import com.daltalin.client.android.utils.PhoneInfo;
import com.daltalin.client.android.util.HttpUtil;
import com.daltalin.client.android.utils.LogUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity2 {

    @Bind(R.id.btn_rebind)
    Button btn_rebind;


    @OnClick(R.id.btn_rebind)
    void rebind() {
        // Any other type, including an absent extra, makes the tap do nothing.
        if ("3".equals(type) || "2".equals(type) || "1".equals(type)) {
            unbindAccount();
        } else if ("0".equals(type)) {
            rebindIntent = new Intent(context, RebindPhoneActivity.class);
            // Request code 00 is plain 0; onActivityResult ignores it and checks only the result
            // code.
            startActivityForResult(rebindIntent, 00);
        }
    }

    private void unbindAccount() {
        // The dialog is shown only if the base class created one and it is not already visible;
        // each response path dismisses it under the same null check.
        if (null != progressDialog && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        // The first stored record of this type supplies the account id sent to the server.
        ThirdPlatformInfo info = thirdPlatformInfoDao.queryBuilder().where(ThirdPlatformInfoDao.Properties.PlatformType.eq(type)).build().list().get(0);

        String account = info.getThirdPartyId();
        RequestParams rp = new RequestParams();
        rp.put("uuid", settings.getUuid());
        rp.put("imei", PhoneInfo.getIMEI(context));
        rp.put("account", account);
        rp.put("type", type);

        HttpUtil.post("http://api.example/support/api/user/member/unbind.do", rp, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ErrorHandler.handleFailure(statusCode, getApplicationContext());
                if(null != progressDialog && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                ErrorHandler.handleFailure(statusCode, getApplicationContext());
                if(null != progressDialog && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                LogUtil.log(response.toString());
                if(null != progressDialog && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                if (ErrorHandler.isSuccess(response, getApplicationContext())) {
                    // Local records are deleted only after the server confirms, and entities
                    // already loaded stay attached to the session. When AccountSafeActivity
                    // resumes, it resets its rows, so this platform's row shows 未绑定 again.
                    thirdPlatformInfoDao.queryBuilder().where(ThirdPlatformInfoDao.Properties.PlatformType.eq(type)).buildDelete().executeDeleteWithoutDetachingEntities();
                    finish();
                }
            }
        });
    }

    private Intent rebindIntent;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
            finish();
    }

    @Bind(R.id.tv_account)
    TextView tv_account;
    String phone;
    String type;

    private ThirdPlatformInfoDao thirdPlatformInfoDao;

    @Override
    protected void initViews() {
        thirdPlatformInfoDao = daoSession.getThirdPlatformInfoDao();

        phone = getIntent().getStringExtra("phone");
        type = getIntent().getStringExtra("type");

        if ("3".equals(type) || "2".equals(type) || "1".equals(type)) {
            btn_rebind.setText("解除绑定");
        } else if ("0".equals(type)) {
            btn_rebind.setText("重新绑定");
        }

        // Keeps the last linked record from being removed: e.g. a count of 1 with type 2 disables
        // the button, whereas type 0 always leaves it enabled.
        if (thirdPlatformInfoDao.count() <= 1 && !"0".equals(type)) {
            btn_rebind.setEnabled(false);
        } else {
            btn_rebind.setEnabled(true);
        }

        titleBar.setTitle(getIntent().getStringExtra("title"));
        tv_account.setText(phone);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_bind_phone);
    }
}
