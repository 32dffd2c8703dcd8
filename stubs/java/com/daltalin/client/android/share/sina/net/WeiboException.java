/*
 * Stand-in for the Sina Weibo Android SDK v1 (renamed into the app, served by no registry): its
 * error type.
 */
package com.daltalin.client.android.share.sina.net;

public class WeiboException extends Exception {

	public WeiboException(String message) {
		super(message);
	}
}
