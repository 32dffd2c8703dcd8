/*
 * Stand-in for the Alimama "newxp" ad-exchange SDK (served by no registry): the SDK context.
 * An ad SDK is not rebuilt: init does nothing.
 */
package com.taobao.newxp.common;

import android.content.Context;

public class AlimmContext {

	private static final AlimmContext INSTANCE = new AlimmContext();
	public static AlimmContext getAliContext() {
		return INSTANCE;
	}

	public void init(Context context) {
	}
}
