/* Stand-in for the Baidu push SDK (not served by any registry): the constants the app passes. */
package com.baidu.android.pushservice;

public final class PushConstants {

    public static final int LOGIN_TYPE_API_KEY = 0;

    private PushConstants() {
    }
}
