package com.daltalin.client.android.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.daltalin.client.android.bean.FavourSynBean;
import com.daltalin.client.android.bean.ResultBean;
import com.daltalin.client.android.dbservice.FavoriteTableService;
import com.daltalin.client.android.utils.HttpController;
import com.daltalin.client.android.utils.NetWorkUtils;

/**
 * 上传收藏信息
 * 
 */
public class UploadFavoriteDataService extends IntentService {
	public UploadFavoriteDataService() {
		super("UploadFavoriteDataService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (NetWorkUtils.checkWifiNetWork(this)) {
			// 服务器返回的处理结果
			ResultBean resultBean = new ResultBean();
			FavoriteTableService dbService = new FavoriteTableService(this);
			// 获取收藏表中未上传的信息
			FavourSynBean bean = dbService.getUploadFavoriteSynBean();

			// 封装好的json串
			String beanStr = bean.toJsonStr();
			HttpController controller = new HttpController(
					"http://api.scanapp.example/loganal/user/favour/upsyn.action",
					beanStr, this);
			try {
				String resultStr = controller.httpSendDataBody();
				if (TextUtils.isEmpty(resultStr)) {
					return;
				}
				// 解析后的结果Bean
				resultBean = (ResultBean) resultBean.initWithJsonStr(resultStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 如果服务器的合并处理都返回成功，则将本地数据也标记为已上传
			if (resultBean != null && resultBean.isResult()) {
				dbService.updateUploadSateAll();
			}
		}
	}

}
