package com.daltalin.client.android.task;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.teltania.foursquare.util.HttpUtils;
import com.daltalin.client.android.ProductDisplayActivity;
import com.daltalin.client.android.thread.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Downloads a partner image and routes it to the product or ad slot of the activity.
 */
public class DownPartnerImageTask extends AsyncTask{

	private String url;
	private ProductDisplayActivity context;
	private String imageType;
	
	/**
	 * imageType picks the target: "productimage" or "adimage". Any other value drops the bitmap.
	 */
	public DownPartnerImageTask(ProductDisplayActivity context, String url, String imageType){
		this.context = context;
		this.url = url;
		this.imageType = imageType;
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
				byte[] smByte = StringUtils.inputStreamToByte(i);
				ByteArrayInputStream is = new ByteArrayInputStream(smByte);
				d = new BitmapDrawable(is);
				bm = d.getBitmap();
			}
			i.close();
		}
		catch (Exception e) {
			// Any failure yields null, and then neither image is set.
			bm = null;
		}
		return bm;
	}

    @Override
	protected void onPostExecute(Object result) {
        if(result != null){
          if(imageType.equals("productimage"))
          {
            //设置商品图片
            context.setProductImage((Bitmap)result);
          }
          else if(imageType.equals("adimage"))
          {
            //设置商家广告图片
            context.setADImage((Bitmap)result);
          }
        }
        super.onPostExecute(result);
	}
}
