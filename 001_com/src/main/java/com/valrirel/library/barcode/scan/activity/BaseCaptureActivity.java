package com.valrirel.library.barcode.scan.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.valrirel.library.barcode.scan.ViewfinderView;

/**
 * A screen that scans with the camera: CaptureHandler reports what the frames held through these
 * methods.
 */
public abstract class BaseCaptureActivity extends Activity {

	public abstract ViewfinderView getViewfinderView();

	/** The handler that drives the camera, or null while the camera is closed. */
	public abstract Handler getHandler();

	/** A code was decoded from a frame. */
	public abstract void onScanResult(Result rawResult, Bitmap barcode);

	/** A code read as plain text, with the kind of code it was. */
	public abstract void onTextPair(String text, String pair);

	/** A frame to be recognised as a picture rather than decoded. */
	public abstract void onDecodeBitmap(Bitmap bitmap);
}
