package com.daltalin.client.android.task;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.teltania.foursquare.util.HttpUtils;
import com.daltalin.client.android.InfinitiActivity;
import com.daltalin.client.android.thread.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Downloads an image while a progress dialog is shown, then sets the image in image.
 */
public class DownInfinitiImageTask extends AsyncTask{
	
	private String url;
	private InfinitiActivity context;
	private ImageView image;
    private ProgressDialog pBar;
	private boolean isInfinidi=true;
	

	public DownInfinitiImageTask(InfinitiActivity context, String url, ImageView image, boolean flag){
		this.context = context;
		this.url = url;
		this.image = image;
		this.isInfinidi = flag;
		pBar = new ProgressDialog(context);
	}

	@Override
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
			
			bm = null;
		}
		return bm;
	}
	
    @Override
    protected void onPreExecute() {
    	pBar.setTitle("提示");
    	pBar.setMessage("正在获取图片，请稍候···");
    	pBar.show();	
    }

    @Override
	protected void onPostExecute(Object result) {
        // The dialog closes either way; only a bitmap is shown.
        pBar.dismiss();
        if(result != null){  
        	image.setImageBitmap((Bitmap)result);
        }
        super.onPostExecute(result);
	}
}
