package com.daltalin.client.android.task;

import android.os.AsyncTask;
import android.os.Message;

import com.teltania.foursquare.util.HttpUtils;
import com.daltalin.client.android.InfinitiActivity;

/**
 * Fetches text from url and passes it to the activity's setText on the UI thread.
 */
public class DownHuaPiTextTask extends AsyncTask{
	
	private InfinitiActivity context;
	private String url;
	private String shareText;
	
	public DownHuaPiTextTask(InfinitiActivity context, String url, String shareText){
		this.context = context;
		this.url = url;
		this.shareText = shareText;
	}

	protected String doInBackground(Object... args) {
          return loadTextFromUrl(url);
	}
	
	/**
	 * An exception or a null response returns null, and then setText is not called.
	 */
	private String loadTextFromUrl(String url) {
		String htmlText = null;
		String text = null;
		try {
			htmlText = HttpUtils.httpGetData(url);
			if (htmlText != null){
				text = htmlText;
			}
		}
		catch (Exception e) {
			text = null;
		}
		return text;
	}

	@Override
	protected void onPostExecute(Object result) {
        if(result != null){
          //设置详细数据
        	Message msg = new Message();
        	msg.what = 1;
        	context.setText((String)result);
        }
        super.onPostExecute(result);
	}
}
