package com.valrirel.library.barcode.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells its listener, on each connectivity change, whether a network is connected.
 */
public class NetworkReceiver extends BroadcastReceiver {

	public interface NetworkListener {
		void onNetworkChanged(boolean connect);
	}

	private NetworkListener networkListener;

	public void setNetworkListener(NetworkListener networkListener) {
		this.networkListener = networkListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (networkListener != null) {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			networkListener.onNetworkChanged(info != null && info.isConnected());
		}
	}
}
