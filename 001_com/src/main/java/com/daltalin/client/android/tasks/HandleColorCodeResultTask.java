package com.daltalin.client.android.tasks;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.daltalin.client.android.activity.more.BrowserHcodeActivity;
import com.daltalin.client.android.config.Constants;
import com.daltalin.client.android.config.SpecialCodeType;
import com.valrirel.library.barcode.task.ScanCodeStatTask;

/**
 * A colour code reads as the address of its page: the scan is posted as a scan record and the page
 * opens in BrowserHcodeActivity.
 */
public class HandleColorCodeResultTask extends AsyncTask<String, Void, Void> {

	private Activity activity;
	private String result;

	public HandleColorCodeResultTask(Activity activity, String result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	protected void onPreExecute() {
		new ScanCodeStatTask(activity, "彩码", result).execute();
	}

	@Override
	protected Void doInBackground(String... params) {
		return null;
	}

	@Override
	protected void onPostExecute(Void unused) {
		Intent intent = new Intent(activity, BrowserHcodeActivity.class);
		intent.putExtra(Constants.RESULT_URL, result);
		intent.putExtra(Constants.SPECIAL_CODE, SpecialCodeType.colorcode.toString());
		activity.startActivity(intent);
	}
}
