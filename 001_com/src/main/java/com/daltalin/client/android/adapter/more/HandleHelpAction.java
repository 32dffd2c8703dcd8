/*
 * Opens the bundled help page in BrowserActivity with a "help" extra, and posts a click statistic
 * with code 37 before starting the activity.
 */
package com.daltalin.client.android.adapter.more;

import android.content.Context;
import android.content.Intent;

import com.daltalin.client.android.activity.more.BrowserActivity;
import com.daltalin.client.android.tasks.PostStatisticTask;

public class HandleHelpAction {

	public void navToNextAction(Context mContext) {
		String url = "file:///android_asset/html/help.html";
		String titleText = "帮助";
		Intent aboutIntent = new Intent();
		aboutIntent.putExtra("url", url);
		aboutIntent.putExtra("title_text", titleText);   
		// This is the same "help" extra that HandleMoreCooperationAction sends.
		aboutIntent.putExtra("help", "help"); 
		aboutIntent.setClass(mContext, BrowserActivity.class);
		
		/*
		 * 统计点击次数
		 */
		PostStatisticTask postTask = new PostStatisticTask(
					37,
					"帮助",
					mContext);
		postTask.execute();
		
		mContext.startActivity(aboutIntent);
	}

}
