/*
 * Keeps a mutable static host address, the loopback address by default, that any class can read or
 * replace.
 */
package com.daltalin.client.android.share.qq.utils;

public class Configuration {
	public static String wifiIp = "127.0.0.1";
}
