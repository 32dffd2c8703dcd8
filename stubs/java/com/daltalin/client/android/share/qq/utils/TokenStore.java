/*
 * Stand-in for the Tencent Weibo Android SDK v1 (renamed into the app, served by no registry):
 * the token store. Tokens are kept in the app's own qqshare table, so nothing is kept here.
 */
package com.daltalin.client.android.share.qq.utils;

import android.app.Activity;

import com.daltalin.client.android.share.qq.oauthv1.OAuthV1;

public class TokenStore {

	public static void store(Activity activity, OAuthV1 oauth) {
	}

	public static void clear(Activity activity) {
	}
}
