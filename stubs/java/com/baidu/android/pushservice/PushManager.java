/*
 * Stand-in for the Baidu push SDK (not served by any registry; the push service that commands the
 * device is not rebuilt). startWork binds this install at once: it keeps a user id and a channel id
 * for the app in its own preferences and hands them to the app's PushMessageReceiver as the SDK's
 * bind result. Messages reach the receiver as broadcasts of PushMessageReceiver.ACTION_MESSAGE.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class PushManager {

    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences store = context.getSharedPreferences("push_stand_in", Context.MODE_PRIVATE);
        String userId = store.getString("user_id", null);
        String channelId = store.getString("channel_id", null);
        if (userId == null || channelId == null) {
            userId = Long.toString(Math.abs(UUID.randomUUID().getMostSignificantBits()));
            channelId = Long.toString(Math.abs(UUID.randomUUID().getLeastSignificantBits()));
            store.edit().putString("user_id", userId).putString("channel_id", channelId).apply();
        }
        Intent bind = new Intent(PushMessageReceiver.ACTION_RECEIVE).setPackage(context.getPackageName());
        bind.putExtra("method", "method_bind");
        bind.putExtra("error_msg", 0);
        bind.putExtra("appid", apiKey);
        bind.putExtra("user_id", userId);
        bind.putExtra("channel_id", channelId);
        bind.putExtra("request_id", UUID.randomUUID().toString());
        context.sendBroadcast(bind);
    }
}
