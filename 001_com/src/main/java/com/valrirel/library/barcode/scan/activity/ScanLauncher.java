package com.valrirel.library.barcode.scan.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Opens ErrorBarcodeActivity's picture selector (camera or album) once the camera and storage
 * permissions are granted, asking for them first when they are not (request 22).
 */
final class ScanLauncher {

	private static final int REQUEST_PICK_IMAGES = 22;
	private static final String[] PERMISSIONS = { Manifest.permission.CAMERA,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };

	private ScanLauncher() {
	}

	static void launch(ErrorBarcodeActivity target) {
		for (String permission : PERMISSIONS) {
			if (ContextCompat.checkSelfPermission(target, permission) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_PICK_IMAGES);
				return;
			}
		}
		target.pickImages();
	}

	static void onRequestPermissionsResult(ErrorBarcodeActivity target, int requestCode, int[] grantResults) {
		if (requestCode != REQUEST_PICK_IMAGES || grantResults.length == 0) {
			return;
		}
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return;
			}
		}
		target.pickImages();
	}
}
