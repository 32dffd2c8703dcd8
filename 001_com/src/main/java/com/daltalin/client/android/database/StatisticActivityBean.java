/*
 * Pairs an activity page name with a long usage duration; no unit or range is checked, and both
 * values are set through plain setters.
 */
package com.daltalin.client.android.database;

/**
 * 统计在线时长
 * 
 */

public class StatisticActivityBean {

	/** 当前activity页面 */
	private String activityName;
	/** 使用时长 */
	private long time;

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

}
