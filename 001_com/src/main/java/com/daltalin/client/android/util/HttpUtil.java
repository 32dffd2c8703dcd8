package com.daltalin.client.android.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.valrirel.library.common.config.UserAgentConfig;

/**
 * One shared asynchronous client for the server calls; each request carries the user agent that
 * names the current user (UserAgentConfig.userAgent).
 */
public class HttpUtil {

    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void post(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.setUserAgent(UserAgentConfig.userAgent);
        client.post(url, params, handler);
    }

    public static void get(String url, ResponseHandlerInterface handler) {
        client.setUserAgent(UserAgentConfig.userAgent);
        client.get(url, handler);
    }

    /**
     * Cancels every request still running.
     */
    public static void cancelAll() {
        client.cancelAllRequests(true);
    }

    /**
     * Drops the client with its running requests; the next call starts from a new one.
     */
    public static void reset() {
        client.cancelAllRequests(true);
        client = new AsyncHttpClient();
    }
}
