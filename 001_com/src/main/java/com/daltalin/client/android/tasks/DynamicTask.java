/*
 * Fetches a JSON string from the advert endpoint in the background and passes it on unparsed to
 * the caller's Handler. It arrives as a message with what = 1 and the text under the key
 * "dynamic_json".
 */
package com.daltalin.client.android.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.daltalin.client.android.utils.HttpController;

public class DynamicTask extends AsyncTask<Void, Void, Void> {

	private Context mContext;
	private Handler mHandler;
	
	private static final String TAG = DynamicTask.class.getSimpleName();

	public DynamicTask(Context context, Handler handler) {
		this.mContext = context;
		this.mHandler = handler;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		String url = "http://ads.scanapp.example/api/advert/getScanListJson";
		HttpController netController = new HttpController(url, mContext);
		// The returned string is forwarded as-is, so the handler must cope with whatever this call
		// returns when the request fails.
		String returnString = netController.httpSendDataByUrl_2();
		handleResult(returnString);
		return null;
	}

	private void handleResult(String returnString) {
		Message msg = new Message();
		msg.what = 1;
		Bundle bundle = new Bundle();
		bundle.putString("dynamic_json", returnString);
		msg.setData(bundle);
		// sendMessage queues the message on the Handler's own looper, so the receiver runs on that
		// thread, not on this background thread.
		mHandler.sendMessage(msg);
	}

}
