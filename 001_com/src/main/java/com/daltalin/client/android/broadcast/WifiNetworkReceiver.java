/*
 * Reacts to any broadcast, whatever its action, by checking whether Wi-Fi is connected and, if so,
 * starting background services. UpdateResourceService starts whenever Globals.isActive is false.
 * Six services (ExceptionService, MyMessageService, the two upload services and the two download
 * services) start at most once per process, guarded by the shared flag Globals.wifiCommitInfo.
 * MessageBroadServer starts on every broadcast that finds Wi-Fi connected.
 */
package com.daltalin.client.android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.service.DownloadFavoriteDataService;
import com.daltalin.client.android.service.DownloadHistroyDataService;
import com.daltalin.client.android.service.ExceptionService;
import com.daltalin.client.android.service.MessageBroadServer;
import com.daltalin.client.android.service.MyMessageService;
import com.daltalin.client.android.service.UpdateResourceService;
import com.daltalin.client.android.service.UploadFavoriteDataService;
import com.daltalin.client.android.service.UploadHistoryDataService;

public class WifiNetworkReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		wifiHandle(context);
	}

	private void wifiHandle(Context context) {
		// The Wi-Fi state is read fresh on each broadcast rather than taken from the intent
		// extras.
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);  
		//wifi
		NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
		// getNetworkInfo can return null on a device without Wi-Fi, so the null test must come
		// first. Both available and connected must hold before anything starts.
		if (wifiNetInfo != null && wifiNetInfo.isAvailable() && wifiNetInfo.isConnected()) {// 当前wifi连接成功
		     // Nothing here sets isActive, so while it stays false every connected broadcast asks
		     // for UpdateResourceService again.
		     if (!Globals.isActive) {
					Intent scanIntent = new Intent(context, UpdateResourceService.class);
					context.startService(scanIntent);
		     }
 
			if (!Globals.wifiCommitInfo) {
				// The flag is set before the services start, so a second broadcast arriving
				// meanwhile skips the batch. Nothing here clears it, so the batch runs once until
				// the process restarts.
				Globals.wifiCommitInfo = true;
				Intent betaIntent = new Intent(context, ExceptionService.class);
				context.startService(betaIntent);

				Intent myMessageIntent = new Intent(context,MyMessageService.class);
				context.startService(myMessageIntent);

				// 历史记录
				Intent v22Intent = new Intent(context, UploadHistoryDataService.class);
				context.startService(v22Intent);

				// 收藏
				Intent uploadfav = new Intent(context, UploadFavoriteDataService.class);
				context.startService(uploadfav);

				// 历史记录
				Intent down = new Intent(context, DownloadHistroyDataService.class);
				context.startService(down);

				// 收藏
				Intent downfavourite = new Intent(context,DownloadFavoriteDataService.class);
				context.startService(downfavourite);

			}

			// Outside the guard, so it runs on every connected broadcast. Starting a service that
			// is already running delivers another start command to it instead of creating a second
			// instance.
			Intent msgIntent = new Intent(context, MessageBroadServer.class);
			context.startService(msgIntent);
		}
	}
}
