/*
 * Opens FeedbackInfoDisplayActivity with no extras and posts no statistic.
 */
package com.daltalin.client.android.adapter.more;

import android.content.Context;
import android.content.Intent;

import com.daltalin.client.android.activity.feedback.FeedbackInfoDisplayActivity;

/**
 * 意见反馈菜单
 *
 */
public class HandleSuggestionAction {

	public void navToNextAction(Context mContext) {
		Intent intent = new Intent();
		intent.setClass(mContext, FeedbackInfoDisplayActivity.class);
		mContext.startActivity(intent);
	}

}
