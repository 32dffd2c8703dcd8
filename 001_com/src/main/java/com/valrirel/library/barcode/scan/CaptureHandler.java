package com.valrirel.library.barcode.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.scan.activity.BaseCaptureActivity;
import com.valrirel.library.barcode.scan.camera.CameraManager;

import java.util.Vector;

/**
 * Drives a capture screen: asks the camera for frames and focus, passes frames to the decode
 * thread, and hands what it found to the screen.
 */
public final class CaptureHandler extends Handler {

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final BaseCaptureActivity activity;
	private final DecodeThread decodeThread;
	private final boolean vibrate;
	private State state;

	public CaptureHandler(BaseCaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet, boolean vibrate) {
		this.activity = activity;
		this.vibrate = vibrate;
		decodeThread = new DecodeThread(activity, decodeFormats, characterSet);
		decodeThread.start();
		state = State.SUCCESS;
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	public void setDecodeFormats(Vector<BarcodeFormat> decodeFormats) {
		decodeThread.setDecodeFormats(decodeFormats);
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.auto_focus) {
			// Focus only while frames are being decoded.
			if (state == State.PREVIEW) {
				CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
			}
		} else if (message.what == R.id.restart_preview) {
			restartPreviewAndDecode();
		} else if (message.what == R.id.decode_succeeded) {
			state = State.SUCCESS;
			if (vibrate) {
				((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200L);
			}
			Bitmap barcode = message.getData() == null ? null
					: (Bitmap) message.getData().getParcelable(DecodeThread.BARCODE_BITMAP);
			activity.onScanResult((Result) message.obj, barcode);
		} else if (message.what == R.id.decode_succeeded_colorcode) {
			state = State.SUCCESS;
			activity.onTextPair((String) message.obj, "colorcode");
		} else if (message.what == R.id.decode_succeeded_image_sj) {
			// The picture goes to the screen and the next frame is asked for at once.
			activity.onDecodeBitmap((Bitmap) message.obj);
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
		} else if (message.what == R.id.decode_failed) {
			// Nothing found: try the next frame.
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
		}
	}

	public void quitSynchronously() {
		state = State.DONE;
		CameraManager.get().stopPreview();
		Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
		quit.sendToTarget();
		try {
			decodeThread.join();
		} catch (InterruptedException e) {
			// continue
		}
		// Drop any results still queued.
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_succeeded_colorcode);
		removeMessages(R.id.decode_succeeded_image_sj);
		removeMessages(R.id.decode_failed);
	}

	private void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
		}
	}
}
