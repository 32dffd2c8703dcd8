package com.valrirel.library.barcode.scan;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the screen when the camera error dialog is confirmed or cancelled.
 */
public final class CameraErrorListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

	private final Activity activityToFinish;

	public CameraErrorListener(Activity activityToFinish) {
		this.activityToFinish = activityToFinish;
	}

	public void onCancel(DialogInterface dialogInterface) {
		run();
	}

	public void onClick(DialogInterface dialogInterface, int i) {
		run();
	}

	private void run() {
		activityToFinish.finish();
	}
}
