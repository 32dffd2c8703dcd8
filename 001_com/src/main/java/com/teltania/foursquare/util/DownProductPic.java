/*
 * Downloads one image URL on a background thread and shows it in the given ImageView once it is
 * decoded.
 */
package com.teltania.foursquare.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.daltalin.client.android.AdviceProductActivity;
import com.daltalin.client.android.thread.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * 异步加载产品图片
 * 
 */

public class DownProductPic extends AsyncTask {

	private ImageView image;

	private String url;

	private AdviceProductActivity context;

	public DownProductPic(AdviceProductActivity context, String url,
			ImageView img) {
		this.context = context;
		this.url = url;
		image = img;
	}

	@Override
	protected Bitmap doInBackground(Object... params) {

		return loadImageFromUrl(url);

	}

	private Bitmap loadImageFromUrl(String url) {
		Bitmap bitmap = null;
		try {

			InputStream localInputStream = null;
			if ((!url.contains("http://")) && (!url.contains("https://")))
				url = "http://" + url;
			localInputStream = HttpUtils.httpGetDataIS(url);
			if (localInputStream != null) {
				// The whole body is buffered in memory before decoding. Any failure along the way,
				// including a null stream, ends in a null bitmap.
				byte[] smByte = StringUtils.inputStreamToByte(localInputStream);
				ByteArrayInputStream is = new ByteArrayInputStream(smByte);
				BitmapDrawable d = new BitmapDrawable(is);
				bitmap = d.getBitmap();

			}

			localInputStream.close();

		} catch (Exception e) {
			bitmap = null;
		}

		return bitmap;
	}

	@Override
	protected void onPostExecute(Object result) {
		// On a null bitmap the view keeps its current visibility and image; otherwise it is made
		// visible before the bitmap is set.
		if (result != null) {
			image.setVisibility(View.VISIBLE);
			image.setImageBitmap((Bitmap) result);

		}
		super.onPostExecute(result);
	}

}
