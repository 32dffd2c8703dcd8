package com.valrirel.library.barcode.util;

import java.io.UnsupportedEncodingException;

/**
 * Turns a server reply's bytes into text.
 */
public class ByteUtil {

    /** The bytes read as UTF-8. */
    public static String bytesToString(byte[] bytes) {
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(bytes);
        }
    }
}
