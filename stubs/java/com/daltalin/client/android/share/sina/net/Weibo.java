/*
 * Stand-in for the Sina Weibo Android SDK v1 (OAuth 1, renamed into the app, served by no
 * registry): the client singleton. No Weibo service can be reached from here, so asking for a
 * request token or sending a request fails with WeiboException, as the SDK does offline: sign-in
 * and sharing end as not done.
 */
package com.daltalin.client.android.share.sina.net;

import android.content.Context;

public class Weibo {

	public static final String APP_KEY = "";
	public static final String APP_SECRET = "";
	public static final String URL_AUTHENTICATION = "http://weibo.example/oauth/authorize";

	private static Weibo instance;
	private Token accessToken;

	public static synchronized Weibo getInstance() {
		if (instance == null) {
			instance = new Weibo();
		}
		return instance;
	}

	public void setupConsumerConfig(String consumerKey, String consumerSecret) {
	}

	public RequestToken getRequestToken(Context context, String key, String secret, String callbackUrl)
			throws WeiboException {
		throw new WeiboException("no Weibo service");
	}

	public Token getAccessToken() {
		return accessToken;
	}

	public String request(Context context, String url, WeiboParameters params, String httpMethod, Token token)
			throws WeiboException {
		throw new WeiboException("no Weibo service");
	}
}
