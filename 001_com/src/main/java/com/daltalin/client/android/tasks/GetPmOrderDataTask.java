package com.daltalin.client.android.tasks;

import android.os.AsyncTask;

import com.daltalin.client.android.shopping.order.OrderSucceActivity;
import com.daltalin.client.android.utils.HttpController;

/**
 * 再次支付已有订单：请求订单支付数据（失败时为"0"），交给订单页去支付
 */
public class GetPmOrderDataTask extends AsyncTask<Void, Void, String> {

	private OrderSucceActivity activity;
	private String url;

	public GetPmOrderDataTask(OrderSucceActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	protected String doInBackground(Void... params) {
		return new HttpController(url, activity).httpSendDataByUrl();
	}

	@Override
	protected void onPostExecute(String result) {
		if (result == null || result.equals("")) {
			activity.errorDialog();
		} else {
			activity.getzhiFubaoAndorderAgain(result);
		}
	}
}
