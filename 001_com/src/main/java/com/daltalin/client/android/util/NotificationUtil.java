package com.daltalin.client.android.util;

import android.content.Context;

import com.daltalin.client.android.db.DBHelper;

/**
 * Holds the context and the current user's database helper that the notification work uses.
 */
public class NotificationUtil {

    private static Context context;
    private static DBHelper dbHelper;

    /**
     * Called each time the per-user database is opened, so later work uses the current account's
     * helper.
     */
    public static void bindDbHelper(Context ctx, DBHelper helper) {
        context = ctx.getApplicationContext();
        dbHelper = helper;
    }
}
