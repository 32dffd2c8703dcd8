package com.daltalin.client.android.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.daltalin.client.android.bean.MessageSynBean;
import com.daltalin.client.android.utils.GetMyMessageContentUtil;

/**
 * 从服务器取"我的消息"，存库后刷新消息列表（GetMyMessageContentUtil.ShowMyMessage）。
 */
public class GetServletValueTasks extends AsyncTask<Void, Void, MessageSynBean> {

	private Context context;
	private String url;

	public GetServletValueTasks(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	@Override
	protected MessageSynBean doInBackground(Void... params) {
		return new GetMyMessageContentUtil(context).getMyMessage(url, context);
	}

	@Override
	protected void onPostExecute(MessageSynBean msgSynBean) {
		new GetMyMessageContentUtil(context).ShowMyMessage(msgSynBean);
	}
}
