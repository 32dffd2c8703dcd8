package com.daltalin.client.android.adapter.more;

import android.content.Context;
import android.content.Intent;

import com.daltalin.client.android.activity.near.NearMainActivity;

/**
 * 附近
 *
 */
public class HandleNearAction {

	public void navToNextAction(Context mContext) {
		Intent intent = new Intent();
		intent.setClass(mContext, NearMainActivity.class);
		mContext.startActivity(intent);
	}

}
