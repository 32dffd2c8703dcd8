package com.daltalin.client.android.user.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.daltalin.client.android.user.tasks.FileTask;
import com.daltalin.client.android.utils.FileUtils;

/**
 * 网页要一张图片时打开：拍照或从相册选（ImageUtils4Info），上传（FileTask.IMAGE_UPLOAD），
 * 把上传接口的回复作为"imageResult"返回给调用者。取消时直接结束。
 */
public class PhotoUtils4Kms extends Activity {

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == FileTask.IMAGE_UPLOAD) {
				Intent data = new Intent();
				data.putExtra(FileTask.IMAGE_RESULT_STRING, msg.getData().getString(FileTask.IMAGE_RESULT_STRING));
				setResult(RESULT_OK, data);
			}
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ImageUtils4Info imageUtils = new ImageUtils4Info(this);
		new AlertDialog.Builder(this)
				.setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							imageUtils.photoImage();
						} else {
							imageUtils.localImage();
						}
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						finish();
					}
				}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			finish();
			return;
		}
		String filePath = Environment.getExternalStorageDirectory() + "/daltalin_card/card_photo.png";
		if (requestCode == 2) {
			filePath = getCacheDir() + "/kms_photo";
			try {
				FileUtils.copyFileByStreamForUpdate(getContentResolver().openInputStream(data.getData()),
						filePath, getCacheDir().getPath());
			} catch (Exception e) {
				e.printStackTrace();
				finish();
				return;
			}
		}
		ProgressDialog pd = new ProgressDialog(this);
		pd.setMessage("正在上传图片，请稍候！");
		new FileTask(filePath, this, handler, pd, FileTask.IMAGE_UPLOAD).execute();
	}
}
