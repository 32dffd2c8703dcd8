package com.daltalin.client.android.scan;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.daltalin.client.android.R;
import com.daltalin.client.android.config.SpecialCodeType;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.valrirel.library.barcode.scan.camera.CameraManager;

import java.util.Vector;

/**
 * Drives CaptureActivity's camera: asks for preview frames and focus, passes each frame to the
 * decode thread, and hands what it found to the screen.
 */
public final class CaptureActivityHandler extends Handler {

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final CaptureActivity activity;
	private final DecodeThread decodeThread;
	private State state;

	public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet, boolean bulkMode) {
		this.activity = activity;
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
			activity.handleDecode((Result) message.obj, barcodeBitmap(message));
		} else if (message.what == R.id.decode_succeeded_hcode) {
			state = State.SUCCESS;
			activity.handleDecodeSpecialCode((String) message.obj, SpecialCodeType.hcode.toString());
		} else if (message.what == R.id.decode_succeeded_colorcode) {
			state = State.SUCCESS;
			activity.handleDecodeSpecialCode((String) message.obj, SpecialCodeType.colorcode.toString());
		} else if (message.what == R.id.decode_succeeded_image_sj) {
			// The picture goes to the screen; the next frames are still asked for.
			activity.handleDecodeImageSj(barcodeBitmap(message));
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
		removeMessages(R.id.decode_succeeded_hcode);
		removeMessages(R.id.decode_succeeded_colorcode);
		removeMessages(R.id.decode_succeeded_image_sj);
		removeMessages(R.id.decode_failed);
	}

	private static Bitmap barcodeBitmap(Message message) {
		Bundle bundle = message.getData();
		return bundle == null ? null : (Bitmap) bundle.getParcelable("barcode_bitmap");
	}

	private void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
			activity.drawViewfinder();
		}
	}
}
