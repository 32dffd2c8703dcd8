/*
 * Stand-in for the Sina Weibo Android SDK v1 (renamed into the app, served by no registry): its
 * compose-and-post screen (extras accesstoken, expires_in, isKms). Nothing is posted: the screen
 * closes at once, so sharing ends as not shared; upload and update (SinaShareTask) fail as the
 * SDK does without a service.
 */
package com.daltalin.client.android.share.sina.net;

import android.app.Activity;
import android.os.Bundle;

public class ShareActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}

	public String upload(com.weibo.sdk.android.Weibo weibo, String file, String status, String lon, String lat)
			throws WeiboException {
		throw new WeiboException("no Weibo service");
	}

	public String update(com.weibo.sdk.android.Weibo weibo, String status, String lon, String lat)
			throws WeiboException {
		throw new WeiboException("no Weibo service");
	}
}
