/*
 * Downloads an image stream for the given headFlag and decodes it into a Bitmap off the UI thread.
 * No onPostExecute is defined, so the result is available only through AsyncTask.get or a
 * subclass.
 */
package com.daltalin.client.android.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.daltalin.client.android.utils.HttpController;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.client.ClientProtocolException;

public class DownloadHeadTask extends AsyncTask {

	private String headFlag;
	private Context conext;

	public DownloadHeadTask(String headFlag, Context context) {
		this.headFlag = headFlag;
		this.conext = context;
	}

	@Override
	protected Bitmap doInBackground(Object... params) {
		InputStream inputStream = null;
		Bitmap headBitmap = null;
		try {
			HttpController httpController = new HttpController("http://sync.scanapp.example/loganal/uploadUserPic.action", headFlag, conext);
			inputStream = httpController.httpGetStream();
			// A null stream, or a request that throws, leaves the result null instead of failing
			// the task.
			if (null != inputStream) {
				headBitmap = BitmapFactory.decodeStream(inputStream);
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return headBitmap;
	}
}
