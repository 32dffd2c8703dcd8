package com.daltalin.client.android.user.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.daltalin.client.android.user.tasks.FileTask;
import com.daltalin.client.android.utils.FileUtils;

/**
 * 网页要一段录音时打开：用系统录音程序录音，上传（FileTask.AUDIO_UPLOAD），把上传接口的回复
 * 作为"audioResult"返回给调用者。取消或没有录音程序时直接结束。
 */
public class AudioUtils4Kms extends Activity {

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == FileTask.AUDIO_UPLOAD) {
				Intent data = new Intent();
				data.putExtra(FileTask.AUDIO_RESULT_STRING, msg.getData().getString(FileTask.AUDIO_RESULT_STRING));
				setResult(RESULT_OK, data);
			}
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			startActivityForResult(new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION), 1);
		} catch (ActivityNotFoundException e) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null || data.getData() == null) {
			finish();
			return;
		}
		String filePath = getCacheDir() + "/kms_audio.amr";
		try {
			FileUtils.copyFileByStreamForUpdate(getContentResolver().openInputStream(data.getData()),
					filePath, getCacheDir().getPath());
		} catch (Exception e) {
			e.printStackTrace();
			finish();
			return;
		}
		ProgressDialog pd = new ProgressDialog(this);
		pd.setMessage("正在上传录音，请稍候！");
		new FileTask(filePath, this, handler, pd, FileTask.AUDIO_UPLOAD).execute();
	}
}
