package com.valrirel.library.common.config;

/**
 * The User-Agent the HTTP client sends: channel, uuid, IMEI and market channel, built by
 * MApplication when it opens the user's database.
 */
public class UserAgentConfig {

    public static String userAgent;
}
