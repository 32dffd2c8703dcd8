/*
 * Downloads an image from a URL on a background thread and decodes it into a Bitmap. On the UI
 * thread it then saves the bitmap under the given name in Constants.sdDir + "/valrirel/" when
 * FileUtils reports an SD card. The task is a raw AsyncTask, so the execute arguments are ignored
 * and the result is cast back to Bitmap.
 */
package com.daltalin.client.android.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.daltalin.client.android.config.Constants;
import com.daltalin.client.android.utils.FileUtils;
import com.daltalin.client.android.utils.HttpController;
import com.daltalin.client.android.utils.MethodUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.client.ClientProtocolException;

/**
 * 功能描述:根据URL地址进行下载图片
 */
public class DownImageTask extends AsyncTask {
	private String url;
	private String name;
	private Context context;

	public DownImageTask(Context context, String url, String name) {
		this.context = context;
		this.url = url;
		this.name = name;
	}

	@Override
	protected Bitmap doInBackground(Object... params) {
		// Ignores params; url and name always come from the constructor.
		return loadImageFromUrl(url, name);
	}

	// 从url地址获得图片
	private Bitmap loadImageFromUrl(String url, String name) {
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			is = new HttpController(url, context).httpGetDataIS(url);
			if (null != is) {
				HttpController httpController = new HttpController(url, context);
				// The whole response is buffered in memory before decoding.
				byte[] smByte = httpController.inputStreamToByte(is);
				ByteArrayInputStream os = new ByteArrayInputStream(smByte);
				BitmapDrawable bd = new BitmapDrawable(os);
				// A null bitmap here, when the bytes cannot be decoded, is handled by
				// onPostExecute exactly like a failed download.
				bitmap = bd.getBitmap();// 图片
				is.close();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Object result) {
		try {
			// Network failures are printed and produce null, so saving runs only after a
			// successful decode.
			if (result != null) {
				if (FileUtils.checkHasSD()) {
					// The save runs on the UI thread, and its IOException is only printed.
					MethodUtils.saveMyBitmap(name, (Bitmap) result,
							Constants.sdDir + "/valrirel/");// SD卡
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		super.onPostExecute(result);
	}
}
