/*
 * Runs the settings screen. Each row's click handler opens another screen, and the exit button
 * logs the user out after a confirmation. Logout clears the notification bar and resets the login,
 * token, profile and authorization values in settings. It also sets the uuid to the device IMEI,
 * resets the HTTP helper, re-creates the database and posts an AccountChangeEvent. The exit button
 * is shown only while settings report a logged-in user.
 */
package com.daltalin.client.android.my;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valrirel.library.common.util.DialogFactory;
import com.valrirel.library.common.util.ToastUtil;
import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.WebViewActivity;
import com.daltalin.client.android.app.MApplication;
import com.daltalin.client.android.base.BaseActivity2;
import com.daltalin.client.android.event.AccountChangeEvent;
import com.daltalin.client.android.utils.PhoneInfo;
import com.daltalin.client.android.util.HttpUtil;
import com.daltalin.client.android.util.NotificationUtil;
import com.daltalin.client.android.widget.CommonValueItemView;

import de.greenrobot.event.EventBus;

/**
 * @Description 系统设置Activity
 */
public class SettingActivity extends BaseActivity2 {
    @Bind(R.id.btn_exit)
    Button btn_exit;
    @Bind(R.id.cviv_account_safe)
    CommonValueItemView cviv_account_safe;// 账户安全
    /**
     * Shared by the navigation handlers; each one overwrites it before starting its screen, so it
     * holds only the last intent.
     */
    Intent intent = null;

    @OnClick(R.id.cviv_account_safe)
    void accountSafe() {
        // Users who are not logged in go to the login screen instead of account safety.
        if (settings.isLogin()) {
            startActivity(new Intent(context, AccountSafeActivity.class));
        } else {
            startActivity(new Intent(context, LoginActivity.class));
        }
    }

    @OnClick(R.id.cviv_remind_set)
    void remindSet() {
        intent = new Intent(context, RemindSetActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.cviv_help)
    void help() {
        intent = new Intent(context, HelpActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.cviv_feedback)
    void feedback() {
        intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", "意见反馈");
        // The feedback page is a web view whose address carries the settings uuid and the device
        // IMEI as query parameters.
        intent.putExtra(
                "url",
                "http://support.example/support/api/user/feedback/detail.do?uuid="
                        + settings.getUuid() + "&imei=" + PhoneInfo.getIMEI(context));
        startActivity(intent);
    }

    @OnClick(R.id.cviv_about_us)
    void about() {
        intent = new Intent(context, AboutActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.cviv_grade)
    void grade() {
        //打开应用市场的应用详情页
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With no app handling the market scheme, startActivity throws ActivityNotFoundException,
        // which is caught here and shown as a toast.
        try {
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show(context, "请先安装应用市场");
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_exit)
    void exit() {
        // Nothing is cleared unless the positive button of the confirmation is pressed.
        DialogFactory.showConfirmDialog(context, R.string.tip_exit,
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        ToastUtil.show(context, "成功退出");
                        // 退出时要清空通知栏
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
                        // cancelAll removes every notification this app has posted.
                        notificationManager.cancelAll();
                        settings.setLogin(false);
                        settings.setToken("");
                        settings.setIgnoreRemoteLogin(true);
                        settings.setThirdPartyLogin(false);
                        settings.setUserName("");
                        settings.setProfileComplete(false);
                        // After logout the account is marked as a guest, and the uuid falls back
                        // to the device IMEI a few steps below.
                        settings.setGuest(true);
                        settings.setNickname("");
                        settings.setJPushAlias("");
                        settings.setMiPushAlias("");
                        settings.setUuid(PhoneInfo.getIMEI(context));
                        settings.setWechatAuthorized(false);
                        settings.setWeiboAuthorized(false);
                        settings.setQzoneAuthorized(false);
                        settings.setQqAuthorized(false);
                        settings.setHeadImgUrl("");
                        btn_exit.setVisibility(View.GONE);
                        NotificationUtil.clearTags(context);
                        HttpUtil.reset();
                        MApplication.getInstance().initDatabase();
                        // The event is posted only after all the settings are cleared, so
                        // listeners that read settings see the logged-out values.
                        EventBus.getDefault().post(new AccountChangeEvent());
                        finish();
                    }
                });
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void initViews() {
        titleBar.setTitle(R.string.setting);
        // The exit button is visible only for a logged-in user, and logout hides it again.
        if (settings.isLogin()) {
            btn_exit.setVisibility(View.VISIBLE);
        } else {
            btn_exit.setVisibility(View.GONE);
        }
    }
}
