package com.daltalin.client.android.my;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks for the contacts permission before NewMemberActivity opens the contact list; the list
 * opens once it is granted.
 */
final class ContactPermissionHelper {

    private static final int REQUEST_CONTACTS = 12;

    private ContactPermissionHelper() {
    }

    static void checkPermission(NewMemberActivity target) {
        if (ContextCompat.checkSelfPermission(target, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            target.startAddFriend();
        } else {
            ActivityCompat.requestPermissions(target, new String[]{Manifest.permission.READ_CONTACTS},
                    REQUEST_CONTACTS);
        }
    }

    static void handlePermissionResult(NewMemberActivity target, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CONTACTS) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            target.startAddFriend();
        } else {
            target.showContactPermissionDenied();
        }
    }
}
