package com.daltalin.client.android.util;

import android.util.Base64;

import java.io.IOException;

/**
 * Push messages arrive Base64-encoded; this turns one back into its UTF-8 JSON text.
 */
public class MessageDecoder {

    public static String decode(String message) throws IOException {
        try {
            return new String(Base64.decode(message, Base64.DEFAULT), "UTF-8");
        } catch (IllegalArgumentException e) {
            throw new IOException("not a Base64 push message", e);
        }
    }
}
