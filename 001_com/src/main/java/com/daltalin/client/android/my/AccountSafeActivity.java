/*
 * Lists the user's linked phone and third-party accounts and routes taps to binding or unbinding
 * screens. onResume resets every row to the marker 未绑定, then loadBindings overwrites rows from the
 * stored ThirdPlatformInfo records, so the row text doubles as binding state for the click
 * handlers. Tapping an unbound social row starts OAuth and reloads the rows on success. Tapping a
 * bound row opens BindPhoneActivity with a type code (0 phone, 1 qq, 2 weixin, 3 weibo) matching
 * the platform types that loadBindings reads.
 */
package com.daltalin.client.android.my;

import android.content.Intent;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.valrirel.library.common.bean.ThirdPlatformInfo;
import com.valrirel.library.common.util.ToastUtil;
import com.daltalin.client.android.R;
import com.daltalin.client.android.base.BaseActivity2;
import com.daltalin.client.android.util.FamilySyncUtil;
import com.daltalin.client.android.util.OauthHelper;
import com.daltalin.client.android.widget.CommonValueItemView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

public class AccountSafeActivity extends BaseActivity2 {

    @Bind(R.id.cviv_weibo)
    CommonValueItemView cviv_weibo;

    @OnClick(R.id.cviv_weibo)
    void weibo() {
        if ("未绑定".equals(cviv_weibo.getValue())) {
            OauthHelper.authorize(AccountSafeActivity.this, socialService, SHARE_MEDIA.SINA, true, new FamilySyncUtil.LocationCallback() {
                @Override
                public void onSuccess() {
                    // On success the rows are re-read from the database so a stored nickname
                    // replaces the marker; on failure the row is left as it was.
                    loadBindings();
                }

                @Override
                public void onFailure() {

                }
            });
        } else {
            intent = new Intent(context, BindPhoneActivity.class);
            // The phone extra carries display text that BindPhoneActivity shows as its account
            // line; type 3 tells it which platform's record to unbind.
            intent.putExtra("phone", "您的昵称：" + cviv_weibo.getValue());
            intent.putExtra("title", "绑定微博");
            intent.putExtra("type", "3");
            startActivity(intent);
        }
    }

    @Bind(R.id.cviv_qq)
    CommonValueItemView cviv_qq;

    @OnClick(R.id.cviv_qq)
    void qq() {
        if ("未绑定".equals(cviv_qq.getValue())) {
            OauthHelper.authorize(AccountSafeActivity.this, socialService, SHARE_MEDIA.QQ, true, new FamilySyncUtil.LocationCallback() {
                @Override
                public void onSuccess() {
                    loadBindings();
                }

                @Override
                public void onFailure() {

                }
            });
        } else {
            intent = new Intent(context, BindPhoneActivity.class);
            intent.putExtra("phone", "您的昵称：" + cviv_qq.getValue());
            intent.putExtra("title", "绑定QQ");
            intent.putExtra("type", "1");
            startActivity(intent);
        }
    }

    @Bind(R.id.cviv_weixin)
    CommonValueItemView cviv_weixin;

    @OnClick(R.id.cviv_weixin)
    void weixin() {
        if ("未绑定".equals(cviv_weixin.getValue())) {
            OauthHelper.authorize(AccountSafeActivity.this, socialService, SHARE_MEDIA.WEIXIN, true, new FamilySyncUtil.LocationCallback() {
                @Override
                public void onSuccess() {
                    loadBindings();
                }

                @Override
                public void onFailure() {

                }
            });
        } else {
            intent = new Intent(context, BindPhoneActivity.class);
            intent.putExtra("phone", "您的昵称：" + cviv_weixin.getValue());
            intent.putExtra("title", "绑定微信");
            intent.putExtra("type", "2");
            startActivity(intent);
        }
    }

    @Bind(R.id.cviv_phone)
    CommonValueItemView cviv_phone;

    @OnClick(R.id.cviv_phone)
    void phone() {
        // There are three cases. The marker means no type 0 record was loaded, so registration
        // opens in bind mode. A non-empty value is the stored phone id. An empty value comes from
        // a type 0 record whose id is empty, and the user is asked to log in again.
        if ("未绑定".equals(cviv_phone.getValue())) {
            intent = new Intent(context, RegisterActivity.class);
            intent.putExtra("isBind", true);
            startActivity(intent);
        } else if (!TextUtils.isEmpty(cviv_phone.getValue())) {
            intent = new Intent(context, BindPhoneActivity.class);
            intent.putExtra("phone", "您的手机号：" + cviv_phone.getValue());
            intent.putExtra("title", "绑定手机");
            intent.putExtra("type", "0");
            startActivity(intent);
        } else {
            ToastUtil.show(context, "请退出后重新登录");
        }
    }

    @OnClick(R.id.cviv_change_passwd)
    void changePasswd() {
        // Password change needs a bound phone, judged by the same marker test that phone() uses.
        if ("未绑定".equals(cviv_phone.getValue())) {
            ToastUtil.show(context, "请先绑定手机号");
        } else {
            intent = new Intent(context, ChangePasswdActivity.class);
            startActivity(intent);
        }
    }

    private UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.login");

    /**
     * Shared scratch field reused by every handler that launches a screen; each handler assigns a
     * fresh Intent before starting it.
     */
    Intent intent = null;

    private void loadBindings() {
        // Each record sets the row for its platform type; types outside 0 to 3 are ignored, and a
        // later record of the same type overwrites an earlier one. The phone row shows the
        // third-party id, while the social rows show the nickname.
        for (ThirdPlatformInfo info : daoSession.getThirdPlatformInfoDao().loadAll()) {
            if ("2".equals(info.getPlatformType())) {
                cviv_weixin.setValue(info.getNickName());
            } else if ("3".equals(info.getPlatformType())) {

                cviv_weibo.setValue(info.getNickName());
            } else if ("1".equals(info.getPlatformType())) {

                cviv_qq.setValue(info.getNickName());
            } else if ("0".equals(info.getPlatformType())) {

                cviv_phone.setValue(info.getThirdPartyId());
            }
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_account_safe);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rows are reset before reloading so that a binding removed elsewhere, e.g. by
        // BindPhoneActivity deleting its record, stops showing its old value.
        cviv_qq.setValue("未绑定");
        cviv_weixin.setValue("未绑定");
        cviv_weibo.setValue("未绑定");
        cviv_phone.setValue("未绑定");
        loadBindings();
    }

    @Override
    protected void initViews() {
        titleBar.setTitle(R.string.account_safe);
    }
}
