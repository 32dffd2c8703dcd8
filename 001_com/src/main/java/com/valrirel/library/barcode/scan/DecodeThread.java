package com.valrirel.library.barcode.scan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.scan.activity.BaseCaptureActivity;
import com.valrirel.library.barcode.scan.camera.CameraManager;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * Decodes preview frames off the main thread and posts the outcome to the screen's handler.
 */
final class DecodeThread extends Thread {

	static final String BARCODE_BITMAP = "barcode_bitmap";

	private final BaseCaptureActivity activity;
	private final Hashtable<DecodeHintType, Object> hints;
	private final CountDownLatch handlerInitLatch;
	private Handler handler;
	private MultiFormatReader multiFormatReader;

	DecodeThread(BaseCaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		handlerInitLatch = new CountDownLatch(1);
		hints = new Hashtable<DecodeHintType, Object>(3);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointCallback() {
			public void foundPossibleResultPoint(ResultPoint point) {
				ViewfinderView viewfinderView = DecodeThread.this.activity.getViewfinderView();
				if (viewfinderView != null) {
					viewfinderView.addPossibleResultPoint(point);
				}
			}
		});
		setDecodeFormats(decodeFormats);
	}

	/** No formats (null or empty) means the product and QR formats. */
	synchronized void setDecodeFormats(Vector<BarcodeFormat> decodeFormats) {
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			decodeFormats = new Vector<BarcodeFormat>();
			decodeFormats.addAll(ScanFormats.PRODUCT_FORMATS);
			decodeFormats.add(BarcodeFormat.QR_CODE);
			decodeFormats.add(BarcodeFormat.DATA_MATRIX);
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		multiFormatReader = new MultiFormatReader();
		multiFormatReader.setHints(hints);
	}

	Handler getHandler() {
		try {
			handlerInitLatch.await();
		} catch (InterruptedException ie) {
			// continue?
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				if (message.what == R.id.decode) {
					decode((byte[]) message.obj, message.arg1, message.arg2);
				} else if (message.what == R.id.quit) {
					Looper.myLooper().quit();
				}
			}
		};
		handlerInitLatch.countDown();
		Looper.loop();
	}

	private synchronized void decode(byte[] data, int width, int height) {
		Handler target = activity.getHandler();
		if (target == null) {
			return;
		}
		@SuppressWarnings("unchecked")
		Vector<BarcodeFormat> formats = (Vector<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
		PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
		if (formats.contains(BarcodeFormat.IMAGE_SJ_TYPE)) {
			// Picture recognition: the frame itself goes to the screen.
			Message.obtain(target, R.id.decode_succeeded_image_sj, source.renderCroppedGreyscaleBitmap()).sendToTarget();
			return;
		}
		Result rawResult = decode(source);
		if (rawResult == null && !java.util.Collections.disjoint(formats, ScanFormats.PRODUCT_FORMATS)) {
			// The screen is portrait and the camera landscape: a bar code held level on screen
			// lies upright in the frame, so try the frame turned a quarter.
			rawResult = decode(new PlanarYUVLuminanceSource(rotate(data, width, height), height, width, 0, 0, height, width));
		}
		if (rawResult == null) {
			Message.obtain(target, R.id.decode_failed).sendToTarget();
		} else if (formats.contains(BarcodeFormat.COLOR_CODE)) {
			Message.obtain(target, R.id.decode_succeeded_colorcode, rawResult.getText()).sendToTarget();
		} else {
			Message message = Message.obtain(target, R.id.decode_succeeded, rawResult);
			Bundle bundle = new Bundle();
			bundle.putParcelable(BARCODE_BITMAP, source.renderCroppedGreyscaleBitmap());
			message.setData(bundle);
			message.sendToTarget();
		}
	}

	private Result decode(PlanarYUVLuminanceSource source) {
		try {
			return multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException re) {
			return null;
		} finally {
			multiFormatReader.reset();
		}
	}

	/** The luma plane turned 90 degrees clockwise (width and height swap). */
	private static byte[] rotate(byte[] data, int width, int height) {
		byte[] rotated = new byte[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				rotated[x * height + height - y - 1] = data[x + y * width];
			}
		}
		return rotated;
	}
}
