/*
 * Stand-in for the Alimama "newxp" ad-exchange SDK (served by no registry):  the SDK context.
 * An ad SDK is not rebuilt: init only keeps the application context.
 */
package com.taobao.newxp.common;

import android.content.Context;

public class AlimmContext {

	private static final AlimmContext INSTANCE = new AlimmContext();
	private Context context;

	public static AlimmContext getAliContext() {
		return INSTANCE;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
	}
}
