/*
 * Opens MyMessageModelsActivity and, before starting it, posts a click statistic with code 49 and
 * the menu label.
 */
package com.daltalin.client.android.adapter.more;

import android.content.Context;
import android.content.Intent;

import com.daltalin.client.android.activity.mymessage.MyMessageModelsActivity;
import com.daltalin.client.android.tasks.PostStatisticTask;

/**
 * 我的信息
 *
 */
public class HandleMyMessageAction {

	public void navToNextAction(Context mContext) {
		Intent intent = new Intent();
		intent.setClass(mContext, MyMessageModelsActivity.class);
		PostStatisticTask postTask = new PostStatisticTask(
				49,
				"我的信息", mContext);
		postTask.execute();
		mContext.startActivity(intent);
	}

}
