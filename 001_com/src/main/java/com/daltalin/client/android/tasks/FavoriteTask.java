/*
 * Runs barcode result handling for the given content in the background, then asks a
 * ScanResultActivity host to refresh its favourite product name.
 */
package com.daltalin.client.android.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.daltalin.client.android.activity.ScanResultActivity;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.scan.result.HandleBarcodeResult;

public class FavoriteTask extends AsyncTask<Void, Void, Void> {

	private Context context;

	private String m_QRCodeType;
	/** 条码内容 */
	private String content;

	public FavoriteTask(Context context, String content) {
		this.context = context;
		this.content = content;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			HandleBarcodeResult result;
			// A Globals.codeType of "onecode" builds the handler with an empty type; any other
			// value uses "qrcode".
			if (Globals.codeType.equals("onecode")) {
				result = new HandleBarcodeResult(context, "", true);
			} else {
				result = new HandleBarcodeResult(context, "qrcode", true);
			}

			// 根据传入的条码类型进行条码解析
			result.navToBarcodeResultActivity(content, "qrcode", true);

			if (context instanceof ScanResultActivity) {
				((ScanResultActivity) context).updateFavouriteProductName();
			}
		} catch (Exception e) {

			// Any failure, including one from the handler, is logged and the task ends without a
			// result.
			ExceptionUtils.printErrorLog(e, context, FavoriteTask.class.getName());
		}
		return null;
	}

}
