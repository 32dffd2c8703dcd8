package com.daltalin.client.android.manager.shelflife;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Asks for the camera permission before ShelfLifeListActivity starts a barcode scan; the scan
 * starts once it is granted.
 */
final class ShelfLifeListPermissionHelper {

    private static final int REQUEST_SCAN = 11;

    private ShelfLifeListPermissionHelper() {
    }

    static void startBarcodeScanWithCheck(ShelfLifeListActivity target) {
        if (ContextCompat.checkSelfPermission(target.getActivity(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            target.startBarcodeScan();
        } else {
            target.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_SCAN);
        }
    }

    static void onRequestPermissionsResult(ShelfLifeListActivity target, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_SCAN) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            target.startBarcodeScan();
        } else if (target.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            target.showPermissionDeniedTip();
        } else {
            target.showPermissionDeniedTipAgain();
        }
    }
}
