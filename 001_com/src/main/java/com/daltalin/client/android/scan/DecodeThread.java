package com.daltalin.client.android.scan;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.ralvonex.hcode.DecodeHandler;
import com.valrirel.library.barcode.scan.ScanFormats;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * The thread on which DecodeHandler decodes the preview frames of CaptureActivity.
 */
final class DecodeThread extends Thread {

	private final CaptureActivity activity;
	private final String characterSet;
	private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
	private Hashtable<DecodeHintType, Object> hints;
	private DecodeHandler handler;

	DecodeThread(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		this.characterSet = characterSet;
		hints = buildHints(decodeFormats);
	}

	/** The new formats take effect on the decode thread, between two frames. */
	void setDecodeFormats(Vector<BarcodeFormat> decodeFormats) {
		final Hashtable<DecodeHintType, Object> newHints = buildHints(decodeFormats);
		final DecodeHandler decodeHandler = (DecodeHandler) getHandler();
		decodeHandler.post(new Runnable() {
			public void run() {
				decodeHandler.setHints(newHints);
			}
		});
	}

	/**
	 * DecodeHandler reads the formats from the hints, so they always hold a Vector: null (no
	 * choice made) means the product and QR formats; an empty list decodes nothing.
	 */
	private Hashtable<DecodeHintType, Object> buildHints(Vector<BarcodeFormat> decodeFormats) {
		Hashtable<DecodeHintType, Object> table = new Hashtable<DecodeHintType, Object>(3);
		if (decodeFormats == null) {
			decodeFormats = new Vector<BarcodeFormat>();
			decodeFormats.addAll(ScanFormats.PRODUCT_FORMATS);
			decodeFormats.add(BarcodeFormat.QR_CODE);
			decodeFormats.add(BarcodeFormat.DATA_MATRIX);
		}
		table.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (characterSet != null) {
			table.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		return table;
	}

	Handler getHandler() {
		try {
			handlerInitLatch.await();
		} catch (InterruptedException ie) {
			// continue
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(activity, hints);
		handlerInitLatch.countDown();
		Looper.loop();
	}
}
