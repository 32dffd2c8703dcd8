/*
 * Pulls favourite records from the sync server into the local favourite table while a loading view
 * is shown. doInBackground first reads every local row, and the row count picks the path. With an
 * empty table, downloadFavorite requests the first page by account and IMEI and inserts every
 * record. Otherwise getFavorite posts the table service's pull bean, inserts only records whose
 * UUID is not yet local and refreshes the delete state of the rest. Both paths read the format,
 * tableService and dbBeanList fields, which doInBackground must set before calling either.
 */
package com.daltalin.client.android.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daltalin.client.android.activity.history.HistoryActivity;
import com.daltalin.client.android.bean.FavourBean;
import com.daltalin.client.android.bean.FavourPullBean;
import com.daltalin.client.android.database.FavoriteBean;
import com.daltalin.client.android.dbservice.FavoriteTableService;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.user.dbservice.InformationService;
import com.daltalin.client.android.utils.HttpController;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.utils.PhoneInfo;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

public class DownloadFavoriteDataTask extends AsyncTask {

	/** 上下文参数 */
	private Context context;
	/** 等待图标 */
	private LinearLayout loading;
	/** SimpleDateFormat, 时间转换 */
	private SimpleDateFormat format;
	/** 本地保存的全部收藏记录 */
	List<FavoriteBean> dbBeanList;

	/**
	 * Created in doInBackground and shared by both download paths for reading, inserting and
	 * updating rows.
	 */
	private FavoriteTableService tableService;
	private static String TAG = DownloadFavoriteDataTask.class.getSimpleName();

	/**
	 * The loading view is shown in onPreExecute, but it is hidden again only when the context is a
	 * HistoryActivity.
	 */
	public DownloadFavoriteDataTask(Context context, LinearLayout loading) {
		this.context = context;
		this.loading = loading;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loading.setVisibility(View.VISIBLE);
	}

	@Override
	protected Object doInBackground(Object... arg0) {

		// Server times must match this pattern; each is parsed to epoch milliseconds for setTime,
		// and a mismatch throws ParseException.
		format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		tableService = new FavoriteTableService(context);

		// This snapshot decides the path, and in getFavorite it also supplies the UUIDs already
		// stored.
		dbBeanList = tableService.queryAllItem();
		int size = dbBeanList.size();
		// Stays false on the first-download path, so the returned value reports only getFavorite's
		// outcome.
		Boolean result = false;
		if (size == 0) {

			try {
				downloadFavorite();
			} catch (RuntimeException e) {
				ExceptionUtils.printErrorLog(e, context, DownloadFavoriteDataTask.class.getName());
			}

		} else {
			result = getFavorite();
		}

		return result;
	}

	@Override
	protected void onPostExecute(Object obj) {
		super.onPostExecute(obj);
		Boolean result = (Boolean) obj;

		// The adapter refresh and hiding the loading view both happen only for a HistoryActivity
		// host; for any other context the loading view stays visible.
		if (context instanceof HistoryActivity) {

			((HistoryActivity) context).updateAdapter();
			loading.setVisibility(View.GONE);
		}
	}

