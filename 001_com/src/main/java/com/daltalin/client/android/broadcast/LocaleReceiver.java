/*
 * Receives a broadcast and only writes an info entry through LogUtil; the context and intent are
 * never read.
 */
package com.daltalin.client.android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.daltalin.client.android.utils.LogUtil;

public class LocaleReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.i("onReceive", "onReceive");
	}

}
