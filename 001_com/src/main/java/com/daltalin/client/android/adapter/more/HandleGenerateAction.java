/*
 * Opens GenerateActivity and, before starting it, fires a PostStatisticTask with code 39 and the
 * menu label to record the click.
 */
package com.daltalin.client.android.adapter.more;

import android.content.Context;
import android.content.Intent;

import com.daltalin.client.android.activity.generate.GenerateActivity;
import com.daltalin.client.android.tasks.PostStatisticTask;

public class HandleGenerateAction {

	public void navToNextAction(Context mContext) {
		Intent intent = new Intent();
		intent.setClass(mContext, GenerateActivity.class);
		PostStatisticTask postTask = new PostStatisticTask(
					39,
					"生成二维码",
					mContext);
		postTask.execute();
		mContext.startActivity(intent);
	}

}
