/*
 * Sends a MessagePullBean as a JSON body to the message endpoint and ignores the response. The
 * result is always null, whether the device is offline, the post succeeds or an exception is
 * caught, so callers cannot learn the outcome from onPostExecute.
 */
package com.daltalin.client.android.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.daltalin.client.android.bean.MessagePullBean;
import com.daltalin.client.android.utils.HttpController;
import com.daltalin.client.android.utils.NetWorkUtils;

public class PostDelMsgContentTask extends AsyncTask<Void, Void, MessagePullBean> {
	private Context context;
	private String jsonString = "";
	private MessagePullBean postpullBean = null;

	public PostDelMsgContentTask(Context context, MessagePullBean postmsgpullBean) {
		this.context = context;
		this.postpullBean = postmsgpullBean;
	}

	@Override
	protected MessagePullBean doInBackground(Void... params) {
		try {
			// With no network the request is skipped before the bean is serialized.
			if (!NetWorkUtils.checkNetWork(context)) {
				return null;
			}
			jsonString = postpullBean.toJsonStr();
			HttpController httpController = new HttpController(
					"http://qr.service.example/loganal/user/message/get.action",
					jsonString, context);
			httpController.httpSendDataBody();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
