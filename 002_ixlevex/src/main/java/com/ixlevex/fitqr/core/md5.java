package com.ixlevex.fitqr.core;

import java.security.MessageDigest;

/**
 * MD5 digests in hex, as the licence check compares them.
 */
public class md5 {

	/** The MD5 of the string's UTF-8 bytes as 32 lowercase hex digits. */
	public String calcMD5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	/** The first 16 bytes written as 32 hex digits in the string. */
	public byte[] hexString2Bytes(String hex) {
		byte[] bytes = new byte[16];
		for (int i = 0; i < 16; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
