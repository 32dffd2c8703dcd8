/*
 * Accepts a broadcast and does nothing with it, since onReceive has an empty body.
 */
package com.daltalin.client.android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LockScreenReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
