package com.valrirel.library.barcode.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the page for a code: a web address in the web page (extra "url"), any other code on its
 * result page.
 */
public class ResultNavigator {

	public static void navigate(Activity activity, Intent webIntent, Intent resultIntent, String code) {
		if (code != null && (code.startsWith("http://") || code.startsWith("https://"))) {
			webIntent.putExtra("url", code);
			activity.startActivity(webIntent);
		} else {
			activity.startActivity(resultIntent);
		}
	}
}
