package com.daltalin.client.android.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks of MainNewActivity: a granted permission runs the action at once,
 * otherwise it is requested and the answer, passed back through onRequestPermissionsResult, runs
 * the action or the activity's denial handler.
 */
final class PermissionHelper {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_LOCATION = 2;

    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    static void checkCameraPermission(MainNewActivity target) {
        if (hasPermissions(target, CAMERA)) {
            target.openCaptureActivity();
        } else {
            ActivityCompat.requestPermissions(target, CAMERA, REQUEST_CAMERA);
        }
    }

    static void checkLocationPermission(MainNewActivity target) {
        if (hasPermissions(target, LOCATION)) {
            target.initLocation();
        } else {
            ActivityCompat.requestPermissions(target, LOCATION, REQUEST_LOCATION);
        }
    }

    static void onRequestPermissionsResult(MainNewActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
        case REQUEST_CAMERA:
            if (allGranted(grantResults)) {
                target.openCaptureActivity();
            } else {
                target.onCameraPermissionDenied();
            }
            break;
        case REQUEST_LOCATION:
            if (allGranted(grantResults)) {
                target.initLocation();
            } else {
                target.onLocationPermissionDenied();
            }
            break;
        default:
            break;
        }
    }

    private static boolean hasPermissions(MainNewActivity target, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(target, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static boolean allGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
