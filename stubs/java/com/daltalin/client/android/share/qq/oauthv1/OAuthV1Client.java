/*
 * Stand-in for the Tencent Weibo Android SDK v1 (renamed into the app, served by no registry):
 * the OAuth 1.0 client. No Tencent server is reached: every token request fails (status 2).
 */
package com.daltalin.client.android.share.qq.oauthv1;

public class OAuthV1Client {

	public static OAuthV1 requestToken(OAuthV1 oauth) throws Exception {
		oauth.setStatus(2);
		return oauth;
	}

	public static OAuthV1 accessToken(OAuthV1 oauth) throws Exception {
		oauth.setStatus(2);
		return oauth;
	}
}
