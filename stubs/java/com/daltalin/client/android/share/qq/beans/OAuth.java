/*
 * Stand-in for the Tencent Weibo Android SDK v1 (renamed into the app, served by no registry):
 * the OAuth base class, of which only the client IP is read.
 */
package com.daltalin.client.android.share.qq.beans;

public class OAuth {
	public static String clientIP = "127.0.0.1";
}
