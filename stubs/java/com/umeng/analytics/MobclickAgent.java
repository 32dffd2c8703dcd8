/*
 * Stand-in for the Umeng analytics SDK (not served by any registry): a plain stand-in with no
 * statistics service behind it, so an event is counted nowhere.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }
}
