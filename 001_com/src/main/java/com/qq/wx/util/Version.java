/*
 * Exposes a version string as a public compile-time constant.
 */
package com.qq.wx.util;

public class Version {
    public static final String version = "1.0.1";
}
