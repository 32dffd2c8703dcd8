package com.valrirel.library.barcode.util;

import android.app.Activity;

import com.daltalin.client.android.utils.LogUtil;

/**
 * Records that a page of the scan library was opened.
 */
public class ActivityLogger {

	public static void record(Activity activity, String page) {
		LogUtil.log("page " + page + " opened by " + activity.getClass().getName());
	}
}
