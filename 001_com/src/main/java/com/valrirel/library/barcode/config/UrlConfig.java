package com.valrirel.library.barcode.config;

/**
 * Server addresses of the scan library.
 */
public class UrlConfig {

	/** Integrity-code data for a code: GET this + the code; the body goes to the WL decoder. */
	public static String qrDataUrl = "http://service.example/support/api/app/qrcode/data.do?code=";
}
