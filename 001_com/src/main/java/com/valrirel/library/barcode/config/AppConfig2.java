package com.valrirel.library.barcode.config;

import android.view.Display;

/**
 * Global state shared by the scan and generate screens: the channel (set by MApplication), the
 * screen, the last location (set by MainNewActivity) and the texts handed from a generate editor
 * to the result screen.
 */
public class AppConfig2 {

    public static String channel;
    /** The BaiduMobAd_CHANNEL meta-data. */
    public static String marketChannel;
    public static Display display;
    /** Flash may be used on the capture screens. */
    public static boolean flashEnabled = true;
    /** The text shared with a generated code. */
    public static StringBuffer shareContent = new StringBuffer();
    /** The text the generate result screen shows under the code. */
    public static StringBuffer displayContent = new StringBuffer();
    /** The text encoded into the generated code. */
    public static StringBuffer contentBuffer = new StringBuffer();
    public static StringBuffer urlContent = new StringBuffer();
    /** The link a browser deep link carried. */
    public static StringBuffer schemeUrl = new StringBuffer();
    public static String latitude;
    public static String longitude;
    public static String address;
}
