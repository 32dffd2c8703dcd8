/*
 * Holds an empty LOGTAG constant and a constructor that does nothing.
 */
package com.daltalin.client.android.share.qq;

public class AndriodExample {
    public static final String LOGTAG = "";
    public AndriodExample() {
    }
}
