/*
 * Stand-in for the Renren Android SDK (renamed into the app, served by no registry): the photo
 * upload screen helper. The stand-in has no Renren service, so it tells the user and uploads
 * nothing: sharing ends as not shared.
 */
package com.daltalin.client.android.share.renren.utils;

import android.app.Activity;
import android.widget.Toast;

import com.daltalin.client.android.share.renren.Renren;

public class PhotoUtil {

	public static void uploadPhotoWithActivity(Activity activity, Renren renren, String filePath, String caption) {
		Toast.makeText(activity, "人人网不可用", Toast.LENGTH_SHORT).show();
	}
}
