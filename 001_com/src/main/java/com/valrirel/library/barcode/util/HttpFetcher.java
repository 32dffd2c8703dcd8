package com.valrirel.library.barcode.util;

import android.content.Context;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

import java.io.IOException;

/**
 * A synchronous GET of one URL; call it off the main thread. Answers the response, or null when
 * the server did not answer 200.
 */
public class HttpFetcher {

	private final String url;

	public HttpFetcher(String url, Context context) {
		this.url = url;
	}

	public HttpResponse execute() throws IOException {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 5000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
		HttpResponse response = client.execute(new HttpGet(url));
		if (response.getStatusLine().getStatusCode() != 200) {
			return null;
		}
		return response;
	}
}
