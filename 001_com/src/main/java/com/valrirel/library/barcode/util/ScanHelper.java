package com.valrirel.library.barcode.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Brackets a picker shown over a form: attach closes the soft keyboard and holds the screen awake
 * while the user picks, detach lets the screen sleep again.
 */
public class ScanHelper {

    public static void attach(Activity activity) {
        KeyboardUtil.hideKeyboard(activity);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void detach(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
