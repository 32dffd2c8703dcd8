package com.daltalin.client.android.manager.shelflife;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks for the camera and storage permissions before ShelfLifeActivity picks an
 * image; the pick goes on once both are granted.
 */
final class ImagePicker {

    private static final int REQUEST_PICK = 10;

    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private ImagePicker() {
    }

    static void pickImageWithCheck(ShelfLifeActivity target) {
        if (ContextCompat.checkSelfPermission(target, PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(target, PERMISSIONS[1]) == PackageManager.PERMISSION_GRANTED) {
            target.pickImage();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_PICK);
        }
    }

    static void onRequestPermissionsResult(ShelfLifeActivity target, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (grantResults.length < 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            target.onCameraPermissionDenied();
        } else if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
            target.onStoragePermissionDenied();
        } else {
            target.pickImage();
        }
    }
}
