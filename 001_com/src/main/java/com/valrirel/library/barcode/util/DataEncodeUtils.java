package com.valrirel.library.barcode.util;

import android.os.Environment;

/**
 * Storage and data helpers of the library's pages.
 */
public class DataEncodeUtils {

	/** Whether external storage is mounted and writable. */
	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
