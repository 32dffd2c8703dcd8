/*
 * Wraps a Weibo instance so that callers can issue a request through it with that instance's own
 * access token. request forwards the call synchronously and throws WeiboException. RequestListener
 * declares callbacks for completion, I/O failure and error.
 */
package com.daltalin.client.android.share.sina.net;

import android.content.Context;

import java.io.IOException;

public class AsyncWeiboRunner {

	private Weibo mWeibo;

	public AsyncWeiboRunner(Weibo weibo) {
		mWeibo = weibo;
	}

	public void request(final Context context, final String url,
			final WeiboParameters params, final String httpMethod, final RequestListener listener) throws WeiboException {
		mWeibo.request(context, url, params, httpMethod, mWeibo.getAccessToken());
	}

	public interface RequestListener {
		public void onComplete(String response);

		public void onIOException(IOException e);

		public void onError(String e);

	}

}
