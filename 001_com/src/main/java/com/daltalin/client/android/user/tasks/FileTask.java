/*
 * One AsyncTask serves four jobs, chosen by type: avatar upload (DEFALT), image upload, audio
 * upload, and image download-and-save. The constructor used decides which fields are filled. The
 * avatar constructor leaves type at DEFALT, the upload constructor supplies the handler and
 * progress dialog, and the download constructor supplies only the URL and a Context.
 * doInBackground does the network work for the type. onPostExecute hides the dialog, then reports
 * uploads through the handler and downloads through a toast.
 */
package com.daltalin.client.android.user.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.daltalin.client.android.config.Constants;
import com.daltalin.client.android.utils.HttpController;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.utils.PhoneInfo;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

/**
 * @(#)FileTask
 *
 * 图片上传服务、图片下载服务
 *
 */
public class FileTask extends AsyncTask<Void, Void, String> {

	private static final String TAG = "UploadFileTask";
	private String filePath;
	private Activity activity;
	private String phoneNum;
	/**
	 * Keys and codes shared with the caller's Handler: IMAGE_UPLOAD and AUDIO_UPLOAD become
	 * Message.what, and the matching RESULT_STRING key holds the server reply in the Bundle.
	 */
	public static final String IMAGE_RESULT_STRING = "imageResult";
	public static final int IMAGE_UPLOAD = 400;
	public static final String AUDIO_RESULT_STRING = "audioResult";
	public static final int AUDIO_UPLOAD = 401;
	public static final int DEFALT = 0;
	public static final int IMAGE_DOWNLOAD = 402;

	private Handler mHandler;
	private ProgressDialog mProgressDialog;
	/**
	 * Set only by the download branch; tells onPostExecute whether saving the file succeeded.
	 */
	private boolean result_ = false;
	private int type = DEFALT;
	private String picUrl;
	private String fileName;

	private Context context;

	/**
	 *
	 * 图片上传
	 *
	 * @param filePath
	 *            图片路径
	 * @param activity
	 *            上下文对象
	 * @param h
	 *            上传结果
	 * @param pd
	 *            加载框
	 * @param type
	 *            上传类型
	 */
	public FileTask(String filePath, Activity activity, Handler h,
			ProgressDialog pd, int type) {
		this.filePath = filePath;
		this.activity = activity;
		// onPostExecute calls mHandler for IMAGE_UPLOAD and AUDIO_UPLOAD, so it must be non-null
		// for those types.
		this.mHandler = h;
		this.mProgressDialog = pd;
		this.type = type;
	}

	/**
	 *
	 * 头像上传
	 *
	 * @param filePath
	 *            图片路径
	 * @param activity
	 *            上下文对象
	 * @param phoneNum
	 *            手机号
	 */
	public FileTask(String filePath, Activity activity, String phoneNum) {
		this.filePath = filePath;
		this.activity = activity;
		// type stays DEFALT, so this runs the avatar upload with no dialog or handler, and its
		// result is never reported.
		this.phoneNum = phoneNum;
	}

	/**
	 *
	 * 图片下载
	 *
	 * @param url
	 *            图片路径
	 * @param context
	 *            上下文对象
	 * @param type
	 *            IMAGE_DOWNLOAD
	 */
	public FileTask(String url, Context context, int type) {
		// 保存图片
		this.picUrl = url;
		// activity stays null here, so this constructor is only for IMAGE_DOWNLOAD, the one branch
		// that uses context.
		this.context = context;
		this.type = type;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is optional; only the upload constructor supplies one.
		if (mProgressDialog != null) {
			mProgressDialog.show();
		}
	}

	@Override
	protected String doInBackground(Void... arg0) {
		// 查询的结果
		String result = "";
		if (type == DEFALT) {
			// 头像上传
			String imei = PhoneInfo.getIMEI(activity);
			// IMEI and phone number go in the query string, and the same URL is passed again to
			// the multipart send; the reply is discarded.
			String url_infoimg = "http://qrk.example/loganal/user/info/uploadheadpic.action?"
					+ "imei=" + imei + "&phoneNum=" + phoneNum;
			try {
				HttpController httpController = new HttpController(url_infoimg,
						activity);
				httpController.httpSendInputStreamMultipart(filePath,
						url_infoimg);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (type == IMAGE_UPLOAD) {
			String url_infoimg = "http://srcm.example/uploadApi.action?pId=11&uId=kkxx&tId=1";
			try {
				HttpController httpController = new HttpController(url_infoimg,
						activity);
				// The server's text reply becomes the task result and reaches the handler in
				// onPostExecute.
				result = httpController.httpSendInputStreamMultipartHtml(
						filePath, url_infoimg);
				LogUtil.i(TAG, "result---" + result);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (type == AUDIO_UPLOAD) {
			String url_infoimg = "http://srcm.example/uploadApi.action?pId=11&uId=kkxx&tId=3";
			try {
				HttpController httpController = new HttpController(url_infoimg,
						activity);
				result = httpController.httpSendInputStreamMultipartHtml(
						filePath, url_infoimg);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (type == IMAGE_DOWNLOAD) {
			HttpController httpController = new HttpController(picUrl, context);
			Bitmap bitMap = httpController.getBitmapFromInternet();
			// 图片名称
			fileName = picUrl.substring(0, picUrl.lastIndexOf('.'));
			fileName = fileName
					.substring(fileName.lastIndexOf('/') + 1, fileName
							.toString().length());
			// result_ carries the outcome to the toast; the returned result stays empty for this
			// type.
			result_ = httpController.saveFile_JPG(bitMap,
					Constants.SHARE_DOWNLOAD_PICTURE, fileName);
		}
		return result;
	}

	@Override
	protected void onPostExecute(final String result) {
		super.onPostExecute(result);
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		switch (type) {
		case IMAGE_UPLOAD:
			// A failed upload leaves result as an empty string rather than null, so the handler
			// still receives the empty string.
			if (result == null) {
				LogUtil.i(TAG, "result==null");
				return;
			}

			// what tells the handler which upload finished, and the reply travels in the Bundle
			// under IMAGE_RESULT_STRING.
			final Message m = new Message();
			m.what = IMAGE_UPLOAD;
			Bundle b = new Bundle();
			b.putString(IMAGE_RESULT_STRING, result);
			m.setData(b);
			mHandler.sendMessage(m);
			break;
		case AUDIO_UPLOAD:
			if (result == null) {
				LogUtil.i(TAG, "result==null");
				return;
			}

			final Message m1 = new Message();
			m1.what = AUDIO_UPLOAD;
			Bundle b1 = new Bundle();
			b1.putString(AUDIO_RESULT_STRING, result);
			m1.setData(b1);
			mHandler.sendMessage(m1);
			break;
		case IMAGE_DOWNLOAD:
			// The toast uses context, the only UI handle this constructor provides.
			if (result_) {
				Toast.makeText(
						context,
						"保存成功,以保存为："
								+ Constants.SHARE_DOWNLOAD_PICTURE + fileName
								+ ".jpg", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
			}
			break;
		// DEFALT avatar uploads end here with no notification.
		default:
			break;
		}
	}

}
