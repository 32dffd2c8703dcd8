/*
 * Fetches the banner JSON for the current city on a worker thread and reports the outcome to the
 * caller's Handler. onPreExecute shows the progress bar, and doInBackground builds the request URL
 * from the city id and downloads the body. handleResult then parses the body and posts one of two
 * messages: a message carrying both the raw JSON and the parsed bean, or an empty failure message.
 */
package com.daltalin.client.android.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.daltalin.client.android.bean.NearBanner;
import com.daltalin.client.android.bean.NearCity;
import com.daltalin.client.android.utils.HttpController;
import com.daltalin.client.android.utils.JsonUtil;
import com.daltalin.client.android.utils.LogUtil;

/**
 * 获取当前城市横幅banner数据的异步
 * 
 * 
 */

public class NearBannersTask extends AsyncTask<Void, Void, Void> {

	private static final String TAG = "NearBannersTask";

	private Context mContext;
	private NearCity mCurrentCity;
	private String bannersJson;
	private NearBanner mBanner;
	private Handler mHandler;
	
	private LinearLayout ll_progressbar_2;

	public NearBannersTask(Context mContext, NearCity mCurrentCity, Handler mHandler,LinearLayout ll_progressbar_2) {
		this.mContext = mContext;
		this.mCurrentCity = mCurrentCity;
		this.mHandler = mHandler;
		this.ll_progressbar_2 = ll_progressbar_2;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Only switches the bar on; a bar that is already visible is left untouched.
		if(ll_progressbar_2.getVisibility()!=View.VISIBLE){
			ll_progressbar_2.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		long time = System.currentTimeMillis();

		String url;
		// Without a city the request falls back to a fixed area id instead of failing, so a banner
		// list is still requested.
		if (mCurrentCity != null) {
			url = "http://near.service.example/api/activity/getBannersJson?areaId="
					+ mCurrentCity.getId();
		} else {
			url = "http://near.service.example/api/activity/getBannersJson?areaId=10002";
		}
		HttpController mHttp = new HttpController(url, mContext);
		bannersJson = mHttp.httpSendDataByUrl_2();
		
		LogUtil.i(TAG, "getBanners---url---" + url);
		
		LogUtil.i(TAG, "get_banner_time:"
				+ (System.currentTimeMillis() - time));
		// handleResult runs here on the worker thread rather than in onPostExecute; posting to the
		// Handler is what moves the result onto the Handler's own thread.
		handleResult();
		return null;
	}

	private void handleResult() {
		// getBanners---返回为空
		if (TextUtils.isEmpty(bannersJson)) {
			mHandler.sendEmptyMessage(8);
		} else {
			mBanner = JsonUtil.ParseNearbyBanners(bannersJson);
			// Success needs a parsed bean with at least one image. A bean whose image list is null
			// or empty takes the same what=8 path as an empty response.
			if (mBanner != null && mBanner.getImages() != null
					&& mBanner.getImages().size() != 0) {
				// The message carries both the raw JSON under "bannersJson" and the parsed
				// NearBanner under "mBanner", so the receiver has the text and the bean without
				// parsing again.
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("bannersJson", bannersJson);
				bundle.putSerializable("mBanner", mBanner);
				msg.setData(bundle);
				msg.what = 7;
				mHandler.sendMessage(msg);
				
				LogUtil.i(TAG, "BannersJson---" + bannersJson);
				
				LogUtil.i(
						TAG,
						"parseNearbyBanners.getImages().size()---"
								+ mBanner.getImages().size());
				
				LogUtil.i(TAG, "BannersJson---" + bannersJson);
			} else {
				mHandler.sendEmptyMessage(8);
			}
		}

	}

}
