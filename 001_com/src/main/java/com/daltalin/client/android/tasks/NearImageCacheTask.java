package com.daltalin.client.android.tasks;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.daltalin.client.android.activity.near.NearMainActivity;
import com.daltalin.client.android.config.Constants;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 清理附近的图片缓存：删掉超过一周（NearMainActivity.DELETE_PERIOD）的文件，总量仍超过
 * IMAGE_CHACHE_MAX_SIZE（KB）时从最旧的删起；最后记下这次清理的时间（LAST_DELETE_TIME）。
 */
public class NearImageCacheTask extends AsyncTask<Void, Void, Void> {

	private final SharedPreferences sp;

	public NearImageCacheTask(SharedPreferences sp) {
		this.sp = sp;
	}

	@Override
	protected Void doInBackground(Void... params) {
		long now = System.currentTimeMillis();
		File[] files = new File(Constants.NEARBY_IMAGE_CACHE).listFiles();
		if (files != null) {
			Arrays.sort(files, new Comparator<File>() {
				@Override
				public int compare(File a, File b) {
					return Long.compare(a.lastModified(), b.lastModified());
				}
			});
			long total = 0;
			for (File file : files) {
				total += file.length();
			}
			for (File file : files) {
				if (now - file.lastModified() > NearMainActivity.DELETE_PERIOD
						|| total / 1024 > NearMainActivity.IMAGE_CHACHE_MAX_SIZE) {
					total -= file.length();
					file.delete();
				}
			}
		}
		sp.edit().putLong(NearMainActivity.LAST_DELETE_TIME, now).commit();
		return null;
	}
}
