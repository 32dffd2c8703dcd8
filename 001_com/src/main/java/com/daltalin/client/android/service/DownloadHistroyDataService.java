/*
 * Merges the user's scan history from the server into the local history table. It runs only when a
 * login, the network and a username are all present. It gathers existing local UUIDs, posts the
 * sync request from HistoryTableService, and decodes the reply into the bean-package HistoryBean
 * list. New UUIDs become database HistoryBean rows, and known UUIDs only get their delete state
 * updated. Two classes share the HistoryBean name: the import is the database row, and the fully
 * qualified one is the server payload.
 */
package com.daltalin.client.android.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daltalin.client.android.bean.HistoryPullBean;
import com.daltalin.client.android.database.HistoryBean;
import com.daltalin.client.android.dbservice.HistoryTableService;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.user.dbservice.InformationService;
import com.daltalin.client.android.utils.HttpController;
import com.daltalin.client.android.utils.NetWorkUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 拉取历史数据后台服务，服务类。
 */
public class DownloadHistroyDataService extends IntentService {

	public DownloadHistroyDataService() {
		super("DownloadHistroyDataService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// 创建时间戳格式器
		SimpleDateFormat timeFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		InformationService service = new InformationService(this);
		HistoryTableService tableService = new HistoryTableService(this);
		if (service.selectlogin() && NetWorkUtils.checkNetWork(this)
				&& !TextUtils.isEmpty(service.getUsername())) {
			// 开始拉取所有历史记录
			List<HistoryBean> dbBeanList = tableService.queryAllItem();
			List<String> uuidList = new ArrayList<String>();
			for (HistoryBean databaseBean : dbBeanList) {
				if (databaseBean != null) {
					uuidList.add(databaseBean.getHistoryUUID());
				}
			}
			HistoryPullBean bean = tableService.getDownloadHistorySynBean();
			String beanStr = bean.toJsonStr();
			HttpController controller = new HttpController(
					"http://service.example/loganal/user/history/get215.action", beanStr, this);
			try {
				String resultStr = controller.httpSendDataBody();
				// A null or empty reply ends the sync with no changes.
				if (TextUtils.isEmpty(resultStr)) {
					return;
				}
				Gson gson = new Gson();
				// TypeToken preserves the element type of the list for Gson.
				Type typeOfT = new TypeToken<List<com.daltalin.client.android.bean.HistoryBean>>() {
				}.getType();
				List<com.daltalin.client.android.bean.HistoryBean> beanList = (List<com.daltalin.client.android.bean.HistoryBean>) gson.fromJson(
						resultStr, typeOfT);
				if (beanList != null && beanList.size() > 0) {
					for (com.daltalin.client.android.bean.HistoryBean downloadBean : beanList) {
						if (!uuidList.contains(downloadBean.getHistoryUUID())) {
							HistoryBean dbBean = new HistoryBean();
							// 将从服务器下载来的历史数据添加进去
							dbBean.setAccountNumber(downloadBean
									.getAccountNumber());
							dbBean.setCodeType(downloadBean.getHistoryType_en());
							dbBean.setCodeTypeCH(downloadBean
									.getHistoryType_ch());
							// Server status -1 maps to delete state "1". Every other status maps
							// to "0".
							if (downloadBean.getHistoryStatus().equals(-1)) {
								dbBean.setDeleteState("1");
							} else {
								dbBean.setDeleteState("0");
							}
							dbBean.setName(downloadBean.getHistoryContent());
							dbBean.setValue(downloadBean.getPrimaryField());
							dbBean.setHistoryUUID(downloadBean.getHistoryUUID());
							dbBean.setImei(downloadBean.getImei());
							// Parsed as local time into epoch milliseconds. A bad format throws
							// and ends the whole loop.
							dbBean.setTime(timeFormat.parse(
									downloadBean.getHistoryTime()).getTime());
							// Upload state "1" flags these rows as already present on the server.
							dbBean.setUploadState("1");
							tableService.insertItem(dbBean);
						} else {
							// Known entries keep their local content, and only the delete state is
							// updated.
							tableService.updateDeleteStateByUUID(downloadBean
									.getHistoryUUID());
						}

					}
				}

			} catch (Exception e) {
				ExceptionUtils.printErrorLog(e, this,
						DownloadHistroyDataService.class.getName());
			}
		}
	}
}
