package com.daltalin.client.android.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.daltalin.client.android.bean.HistorySynBean;
import com.daltalin.client.android.bean.ResultBean;
import com.daltalin.client.android.dbservice.HistoryTableService;
import com.daltalin.client.android.utils.HttpController;
import com.daltalin.client.android.utils.NetWorkUtils;

/**
 * 上传历史信息
 * 
 */
public class UploadHistoryDataService extends IntentService {

	public UploadHistoryDataService() {
		super("UploadHistoryDataService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (NetWorkUtils.checkWifiNetWork(this)) {
			// 服务器返回的处理结果
			ResultBean resultBean = new ResultBean();
			HistoryTableService dbService = new HistoryTableService(this);

			// 获取历史表中未上传的信息
			HistorySynBean bean = dbService.getUploadHistorySynBean();

			String beanStr = bean.toJsonStr();
			HttpController controller = new HttpController(
					"http://api.scanapp.example/loganal/user/history/upsyn.action",
					beanStr, this);
			try {
				String resultStr = controller.httpSendDataBody();
				if (TextUtils.isEmpty(resultStr)) {
					return;
				}
				resultBean = (ResultBean) resultBean.initWithJsonStr(resultStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 将本地标记为已上传
			if (resultBean != null && resultBean.isResult()) {
				dbService.updateUploadSateAll();
			}

		}
	}

}
