/*
 * Gates Android logging on a stage flag: every method prints only when currentStage equals
 * DEVELOP. Since it starts as PUBLISHED and nothing here changes it, all calls do nothing.
 */
package com.daltalin.client.android.utils;

import android.util.Log;

public class LogUtil {

	// 开发阶段
	private final static int DEVELOP = 0;
	// 发布阶段
	private final static int PUBLISHED = 1;

	private static int currentStage = PUBLISHED;

	public static void i(String tag, String msg) {
		switch (currentStage) {
		case DEVELOP:
			Log.i(tag, msg);
			break;
		}
	}

	private final static String TAG = "LogUtil";

	/**
	 * log and debug(msg) both route to debug(tag, msg) under this class's own tag.
	 */
	public static void log(String msg) {
		debug(msg);
	}

	public static void info(String msg) {
		i(TAG, msg);
	}

	public static void debug(String msg) {
		debug(TAG, msg);
	}

	public static void debug(String tag, String msg) {
		switch (currentStage) {
		case DEVELOP:
			Log.d(tag, msg);
			break;
		}
	}

	public static void verbose(String msg) {
		switch (currentStage) {
		case DEVELOP:
			Log.v(TAG, msg);
			break;
		}
	}
}
