/*
 * Removes the cached scan-history file and regenerates it on a worker thread. It raises
 * Globals.startInitCopyScanFile first, so other code can see that a rebuild has started. It then
 * locates the file through a cache flag in the "daltalin" preferences, deletes it, and calls
 * FileUtils.initScanHtmlFile to recreate the initial file.
 */
package com.daltalin.client.android.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.utils.FileUtils;
import com.daltalin.client.android.utils.LogUtil;

/**
 * 删除扫描详情页的历史扫描记录的缓存文件
 * 
 */
public class DeleteResourceFileService extends IntentService {

	/** 日志标志 */
	private static String TAG = DeleteResourceFileService.class.getSimpleName();

	/** 构造方法 */
	public DeleteResourceFileService() {
		super("DeleteResourceFileService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// 删除扫描历史缓存文件
		deleteResourceFile();
	}

	/**
	 * 删除扫描历史缓存文件
	 */
	private void deleteResourceFile() {
		Globals.startInitCopyScanFile = true;
		// 获取sharedPreferences中保存的标志，用于判断本地扫描记录的缓存文件是否需要重新生成
		SharedPreferences sharedPreferences = getSharedPreferences("daltalin",
				Context.MODE_PRIVATE);
		// If CacheFlag has never been stored, 1 is used, which selects the default cache path.
		int m_cacheFlag = sharedPreferences.getInt("CacheFlag", 1);
		// 获取缓存文件的路径信息
		String scanPath = FileUtils.getScanResulFilePath(this,
				m_cacheFlag);
		// Deletion must happen before re-initialisation, so that initScanHtmlFile starts from an
		// absent file rather than the stale one.
		FileUtils.deleteFile(scanPath);
		// 初始化缓存文件
		FileUtils.initScanHtmlFile(this);
		LogUtil.i(TAG, "deleteFile---scanPath ---" + scanPath);

	}
}
