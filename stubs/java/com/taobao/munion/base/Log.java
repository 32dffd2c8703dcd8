/*
 * Stand-in for the Taobao Munion ad SDK (served by no registry; its own class names are the
 * shortened ones MunionBannerView calls): its log.
 */
package com.taobao.munion.base;

public class Log {

	public static void i(String message) {
		android.util.Log.i("Munion", message);
	}
}
