/*
 * Stand-in for the UnionPay mobile payment plugin SDK (UPPayAssist, not served by any registry).
 * The payment plugin is never installed here: startPay() answers -1 (plugin missing, not paid) and
 * installUPPayPlugin() has nothing to install.
 */
package com.unionpay.UPPayAssist;

import android.content.Context;

public class UPPayAssist {

	public static int startPay(Context context, String spId, String sysProvider, String orderInfo) {
		return -1;
	}

	public static void installUPPayPlugin(Context context) {
	}
}
