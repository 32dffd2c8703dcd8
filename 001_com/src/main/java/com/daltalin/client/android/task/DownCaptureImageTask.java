package com.daltalin.client.android.task;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.teltania.foursquare.util.HttpUtils;
import com.daltalin.client.android.scan.CaptureActivity;
import com.daltalin.client.android.thread.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Downloads an image off the UI thread and shows it in image.
 */
public class DownCaptureImageTask extends AsyncTask{

	private String url;
	private CaptureActivity context;
	private ImageView image;
	private String imageType;

	public DownCaptureImageTask (CaptureActivity context, String url, ImageView image){
		this.context = context;
		this.url = url;
		this.image = image;
	}

	protected Bitmap doInBackground(Object... args) {
          return loadImageFromUrl(url);
	}
	
	private Bitmap loadImageFromUrl(String url) {
		BitmapDrawable d;
		Bitmap bm = null;
		try {
			if(!url.contains("http://")&&!url.contains("https://")){
				url = "http://" + url;
			}
			InputStream i = HttpUtils.httpGetDataIS(url);
			if (i != null){
				// The whole body is buffered into memory before it is decoded.
				byte[] smByte = StringUtils.inputStreamToByte(i);
				ByteArrayInputStream is = new ByteArrayInputStream(smByte);
				d = new BitmapDrawable(is);
				bm = d.getBitmap();
			}
			i.close();
		}
		catch (Exception e) {
			// Any failure yields null, and a null result leaves the ImageView unchanged.
			bm = null;
		}
		return bm;
	}

	@Override
	protected void onPostExecute(Object result) {
        if(result != null){
          //设置图片
          image.setImageBitmap((Bitmap)result);
        }
        super.onPostExecute(result);
	}
}
