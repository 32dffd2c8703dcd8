/*
 * Sends HTTP requests for one target URL per instance and turns the responses into strings,
 * streams, drawables or bitmaps; it also saves bitmaps as JPEG files. Each constructor fixes the
 * URL with getCorrectUrl, keeps the Context and decides once, through checkIsWap, whether a mobile
 * proxy applies. Most request methods first check connectivity with NetWorkUtils and build a fresh
 * DefaultHttpClient that addCmwapProxy may route through the proxy. They then send a GET or POST
 * that accepts gzip and pass the response to getResponseContent, which unwraps gzip and reads the
 * text with convertStreamToString. Most request methods log exceptions through ExceptionUtils and
 * return null or an empty result instead of throwing.
 */
package com.daltalin.client.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.exception.ExceptionUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class HttpController {

	// 进行一些基础设置
	private final static int REQUEST_TIMEOUT = 30 * 1000;// 设置请求超时30秒钟
	/**
	 * Applied as the socket read timeout, in milliseconds, by the same two methods as
	 * REQUEST_TIMEOUT.
	 */
	private final static int SO_TIMEOUT = 10 * 1000; // 设置等待数据超时10秒钟

	/* 是否是wap用户 */
	private boolean isCmwap;

	/**
	 * Target of the methods that take no URL argument. getGetResponse strips spaces from it in
	 * place, so later calls see the stripped form. It stays null with the Context-only
	 * constructor, which suits the methods that take their own URL.
	 */
	private String url;

	/**
	 * Raw request body for getPostResponse; httpSendDataBody and httpGetStream return null without
	 * sending anything while it is null.
	 */
	private String commitData;

	/**
	 * Form fields for httpSendData(); each entry becomes one URL-encoded name/value pair.
	 */
	private Map<String, String> data;

	private Context context;

	/**
	 * Copied from Globals at construction. The POST methods built here and httpSendDataByUrl_2
	 * send it, but getGetResponse, httpSendDataByUrl and _3 do not.
	 */
	private String UserAgent;
	
	private String TAG = "HttpController";

	public HttpController(Context context) {
		isCmwap = checkIsWap(context);
		this.context = context;
		UserAgent = Globals.UserAgent;
	}
	
	public HttpController(String url, Context context) {
		this.url = getCorrectUrl(url);
		isCmwap = checkIsWap(context);
		this.context = context;
		UserAgent = Globals.UserAgent;
	}

	public HttpController(String url, String commitData, Context context) {
		this.url = getCorrectUrl(url);
		this.commitData = commitData;
		isCmwap = checkIsWap(context);
		this.context = context;
		UserAgent = Globals.UserAgent;
	}

	public HttpController(String url, Map<String, String> data, Context context) {
		this.url = getCorrectUrl(url);
		this.data = data;
		isCmwap = checkIsWap(context);
		this.context = context;
		UserAgent = Globals.UserAgent;
	}

	/**
	 * 采用post提交commitData内容，并返回服务器response之后的结果
	 */
	public String httpSendDataBody() throws ClientProtocolException, IOException {
		String result = null;

		// Results: null when commitData is null, when there is no network or when an exception
		// occurs; "" when the status is not 200; otherwise the decoded body.
		try {
			if (commitData == null) {
				return result;
			}

			if (!NetWorkUtils.checkNetWork(context)) {
				return result;
			}

			HttpResponse httpResponse = getPostResponse();

			if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				// Reads and logs the error body before "" is returned, so a server error can be
				// told apart from the null of a skipped or failed call.
				handleWrongResponse(httpResponse);
				return "";
			}

			result = getResponseContent(httpResponse);

		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, HttpController.class
					.getName());
		}

		return result;
	}

	/**
	 * Takes its own URL and sends a plain GET without a User-Agent header. For status 200 it
	 * returns the raw entity stream, and reading it falls to the caller. Any other status or
	 * exception gives null.
	 */
	public InputStream httpGetDataIS(String url) {
		InputStream inpt = null;

		DefaultHttpClient client = new DefaultHttpClient();
		if (!url.contains("http://") && !url.contains("https://")) {
			url = "http://" + url;
		}

		if (!NetWorkUtils.checkNetWork(context)) {
			return inpt;
		}

		HttpGet get = new HttpGet(url);

		addCmwapProxy(client);

		try {
			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

				HttpEntity entity = response.getEntity();

				Header contentEncoding = response
						.getFirstHeader("Content-Encoding");

				inpt = entity.getContent();

			} else {

				HttpEntity entity = response.getEntity();

				Header contentEncoding = response
						.getFirstHeader("Content-Encoding");

				String content = convertStreamToString(entity.getContent());

			}

		} catch (Exception e) {

		}

		return inpt;
	}

	/**
	 * Sends commitData through getPostResponse like httpSendDataBody, but returns the response
	 * stream unread. Reading and closing that stream falls to the caller.
	 */
	public InputStream httpGetStream() throws ClientProtocolException,
			IOException {

		InputStream inpt = null;
		try {
			if (commitData == null) {
				return inpt;
			}

			if (!NetWorkUtils.checkNetWork(context)) {
				return inpt;
			}

			HttpResponse httpResponse = getPostResponse();

			if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				handleWrongResponse(httpResponse);
				return inpt;
			}

			HttpEntity entity = httpResponse.getEntity();

			Header contentEncoding = httpResponse
					.getFirstHeader("Content-Encoding");

			inpt = entity.getContent();

			// The header is compared case-insensitively; any other encoding is returned as it is.
			if (contentEncoding != null
					&& contentEncoding.getValue().equalsIgnoreCase("gzip")) {
				inpt = new GZIPInputStream(inpt);
			}

		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, HttpController.class
					.getName());
		}

		return inpt;
	}

	/**
	 * Reads the whole entity as text through convertStreamToString, which uses the platform
	 * default charset. Once read, the entity's stream cannot be read again.
	 */
	private String getResponseContent(HttpResponse httpResponse)
			throws IOException {
		HttpEntity entity = httpResponse.getEntity();
		Header contentEncoding = httpResponse
				.getFirstHeader("Content-Encoding");

		InputStream inpt = entity.getContent();

		if (contentEncoding != null
				&& contentEncoding.getValue().equalsIgnoreCase("gzip")) {
			inpt = new GZIPInputStream(inpt);
		}

		String content = convertStreamToString(inpt);

		return content;
	}

	/**
	 * Posts the data map as a UTF-8 form. It returns null when data is null, when there is no
	 * network or on an exception, and "" when the status is not 200.
	 */
	public String httpSendData() throws ClientProtocolException, IOException {

		String result = null;
		try {
			if (data == null) {
				return result;
			}

			if (!NetWorkUtils.checkNetWork(context)) {
				return result;
			}

			DefaultHttpClient client = new DefaultHttpClient();
			addCmwapProxy(client);

			HttpPost post = new HttpPost(url);
			post.addHeader("Accept-Encoding", "gzip");
			post.addHeader("User-Agent", UserAgent);

			List<BasicNameValuePair> da = new ArrayList<BasicNameValuePair>();

			Iterator<Entry<String, String>> iterator = data.entrySet()
					.iterator();

			// Field order follows the map's iteration order.
			while (iterator.hasNext()) {

				Entry<String, String> entry = iterator.next();

				da.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));

			}

			// Spaces and non-ASCII characters are percent-encoded as UTF-8, so a value "1 2" for
			// key a is sent as a=1+2.
			UrlEncodedFormEntity en = new UrlEncodedFormEntity(da, "UTF-8");

			post.setEntity(en);

			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {

				handleWrongResponse(response);
				return "";
			}

			result = getResponseContent(response);

		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, HttpController.class
					.getName());
		}

		return result;

	}

	/**
	 * The parameter hides the data field, so the byte array, not the form map, is sent unchanged
	 * as the body.
	 */
	public String httpSendInputStream(final byte[] data)
			throws ClientProtocolException, IOException {

		String result = null;
		try {
			if (data == null) {
				return result;
			}

			if (!NetWorkUtils.checkNetWork(context)) {
				return result;
			}

			DefaultHttpClient client = new DefaultHttpClient();
			addCmwapProxy(client);

			HttpPost post = new HttpPost(url);
			post.addHeader("Accept-Encoding", "gzip");
			post.addHeader("User-Agent", UserAgent);

			ByteArrayEntity byteArray = new ByteArrayEntity(data);
			post.setEntity(byteArray);

			HttpResponse response = client.execute(post);

			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {

				handleWrongResponse(response);
				return "";
			}

			result = getResponseContent(response);

		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, HttpController.class
					.getName());
		}

		return result;

	}

	 /**
	  * Uploads the file at the given path to the url argument as one multipart part named "file",
	  * always labelled image/jpeg. It skips both the connectivity check and the proxy. Failures,
	  * including an unreadable file, are logged and return null.
	  */
	 public String httpSendInputStreamMultipart(String file,  String url)   
			 throws ClientProtocolException, IOException {   

	        HttpClient httpclient = new DefaultHttpClient();   
	
	        String result = null;
	        try {   
	            //请求的URL地址   
	            HttpPost httppost = new HttpPost(url);   
	
	            //这里应该判断一下这个文件路径里的文件是不是图片   
	            File uploadFile = new File(file);   
	            long time = uploadFile.length();   
	
	            FileBody bin = new FileBody(uploadFile,"image/jpeg");   
	
	            //请求的表单数据   
	            MultipartEntity reqEntity = new MultipartEntity();   
	            reqEntity.addPart("file", bin);   
	            httppost.setEntity(reqEntity);   
	
	            //get a response from server   
	            HttpResponse response = httpclient.execute(httppost);   
	
	            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {

				handleWrongResponse(response);
				return "";
			} else {

				result = getResponseContent(response);

			}   

			 
	        } catch (Exception e) {   
	        	ExceptionUtils.printErrorLog(e, context, HttpController.class
	    				.getName());
			}
			return  result;   
	    }   

	 /**
	  * Works like httpSendInputStreamMultipart, but the part is named "uploadfile", FileBody picks
	  * its default content type, and a non-200 status code is logged before the error body.
	  */
	 public String httpSendInputStreamMultipartHtml(String file,  String url)   
			 throws ClientProtocolException, IOException {   
		 
		 HttpClient httpclient = new DefaultHttpClient();   

		 String result = null;
		 try {   
			 //请求的URL地址   
			 HttpPost httppost = new HttpPost(url);   

			 //这里应该判断一下这个文件路径里的文件是不是图片   
			 File uploadFile = new File(file);
			 long time = uploadFile.length();   
			 FileBody bin = new FileBody(uploadFile);   

			 //请求的表单数据   
			 MultipartEntity reqEntity = new MultipartEntity();   
			 reqEntity.addPart("uploadfile", bin);   
			 httppost.setEntity(reqEntity);   

			 //get a response from server   
			 HttpResponse response = httpclient.execute(httppost);   

			 if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				 LogUtil.i(TAG, response.getStatusLine().getStatusCode()+"");
				 handleWrongResponse(response);
				 return "";
			 } else {

				 result = getResponseContent(response);

			 }   


		 } catch (Exception e) {   
			 ExceptionUtils.printErrorLog(e, context, HttpController.class
					 .getName());
		 }
		 return  result;   
	 }   
	
	/**
	 * GETs the url field with gzip accepted, default timeouts and no User-Agent. No network or a
	 * non-200 status returns "" without reading the body; an exception returns null.
	 */
	public String httpSendDataByUrl() {

		String result = null;
		try {
			if (!NetWorkUtils.checkNetWork(context)) {
				return "";
			}

			DefaultHttpClient client = new DefaultHttpClient();
			addCmwapProxy(client);

			HttpGet get = new HttpGet(url);
			get.addHeader("Accept-Encoding", "gzip");

			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return "";
			}

			result = getResponseContent(response);

		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, HttpController.class
					.getName());
		}

		return result;

	}

	public String httpSendDataByUrl_2() {

		String result = null;
		try {
			if (!NetWorkUtils.checkNetWork(context)) {
				return "";
			}

			DefaultHttpClient client = new DefaultHttpClient();
			// These settings live on this client's own params and apply to every request it
			// executes; the client is then dropped.
			client.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, REQUEST_TIMEOUT);// 设置请求超时时间
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					SO_TIMEOUT);
			addCmwapProxy(client);

			HttpGet get = new HttpGet(url);
			get.addHeader("Accept-Encoding", "gzip");
			get.addHeader("User-Agent", UserAgent);

			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return "";
			}

			result = getResponseContent(response);

		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, HttpController.class
					.getName());
			LogUtil.i(TAG, "IOException");
		}

		return result;

	}
	/**
	 * Returns the status code and the body for any status, so callers can read error payloads. For
	 * example, a 404 gives responseCode "404" and result set to the error text.
	 */
	public Map<String,String> httpSendDataByUrl_3() {
		
		Map<String,String> resultMap = new HashMap<String, String>();

		try {
			if (!NetWorkUtils.checkNetWork(context)) {
				return resultMap;
			}

			DefaultHttpClient client = new DefaultHttpClient();
			client.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, REQUEST_TIMEOUT);// 设置请求超时时间
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					SO_TIMEOUT);
			addCmwapProxy(client);

			HttpGet get = new HttpGet(url);
			get.addHeader("Accept-Encoding", "gzip");

			HttpResponse response = client.execute(get);
			
			int responseCode = response.getStatusLine().getStatusCode();

			String result = getResponseContent(response);
			
			// Both entries are put only after the body has been read, so no network or a failure
			// leaves the map empty rather than half filled.
			resultMap.put("responseCode", responseCode+"");
			resultMap.put("result", result);

		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, HttpController.class
					.getName());
			LogUtil.i(TAG, "IOException");
		}

		return resultMap;

	}

	/**
	 * POST with no body, to the url as it is.
	 */
	public String httpPost() throws ClientProtocolException, IOException {

		String result = null;

		try {

			if (!NetWorkUtils.checkNetWork(context)) {
				return result;
			}

			DefaultHttpClient client = new DefaultHttpClient();
			addCmwapProxy(client);

			HttpPost post = new HttpPost(url);
			post.addHeader("Accept-Encoding", "gzip");
			post.addHeader("User-Agent", UserAgent);

			HttpResponse response = client.execute(post);
			// Unlike the methods that call handleWrongResponse, a non-200 body is left unread
			// here.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return "";
			}

			result = getResponseContent(response);

		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, HttpController.class
					.getName());
			e.printStackTrace();
		}

		return result;

	}

	/**
	 * Reads the error body through getResponseContent and logs it at error level; the entity
	 * cannot be read again afterwards.
	 */
	private void handleWrongResponse(HttpResponse httpResponse)
			throws IOException {

		String content = getResponseContent(httpResponse);

		Log.e("服务器返回的错误信息：", content);
	}

	/**
	 * Posts commitData as a UTF-8 string body. Callers in this class check it for null first,
	 * because StringEntity rejects a null source.
	 */
	public HttpResponse getPostResponse() throws UnsupportedEncodingException,
			IOException, ClientProtocolException {
		DefaultHttpClient client = new DefaultHttpClient();

		addCmwapProxy(client);

		HttpPost post = new HttpPost(url);

		HttpParams httpParameters = new BasicHttpParams();

		// Timeouts go on the request's own params: 3000 ms to connect and 5000 ms to wait for
		// data.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);

		HttpConnectionParams.setSoTimeout(httpParameters, 5000);

		post.setParams(httpParameters);

		post.addHeader("Accept-Encoding", "gzip");
		post.addHeader("User-Agent", UserAgent);

		StringEntity myEntity = new StringEntity(commitData, HTTP.UTF_8);

		post.setEntity(myEntity);

		HttpResponse response = client.execute(post);
		return response;
	}

	/**
	 * This overload uses the url argument exactly as given, with no scheme fix and no proxy.
	 * Unlike the other request methods, it lets exceptions, including one from a null map, reach
	 * the caller. No network or a non-200 status gives "".
	 */
	public String httpSendData(String url, Map<String, String> data)
			throws ClientProtocolException, IOException {

		if (!NetWorkUtils.checkNetWork(context)) {
			return "";
		}

		DefaultHttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(url);
		post.addHeader("Accept-Encoding", "gzip");
		post.addHeader("User-Agent", UserAgent);

		List<BasicNameValuePair> da = new ArrayList<BasicNameValuePair>();

		Iterator<Entry<String, String>> iterator = data.entrySet().iterator();

		while (iterator.hasNext()) {

			Entry<String, String> entry = iterator.next();

			da.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));

		}

		UrlEncodedFormEntity en = new UrlEncodedFormEntity(da, "UTF-8");

		post.setEntity(en);

		HttpResponse response = client.execute(post);
		if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {

			return "";
		}

		HttpEntity entity = response.getEntity();

		Header contentEncoding = response.getFirstHeader("Content-Encoding");

		if (contentEncoding != null
				&& contentEncoding.getValue().equalsIgnoreCase("gzip")) {
			InputStream input = new GZIPInputStream(entity.getContent());

			return convertStreamToString(input);
		} else {

			InputStream input = entity.getContent();

			return convertStreamToString(input);

		}

	}

	/**
	 * GETs through getGetResponse and returns the body stream, unwrapped when it is gzip. It
	 * returns null when there is no network, after logging a non-200 body, or when an exception
	 * occurs.
	 */
	public InputStream httpGetData() {
		InputStream result = null;

		try {

			if (!NetWorkUtils.checkNetWork(context)) {
				return result;
			}

			HttpResponse httpResponse = getGetResponse();

			if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				handleWrongResponse(httpResponse);
				return null;
			}

			HttpEntity entity = httpResponse.getEntity();

			Header contentEncoding = httpResponse
					.getFirstHeader("Content-Encoding");

			InputStream in = entity.getContent();

			if (contentEncoding != null
					&& contentEncoding.getValue().equalsIgnoreCase("gzip")) {

				in = new GZIPInputStream(in);
			}

			result = in;

		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, HttpController.class
					.getName());
		}

		return result;
	}

	private HttpResponse getGetResponse() throws IOException,
			ClientProtocolException {
		DefaultHttpClient client = new DefaultHttpClient();

		addCmwapProxy(client);

		this.url = this.url.replace(" ", "");

		HttpGet get = new HttpGet(url);

		get.addHeader("Accept-Encoding", "gzip");

		HttpResponse response = client.execute(get);
		return response;
	}

	private String getCorrectUrl(String url) {
		// The test uses contains, so a scheme found anywhere in the string leaves it unchanged.
		if (!url.contains("http://") && !url.contains("https://")) {
			url = "http://" + url;
		}

		return url;
	}

	/**
	 * When isCmwap is set, every request made by this client goes through a fixed HTTP proxy on
	 * port 80; otherwise the client connects directly.
	 */
	private void addCmwapProxy(DefaultHttpClient client) {
		if (isCmwap) {
			HttpHost proxy = new HttpHost("10.0.0.172", 80, "http");
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
					proxy);
		}
	}

	/**
	 * Appends "\n" after every line, including the last, so "a\r\nb" becomes "a\nb\n". An empty
	 * stream or any read error gives "", and text read before an error is discarded.
	 */
	public static String convertStreamToString(InputStream is) {
		String result = "";
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is));
			StringBuilder sb = new StringBuilder();
			String line = null;

			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}

			result = sb.toString();
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * Builds a Drawable from the GET response of the url field, unwrapping gzip first. No network,
	 * a non-200 status or an exception returns null.
	 */
	public Drawable loadImageFromUrl() {

		Drawable result = null;
		try {
			if (!NetWorkUtils.checkNetWork(context)) {
				return result;
			}
			HttpResponse httpResponse = getGetResponse();

			if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				handleWrongResponse(httpResponse);
				return null;
			}
			HttpEntity entity = httpResponse.getEntity();

			Header contentEncoding = httpResponse
					.getFirstHeader("Content-Encoding");

			InputStream in = entity.getContent();

			if (contentEncoding != null
					&& contentEncoding.getValue().equalsIgnoreCase("gzip")) {
				in = new GZIPInputStream(in);
			}

			result = Drawable.createFromStream(in, "src");
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, HttpController.class
					.getName());

		}

		return result;
	}

	/**
	 * Returns true only when the active network is available, connected and not Wi-Fi, and the
	 * extra info of network type 0 (the mobile type) equals one of the two listed names. Every
	 * other case, including a missing ConnectivityManager, returns false.
	 */
	private boolean checkIsWap(Context context) {
		boolean mIsCmwap = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (null == connectivityManager) {

			mIsCmwap = false;
		} else {
			NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(0);
			String netType = "";
			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();
			if (mobNetInfo != null) {
				netType = mobNetInfo.getExtraInfo();
			}
			if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
				mIsCmwap = false;
			} else if (!activeNetInfo.isConnected()) {
				mIsCmwap = false;
			} else {
				int netTypeInt = activeNetInfo.getType();
				if (netTypeInt == ConnectivityManager.TYPE_WIFI) {
					mIsCmwap = false;
				} else {
					if (netType != null) {
						if (netType.equals("3gwap") || netType.equals("cmwap")) {
							mIsCmwap = true;
						}
					}

				}
			}

		}
		return mIsCmwap;
	}

	/**
	 * Copies the stream one byte at a time until -1, so a 3-byte stream gives a 3-byte array. Any
	 * failure returns null instead of throwing.
	 */
	public static byte[] inputStreamToByte(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bytestream = new ByteArrayOutputStream();

			int ch;
			// 将InputStream写入到ByteArrayOutputStream里面
			while ((ch = in.read()) != -1) {
				bytestream.write(ch);
			}
			byte imgdata[] = bytestream.toByteArray();
			bytestream.close();

			return imgdata;
		} catch (Exception e) {
			return null;
		}

	}

	/**
	 * Uses HttpURLConnection with a 5-second connect timeout, with no connectivity check and no
	 * proxy. For status 200 it returns what BitmapFactory decodes, which is null for data that
	 * cannot be decoded; every other case returns null.
	 */
	public Bitmap getBitmapFromInternet() {
		URL mURL;
		try {
			mURL = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) mURL.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() == 200) {
				InputStream is = conn.getInputStream();
				Bitmap bmp = BitmapFactory.decodeStream(is);
				return bmp;

			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * filePath and fileName are joined directly, so filePath must end with a separator, as in
	 * "dir/" + "a.jpg". mkdir creates only the last directory level. If the file cannot be opened,
	 * the FileNotFoundException is caught and false is returned. The JPEG quality is 80 on a 0–100
	 * scale.
	 */
	public boolean saveFile(Bitmap bm, String filePath, String fileName) {
		boolean result = false;
		if (bm != null) {
			File dirFile = new File(filePath);
			if (!dirFile.exists()) {
				dirFile.mkdir();
			}
			File myCaptureFile = new File(filePath + fileName);
			LogUtil.i(TAG, "path===" + filePath + fileName );
			try {
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(myCaptureFile));
				bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
				bos.flush();
				bos.close();
				result = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return result;
	}
	/**
	 * Works like saveFile but appends ".jpg", so fileName is given without an extension: "dir/"
	 * and "a" give "dir/a.jpg".
	 */
	public boolean saveFile_JPG(Bitmap bm, String filePath, String fileName) {
		boolean result = false;
		if (bm != null) {
			File dirFile = new File(filePath);
			if (!dirFile.exists()) {
				dirFile.mkdir();
			}
			File myCaptureFile = new File(filePath + fileName +".jpg");
			LogUtil.i(TAG, "path===" + filePath + fileName + ".jpg" );
			try {
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(myCaptureFile));
				bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
				bos.flush();
				bos.close();
				result = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return result;
	}
}
