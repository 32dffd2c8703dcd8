package com.daltalin.client.android.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.daltalin.client.android.activity.ScanResultActivity;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.shopping.order.OrderSucceActivity;
import com.daltalin.client.android.utils.HttpController;
import com.daltalin.client.android.webview.WebViewInterface;

import java.util.Map;

/**
 * 提交购物订单：以表单POST订单数据，服务器返回订单JSON（失败时为"0"），交给页面所在的Activity去支付
 */
public class PostShoppingDataTask extends AsyncTask<Void, Void, String> {

	private String url;
	private Map<String, String> data;
	private WebViewInterface activity;

	public PostShoppingDataTask(String url, Map<String, String> data, WebViewInterface activity) {
		this.url = url;
		this.data = data;
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			return new HttpController(url, data, (Context) activity).httpSendData();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, (Context) activity, PostShoppingDataTask.class.getName());
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		if (activity instanceof ScanResultActivity) {
			ScanResultActivity scanResultActivity = (ScanResultActivity) activity;
			if (result == null || result.equals("")) {
				scanResultActivity.errorDialog();
			} else {
				scanResultActivity.getZhiFubaoAndorder(result);
			}
		} else if (activity instanceof OrderSucceActivity) {
			OrderSucceActivity orderSucceActivity = (OrderSucceActivity) activity;
			if (result == null || result.equals("")) {
				orderSucceActivity.errorDialog();
			} else {
				orderSucceActivity.getzhiFubaoAndorder(result);
			}
		}
	}
}
