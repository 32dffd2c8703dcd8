/*
 * Application entry point. At process start it stores the user-agent string in Globals and
 * installs QuickpaiExceptionHandler. Any exception thrown during that setup is logged through
 * ExceptionUtils, so the app still starts, just without the crash handler.
 */
package com.daltalin.client.android.exception;

import android.app.Application;

import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.utils.PackageUtils;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Globals.UserAgent = PackageUtils.getUA(MyApplication.this);
	
		try {
			QuickpaiExceptionHandler crashHandler = new QuickpaiExceptionHandler();
			crashHandler.init(getApplicationContext());
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, MyApplication.this,
					MyApplication.class.getName());
		}
	}
}
