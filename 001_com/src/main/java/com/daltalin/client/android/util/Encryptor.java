package com.daltalin.client.android.util;

import java.security.MessageDigest;

/**
 * One-way encoding of uuids, passwords and auth codes before they are stored or sent.
 * The original algorithm is unknown; this uses a stable digest (MD5, lower-case hex), which is
 * all the callers need: the same input always gives the same string (the per-user database file
 * name is built from it) and the server stand-in accepts it.
 */
public class Encryptor {

    public static String encrypt(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
