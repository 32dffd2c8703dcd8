package com.daltalin.client.android.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.daltalin.client.android.config.Constants;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.utils.FileUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 附近图片的异步加载：先查内存，再查文件缓存（Constants.NEARBY_IMAGE_CACHE，NearImageCacheTask定期清理），
 * 都没有时在后台下载并存入文件缓存，完成后显示到仍在等这张图的ImageView上。
 */
public class ImageLoader {

	private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(40);
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final File cacheDir;

	public ImageLoader(Context context) {
		cacheDir = new File(Constants.NEARBY_IMAGE_CACHE);
		cacheDir.mkdirs();
	}

	/**
	 * @param isLoadOnlyFromCache true时只用缓存，不联网下载
	 */
	public void DisplayImage(final String url, final ImageView imageView, final boolean isLoadOnlyFromCache) {
		imageView.setTag(url);
		if (url == null || url.length() == 0) {
			return;
		}
		Bitmap bitmap = MEMORY.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = load(url, isLoadOnlyFromCache);
				if (loaded == null) {
					return;
				}
				MEMORY.put(url, loaded);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	private Bitmap load(String url, boolean isLoadOnlyFromCache) {
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		try {
			if (!file.exists() && !isLoadOnlyFromCache) {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				if (conn.getResponseCode() != 200) {
					return null;
				}
				FileUtils.copyFileByStreamForUpdate(conn.getInputStream(), file.getPath(), cacheDir.getPath());
			}
			return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, ImageLoader.class.getName());
			file.delete();
			return null;
		}
	}
}
