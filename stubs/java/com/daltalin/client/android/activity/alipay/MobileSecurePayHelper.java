/*
 * Stand-in for the Alipay mobile secure payment plugin helper (the payment vendor's "mobile secure
 * pay" SDK code, not served by any registry). The secure payment plugin is never installed here, so
 * detectMobile_sp() answers false and nothing is offered for install.
 */
package com.daltalin.client.android.activity.alipay;

import android.content.Context;

public class MobileSecurePayHelper {

	public MobileSecurePayHelper(Context context) {
	}

	/**
	 * 检测安全支付服务是否已安装：此处始终未安装
	 */
	public boolean detectMobile_sp() {
		return false;
	}
}
