/*
 * Uploads an image file as a multipart request on a background thread, with the device IMEI and
 * the given phone number as URL-encoded query parameters. Protocol and I/O failures are only
 * printed, so the caller gets neither a result nor an error signal.
 */
package com.daltalin.client.android.user.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.daltalin.client.android.utils.HttpController;
import com.daltalin.client.android.utils.PhoneInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.client.ClientProtocolException;

public class ImaTask extends AsyncTask<Void, Void, Void> {

	private Activity activity;
	
	private String phoneNum;
	
	private String filePath;
	
	public ImaTask(String imgPath,Activity activity,String phoneNum){
		this.filePath = imgPath;
		this.activity = activity;
		this.phoneNum = phoneNum;
	}
	
	@Override
	protected Void doInBackground(Void... arg0) {
		
		  String url_infoimg = "http://app-server.example/loganal/user/info/uploadheadpic.action"
		  			+"?imei="+encodeParam(PhoneInfo.getIMEI(activity))
		  			+"&phoneNum="+encodeParam(phoneNum);
		  try {
			  new HttpController(url_infoimg, activity).httpSendInputStreamMultipart(filePath,url_infoimg);
		  } catch (ClientProtocolException e) {
			  
		  	  e.printStackTrace();
		  } catch (IOException e) {
		  	  e.printStackTrace();
		  }
		  
		return null;
	}

	/**
	 * String.valueOf turns null into the text "null" before encoding, so a missing IMEI or phone
	 * number is sent as that word rather than failing; UTF-8 is always supported, so the catch
	 * should not run.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	
}
