/*
 * Stand-in for the Alipay mobile secure payment service client (the payment vendor's "mobile secure
 * pay" SDK code, not served by any registry). No payment is made: pay() answers at once, through
 * the caller's Handler, with the service's reply for a payment the user did not complete
 * ("resultStatus={6001};memo={...取消...};result={}"), i.e. not paid.
 */
package com.daltalin.client.android.activity.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class MobileSecurePayer {

	public boolean pay(String strOrderInfo, Handler callback, int myWhat, Activity activity) {
		Message msg = new Message();
		msg.what = myWhat;
		msg.obj = "resultStatus={6001};memo={用户中途取消支付操作。};result={}";
		callback.sendMessage(msg);
		return true;
	}
}
