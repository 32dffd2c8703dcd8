package com.valrirel.library.barcode.scan.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import com.valrirel.library.barcode.scan.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * The one camera of the capture screens: opens it on a surface, hands preview frames and
 * autofocus ends to a handler, switches the torch, and builds luminance sources from frames.
 */
@SuppressWarnings("deprecation")
public final class CameraManager {

	private static CameraManager cameraManager;

	private Context context;
	private Camera camera;
	private Rect framingRect;
	private int requestedWidth;
	private int requestedHeight;
	private boolean previewing;
	private Handler previewHandler;
	private int previewMessage;
	private Handler autoFocusHandler;
	private int autoFocusMessage;

	private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
		public void onPreviewFrame(byte[] data, Camera camera) {
			// One frame per request: the handler asks again when it wants the next one.
			Camera.Size size = camera.getParameters().getPreviewSize();
			if (previewHandler != null) {
				Message message = previewHandler.obtainMessage(previewMessage, size.width, size.height, data);
				message.sendToTarget();
				previewHandler = null;
			}
		}
	};

	private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
		public void onAutoFocus(boolean success, Camera camera) {
			if (autoFocusHandler != null) {
				// Focus again about every 1.5 seconds.
				autoFocusHandler.sendMessageDelayed(autoFocusHandler.obtainMessage(autoFocusMessage, success), 1500L);
				autoFocusHandler = null;
			}
		}
	};

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
		cameraManager.context = context.getApplicationContext();
	}

	public static CameraManager get() {
		return cameraManager;
	}

	private CameraManager() {
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException();
			}
			camera.setPreviewDisplay(holder);
			// The capture screens are portrait; the camera delivers landscape frames.
			camera.setDisplayOrientation(90);
			framingRect = null;
			if (requestedWidth > 0 && requestedHeight > 0) {
				setManualFramingRect(requestedWidth, requestedHeight);
			}
		}
	}

	public void closeDriver() {
		if (camera != null) {
			camera.setOneShotPreviewCallback(null);
			if (previewing) {
				camera.stopPreview();
				previewing = false;
			}
			camera.release();
			camera = null;
			previewHandler = null;
			autoFocusHandler = null;
		}
	}

	public Camera getCamera() {
		return camera;
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewHandler = null;
			autoFocusHandler = null;
			previewing = false;
		}
	}

	/**
	 * Asks for one preview frame; it arrives at the handler as message what with obj=the YUV
	 * data, arg1=width and arg2=height.
	 */
	public void requestPreviewFrame(Handler handler, int what) {
		if (camera != null && previewing) {
			previewHandler = handler;
			previewMessage = what;
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	public void requestAutoFocus(Handler handler, int what) {
		if (camera != null && previewing) {
			autoFocusHandler = handler;
			autoFocusMessage = what;
			try {
				camera.autoFocus(autoFocusCallback);
			} catch (RuntimeException e) {
				// Some cameras have no autofocus.
				autoFocusHandler = null;
			}
		}
	}

	/**
	 * Limits decoding to a centred width x height part of the preview frame. Without it the whole
	 * frame is decoded.
	 */
	public void setManualFramingRect(int width, int height) {
		requestedWidth = width;
		requestedHeight = height;
		if (camera != null) {
			Camera.Size size = camera.getParameters().getPreviewSize();
			width = Math.min(width, size.width);
			height = Math.min(height, size.height);
			int left = (size.width - width) / 2;
			int top = (size.height - height) / 2;
			framingRect = new Rect(left, top, left + width, top + height);
		}
	}

	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect rect = framingRect;
		if (rect == null || rect.right > width || rect.bottom > height) {
			rect = new Rect(0, 0, width, height);
		}
		return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height());
	}

	/** The preview frame size, or null while the camera is closed. */
	public Point getCameraResolution() {
		if (camera == null) {
			return null;
		}
		Camera.Size size = camera.getParameters().getPreviewSize();
		return new Point(size.width, size.height);
	}

	/** With no camera open yet, what the device offers. */
	public boolean isFlashSupported() {
		if (camera == null) {
			return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
		}
		List<String> modes = camera.getParameters().getSupportedFlashModes();
		return modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH);
	}

	public void openFlashlight() {
		setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
	}

	public void closeFlashlight() {
		setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
	}

	private void setFlashMode(String mode) {
		if (camera != null && isFlashSupported()) {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(mode);
			camera.setParameters(parameters);
		}
	}
}
