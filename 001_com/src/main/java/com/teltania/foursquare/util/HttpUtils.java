/*
 * Static HTTP helpers over Apache HttpClient that the download tasks use. Each call builds its own
 * DefaultHttpClient, so no connection state is shared between calls. Connectivity checks decide
 * whether httpSendDataBody routes through a proxy. The GET helpers return either a body string or
 * an open stream, and the stream variants pass ownership to the caller, who must close it.
 * Responses marked gzip in Content-Encoding are unwrapped, non-200 bodies are mostly written to
 * the error log file, and convertStreamToString reads every string result.
 */
package com.teltania.foursquare.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.daltalin.client.android.exception.ExceptionUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class HttpUtils {

	/**
	 * 检查网络
	 * 
	 * @param context
	 * @return
	 */
	public static boolean checkNetWork(Context context) {
		// Although it is called mWifi, the first value is the active network of any type. The
		// method returns true if that network is connected. Otherwise it uses the mobile network's
		// state, and returns false when neither is connected or the device has no mobile network.
		ConnectivityManager conn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = conn.getActiveNetworkInfo();
		NetworkInfo mMobile = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mWifi != null) {
			if (mWifi.isAvailable() && mWifi.isConnected()) {
				return true;
			}
		}

		if (mMobile != null) {
			if (mMobile.isAvailable() && mMobile.isConnected()) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	public static String httpGetData(String url) {
		String result = null;
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// No gzip is requested, so the body is read as sent. A non-200 status or any exception,
		// including a network failure, yields null.
		if ((!url.contains("http://")) && (!url.contains("https://")))
			url = "http://" + url;
		HttpGet httpGet = new HttpGet(url);
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				result = null;
			} else {
				HttpEntity httpEntity = httpResponse.getEntity();
				InputStream instream = httpEntity.getContent();
				result = convertStreamToString(instream);
			}
		} catch (Exception e) {
		}
		return result;
	}

	public static Drawable loadImageFromUrl(String url) {
		try {
			InputStream i = null;
			try {
				// Errors opening the URL are printed and not rethrown. Content that is not an
				// InputStream fails the cast, which the outer catch logs before null is returned.
				URL m = new URL(url);
				i = (InputStream) m.getContent();
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Drawable d = Drawable.createFromStream(i, "src");
			return d;
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, HttpUtils.class.getName());
		}
		return null;
	}

	// 获取数据流
	public static InputStream httpGetStreamData(String url) {
		InputStream localInputStream = null;
		DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
		if ((!url.contains("http://")) && (!url.contains("https://")))
			url = "http://" + url;
		HttpGet localHttpGet = new HttpGet(url);
		// gzip is requested here, and the Content-Encoding check below decides whether the
		// returned stream is wrapped in a decompressor.
		localHttpGet.addHeader("Accept-Encoding", "gzip");
		try {
			HttpResponse localHttpResponse = localDefaultHttpClient.execute(localHttpGet);
			if (localHttpResponse.getStatusLine().getStatusCode() == 200) {
				HttpEntity localHttpEntity = localHttpResponse.getEntity();
				Header contentEncoding = localHttpResponse.getFirstHeader("Content-Encoding");
				// Only a gzip encoding, matched ignoring case, is decompressed; any other encoding
				// is passed through raw.
				if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
					localInputStream = new GZIPInputStream(localHttpEntity.getContent());
				} else {
					localInputStream = localHttpEntity.getContent();
				}
			} else {
				HttpEntity localHttpEntity = localHttpResponse.getEntity();
				Header contentEncoding = localHttpResponse.getFirstHeader("Content-Encoding");
				String result;
				if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
					InputStream inputStream = new GZIPInputStream(localHttpEntity.getContent());
					result = convertStreamToString(inputStream);
				} else {
					result = convertStreamToString(localHttpEntity.getContent());
				}
				ExceptionUtils.printErrorLogToFile(HttpUtils.class.getName(), result);
			}

			// On 200 the caller receives an open stream and must close it. Any other status
			// returns null after its body is logged.
			return localInputStream;
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, HttpUtils.class.getName());
		}
		return null;
	}

	/**
	 * 检查是否是wap链接 true代表是wap链接 false代表不是wap链接
	 * 
	 * @return boolean
	 */
	public static boolean checkIsWap(Context context) {

		ConnectivityManager cmg = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mMobile = cmg.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo mWifi = cmg.getActiveNetworkInfo();
		// 没有移动网络的设备上 mMobile 为 null
		String mMobileExtraInfo = mMobile != null ? mMobile.getExtraInfo() : null;
		// The initial true is always overwritten. A connected active network gives false;
		// otherwise only a mobile extra-info of exactly "3gwap" or "cmwap" gives true, so "CMWAP"
		// gives false.
		boolean isWap = true;
		if ((mWifi != null && mWifi.isAvailable() && mWifi.isConnected())) {
			isWap = false;
		} else {
			if ("3gwap".equals(mMobileExtraInfo) || "cmwap".equals(mMobileExtraInfo)) {
				isWap = true;
			} else {
				isWap = false;
			}
		}
		return isWap;

	}

	public static String httpSendDataBody(String url, String data, Context context)
			throws ClientProtocolException, IOException {
		// There are three outcomes. A 200 reply returns its body. Any other status returns an
		// empty string after its body is logged. IllegalStateException returns null. IOException
		// and ClientProtocolException propagate to the caller.
		String result = "";
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			// The proxy is a client parameter read when the request is routed, so it must be set
			// before execute.
			if (HttpUtils.checkIsWap(context)) {
				addProxy(httpClient);
			}
			HttpPost httpPost = new HttpPost(url);
			httpPost.addHeader("Accept-Encoding", "gzip");

			// The body is sent as UTF-8 text.
			StringEntity myEntity = new StringEntity(data, HTTP.UTF_8);
			httpPost.setEntity(myEntity);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity httpEntity = httpResponse.getEntity();
				Header contentEncoding = httpResponse.getFirstHeader("Content-Encoding");
				if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
					InputStream instream = new GZIPInputStream(httpEntity.getContent());
					result = convertStreamToString(instream);
				} else {
					result = convertStreamToString(httpEntity.getContent());
				}

			} else {
				HttpEntity httpEntity = httpResponse.getEntity();
				Header contentEncoding = httpResponse.getFirstHeader("Content-Encoding");
				if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
					InputStream inputStream = new GZIPInputStream(httpEntity.getContent());
					result = convertStreamToString(inputStream);
				} else {
					result = convertStreamToString(httpEntity.getContent());
				}
				// Failure bodies go to the error log file and are not passed to the caller.
				ExceptionUtils.printErrorLogToFile(HttpUtils.class.getName(), result);
				return "";
			}
		} catch (IllegalStateException e) {
			ExceptionUtils.printErrorLog(e, HttpUtils.class.getName());
			return null;
		}

		return result;
	}

	/**
	 * WAP连接时需要加上PROXY
	 */
	private static void addProxy(DefaultHttpClient mHttpClient) {
		// Applies only to this client instance, so clients built by the other helpers are
		// unaffected.
		HttpHost proxy = new HttpHost("10.0.0.172", 80, "http");
		mHttpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);

	}

	public static InputStream httpGetDataIS(String url) {
		InputStream localInputStream = null;
		DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
		if ((!url.contains("http://")) && (!url.contains("https://")))
			url = "http://" + url;
		HttpGet localHttpGet = new HttpGet(url);

		try {
			HttpResponse localHttpResponse = localDefaultHttpClient.execute(localHttpGet);
			// Unlike httpGetStreamData, no gzip is requested, and the Content-Encoding header is
			// fetched but not used, so the stream is returned exactly as received.
			if (localHttpResponse.getStatusLine().getStatusCode() == 200) {
				HttpEntity localHttpEntity = localHttpResponse.getEntity();
				localHttpResponse.getFirstHeader("Content-Encoding");
				localInputStream = localHttpEntity.getContent();
			} else {
				HttpEntity localHttpEntity = localHttpResponse.getEntity();
				localHttpResponse.getFirstHeader("Content-Encoding");
				String result = convertStreamToString(localHttpEntity.getContent());
				ExceptionUtils.printErrorLogToFile(HttpUtils.class.getName(), result);
			}

			// Non-200 statuses and exceptions give null. On 200 the caller owns the open stream.
			return localInputStream;
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, HttpUtils.class.getName());
			localInputStream = null;
		}
		return localInputStream;
	}

	/**
	 * Behaves like httpGetStreamData: gzip is requested and unwrapped, and a non-200 body is
	 * logged before null is returned.
	 */
	public static InputStream httpGetDataToo(String url) {
		InputStream localInputStream = null;
		DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
		if ((!url.contains("http://")) && (!url.contains("https://")))
			url = "http://" + url;
		HttpGet localHttpGet = new HttpGet(url);
		localHttpGet.addHeader("Accept-Encoding", "gzip");
		try {
			HttpResponse localHttpResponse = localDefaultHttpClient.execute(localHttpGet);
			if (localHttpResponse.getStatusLine().getStatusCode() == 200) {
				HttpEntity localHttpEntity = localHttpResponse.getEntity();
				Header contentEncoding = localHttpResponse.getFirstHeader("Content-Encoding");
				if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
					localInputStream = new GZIPInputStream(localHttpEntity.getContent());
				} else {
					localInputStream = localHttpEntity.getContent();
				}
			} else {
				HttpEntity localHttpEntity = localHttpResponse.getEntity();
				Header contentEncoding = localHttpResponse.getFirstHeader("Content-Encoding");
				String result;
				if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
					InputStream inputStream = new GZIPInputStream(localHttpEntity.getContent());
					result = convertStreamToString(inputStream);
				} else {
					result = convertStreamToString(localHttpEntity.getContent());
				}
				ExceptionUtils.printErrorLogToFile(HttpUtils.class.getName(), result);
			}

			return localInputStream;
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, HttpUtils.class.getName());
		}
		return null;
	}

	/**
	 * Reads line by line with the platform default charset and ends every line with "\n", so
	 * "a\r\nb" becomes "a\nb\n" and an empty stream gives "".
	 */
	public static String convertStreamToString(InputStream is) {
		String result = null;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			StringBuilder sb = new StringBuilder();
			String line = null;
			try {
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			result = sb.toString();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, HttpUtils.class.getName());

		}
		return result;
	}

	/**
	 * Sends the map as a UTF-8 form body without any proxy, and an empty map sends an empty form.
	 * A non-200 reply returns an empty string without logging, and IOException propagates to the
	 * caller.
	 */
	public static String httpSendData(String url, Map<String, String> data) throws ClientProtocolException, IOException {
		String result = "";
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		httpPost.addHeader("Accept-Encoding", "gzip");
		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		for (Map.Entry<String, String> map : data.entrySet()) {
			list.add(new BasicNameValuePair(map.getKey(), map.getValue()));
		}
		UrlEncodedFormEntity myEntity = new UrlEncodedFormEntity(list, HTTP.UTF_8);
		httpPost.setEntity(myEntity);
		HttpResponse httpResponse = httpClient.execute(httpPost);
		if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			HttpEntity httpEntity = httpResponse.getEntity();
			Header contentEncoding = httpResponse.getFirstHeader("Content-Encoding");
			if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
				InputStream instream = new GZIPInputStream(httpEntity.getContent());
				result = convertStreamToString(instream);
			} else {
				result = convertStreamToString(httpEntity.getContent());
			}

		} else {
			return "";
		}
		return result;
	}
	

}
