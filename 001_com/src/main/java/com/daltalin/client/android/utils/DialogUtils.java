/*
 * Shows a no-network prompt whose text is passed as the dialog title, with an empty message.
 * Either button ends the activity: OK first opens the system Wi-Fi settings screen, Cancel first
 * closes the dialog, and both then call finish() on the activity.
 */
package com.daltalin.client.android.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public class DialogUtils {

	public static void showWifiDialog(final Activity activity) {
		DialogInterface.OnClickListener noNetConfirmlistener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				activity.startActivity(new Intent(
						Settings.ACTION_WIFI_SETTINGS));
				activity.finish();
			}
		};
		DialogInterface.OnClickListener noNetCancellistener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
				activity.finish();
			}
		};
		new DialogController(activity, "无法连接到网络，请查看网络配置！", "",
				noNetConfirmlistener, noNetCancellistener);
	}
}
