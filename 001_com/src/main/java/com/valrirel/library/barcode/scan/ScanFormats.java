package com.valrirel.library.barcode.scan;

import android.content.Intent;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * The formats a zxing-style scan request asks for: the extras SCAN_FORMATS / SCAN_MODE of a
 * com.google.zxing.client.android.SCAN intent, or the same parameters of a scan link.
 */
public final class ScanFormats {

	private static final Pattern COMMA_PATTERN = Pattern.compile(",");

	public static final Vector<BarcodeFormat> PRODUCT_FORMATS;
	public static final Vector<BarcodeFormat> ONE_D_FORMATS;
	public static final Vector<BarcodeFormat> QR_CODE_FORMATS;
	private static final Vector<BarcodeFormat> DATA_MATRIX_FORMATS;

	static {
		PRODUCT_FORMATS = new Vector<BarcodeFormat>(5);
		PRODUCT_FORMATS.add(BarcodeFormat.UPC_A);
		PRODUCT_FORMATS.add(BarcodeFormat.UPC_E);
		PRODUCT_FORMATS.add(BarcodeFormat.EAN_13);
		PRODUCT_FORMATS.add(BarcodeFormat.EAN_8);
		PRODUCT_FORMATS.add(BarcodeFormat.RSS_14);
		ONE_D_FORMATS = new Vector<BarcodeFormat>(PRODUCT_FORMATS.size() + 4);
		ONE_D_FORMATS.addAll(PRODUCT_FORMATS);
		ONE_D_FORMATS.add(BarcodeFormat.CODE_39);
		ONE_D_FORMATS.add(BarcodeFormat.CODE_93);
		ONE_D_FORMATS.add(BarcodeFormat.CODE_128);
		ONE_D_FORMATS.add(BarcodeFormat.ITF);
		QR_CODE_FORMATS = new Vector<BarcodeFormat>(1);
		QR_CODE_FORMATS.add(BarcodeFormat.QR_CODE);
		DATA_MATRIX_FORMATS = new Vector<BarcodeFormat>(1);
		DATA_MATRIX_FORMATS.add(BarcodeFormat.DATA_MATRIX);
	}

	private ScanFormats() {
	}

	public static Vector<BarcodeFormat> parseDecodeFormats(Intent intent) {
		List<String> scanFormats = null;
		String scanFormatsString = intent.getStringExtra("SCAN_FORMATS");
		if (scanFormatsString != null) {
			scanFormats = Arrays.asList(COMMA_PATTERN.split(scanFormatsString));
		}
		return parseDecodeFormats(scanFormats, intent.getStringExtra("SCAN_MODE"));
	}

	public static Vector<BarcodeFormat> parseDecodeFormats(Uri inputUri) {
		List<String> formats = null;
		String scanFormats = inputUri.getQueryParameter("SCAN_FORMATS");
		if (scanFormats != null) {
			formats = Arrays.asList(COMMA_PATTERN.split(scanFormats));
		}
		return parseDecodeFormats(formats, inputUri.getQueryParameter("SCAN_MODE"));
	}

	/** null means no preference: the decoder then uses its defaults. */
	private static Vector<BarcodeFormat> parseDecodeFormats(Iterable<String> scanFormats, String decodeMode) {
		if (scanFormats != null) {
			Vector<BarcodeFormat> formats = new Vector<BarcodeFormat>();
			try {
				for (String format : scanFormats) {
					formats.add(BarcodeFormat.valueOf(format));
				}
				return formats;
			} catch (IllegalArgumentException iae) {
				// ignore it then
			}
		}
		if (decodeMode != null) {
			if ("PRODUCT_MODE".equals(decodeMode)) {
				return PRODUCT_FORMATS;
			}
			if ("ONE_D_MODE".equals(decodeMode)) {
				return ONE_D_FORMATS;
			}
			if ("QR_CODE_MODE".equals(decodeMode)) {
				return QR_CODE_FORMATS;
			}
			if ("DATA_MATRIX_MODE".equals(decodeMode)) {
				return DATA_MATRIX_FORMATS;
			}
		}
		return null;
	}
}
