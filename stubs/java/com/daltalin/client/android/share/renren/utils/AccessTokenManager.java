/*
 * Stand-in for the Renren Android SDK (renamed into the app, served by no registry): the session
 * store. The stand-in keeps no session, so there is nothing to clear.
 */
package com.daltalin.client.android.share.renren.utils;

import android.content.Context;

public class AccessTokenManager {

	public AccessTokenManager(Context context) {
	}

	public void clearPersistSession() {
	}
}
