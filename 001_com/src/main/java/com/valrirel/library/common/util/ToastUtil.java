package com.valrirel.library.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of a text or a string resource.
 */
public class ToastUtil {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
