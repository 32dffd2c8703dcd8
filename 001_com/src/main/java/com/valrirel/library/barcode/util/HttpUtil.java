package com.valrirel.library.barcode.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.valrirel.library.common.config.UserAgentConfig;

/**
 * The library's asynchronous HTTP calls; answers arrive on the calling (main) thread. Each request
 * carries the user agent that names the current user (UserAgentConfig.userAgent).
 */
public class HttpUtil {

	private static final AsyncHttpClient client = new AsyncHttpClient();

	static {
		client.setTimeout(15000);
	}

	public static void get(String url, AsyncHttpResponseHandler handler) {
		client.setUserAgent(UserAgentConfig.userAgent);
		client.get(url, handler);
	}

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.setUserAgent(UserAgentConfig.userAgent);
		client.post(url, params, handler);
	}
}
