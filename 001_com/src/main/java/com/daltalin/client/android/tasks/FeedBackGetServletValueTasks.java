/*
 * Loads feedback entries from the given URL behind a spinner dialog. It passes the parsed
 * GuestBookList and the isCommit flag to the FeedbackInfoDisplayActivity that started it. The
 * dialog is created in onPreExecute and dismissed in onPostExecute, so the context must be that
 * activity.
 */
package com.daltalin.client.android.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.daltalin.client.android.activity.feedback.FeedbackInfoDisplayActivity;
import com.daltalin.client.android.bean.GuestBookList;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.utils.HttpController;

public class FeedBackGetServletValueTasks extends
		AsyncTask<Void, Void, GuestBookList> {

	private Context context;
	private String url;
	private ProgressDialog pBar;
	private boolean isCommit;

	public FeedBackGetServletValueTasks(Context context, String url,
			boolean isCommit) {
		try {
			this.url = url;
			this.context = context;
			this.isCommit = isCommit;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPreExecute() {
		try {

			pBar = new ProgressDialog(context);
			pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pBar.setMessage("正在获取信息，请稍候！");
			pBar.show();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,
					FeedBackGetServletValueTasks.class.getName());
		}
	}

	public GuestBookList doInBackground(Void... params) {
		HttpController netController = new HttpController(this.url, context);

		String content;
		// Starts as an empty list, so a failed request or parse still hands listInit a non-null
		// object.
		GuestBookList listbean = new GuestBookList();
		try {
			content = netController.httpPost();

			// initWithJsonStr returns the filled object, which is cast back to GuestBookList.
			listbean = (GuestBookList) listbean.initWithJsonStr(content);

		} catch (Exception e1) {
			ExceptionUtils.printErrorLog(e1, context,
					FeedBackGetServletValueTasks.class.getName());
		}
		return listbean;
	}

	/**
	 * Runs on the UI thread; it hands the list over before the dialog is dismissed.
	 */
	public void onPostExecute(GuestBookList listybean) {
		((FeedbackInfoDisplayActivity) this.context).listInit(listybean,
				isCommit);
		pBar.dismiss();
	}

}
