/*
 * Stores the running activity's class name and its creation time in milliseconds in a
 * StatisticActivityBean, for activities that extend this class.
 */
package com.daltalin.client.android.activity;

import android.app.Activity;
import android.os.Bundle;

import com.daltalin.client.android.database.StatisticActivityBean;

import java.util.Date;

public class BaseActivity extends Activity {

	private StatisticActivityBean bean = new StatisticActivityBean();
	private String activityName;
	private long date;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getClass gives the concrete subclass, so each subclass records its own name.
		activityName = this.getClass().getName();
		date = new Date().getTime();

		bean.setActivityName(activityName);
		bean.setTime(date);
	}

}
