/*
 * Picks the image cache folder. With an SD card it creates Constants.NEARBY_IMAGE_CACHE if that
 * folder is missing and returns it; without one it returns a path under CommonUtil's root file
 * path.
 */
package com.daltalin.client.android.image.util;

import com.daltalin.client.android.config.Constants;

import java.io.File;

public class FileManager {
	public static String getSaveFilePath() {
		String SDCardDir = "";
		if (CommonUtil.hasSDCard()) {//判断是否有外部存储设备sdcard 
			File f = new File(Constants.NEARBY_IMAGE_CACHE);
			if (!f.exists()) {
				f.mkdirs();
			}
			
			SDCardDir = Constants.NEARBY_IMAGE_CACHE;
		} else {
			SDCardDir = CommonUtil.getRootFilePath()+ "valrirel/ImageCache" ;
		}
		return SDCardDir;
	}
}
