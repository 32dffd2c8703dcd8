package com.daltalin.client.android.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.daltalin.client.android.config.Constants;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.utils.HttpController;

/**
 * 名片头像上传：请求体是名片头像 id 的字节后紧跟图片字节（CardMethodUtils.uploadCardHeader 拼好），
 * 原样 POST 到文件上传地址，服务器回复不读。
 */
public class UploadCardHeaderTask extends AsyncTask<Void, Void, Void> {

	private byte[] data;
	private Context context;

	public UploadCardHeaderTask(byte[] data, Context context) {
		this.data = data;
		this.context = context;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			new HttpController(Constants.IP_FILE_ADDRESS, context).httpSendInputStream(data);
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, UploadCardHeaderTask.class.getName());
		}
		return null;
	}
}
