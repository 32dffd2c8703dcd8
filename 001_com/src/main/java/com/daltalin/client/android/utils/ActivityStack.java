/*
 * Keeps one static, process-wide map from caller-chosen names to activities, so that finishAll can
 * close every registered activity at once.
 */
package com.daltalin.client.android.utils;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 存放活动的堆栈类
 */
public class ActivityStack{
	private static Map<String, Activity> mapActivity;

	static {
		mapActivity = new HashMap<String, Activity>();
	}

	/**
	 * 将活动添加到map中，以activity的类名的key值
	 * @param activity
	 * @param activityName
	 */
	public static void addActivity(Activity activity,String activityName) {
		// A repeated name replaces the activity stored earlier under it.
		mapActivity.put(activityName, activity);
	}

	/**
	 * finish所有已经添加到map中的activity
	 */
	public static void finishAll() {
		// Finished activities stay in the map; nothing here removes entries.
		Set<String> classNameSet = mapActivity.keySet();
		for (String key : classNameSet) {
			Activity act = mapActivity.get(key);
			if (act != null)
				act.finish();
		}
	}

}
