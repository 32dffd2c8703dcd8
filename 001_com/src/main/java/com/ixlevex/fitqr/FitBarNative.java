/*
 * Loads the fitcodej native library once when the class initializes, and forwards decode calls to
 * it only if that load succeeded.
 */
package com.ixlevex.fitqr;

import android.util.Log;

class FitBarNative implements IFitBarDecoding {
    private static final String TAG = FitBarNative.class.getName();
    static boolean loadLibrary = false;
    static String statusString = null;

    static {
        try {
            java.lang.System.loadLibrary("fitcodej");
            loadLibrary = true;
        } catch (Error e) {
            statusString = e.getMessage();
            Log.e(TAG, statusString);
            Log.e(TAG, FitBarNative.class.getPackage().getName());
        } catch (Exception ex) {
            statusString = ex.getMessage();
            Log.e(TAG, statusString);
            Log.e(TAG, FitBarNative.class.getPackage().getName());
        }
    }

    @Override
    public int pass(byte[] source) {
        int ret = -1;
        if (loadLibrary) {
            ret = FitBar_decodej(source);
        }
        return ret;
    }

    public native int FitBar_decodej(byte source[]);
}
