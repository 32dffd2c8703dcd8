package com.daltalin.client.android.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.daltalin.client.android.R;
import com.daltalin.client.android.app.MApplication;

/**
 * Channel and version of this build: the manifest meta-data, the channel id string and the
 * package version name.
 */
public class ChannelUtil {

    /**
     * The application meta-data value under key, or "" when it is absent.
     */
    public static String readMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The channel id of this build (string chlId).
     */
    public static String getChannel(Context context) {
        return context.getResources().getString(R.string.chlId);
    }

    public static String getVersionName() {
        Context context = MApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
