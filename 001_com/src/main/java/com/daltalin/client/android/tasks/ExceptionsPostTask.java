/*
 * Posts one stored exception record to the server as JSON. When the reply contains "true", it
 * clears the entire local exception table.
 */
package com.daltalin.client.android.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.daltalin.client.android.bean.ExceptionBean;
import com.daltalin.client.android.dbservice.ExceptionTableService;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.utils.HttpController;

public class ExceptionsPostTask extends AsyncTask<ExceptionBean, Void, Void> {

	private Context mContext;
	private ExceptionTableService exceptionTS;

	public ExceptionsPostTask(Context context) {
		this.mContext = context;
		exceptionTS = new ExceptionTableService(mContext);
	}

	@Override
	protected Void doInBackground(ExceptionBean... params) {

		// Only the first argument is sent, so execute needs at least one bean.
		ExceptionBean exceptionBean = params[0];
		String url = "http://sync.scanapp.example/loganal/base/exception/save-exception.action";

		HttpController netController = new HttpController(url, exceptionBean.toJsonStr(), mContext);
		String result = "";

		ExceptionTableService exceptionTS = new ExceptionTableService(mContext);
		try {
			result = netController.httpSendDataBody();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, mContext, ExceptionsPostTask.class.getName());
		}

		// This is a substring test, so any reply containing "true" counts as success. A failed
		// request leaves result empty, and the table is then kept.
		if (result.contains("true")) {
			exceptionTS.deleteAll();
		}

		return null;
	}

}
