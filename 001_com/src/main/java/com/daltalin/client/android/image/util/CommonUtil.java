package com.daltalin.client.android.image.util;

import android.os.Environment;

/**
 * 存储工具：是否有SD卡，以及文件保存的根目录
 */
public class CommonUtil {

	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/**
	 * 文件保存的根目录，以"/"结尾：有SD卡时为SD卡根目录，否则为数据目录
	 */
	public static String getRootFilePath() {
		if (hasSDCard()) {
			return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
		}
		return Environment.getDataDirectory().getAbsolutePath() + "/data/";
	}
}
