package com.daltalin.client.android.manager.aftersale;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks for the camera permission before AfterSaleServiceActivity starts a barcode scan; the scan
 * starts once it is granted.
 */
final class AfterSaleHelper {

    private static final int REQUEST_SCAN = 12;

    private AfterSaleHelper() {
    }

    static void startBarcodeScanWithCheck(AfterSaleServiceActivity target) {
        if (ContextCompat.checkSelfPermission(target, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            target.startBarcodeScan();
        } else {
            ActivityCompat.requestPermissions(target, new String[]{Manifest.permission.CAMERA}, REQUEST_SCAN);
        }
    }

    static void onRequestPermissionsResult(AfterSaleServiceActivity target, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_SCAN) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            target.startBarcodeScan();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(target, Manifest.permission.CAMERA)) {
            target.showPermissionDenied();
        } else {
            target.showPermissionDeniedAgain();
        }
    }
}
