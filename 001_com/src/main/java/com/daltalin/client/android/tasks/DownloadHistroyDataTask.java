/*
 * Syncs scan history from the sync server into the local history table while a loading view is
 * shown. doInBackground reads every local row first. An empty table triggers downloadHistory,
 * which requests 100 records by account and IMEI and inserts them all. A non-empty table triggers
 * getHistory, which posts the table service's pull bean, inserts only records whose UUID is not
 * yet local and updates the delete state of the rest. The format, tableService and dbBeanList
 * fields are set at the start of doInBackground and are read by both paths.
 */
package com.daltalin.client.android.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.daltalin.client.android.activity.history.HistoryActivity;
import com.daltalin.client.android.bean.HistoryPullBean;
import com.daltalin.client.android.database.HistoryBean;
import com.daltalin.client.android.dbservice.HistoryTableService;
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

public class DownloadHistroyDataTask extends AsyncTask {

	private static String TAG = DownloadHistroyDataTask.class.getSimpleName();

	private Context context;
	private LinearLayout loading;
	private SimpleDateFormat format;
	private List<HistoryBean> dbBeanList;

	private HistoryTableService tableService;

	public DownloadHistroyDataTask(Context context, LinearLayout loading) {
		this.context = context;
		this.loading = loading;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loading.setVisibility(View.VISIBLE);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Server history times must match this pattern; each is parsed to epoch milliseconds, and
		// a mismatch throws ParseException.
		format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		tableService = new HistoryTableService(context);

		// This local snapshot picks the path and, in getHistory, provides the known UUIDs.
		dbBeanList = tableService.queryAllItem();
		int size = dbBeanList.size();

		// Remains false on the first-download path, so only getHistory's result is reported.
		Boolean result = false;
		if (size == 0) {
			// downloadHistory catches its own request, JSON and per-record errors.
			downloadHistory();
		} else {

			result = getHistory();
		}
		return result;
	}

	@Override
	protected void onPostExecute(Object obj) {
		super.onPostExecute(obj);
		LogUtil.i(TAG, "onPostExecute");
		Boolean result = (Boolean) obj;

		// For a HistoryActivity host, the loading view is hidden before the adapter refresh; other
		// hosts get neither step.
		if (context instanceof HistoryActivity) {
			loading.setVisibility(View.GONE);
			((HistoryActivity) context).updateAdapter();
		}
	}

	/***
	 * when the client has the history records
	 * 
	 * @return true if the server answered with data
	 */
	private boolean getHistory() {

		// The UUIDs of non-null local rows separate new server records from ones already stored.
		List<String> list = new ArrayList<String>();

		for (HistoryBean bean : dbBeanList) {
			if (null != bean) {
				list.add(bean.getHistoryUUID());
			}
		}

		// The posted body is the table service's pull bean, serialised to JSON.
		HistoryPullBean bean = tableService.getDownloadHistorySynBean();
		String fromJsonStr = bean.toJsonStr();

		String url = "http://sync.scanapp.example/loganal/user/history/get215.action";

		HttpController netController = new HttpController(url, fromJsonStr,
				context);
		boolean isFinished = false;

		try {

			String resultStr = netController.httpSendDataBody();

			// A reply that is only an empty array and a newline is treated as no data and returns
			// false.
			if (null != resultStr && !TextUtils.isEmpty(resultStr) && !"[]\n".equals(resultStr)) {
				Gson gson = new Gson();

				// The server records use the bean package's HistoryBean, written in full because
				// the imported HistoryBean is the local database row type.
				List<com.daltalin.client.android.bean.HistoryBean> downloadBeanlist = gson.fromJson(resultStr,
						new TypeToken<List<com.daltalin.client.android.bean.HistoryBean>>() {
						}.getType());
				if (null != downloadBeanlist && downloadBeanlist.size() > 0) {
					for (com.daltalin.client.android.bean.HistoryBean downloadBean : downloadBeanlist) {
						// Unseen UUIDs are inserted as new rows; known ones take the branch that
						// only updates the delete state.
						if (null != downloadBean && !list.contains(downloadBean.getHistoryUUID())) {
							HistoryBean dbBean = new HistoryBean();
							// 必录信息： 内容
							dbBean.setName(downloadBean.getHistoryContent());
							String primaryField = downloadBean.getPrimaryField();
							String secondaryField = downloadBean.getSecondaryField();

							// The stored value is the primary field alone, or both fields joined
							// by a comma: "X" and "Y" become "X,Y".
							if (null == secondaryField || "".equals(secondaryField)) {
								dbBean.setValue(primaryField);
							} else {
								dbBean.setValue(primaryField + "," + secondaryField);
							}
							dbBean.setAccountNumber(downloadBean.getAccountNumber());
							dbBean.setCodeType(downloadBean.getHistoryType_en());
							dbBean.setCodeTypeCH(downloadBean.getHistoryType_ch());
							// Status -1 marks the row deleted ("1"); any other status gives "0".
							if (downloadBean.getHistoryStatus().equals(-1)) {
								dbBean.setDeleteState("1");
							} else {
								dbBean.setDeleteState("0");
							}
							dbBean.setHistoryUUID(downloadBean.getHistoryUUID());
							dbBean.setImei(downloadBean.getImei());
							dbBean.setTime(format.parse(downloadBean.getHistoryTime()).getTime());
							dbBean.setUploadState("1");
							/** 插入数据 */
							tableService.insertItem(dbBean);
						} else {
							// the record just only update the state
							tableService.updateDeleteStateByUUID(downloadBean.getHistoryUUID());
						}
					}

				}
				// Reached only after every record has been processed; an exception anywhere
				// returns false, and rows already written stay.
				isFinished = true;
			}
		} catch (Exception e) {
			LogUtil.i("scanapp", "Exception---" + e.getMessage());
			ExceptionUtils.printErrorLog(e, context, DownloadHistroyDataTask.class.getName());
		}
		return isFinished;
	}

