/*
 * A Token built from a server response string; it is what getRequestToken returns during login.
 */
package com.daltalin.client.android.share.sina.net;

public class RequestToken extends Token {

	/**
	 * @param response
	 */
	public RequestToken( String response) {
		super(response);

	}
}
