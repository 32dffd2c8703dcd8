package com.valrirel.library.barcode.scan.activity;

import android.content.pm.PackageManager;

/**
 * Opens ProductImgActivity's image selector once the storage permission asked for it
 * (request 21) is granted.
 */
final class ProductImgPermissionHelper {

	private static final int REQUEST_SELECT_IMAGE = 21;

	private ProductImgPermissionHelper() {
	}

	static void onRequestPermissionsResult(ProductImgActivity target, int requestCode, int[] grantResults) {
		if (requestCode != REQUEST_SELECT_IMAGE) {
			return;
		}
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			target.openImageSelector();
		}
	}
}
