/*
 * Downloads the user's head image from a path relative to the server base, shrinking it so each
 * side is about size pixels. On the UI thread it stores the image and adds it to ImageCache under
 * Constants.USER_HEAD_IMAGE. Where it is stored depends on the device model: two listed models
 * save the bitmap to external storage through ImageUtils4Info. All others write JPEG bytes into
 * the user table through InformationService.upHeader. Globals.isGetUserImage is cleared whether or
 * not an image arrived.
 */
package com.daltalin.client.android.user.tasks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.daltalin.client.android.config.Constants;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.user.dbservice.InformationService;
import com.daltalin.client.android.user.utils.ImageUtils4Info;
import com.daltalin.client.android.utils.HttpController;
import com.daltalin.client.android.utils.ImageCache;
import com.daltalin.client.android.utils.PhoneInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * @(#)ImginsertTask
 *
 * 保存图片，数据库保存
 *
 */
public class ImginsertTask extends AsyncTask<Void, Void, Bitmap> {
	private String url;
	private File file;
	/**
	 * Target edge length in pixels for the power-of-two downsampling in doInBackground.
	 */
	private int size = 70;
	private Activity mActivity;

	public ImginsertTask(String postUrl, Activity mActivity) {
		this.url = postUrl;
		this.mActivity = mActivity;
	}

	@Override
	protected void onPostExecute(Bitmap postImg) {
		super.onPostExecute(postImg);
		// Cleared before the null check, so a failed download also releases the flag.
		Globals.isGetUserImage = false;
		if (postImg != null) {
			ImageUtils4Info imageUtils4Info = new ImageUtils4Info(mActivity);
			InformationService informationService = new InformationService(
					mActivity);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Quality 100 JPEG bytes are used only on non-listed models; the other branch saves
			// the Bitmap itself.
			postImg.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			if (PhoneInfo.getModel(mActivity).equals("MI-ONE Plus")
					|| PhoneInfo.getModel(mActivity).equals("LT18i")) {
				imageUtils4Info.saveMerchandiseImgToSD(postImg,
						"headImg", "/valrirel/photo/");
			} else {
				informationService.upHeader(baos.toByteArray());
			}
			addBitmapToCache(postImg);
			try {
				baos.flush();
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 将用户头像放入缓存
	 *
	 * @param postImg
	 */
	private void addBitmapToCache(Bitmap postImg) {
		ImageCache mImageCache = new ImageCache();
		mImageCache.addBitmap(Constants.USER_HEAD_IMAGE, postImg);
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		Bitmap map = null;
		InputStream is = null;
		try {
			HttpController httpController = new HttpController(
					"http://qrk.example/loganal/" + url, mActivity);
			is = httpController.httpGetDataIS("http://qrk.example/loganal/"
					+ url);
		} catch (Exception e) {
		}

		if (is != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// One model decodes the stream directly at full size. Others buffer the whole body in
			// memory so the bytes can be decoded twice.
			if (!PhoneInfo.getModel(mActivity).equals("LT18i")) {
				// 取得图片
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				try {
					while ((n = is.read(buf)) != -1) {
						bos.write(buf, 0, n);
					}
				} catch (IOException e) {
				}
				byte[] data = bos.toByteArray();
				// The first pass reads only the dimensions and allocates no pixels.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(data, 0, data.length, options);
				options.inJustDecodeBounds = false;
				int inSampleSize = 0;
				// Finds the smallest shift that brings both sides to size or less; for example, a
				// 300x200 image needs shift 3, since 300>>2 is 75 but 300>>3 is 37.
				while (options.outWidth >> inSampleSize > size
						|| options.outHeight >> inSampleSize > size) {
					inSampleSize++;
				}
				// Two raised to the shift, so shift 3 gives inSampleSize 8; a shift of 0 gives 1,
				// meaning no downsampling.
				options.inSampleSize = (int) Math.pow(2.0D, inSampleSize);
				map = BitmapFactory.decodeByteArray(data, 0, data.length, options);
			} else {
				map = BitmapFactory.decodeStream(is);
			}
			try {
				is.close();
			} catch (IOException e) {
				e.toString();
			}
		}

		return map;
	}

}
