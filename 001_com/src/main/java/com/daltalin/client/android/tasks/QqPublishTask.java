package com.daltalin.client.android.tasks;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.share.qq.OAuthActivity;
import com.daltalin.client.android.share.qq.api.TAPI;
import com.daltalin.client.android.share.qq.beans.Message;
import com.daltalin.client.android.share.qq.oauthv1.OAuthV1;
import com.daltalin.client.android.share.qq.utils.DataTransformUtils;

/**
 * 发一条腾讯微博：有图片时带图发送（isKms 时是下载到本地的分享图，否则是 Globals.SHARE_IMAGE_FILE_PATH），
 * 否则只发文字。回复 ret 为 0 即成功，OAuthActivity 提示后关闭；否则提示分享失败。
 */
public class QqPublishTask extends AsyncTask<Void, Void, Boolean> {

	private OAuthActivity activity;
	private OAuthV1 oauth;
	private String content;
	private String clientIp;
	private TAPI tapi;
	private String picPath;

	public QqPublishTask(OAuthActivity activity, OAuthV1 oauth, String content, String clientIp, TAPI tapi) {
		this(activity, oauth, content, clientIp, tapi, Globals.SHARE_IMAGE_FILE_PATH, false);
	}

	public QqPublishTask(OAuthActivity activity, OAuthV1 oauth, String content, String clientIp, TAPI tapi,
			String picPath, boolean isKms) {
		this.activity = activity;
		this.oauth = oauth;
		this.content = content;
		this.clientIp = clientIp;
		this.tapi = tapi;
		this.picPath = picPath;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			String response;
			if (TextUtils.isEmpty(picPath)) {
				response = tapi.add(oauth, "json", content, clientIp);
			} else {
				response = tapi.addPic(oauth, "json", content, clientIp, picPath);
			}
			Message message = DataTransformUtils.getJsonMessageReturn(response);
			return response != null && message.getRet() == 0;
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, activity, QqPublishTask.class.getName());
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (result) {
			activity.postSuccessfully();
		} else {
			Toast.makeText(activity, "分享失败，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}
}
