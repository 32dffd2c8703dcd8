/*
 * Sends shopping-cart data from a "client[paycommit:" URL. When the URL names that payment method,
 * responsePageEvent checks whether the mobile payment client is installed. It then URL-decodes the
 * extracted link, and postShoppingData splits it into a post URL and form fields before starting
 * PostShoppingDataTask.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.webkit.WebView;

import com.daltalin.client.android.activity.alipay.MobileSecurePayHelper;
import com.daltalin.client.android.tasks.PostShoppingDataTask;
import com.daltalin.client.android.webview.AbstractWebViewAction;
import com.daltalin.client.android.webview.WebViewInterface;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 提交购物车数据
 *
 */
public class HandlePayCommit extends AbstractWebViewAction{
	
	/**
	 * Set only when the URL names that payment method, so later calls on the same instance reuse
	 * the earlier value; it is false on a new instance.
	 */
	private boolean isMobile_spExist;   //支付宝是否存在
	
	@Override
	public void responsePageEvent(Context context, String urlString,String clientPrefix, String codeContent, WebView webView) {
		WebViewInterface activity = (WebViewInterface) context;
		if(urlString.contains("consignee_payment_name=支付宝")){
			MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(context);		
			isMobile_spExist= mspHelper.detectMobile_sp();		
		}
		String jumpUrl = getScanResult("http://client[paycommit:", urlString);
		jumpUrl = URLDecoder.decode(jumpUrl);
		postShoppingData(jumpUrl, activity);
	}
	
	private String login_imei;  //购物车特殊参数
	private String mobile_number;  //购物车特殊参数
	private String urlPost; 
	/**
	 * 购物车数据处理，并发送Post请求
	 * @param url
	 */
	public void postShoppingData(String url, WebViewInterface activity){
		int i = url.indexOf("&imei=");
		String urlpost = url.substring(0, i+"&imei=".length());
		String orderData = url.substring(i+"&imei=".length());
		int j = orderData.indexOf("&");
		urlpost = urlpost + orderData.substring(0, j);
		if (isMobile_spExist == false) {
			urlpost = urlpost + "&f=webandroid";  //如果没安装支付宝，则是web安卓支付
		}
		String[] order = orderData.substring(j+1).split("&");
		Map<String,String> data = new HashMap<String,String>();
		
		for (String s: order) {
			String[] orderItem = s.split("=");
			if (orderItem.length == 2) {
				data.put(orderItem[0], orderItem[1]);
			} else if (orderItem.length == 1) {
				// A field with no "=" maps to an empty value; a field with more than one "=" is
				// dropped.
				data.put(orderItem[0], "");
			}
		}
		
		this.login_imei = data.get("login_imei");
		this.mobile_number = data.get("   ");
		this.urlPost = urlpost+"&login_imei="+login_imei+"&mobile_number="+mobile_number;
		
		PostShoppingDataTask postShoppingDataTask = new PostShoppingDataTask(urlPost,data,activity);
		postShoppingDataTask.execute();
	}

}
