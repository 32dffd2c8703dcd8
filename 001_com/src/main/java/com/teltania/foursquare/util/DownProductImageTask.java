/*
 * Fills in logo images for every product in an adapter. The background thread downloads each
 * item's logo in turn, stores the bytes on the item and publishes progress, so the list is redrawn
 * on the UI thread after every image.
 */
package com.teltania.foursquare.util;

import android.os.AsyncTask;
import android.widget.ImageView;

import com.daltalin.client.android.AdviceProductActivity;
import com.daltalin.client.android.thread.StringUtils;
import com.daltalin.quickpai.compareprice.share.dataobject.BusinessProductBean;

import java.io.InputStream;

/**
 * 异步加载产品图片
 * 
 */

public class DownProductImageTask extends AsyncTask {

	private ImageView image;

	private String url;
	private AdviceProductActivity.ProductAdapter adapter;

	private AdviceProductActivity context;

	public DownProductImageTask(AdviceProductActivity context,
			AdviceProductActivity.ProductAdapter adpter) {

		this.context = context;

		this.adapter = adpter;
		
		
	}

	@Override
	protected Void doInBackground(Object... params) {
		for (int i = 0; i < adapter.getCount(); i++) {
			BusinessProductBean item = (BusinessProductBean) adapter
					.getItem(i);
			String imagePath = item.getLogo();
			// A failed download stores null on the item instead of stopping the loop.
			byte[] byteImage =  loadImageFromUrl(imagePath);
			item.setArrybyteProduct(byteImage);
			 // 让那个ui显示加载进度的东东动起来   
            publishProgress(); 
		}

		return null;
	}
	
	
	@Override
	protected void onProgressUpdate(Object... values) {
		// Runs on the UI thread once for each downloaded image.
		adapter.notifyDataSetChanged();  
		
	}

	private byte[] loadImageFromUrl(String url) {
		byte[] smByte = null;
		try {

			InputStream localInputStream = null;
			if ((!url.contains("http://")) && (!url.contains("https://")))
				url = "http://" + url;
			localInputStream = HttpUtils.httpGetDataIS(url);
			if (localInputStream != null) {
				smByte = StringUtils.inputStreamToByte(localInputStream);

			}

			localInputStream.close();

		} catch (Exception e) {
			smByte = null;
		}

		return smByte;
	}

}
