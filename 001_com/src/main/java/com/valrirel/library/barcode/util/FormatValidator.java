package com.valrirel.library.barcode.util;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * Statistics: counts one event eventId (e.g. "scanimage") in Umeng's statistics.
 */
public class FormatValidator {

    public static void onEvent(Activity activity, String eventId) {
        MobclickAgent.onEvent(activity, eventId);
    }
}
