package com.daltalin.client.android.util;

import android.content.Context;
import android.text.TextUtils;

import com.daltalin.client.android.app.MApplication;
import com.daltalin.client.android.bean.Member;
import com.daltalin.client.android.bean.NewFamily;
import com.daltalin.client.android.db.DBHelper;
import com.daltalin.client.android.utils.PhoneInfo;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.valrirel.library.barcode.config.AppConfig2;
import com.valrirel.library.common.bean.FamilyInfo;
import com.valrirel.library.common.bean.FamilyInfoDao;
import com.valrirel.library.common.settings.Settings;
import com.valrirel.library.common.util.ErrorHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Keeps the server's copy of this device's member record (and the family data built on it) in
 * step with the phone.
 */
public class FamilySyncUtil {

    public interface Callback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Sends the member record of this device (the stored uuid, or the IMEI for a guest), its push
     * channel and its last location to the server; the callback may be null.
     */
    public static void sync(Context context, final Callback callback) {
        Settings settings = MApplication.getInstance().getSettings();
        String imei = PhoneInfo.getIMEI(context);
        RequestParams params = new RequestParams();
        params.put("uuid", TextUtils.isEmpty(settings.getUuid()) ? imei : settings.getUuid());
        params.put("imei", imei);
        params.put("channalId", settings.getChannelId());
        params.put("latitude", AppConfig2.latitude);
        params.put("longitude", AppConfig2.longitude);
        params.put("address", AppConfig2.address);
        HttpUtil.post("http://api.service.example/support/api/user/member/save.do", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                            JSONObject errorResponse) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString,
                            Throwable throwable) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    /**
     * Told whether a family request went through.
     */
    public interface LocationCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Before the first login (no uuid stored yet): registers this device with the server as a
     * guest (sync) and keeps the IMEI as the guest uuid, then lets the caller go on.
     */
    public static void checkLogin(final Context context, final LocationCallback callback) {
        sync(context, new Callback() {
            @Override
            public void onSuccess() {
                Settings settings = MApplication.getInstance().getSettings();
                if (TextUtils.isEmpty(settings.getUuid())) {
                    settings.setUuid(PhoneInfo.getIMEI(context));
                }
                callback.onSuccess();
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    /**
     * Fetches the user's family from the server (team/belong_list.do: list0 pending requests,
     * list1 members, list2 refused) and stores the members in the FamilyInfo table of dbHelper.
     * With checkNewMember, a pending request also marks the new-member entry (hasNewMember). The
     * callback may be null.
     */
    public static void syncFamily(final Context context, final DBHelper dbHelper,
            final Settings settings, final boolean checkNewMember, final LocationCallback callback) {
        RequestParams params = new RequestParams();
        params.put("uuid", settings.getUuid());
        params.put("status", "3");
        params.put("imei", PhoneInfo.getIMEI(context));
        HttpUtil.post("http://api.example/support/api/user/team/belong_list.do", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        if (!ErrorHandler.isSuccess(response)) {
                            if (callback != null) {
                                callback.onFailure();
                            }
                            return;
                        }
                        NewFamily family = new Gson().fromJson(response.toString(), NewFamily.class);
                        FamilyInfoDao dao = dbHelper.getFamilyInfoDao();
                        dao.deleteAll();
                        if (family.value != null && family.value.list1 != null) {
                            for (Member member : family.value.list1) {
                                dao.insert(new FamilyInfo(null, member.uuid, member.nickname,
                                        member.headImgurl, member.remark));
                            }
                        }
                        if (checkNewMember && family.value != null && family.value.list0 != null
                                && family.value.list0.size() > 0) {
                            settings.setHasNewMember(true);
                        }
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                            JSONObject errorResponse) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString,
                            Throwable throwable) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    /**
     * Sends one family action about another member (url: team/delete.do, approve.do or
     * reject.do) with the user's uuid and the member's uuid (member_uuid); a refusal shows its
     * remark. The callback may be null.
     */
    public static void request(Context context, String url, String memberUuid,
            final LocationCallback callback) {
        final Context appContext = context.getApplicationContext();
        RequestParams params = new RequestParams();
        params.put("uuid", MApplication.getInstance().getSettings().getUuid());
        params.put("imei", PhoneInfo.getIMEI(context));
        params.put("member_uuid", memberUuid);
        HttpUtil.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                boolean success = ErrorHandler.isSuccess(response, appContext);
                if (callback != null) {
                    if (success) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                    JSONObject errorResponse) {
                ErrorHandler.handleFailure(statusCode, appContext);
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                    Throwable throwable) {
                ErrorHandler.handleFailure(statusCode, appContext);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }
}
