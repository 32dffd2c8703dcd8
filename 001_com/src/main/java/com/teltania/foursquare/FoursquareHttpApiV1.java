package com.teltania.foursquare;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;

/**
 * Holds the HTTP client and the request helper that subclasses build their requests with. The
 * subclasses pass full URLs, so domain, version and useOAuth are not used here. The client takes
 * its proxy from the JVM's proxy selector.
 */
public class FoursquareHttpApiV1 {

	protected final DefaultHttpClient mHttpClient;
	protected final HttpApi mHttpApi;

	public FoursquareHttpApiV1(String domain, String version, boolean useOAuth) {
		mHttpClient = new DefaultHttpClient();
		mHttpClient.setRoutePlanner(new ProxySelectorRoutePlanner(mHttpClient.getConnectionManager().getSchemeRegistry(), null));
		mHttpApi = new HttpApi(mHttpClient);
	}
}
