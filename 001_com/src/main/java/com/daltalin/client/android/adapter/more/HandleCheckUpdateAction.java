/*
 * Runs the upgrade check at most once per stored flag: it reads a boolean from the activity's
 * private preferences, clears it, and only then checks connectivity and starts CheckUpgradeTask or
 * shows a toast.
 */
package com.daltalin.client.android.adapter.more;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.tasks.CheckUpgradeTask;

/**
 * 检查更新
 *
 */
public class HandleCheckUpdateAction {

	public void navToNextAction(Context mContext) {
		try {
			// The Context must be an Activity; any other type throws ClassCastException, which the
			// catch below logs.
			SharedPreferences settings = ((Activity)mContext).getPreferences(Activity.MODE_PRIVATE);
			boolean isclick = settings.getBoolean("check_upgrade", true);
			// The flag defaults to true and is cleared and committed before the network check, so
			// a later call reads false and does nothing, even if that first call found no network.
			if (isclick) {
				SharedPreferences.Editor eidt = settings.edit();
				eidt.putBoolean("check_upgrade", false);
				eidt.commit();
				ConnectivityManager cwjManager = (ConnectivityManager) mContext
						.getSystemService(Context.CONNECTIVITY_SERVICE);

				NetworkInfo info = cwjManager.getActiveNetworkInfo();
				// No active network, or one reported as unavailable, only shows the toast.
				if (info == null || !info.isAvailable()) {
					Toast.makeText(mContext,
							"请检查你的网络状态！",
							Toast.LENGTH_SHORT).show();
				} else {
					CheckUpgradeTask checkUpgradeTask = new CheckUpgradeTask(mContext);
					checkUpgradeTask.execute();
				}
			}
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, mContext, HandleCheckUpdateAction.class.getName());
		}
	}

}
