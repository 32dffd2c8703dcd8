/*
 * Posts a Weibo status off the UI thread. doInBackground fills in default text when none is given,
 * then calls the ShareActivity's upload method when a picture path is set and its update method
 * otherwise. It returns any exception message as its result.
 */
package com.daltalin.client.android.share.sina.net;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.daltalin.client.android.config.Globals;
import com.weibo.sdk.android.Weibo;

public class SinaShareTask extends AsyncTask {
	private Weibo weibo;
	private String weiboContent;
	private String mPicPath ; 
	private ShareActivity context;
	private String TAG = "SinaShareTask";
	
	public SinaShareTask(ShareActivity context, Weibo weibo, String weiboContent,String mPicPath) {
		super();
		this.weibo = weibo;
		this.weiboContent = weiboContent;
		this.mPicPath = mPicPath;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		String error = "";
		try {
			// Null or empty text is replaced by Globals.SAHRECONTENTS before posting.
			if (weiboContent == null || weiboContent.equals("")) {
				weiboContent = Globals.SAHRECONTENTS;
			}

			if (mPicPath != null &&!TextUtils.isEmpty(mPicPath)) {
					
					context.upload(weibo, mPicPath, weiboContent, "" ,"");
				
			} else {
				context.update(weibo, weiboContent, "" ,"");
			}
		} catch (Exception e) {
			error = e.getMessage();
			Log.d("aa","----error--"+error);
		}
		
		// Empty string on success; on failure, the exception's message, which may itself be null.
		return error;
	}

}
