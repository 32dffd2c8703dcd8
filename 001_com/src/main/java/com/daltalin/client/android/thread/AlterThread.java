/*
 * Decodes a QR, EAN-13 or EAN-8 code from a bitmap with ZXing on a background thread and posts the
 * outcome to the given Handler. Success and failure both send a message with arg1 set to 1, so the
 * receiver tells them apart by whether obj holds a Result or is null.
 */
package com.daltalin.client.android.thread;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.daltalin.client.android.utils.RGBLuminanceSource;

import java.util.Hashtable;
import java.util.Vector;

public class AlterThread extends Thread {
	private final Bitmap mbg;// 扫描出来的图片
	private final Handler handler;// 消息发送executor
	private Activity activity;
	private Result result;

	public AlterThread(Handler handler, Bitmap mbg, Activity activity) {
		this.handler = handler;
		this.mbg = mbg;
		this.activity = activity;
	}

	@Override
	public void run() {
		// Built without a Runnable, so this call does nothing before the decode.
		super.run();
		try {
			LuminanceSource source = new RGBLuminanceSource(mbg);
			Hashtable hints = new Hashtable();
			Vector<BarcodeFormat> QR_CODE_FORMATS = new Vector<BarcodeFormat>();
			QR_CODE_FORMATS.add(BarcodeFormat.QR_CODE);
			QR_CODE_FORMATS.add(BarcodeFormat.EAN_13);
			QR_CODE_FORMATS.add(BarcodeFormat.EAN_8);
			hints.put(DecodeHintType.POSSIBLE_FORMATS, QR_CODE_FORMATS);
			BinaryBitmap bitmap = new BinaryBitmap(
					new HybridBinarizer(source));
			Reader reader = new MultiFormatReader();
			// Throws when no code of the hinted formats is found, which jumps to the catch.
			result = reader.decode(bitmap, hints);
			Message m = handler.obtainMessage();
			m.obj = result;
			m.arg1 = 1;
			m.sendToTarget();
		} catch (Exception e) {
			// result keeps its null start value when decode failed, so obj is null here.
			Message m = handler.obtainMessage();
			m.obj = result;
			m.arg1 = 1;
			m.sendToTarget();
		}
	}

}