	/****
	 * 直接下载
	 */
	private void downloadHistory() {

		/***
		 * 如果用户登录了，下载对应的数据；否则下载imei为ID的数据
		 */
		InformationService loginService = new InformationService(context);
		String loginAccountNumber = "";
		if (loginService.selectlogin()) {
			loginAccountNumber = loginService.getUsername();
		}
		String imei = PhoneInfo.getIMEI(context);

		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("accountNumber", loginAccountNumber);
		dataMap.put("imei", imei);
		dataMap.put("start", "1");
		dataMap.put("size", "100");

		String url = "http://sync.scanapp.example/loganal/user/history/downsyn.action";
		HttpController netController = new HttpController(url, dataMap, context);
		// Starting empty means a failed request leaves nothing to parse, so nothing is inserted.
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
			List<com.daltalin.client.android.bean.HistoryBean> downloadBeanList = null;
			// Malformed JSON is caught here, which leaves the list null so the insert block is
			// skipped.
			try {
				downloadBeanList = gson.fromJson(result, new TypeToken<List<com.daltalin.client.android.bean.HistoryBean>>() {
				}.getType());
			} catch (JsonParseException e) {
				e.printStackTrace();
			}

			if (downloadBeanList != null) {
				// A failure on any record, such as an unparsable time, stops the loop; rows
				// inserted before it are kept.
				try {
					if (downloadBeanList.size() > 0) {
						for (com.daltalin.client.android.bean.HistoryBean downloadBean : downloadBeanList) {
							HistoryBean dbBean = new HistoryBean();
							dbBean.setAccountNumber(downloadBean.getAccountNumber());
							dbBean.setCodeType(downloadBean.getHistoryType_en());
							dbBean.setCodeTypeCH(downloadBean.getHistoryType_ch());
							if (downloadBean.getHistoryStatus().equals(-1)) {
								dbBean.setDeleteState("1");
							} else {
								dbBean.setDeleteState("0");
							}
							dbBean.setName(downloadBean.getHistoryContent());
							String primaryField = downloadBean.getPrimaryField();
							String secondaryField = downloadBean.getSecondaryField();

							if (null == secondaryField || "".equals(secondaryField)) {
								dbBean.setValue(primaryField);
							} else {
								dbBean.setValue(primaryField + "," + secondaryField);
							}
							dbBean.setHistoryUUID(downloadBean.getHistoryUUID());
							dbBean.setImei(downloadBean.getImei());
							dbBean.setTime(format.parse(downloadBean.getHistoryTime()).getTime());
							// Rows that came from the server are marked as already uploaded ("1").
							dbBean.setUploadState("1");

							tableService.insertItem(dbBean);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
