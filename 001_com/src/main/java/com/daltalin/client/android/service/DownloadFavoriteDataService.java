/*
 * Merges the user's favourites from the server into the local favourites table. After the login,
 * network and username checks, it collects the UUIDs already stored locally. It posts a sync
 * request built by FavoriteTableService, and parses the JSON reply into a list of FavourBean with
 * Gson. A server entry with an unknown UUID is inserted as a new row. A known UUID only has its
 * delete state updated.
 */
package com.daltalin.client.android.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daltalin.client.android.bean.FavourBean;
import com.daltalin.client.android.bean.FavourPullBean;
import com.daltalin.client.android.database.FavoriteBean;
import com.daltalin.client.android.dbservice.FavoriteTableService;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.user.dbservice.InformationService;
import com.daltalin.client.android.utils.HttpController;
import com.daltalin.client.android.utils.NetWorkUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 后台拉取收藏数据
 * 
 */
public class DownloadFavoriteDataService extends IntentService {

	public DownloadFavoriteDataService() {
		super("DownloadFavoriteDataService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// 创建时间戳格式器
		SimpleDateFormat timeFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		InformationService service = new InformationService(this);
		FavoriteTableService tableService = new FavoriteTableService(this);
		if (service.selectlogin() && NetWorkUtils.checkNetWork(this)
				&& !TextUtils.isEmpty(service.getUsername())) {
			// 开始拉取所有收藏记录
			List<FavoriteBean> dbBeanList = tableService.queryAllItem();
			List<String> uuidList = new ArrayList<String>();
			for (FavoriteBean databaseBean : dbBeanList) {
				if (databaseBean != null) {
					uuidList.add(databaseBean.getFavoriteUUID());
				}
			}
			FavourPullBean bean = tableService.getDownloadFavoriteSynBean();
			String beanStr = bean.toJsonStr();
			HttpController controller = new HttpController(
					"http://service.example/loganal/user/favour/get215.action", beanStr, this);
			try {
				String resultStr = controller.httpSendDataBody();
				if (TextUtils.isEmpty(resultStr)) {
					return;
				}
				Gson gson = new Gson();
				// The anonymous TypeToken subclass keeps the generic List<FavourBean> type, which
				// Gson needs to build typed elements.
				Type typeOfT = new TypeToken<List<FavourBean>>() {
				}.getType();
				List<FavourBean> beanList = (List<FavourBean>) gson.fromJson(
						resultStr, typeOfT);
				if (beanList != null && beanList.size() > 0) {
					// 如果服务器得到的数据中的uuid目前不存在，则添加，如果存在，则更新
					for (FavourBean downloadBean : beanList) {
						if (!uuidList.contains(downloadBean.getFavourUUID())) {
							FavoriteBean dbBean = new FavoriteBean();
							// 将从服务器下载来的收藏数据添加进去
							dbBean.setAccountNumber(downloadBean
									.getAccountNumber());
							dbBean.setCodeType(downloadBean.getFavourType_en());
							dbBean.setCodeTypeCH(downloadBean
									.getFavourType_ch());
							// A status of -1 marks the row deleted ("1"). Any other status stores
							// "0".
							if (downloadBean.getFavourStatus().equals(-1)) {
								dbBean.setDeleteState("1");
							} else {
								dbBean.setDeleteState("0");
							}
							dbBean.setFavoriteUUID(downloadBean.getFavourUUID());
							dbBean.setImei(downloadBean.getImei());
							dbBean.setName(downloadBean.getFavourContent());
							// The server time is converted to epoch milliseconds in the local time
							// zone.
							dbBean.setTime(timeFormat.parse(
									downloadBean.getFavourTime()).getTime());
							// Rows that come from the server are marked as uploaded, so they are
							// not pushed back.
							dbBean.setUploadState("1");
							dbBean.setValue(downloadBean.getPrimaryField());
							tableService.insertItem(dbBean);
						} else {
							// For an existing UUID no other field is refreshed. Only the delete
							// state is touched.
							tableService.updateDeleteStateByUUID(downloadBean
									.getFavourUUID());
						}

					}
				}

			} catch (Exception e) {
				ExceptionUtils.printErrorLog(e, this,
						DownloadFavoriteDataService.class.getName());
			}
		}
	}
}
