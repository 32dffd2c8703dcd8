/*
 * Creates a QuickpaiExceptionHandler and initializes it with the application context at startup;
 * any exception from that setup is logged rather than rethrown.
 */
package com.daltalin.client.android.exception;

import android.app.Application;

public class UncaughtExceptionApplication extends Application{

	@Override
	public void onCreate() {

		super.onCreate();
		
		// 捕获异常
		try{

			QuickpaiExceptionHandler crashHandler = new QuickpaiExceptionHandler();
			crashHandler.init(getApplicationContext());
			
		}catch(Exception e){
			
			ExceptionUtils.printErrorLog(e, this, UncaughtExceptionApplication.class.getName());
			
		}
		
	}

}
