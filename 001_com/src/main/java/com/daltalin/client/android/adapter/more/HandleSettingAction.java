/*
 * Opens PreferencesActivity and, before starting it, posts a click statistic with code 38 and the
 * menu label.
 */
package com.daltalin.client.android.adapter.more;

import android.content.Context;
import android.content.Intent;

import com.daltalin.client.android.activity.more.PreferencesActivity;
import com.daltalin.client.android.tasks.PostStatisticTask;

public class HandleSettingAction {

	public void navToNextAction(Context mContext) {
		Intent intent = new Intent();
		intent.setClass(mContext, PreferencesActivity.class);
		PostStatisticTask postTask = new PostStatisticTask(
				38,
				"设置", mContext);
		postTask.execute();
		mContext.startActivity(intent);
	}

}
