package com.daltalin.client.android.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;

import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.update.bean.DisplayEngineBean;
import com.daltalin.client.android.update.bean.StartUpBean;
import com.daltalin.client.android.update.dbservice.ParserTableService;
import com.daltalin.client.android.update.utils.UpdateScanResourceUtils;
import com.daltalin.client.android.utils.HttpController;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

/**
 * 更新处理二维码文件服务类
 * 
 */
public class UpdateScanFileService extends IntentService {
	public UpdateScanFileService() {
		super("UpdateScanFileService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
	
		try {
			Globals.isActive = true;
			updateScanFile();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, this, UpdateScanFileService.class.getName());
		}
	}

	private synchronized void updateScanFile() throws ClientProtocolException, IOException {

		ParserTableService tableService = new ParserTableService(this, true);

		// 获取请求参数
		StartUpBean statBean = getUserActiveBean();

		HttpController httpController = new HttpController(
				"http://api.scanapp.example/loganal/statistic/doings/start-up-android215.action",
				statBean.toJsonStr(), this);

		String content = httpController.httpSendDataBody();

		if (content != null && !content.equals("")) {
			DisplayEngineBean displayEngineBean = new DisplayEngineBean();
			DisplayEngineBean displayEngineBean1 = (DisplayEngineBean) displayEngineBean.initWithJsonStr(content);

			/*
			 * 更新相应的文件信息内容
			 */
			//扫描识别更新
			 UpdateScanResourceUtils.updateScanResource(displayEngineBean1,tableService,this);
		}
	}

	/**
	 * 当前用户活跃度,获取必要的请求参数
	 */
	private StartUpBean getUserActiveBean() {
		SharedPreferences sharedPreferences = getSharedPreferences(
				"daltalin", MODE_PRIVATE);
		int m_cacheFlag = sharedPreferences.getInt("CacheFlag", 1);

		StartUpBean statBean = new StartUpBean();
		statBean.setPlatform("android");

		ParserTableService parserService = new ParserTableService(this, true);

		statBean.setScantype(parserService.queryScanFileBeanList());

		statBean.setBaseres(parserService.queryBaseFileBeanList(m_cacheFlag));

		return statBean;
	}
}
