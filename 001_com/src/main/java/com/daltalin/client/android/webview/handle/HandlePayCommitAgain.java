/*
 * Handles a pay-commit command from the web view: it strips the command wrapper from the
 * URL-decoded link, adds a flag when the payment helper was not detected, and runs
 * GetPmOrderDataTask with the resulting parameters. The context must be an OrderSucceActivity,
 * because it is cast to one.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.webkit.WebView;

import com.daltalin.client.android.activity.alipay.MobileSecurePayHelper;
import com.daltalin.client.android.shopping.order.OrderSucceActivity;
import com.daltalin.client.android.tasks.GetPmOrderDataTask;
import com.daltalin.client.android.webview.AbstractWebViewAction;

import java.net.URLDecoder;

public class HandlePayCommitAgain extends AbstractWebViewAction {
	
	/**
	 * Set only when the URL names that payment code; for any other URL it keeps the value from
	 * this instance's previous call, which starts as false.
	 */
	private boolean isMobile_spExist;
	
	@Override
	public void responsePageEvent(final Context context, String urlString, String cmdPrefix,
			String resultCode, WebView webView) {
		if (urlString.contains("payment_code=alipay")) {
			MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(context);
			isMobile_spExist = mspHelper.detectMobile_sp();
		}					
		String decodedUrl = URLDecoder.decode(urlString).replace("http://client[paycommit:", "").replace("]", "");
		String payParam = "";
		if (isMobile_spExist) {
			payParam = decodedUrl;
		} else {
			// With no helper detected, "a=1" is sent as "a=1&f=webandroid".
			payParam = decodedUrl + "&f=webandroid";
		}
		GetPmOrderDataTask getPmOrderDataTask = new GetPmOrderDataTask((OrderSucceActivity)context,payParam);
		getPmOrderDataTask.execute();
	}

}
