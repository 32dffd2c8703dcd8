package com.valrirel.library.barcode.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Display;

import com.valrirel.library.barcode.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The scan library's global state, filled once by init from the application.
 */
public class AppConfig {

    /** The build's channel id (string chlId); some store channels hide the flash button. */
    public static String channel = "";
    /** The screen, kept by the first capture screen that asks for it. */
    public static Display display;
    /** Whether the device has a camera flash. */
    public static boolean flashEnabled;
    /** The picture attached to shares: the app icon, written to the cache directory by init. */
    public static String imagePath;
    /** Integrity-code data fetched from the server, by code; the capture screen's threads share it. */
    public static Map<String, String> qrDataCache = new ConcurrentHashMap<String, String>();
    public static boolean scanFlag;
    /** The customer service number dialled from the product page (placeholder). */
    public static String servicePhone = "4000000000";

    public static void init(Context context) {
        channel = context.getString(R.string.chlId);
        flashEnabled = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        File file = new File(context.getCacheDir(), "share.png");
        imagePath = file.getPath();
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon);
        if (icon != null) {
            try {
                FileOutputStream out = new FileOutputStream(file);
                icon.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
