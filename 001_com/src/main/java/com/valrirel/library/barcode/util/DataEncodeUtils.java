package com.valrirel.library.barcode.util;

import android.os.Environment;
import android.util.Base64;

import com.daltalin.client.android.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Storage and data helpers of the library's pages: whether the card can be written, and the text
 * the product-image upload sends (readImage reads the file's bytes, none when it cannot be read;
 * toBase64 encodes them on one line).
 */
public class DataEncodeUtils {

	/** Whether external storage is mounted and writable. */
	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static byte[] readImage(String path) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			InputStream in = new FileInputStream(path);
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			LogUtil.log("DataEncodeUtils---readImage " + e);
			return new byte[0];
		}
		return out.toByteArray();
	}

	public static String toBase64(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
