package com.teltania.foursquare;

import android.util.Xml;

import com.teltania.foursquare.error.FoursquareError;
import com.teltania.foursquare.error.FoursquareException;
import com.teltania.foursquare.error.FoursquareParseException;
import com.teltania.foursquare.parsers.Parser;
import com.teltania.foursquare.types.FoursquareType;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Builds GET requests and runs them, reading a 200 answer's XML body with the given parser.
 */
public class HttpApi {

	private final DefaultHttpClient mHttpClient;

	public HttpApi(DefaultHttpClient httpClient) {
		mHttpClient = httpClient;
	}

	/**
	 * The parameters, URL-encoded, are appended after a "?"; without parameters the URL is used as
	 * given.
	 */
	public HttpGet createHttpGet(String url, NameValuePair... nameValuePairs) {
		if (nameValuePairs.length == 0) {
			return new HttpGet(url);
		}
		String query = URLEncodedUtils.format(Arrays.asList(nameValuePairs), "UTF-8");
		return new HttpGet(url + "?" + query);
	}

	public FoursquareType doHttpRequest(HttpRequestBase httpRequest,
			Parser<? extends FoursquareType> parser) throws FoursquareException, FoursquareError,
			IOException {
		HttpResponse response = mHttpClient.execute(httpRequest);
		int statusCode = response.getStatusLine().getStatusCode();
		if (statusCode != HttpStatus.SC_OK) {
			EntityUtils.consume(response.getEntity());
			throw new FoursquareException(response.getStatusLine().toString());
		}

		InputStream is = response.getEntity().getContent();
		try {
			XmlPullParser xmlParser = Xml.newPullParser();
			xmlParser.setInput(is, null);
			return parser.parse(xmlParser);
		} catch (XmlPullParserException e) {
			throw new FoursquareParseException(e.getMessage());
		} finally {
			is.close();
		}
	}
}
