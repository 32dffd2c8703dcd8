/*
 * Asks the server whether cached data of one kind needs refreshing and turns the plain-text answer
 * into a Handler message. The constructor captures the type, area id, last save time and the last
 * stored coordinates from SharedPreferences. doInBackground sends these, together with the current
 * Globals coordinates, as query parameters. handleResult maps the reply to a message code chosen
 * by type, and reads the answer as yes when it is empty or trims to exactly "true".
 */
package com.daltalin.client.android.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.utils.HttpController;
import com.daltalin.client.android.utils.LogUtil;

public class NearCheckTask extends AsyncTask<Void, Void, Void> {

	private static final String TAG = "NearCheckTask";

	private Context mContext;
	private LinearLayout ll_progressbar_2;

	private Handler mHandler;
	// 查询的类型：0活动，1横幅banner，2全部城市
	private int type;
	// 查询的结果，是否更新了
	private String checkResult = "";
	// 去更新所需要的城市的id
	private String cityId;
	// 上次更新的时间
	private String lastTime;
	// 上次更新的数据
	private String jsonDb;
	private String actJsonDb;
	// 上一次的坐标
	private String lastLongitude;
	private String lastLatitude;

	public NearCheckTask(Context mContext, int type, String cityId,
			String save_time, String jsonDb, Handler mHandler,
			LinearLayout ll_progressbar_2,SharedPreferences shared) {
		this.mContext = mContext;
		this.type = type;
		this.cityId = cityId;
		this.lastTime = save_time;
		this.jsonDb = jsonDb;
		this.mHandler = mHandler;
		this.ll_progressbar_2 = ll_progressbar_2;
		// The coordinates are read once here, so a later change to the preferences does not affect
		// a task already built. A missing key is sent as "0.0".
		lastLongitude = shared.getString("last_longitude", "0.0");
		lastLatitude = shared.getString("last_latitude", "0.0");
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (ll_progressbar_2.getVisibility() != View.VISIBLE) {
			ll_progressbar_2.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		long time = System.currentTimeMillis();

		// The query pairs current and last positions as longitude:latitude, e.g.
		// ll=120.1:30.2&cll=0.0:0.0 when no earlier position was saved.
		String url = "http://near.service.example/api/update/check?type="
				+ type
				+ "&ll="
				+ Globals.Lon
				+ ":"
				+ Globals.Lat
				+ "&cll="
				+ lastLongitude
				+ ":"
				+ lastLatitude
				+ "&ct=" + lastTime + "&areaId=" + cityId;
		HttpController mHttp = new HttpController(url, mContext);
		checkResult = mHttp.httpSendDataByUrl_2();
		
		LogUtil.i(TAG, "url:"+url);
		
		LogUtil.i(TAG, "check_time---" + "type:" + type + "---"
				+ (System.currentTimeMillis() - time));

		handleResult();
		return null;
	}

	private void handleResult() {
		// An empty or failed reply is treated like "true", so a network failure leads the receiver
		// down the same path as a confirmed update. Types 1 and 2 share codes 3 and 4, and any
		// type outside 0 to 2 sends no message at all.
		switch (type) {
		// 更新活动
		case 0:

			if (TextUtils.isEmpty(checkResult)) {
				mHandler.sendEmptyMessage(5);
				LogUtil.i(TAG, "CHECK_ACT_TURE");
			} else {
				// Trimming lets a reply such as "true\n" match. The comparison is case sensitive,
				// so "TRUE" takes the else branch.
				checkResult = checkResult.trim();
				if ("true".equals(checkResult)) {
					mHandler.sendEmptyMessage(5);
					LogUtil.i(TAG, "CHECK_ACT_TURE");
				} else {
					mHandler.sendEmptyMessage(6);
					LogUtil.i(TAG, "CHECK_ACT_FALSE");
				}
			}

			break;
		// 更新横幅banner
		case 1:

			if (TextUtils.isEmpty(checkResult)) {
				mHandler.sendEmptyMessage(3);
				LogUtil.i(TAG, "CHECK_BANNER_TURE");
			} else {
				checkResult = checkResult.trim();
				if ("true".equals(checkResult)) {
					mHandler.sendEmptyMessage(3);
					LogUtil.i(TAG, "CHECK_BANNER_TURE");
				} else {
					mHandler.sendEmptyMessage(4);
					LogUtil.i(TAG, "CHECK_BANNER_FALSE");
				}
			}

			break;
		// 更新全部城市
		case 2:

			if (TextUtils.isEmpty(checkResult)) {
				mHandler.sendEmptyMessage(3);
				LogUtil.i(TAG, "CHECK_ALL_CITY_TURE");
			} else {
				checkResult = checkResult.trim();
				if ("true".equals(checkResult)) {
					mHandler.sendEmptyMessage(3);
					LogUtil.i(TAG, "CHECK_ALL_CITY_TURE");
				} else {
					mHandler.sendEmptyMessage(4);
					LogUtil.i(TAG, "CHECK_ALL_CITY_FALSE");
				}
			}

			break;

		}
	}

}
