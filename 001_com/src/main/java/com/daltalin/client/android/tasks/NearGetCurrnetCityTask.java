/*
 * Looks up the city for the current Globals coordinates on a worker thread and hands the parsed
 * NearCity to a Handler. onPreExecute shows the progress bar, doInBackground sends the coordinates
 * as longitude:latitude and stores the body, and handleResult parses it and posts the outcome.
 */
package com.daltalin.client.android.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.daltalin.client.android.bean.NearCity;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.utils.HttpController;
import com.daltalin.client.android.utils.JsonUtil;
import com.daltalin.client.android.utils.LogUtil;

/**
 * 通过上次设置的坐标来获取当前的中心城市
 * 
 * 
 */

public class NearGetCurrnetCityTask extends AsyncTask<Void, Void, Void> {

	private String TAG = "NearbyGetCityTask";

	private Context mContext;
	private Handler mHandler;
	private LinearLayout ll_progressbar_2;

	private NearCity mCurrentCity;
	private String currentCityJson;

	public NearGetCurrnetCityTask(Context mContext, Handler mHandler,
			LinearLayout ll_progressbar_2) {
		this.mContext = mContext;
		this.mHandler = mHandler;
		this.ll_progressbar_2 = ll_progressbar_2;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Unlike the other Near tasks, this sets the bar visible without checking its current
		// state.
		ll_progressbar_2.setVisibility(View.VISIBLE);
	}

	@Override
	protected Void doInBackground(Void... params) {
		String url = "http://near.service.example/api/area/getLocalityJson?ll="
				+ Globals.Lon + ":" + Globals.Lat;
		HttpController mHttp = new HttpController(url, mContext);
		currentCityJson = mHttp.httpSendDataByUrl_2();
		handleResult();
		return null;
	}

	private void handleResult() {
		// A missing body and a body that JsonUtil.ParseCity turns into null both send the same
		// empty what=2 message, so the receiver cannot tell a network failure from an unparsable
		// reply. Only a parsed city goes out, as what=1 with the bean under "current_city".
		if (currentCityJson == null || "".equals(currentCityJson)) {
			mHandler.sendEmptyMessage(2);
		} else {
			mCurrentCity = JsonUtil.ParseCity(currentCityJson);
			if (mCurrentCity == null) {
				mHandler.sendEmptyMessage(2);
			} else {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putSerializable("current_city", mCurrentCity);
				msg.setData(bundle);
				msg.what = 1;
				mHandler.sendMessage(msg);
				LogUtil.i(TAG, "currentCity---" + currentCityJson);
			}

		}

	}

}
