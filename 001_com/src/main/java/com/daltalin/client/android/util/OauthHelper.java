package com.daltalin.client.android.util;

import android.app.Activity;
import android.os.Bundle;

import com.daltalin.client.android.app.MApplication;
import com.daltalin.client.android.event.AccountChangeEvent;
import com.daltalin.client.android.utils.PhoneInfo;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.valrirel.library.common.settings.Settings;
import com.valrirel.library.common.util.ErrorHandler;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Signs in with QQ, WeChat or Weibo (Umeng) and hands the platform's uid to the server's login
 * (passport/login.do, type 1 QQ, 2 WeChat, 3 Weibo, the platformType of ThirdPlatformInfo).
 * Without bind this logs the user in and closes the screen; with bind the platform is added to
 * the signed-in account and its bindings are stored again. The callback may be null.
 */
public class OauthHelper {

    public static void authorize(final Activity activity, UMSocialService service,
            final SHARE_MEDIA media, final boolean bind, final FamilySyncUtil.LocationCallback callback) {
        service.doOauthVerify(activity, media, new SocializeListeners.UMAuthListener() {
            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                if (value == null || value.getString("uid") == null) {
                    onCancel(platform);
                    return;
                }
                login(activity, value.getString("uid"), media, bind, callback);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    private static void login(final Activity activity, String uid, final SHARE_MEDIA media,
            final boolean bind, final FamilySyncUtil.LocationCallback callback) {
        final Settings settings = MApplication.getInstance().getSettings();
        RequestParams params = new RequestParams();
        params.put("account", uid);
        params.put("type", media == SHARE_MEDIA.QQ ? "1" : media == SHARE_MEDIA.WEIXIN ? "2" : "3");
        params.put("mobileOs", "Android");
        params.put("uuid", settings.getUuid());
        params.put("imei", PhoneInfo.getIMEI(activity));
        params.put("channalId", settings.getChannelId());
        HttpUtil.post("https://app.example/support/api/user/passport/login.do", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        if (!ErrorHandler.isSuccess(response, activity)) {
                            if (callback != null) {
                                callback.onFailure();
                            }
                            return;
                        }
                        if (media == SHARE_MEDIA.QQ) {
                            settings.setQqAuthorized(true);
                        } else if (media == SHARE_MEDIA.WEIXIN) {
                            settings.setWechatAuthorized(true);
                        } else {
                            settings.setWeiboAuthorized(true);
                        }
                        if (!bind) {
                            settings.setLogin(true);
                            settings.setThirdPartyLogin(true);
                            settings.setUuid(response.optJSONObject("value").optJSONObject("member")
                                    .optString("uuid"));
                            MApplication.getInstance().initDatabase();
                        }
                        NotificationUtil.saveUserInfo(response.toString(), !bind);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        if (!bind) {
                            EventBus.getDefault().post(new AccountChangeEvent());
                            activity.finish();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                            JSONObject errorResponse) {
                        ErrorHandler.handleFailure(statusCode, activity);
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }
}
