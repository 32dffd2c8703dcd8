/*
 * Downloads the full city list as JSON on a worker thread and forwards the unparsed text to a
 * Handler. Only the three-argument constructor sets the Handler and progress bar that onPreExecute
 * and handleResult rely on.
 */
package com.daltalin.client.android.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.daltalin.client.android.utils.HttpController;

/**
 * 获取全部城市列表的异步
 * 
 * 
 */

public class NearGetAllCityTask extends AsyncTask<Void, Void, Void> {

	private Context mContext;
	private String allCityJson;
	private Handler mHandler2;
	
	private LinearLayout ll_progressbar_2;

	public NearGetAllCityTask(Context context) {
		this.mContext = context;
	}

	public NearGetAllCityTask(Context context, Handler handler,LinearLayout ll_progressbar_2) {
		this.mContext = context;
		this.ll_progressbar_2 = ll_progressbar_2;
		mHandler2 = handler;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(ll_progressbar_2.getVisibility()!=View.VISIBLE){
			ll_progressbar_2.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		String url = "http://near.service.example/api/area/getAreasJson";
		HttpController mHttp = new HttpController(url, mContext);
		allCityJson = mHttp.httpSendDataByUrl_2();
		handleResult();
		return null;
	}

	private void handleResult() {
		// A null or empty body yields an empty what=2 message. Any other body, even one that is
		// not valid JSON, goes out as what=1 with the text under "allCityJson", leaving parsing to
		// the receiver.
		if (allCityJson == null || "".equals(allCityJson)) {
			mHandler2.sendEmptyMessage(2);
			return;
		}
		Message msg = new Message();
		msg.what = 1;
		Bundle bundle = new Bundle();
		bundle.putString("allCityJson", allCityJson);
		msg.setData(bundle);
		mHandler2.sendMessage(msg);
	}

}
