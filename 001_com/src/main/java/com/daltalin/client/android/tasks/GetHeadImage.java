/*
 * Downloads an image from a path under the server root, decodes it and applies it to the given
 * ImageView as a BitmapDrawable. The progress dialog is built in the constructor, shown in
 * onPreExecute and dismissed in onPostExecute before the drawable replaces the view's image and
 * background.
 */
package com.daltalin.client.android.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.daltalin.client.android.R;
import com.daltalin.client.android.utils.HttpController;

import java.io.InputStream;

/**
 * 正在加载头像的 Task <br/>
 * 显示等待环，完成后重新设置头像 <br/>
 */
public class GetHeadImage extends AsyncTask<String, Void, BitmapDrawable> {

	private Activity context;
	private ImageView userHead;
	private ProgressDialog pBar;
	private String url;

	public GetHeadImage(Activity context, String url, ImageView userHead) {
		this.context = context;
		this.userHead = userHead;
		this.url = url;
		pBar = new ProgressDialog(context);
	}

	@Override
	protected BitmapDrawable doInBackground(String... arg0) {
		// Stays null if the request or decode throws; the exception is dropped.
		Bitmap bitMap = null;
		try {
			HttpController netController = new HttpController(
					"http://sync.scanapp.example/loganal/" + url, context);
			InputStream localInputStream = netController
					.httpGetDataIS("http://sync.scanapp.example/loganal/" + url);
			bitMap = BitmapFactory.decodeStream(localInputStream);
			localInputStream.close();
		} catch (Exception localException) {
		}
		// A drawable is built even from a null bitmap, so onPostExecute always receives one.
		return new BitmapDrawable(bitMap);

	}

	@Override
	protected void onPostExecute(BitmapDrawable result) {
		super.onPostExecute(result);
		pBar.dismiss();
		setHeadImg(result);
	}

	@Override
	protected void onPreExecute() {
		pBar.setTitle(R.string.warm_tips);
		pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pBar.setMessage("正在获取图片，请稍候···！");
		pBar.show();
	}

	public void setHeadImg(BitmapDrawable bmp) {
		userHead.setImageDrawable(bmp);
		// Clearing the background leaves only the downloaded drawable visible.
		userHead.setBackgroundDrawable(null);
	}

}
