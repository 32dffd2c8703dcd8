/*
 * Stand-in for the Renren Android SDK (renamed into the app, served by no registry): its
 * utilities, of which only clearing the login cookies is called; the stand-in keeps none.
 */
package com.daltalin.client.android.share.renren.utils;

import android.content.Context;

public class Util {

	public static void clearCookies(Context context) {
	}
}
