/*
 * Stand-in for the Renren Android SDK (renamed into the app, served by no registry): the client.
 * It keeps its keys and has no session.
 */
package com.daltalin.client.android.share.renren;

import android.content.Context;

public class Renren {

	public Renren(String apiKey, String secret, String appId, Context context) {
	}
}
