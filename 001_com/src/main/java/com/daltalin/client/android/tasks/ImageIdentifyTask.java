package com.daltalin.client.android.tasks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.daltalin.client.android.activity.more.ScanResultDetailBrowserActivity;
import com.daltalin.client.android.config.Constants;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.scan.CaptureActivity;
import com.daltalin.client.android.utils.imagescan.InstreetMIRClient;

import java.io.ByteArrayOutputStream;

/**
 * 图像识别：把拍到的图片以JPG发给识别服务器（GetSJImageScanIPPortService存下的host、port、uid），
 * 识别到的内容编号用IMAGE_SCAN_POST_URL在详情页打开。结束后清掉Globals.isScanningImage。
 */
public class ImageIdentifyTask extends AsyncTask<Void, Void, String> {

	private CaptureActivity activity;
	private Bitmap image;

	public ImageIdentifyTask(CaptureActivity activity, Bitmap image) {
		this.activity = activity;
		this.image = image;
	}

	@Override
	protected String doInBackground(Void... params) {
		String instreetId = "";
		try {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			image.compress(Bitmap.CompressFormat.JPEG, 80, out);
			InstreetMIRClient client = new InstreetMIRClient(sp.getString("host", ""),
					Integer.parseInt(sp.getString("port", "0")));
			client.setUid(sp.getString("uid", ""));
			if (client.RecognizeFromIMG(out.toByteArray(), client.FORMAT_JPG)
					&& client.getCommand() == client.RESPONSE_NORMAL) {
				instreetId = client.getResponseString();
			}
			client.close();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, activity, ImageIdentifyTask.class.getName());
		}
		return instreetId;
	}

	@Override
	protected void onPostExecute(String instreetId) {
		Globals.isScanningImage = false;
		if (instreetId == null || instreetId.trim().equals("")) {
			Toast.makeText(activity, "未能识别该图片！", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(activity, ScanResultDetailBrowserActivity.class);
		intent.putExtra("url", Constants.IMAGE_SCAN_POST_URL + instreetId.trim());
		activity.startActivity(intent);
	}
}
