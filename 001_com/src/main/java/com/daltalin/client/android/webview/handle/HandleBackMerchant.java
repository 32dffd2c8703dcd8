/*
 * Takes the payment-result URL, pulls the order id, goods id and login state from it, and opens
 * OrderSucceActivity with a local page URL built from those values. The device IMEI and IMSI, the
 * stored login flag and two saved preferences (mobile number and login IMEI) are added as page
 * parameters. The current activity is then finished when it is a ScanResultActivity or an
 * OrderSucceActivity.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;

import com.daltalin.client.android.activity.ScanResultActivity;
import com.daltalin.client.android.shopping.order.OrderSucceActivity;
import com.daltalin.client.android.user.dbservice.InformationService;
import com.daltalin.client.android.utils.PhoneInfo;
import com.daltalin.client.android.webview.WebViewActionInterface;

import java.net.URLDecoder;

/**
 * 支付成功跳转
 */
public class HandleBackMerchant implements WebViewActionInterface {
	
	private String url = "";
	@Override
    public void responsePageEvent(Context activity, String urlString, String clientPrefix, String codeContent, WebView mWebview) {
		try {
			InformationService informationService = new InformationService(activity);
			boolean isLogin = informationService.selectlogin();
			
			SharedPreferences sharedata = activity.getSharedPreferences("mobile_number", Context.MODE_PRIVATE);
			String mobile_number = sharedata.getString("item0", "");

			SharedPreferences sharedata1 = activity.getSharedPreferences("login_imei", Context.MODE_PRIVATE);
			String login_imei = sharedata1.getString("item1", "");
			
			// The URL is decoded first so the quoted JSON markers can be found as literal text.
			url = URLDecoder.decode(urlString,"utf-8");
			int resultstart = url.indexOf("\"result\":{");
			int resultend = url.indexOf("},\"memo\":");
			/*order_id:...,goods_id:...,user_login_state:...*/
			String result = url.substring(resultstart+10,resultend);
			result = result.replace("\"", "");
			
			// Field order is fixed: order_id, goods_id, user_login_state; values that contain
			// commas would shift these positions.
			String[] data = result.split(",");
	        String orderId = data[0].replace("order_id:","");
	        String goodsId = data[1].replace("goods_id:","");
	        String userLoginState = data[2].replace("user_login_state:", "");
	        
	        String imei = PhoneInfo.getIMEI(activity);
			String imsi = PhoneInfo.getIMSI(activity, imei);
			
			Intent i = new Intent(activity,OrderSucceActivity.class);
	        
	        String successUrl;
	        // A login state of "0" from the server wins over the local login flag and sends no
	        // login parameters; a logged-in user gets the detail page; otherwise the success page
	        // gets the saved login values.
	        if (userLoginState.equals("0")) {
				// 未登录时跳转
				successUrl = "file:////data/data/com.daltalin.client.android/app_web/saoma/pm.html#!~pmordersuccess/:imei="+imei+"/:imsi="+imsi+"/:id="+goodsId+"/:orderId="+orderId+"/:act=pay";
			}else if (isLogin) {
				//登陆成功时跳转到详情页
				successUrl = "file:////data/data/com.daltalin.client.android/app_web/saoma/pm.html#!~pmorderdetail/:id="+goodsId+"/:orderId="+orderId+"/:imei="+imei+"/:imsi="+imsi+"/:act=pay"+"/:login_imei="+login_imei+"/:mobile_number="+mobile_number;
			}else {				
				successUrl = "file:////data/data/com.daltalin.client.android/app_web/saoma/pm.html#!~pmordersuccess/:imei="+imei+"/:imsi="+imsi+"/:id="+goodsId+"/:orderId="+orderId+"/:act=pay"+"/:login_imei="+login_imei+"/:mobile_number="+mobile_number;
			}
			
			i.putExtra("url",successUrl);
			activity.startActivity(i);
			
			if(activity instanceof ScanResultActivity){
				((ScanResultActivity)activity).finish();				
			}else if (activity instanceof OrderSucceActivity) {
				((OrderSucceActivity)activity).finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
