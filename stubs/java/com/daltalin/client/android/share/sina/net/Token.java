/*
 * Stand-in for the Sina Weibo Android SDK v1 (renamed into the app, served by no registry): an
 * OAuth 1 token read from the server's form answer "oauth_token=..&...".
 */
package com.daltalin.client.android.share.sina.net;

public class Token {

	private String token = "";

	public Token(String response) {
		for (String pair : response.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2 && kv[0].equals("oauth_token")) {
				token = kv[1];
			}
		}
	}

	public String getToken() {
		return token;
	}
}