	/****
	 * 直接下载
	 */
	private void downloadFavorite() {

		/***
		 * 如果用户登录了，下载对应的数据；否则下载imei为ID的数据
		 */
		InformationService loginService = new InformationService(context);
		// Stays empty when no login is recorded; the IMEI is sent in every case.
		String loginAccountNumber = "";
		if (loginService.selectlogin()) {
			loginAccountNumber = loginService.getUsername();

		}
		String imei = PhoneInfo.getIMEI(context);

		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("accountNumber", loginAccountNumber);
		dataMap.put("imei", imei);
		// Asks for one page of 100 records starting at 1; this path never requests further pages.
		dataMap.put("start", "1");
		dataMap.put("size", "100");

		String url = "http://sync.scanapp.example/loganal/user/favour/downsyn.action";
		HttpController netController = new HttpController(url, dataMap, context);
		// Starting empty means a failed request leaves nothing to parse, so the method returns
		// without writing.
		String result = "";
		try {
			result = netController.httpSendData();
			LogUtil.i(TAG, "result --- " + result);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (null == result || "".equals(result)) {
		} else {
			Gson gson = new Gson();
			// Gson maps the JSON array onto FavourBean objects; the anonymous TypeToken keeps the
			// generic element type.
			List<FavourBean> downloadBeanList = gson.fromJson(result, new TypeToken<List<FavourBean>>() {
			}.getType());

			if (downloadBeanList != null) {
				// A ParseException on one record's time ends the loop, and rows inserted before it
				// stay in the table.
				try {
					if (downloadBeanList.size() > 0) {
						for (FavourBean downloadBean : downloadBeanList) {
							FavoriteBean dbBean = new FavoriteBean();

							dbBean.setName(downloadBean.getFavourContent());
							String primaryField = downloadBean.getPrimaryField();
							String secondaryField = downloadBean.getSecondaryField();

							// The stored value is the primary field alone, or both fields joined
							// by a comma: "A" and "B" give "A,B".
							if (null == secondaryField || "".equals(secondaryField)) {
								dbBean.setValue(primaryField);
							} else {
								dbBean.setValue(primaryField + "," + secondaryField);
							}
							dbBean.setAccountNumber(downloadBean.getAccountNumber());
							dbBean.setCodeType(downloadBean.getFavourType_en());
							dbBean.setCodeTypeCH(downloadBean.getFavourType_ch());
							// A server status of -1 marks the local row deleted ("1"); any other
							// status gives "0".
							if (downloadBean.getFavourStatus().equals(-1)) {
								dbBean.setDeleteState("1");
							} else {
								dbBean.setDeleteState("0");
							}
							dbBean.setFavoriteUUID(downloadBean.getFavourUUID());
							dbBean.setImei(downloadBean.getImei());
							dbBean.setTime(format.parse(downloadBean.getFavourTime()).getTime());
							// Rows taken from the server are marked as already uploaded ("1").
							dbBean.setUploadState("1");
							/** 插入数据 */
							tableService.insertItem(dbBean);
						}
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/***
	 * when the client already has favorite records
	 * 
	 * @return true if the server answered with data
	 */
	private boolean getFavorite() {

		// Collects the UUIDs of all non-null local rows, to tell new server records from known
		// ones.
		List<String> list = new ArrayList<String>();

		for (FavoriteBean databaseBean : dbBeanList) {
			if (null != databaseBean) {
				list.add(databaseBean.getFavoriteUUID());
			}
		}

		// The request body is the table service's pull bean, serialised to JSON.
		FavourPullBean bean = tableService.getDownloadFavoriteSynBean();
		String fromJsonStr = bean.toJsonStr();

		String url = "http://sync.scanapp.example/loganal/user/favour/get215.action";

		HttpController netController = new HttpController(url, fromJsonStr, context);
		boolean isFinished = false;

		try {

			String resultStr = netController.httpSendDataBody();
			// A reply that is only an empty array and a newline counts as no data, so the method
			// returns false, the same as a failed call.
			if (null != resultStr && !TextUtils.isEmpty(resultStr) && !"[]\n".equals(resultStr)) {

				LogUtil.i(TAG, "resultStr----------------" + resultStr);
				Gson gson = new Gson();

				List<FavourBean> downloadBeanlist = gson.fromJson(resultStr, new TypeToken<List<FavourBean>>() {
				}.getType());

				if (null != downloadBeanlist && downloadBeanlist.size() > 0) {
					for (FavourBean downloadBean : downloadBeanlist) {
						// Only unseen UUIDs are inserted; known UUIDs go to the delete-state
						// update. List.contains is linear, so each check scans every local UUID.
						if (null != downloadBean && !list.contains(downloadBean.getFavourUUID())) {
							LogUtil.i(TAG, "不包含的 getFavourUUID ----------------" + downloadBean.getFavourUUID());
							FavoriteBean dbBean = new FavoriteBean();

							// 必录信息： 内容
							dbBean.setName(downloadBean.getFavourContent());
							String primaryField = downloadBean.getPrimaryField();
							String secondaryField = downloadBean.getSecondaryField();

							if (null == secondaryField || "".equals(secondaryField)) {
								dbBean.setValue(primaryField);
							} else {
								dbBean.setValue(primaryField + "," + secondaryField);
							}
							dbBean.setAccountNumber(downloadBean.getAccountNumber());
							dbBean.setCodeType(downloadBean.getFavourType_en());
							dbBean.setCodeTypeCH(downloadBean.getFavourType_ch());
							if (downloadBean.getFavourStatus().equals(-1)) {
								dbBean.setDeleteState("1");
							} else {
								dbBean.setDeleteState("0");
							}
							dbBean.setFavoriteUUID(downloadBean.getFavourUUID());
							dbBean.setImei(downloadBean.getImei());
							dbBean.setTime(format.parse(downloadBean.getFavourTime()).getTime());
							dbBean.setUploadState("1");
							/** 插入数据 */
							tableService.insertItem(dbBean);
						} else {
							// the record just only update the state
							tableService.updateDeleteStateByUUID(downloadBean.getFavourUUID());
						}
					}

				}
				// Reached only when every record has been handled; any exception, such as a time
				// that does not match the format, leaves this false, and rows already written
				// stay.
				isFinished = true;
			}
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, DownloadFavoriteDataTask.class.getName());
		}
		return isFinished;
	}
}
