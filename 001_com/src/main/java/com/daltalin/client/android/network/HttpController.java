package com.daltalin.client.android.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.utils.NetWorkUtils;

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
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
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
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Each instance targets one URL and carries at most one payload, either a raw string or a form
 * map; the two-argument constructor sets neither, which suits the GET, bodiless POST and image
 * methods.
 */
public class HttpController {
	private String UserAgent;
	private String TAG = "HttpController";

	/**
	 * Computed only in the constructors, so a network change after construction does not change
	 * proxy routing for this instance.
	 */
	private boolean isCmwap;
	/**
	 * Sent verbatim as a UTF-8 body by getPostResponse; while null, httpSendDataBody and
	 * httpGetStream return null without sending anything.
	 */
	private String commitData;
	private Map<String, String> data;
	private Context context;
	/**
	 * Already normalized by getCorrectUrl; getGetResponse later strips its spaces in place, so
	 * every later call on this instance sees the stripped form.
	 */
	private String url;

	public HttpController(String url, Context context) {
		this.url = getCorrectUrl(url);
		// The parameter is passed here because this.context is only assigned on the next line.
		isCmwap = checkIsWap(context);
		this.context = context;
		setUserAgent();
	}

	public HttpController(String url, String commitData, Context context) {
		this.url = getCorrectUrl(url);
		this.commitData = commitData;
		isCmwap = checkIsWap(context);
		this.context = context;
		setUserAgent();
	}

	public HttpController(String url, Map<String, String> data, Context context) {
		this.url = getCorrectUrl(url);
		this.data = data;
		isCmwap = checkIsWap(context);
		this.context = context;
		setUserAgent();
	}

	/**
	 * Sent by the POST methods that add headers; getGetResponse, the multipart uploads and
	 * getImageStream never send it.
	 */
	private void setUserAgent() {
		UserAgent = "Mozilla/5.0 (Linux; U; Android 4.2.1; zh-cn; Galaxy Nexus Build/JOP40D) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30 Android:ValriRelQR/2.16";
	}

	/**
	 * Returns null when commitData is null, the network is down or anything throws (caught and
	 * logged here), "" on a non-200 status after logging the error body, otherwise the decoded
	 * body.
	 */
	public String httpSendDataBody() throws ClientProtocolException,
			IOException {
		String responseContent = null;
		try {
			if (commitData != null && NetWorkUtils.checkNetWork(context)) {
				HttpResponse response = getPostResponse();
				if (response.getStatusLine().getStatusCode() != 200) {
					handleWrongResponse(response);
					responseContent = "";
				} else {
					responseContent = getResponseContent(response);
				}
			}
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, HttpController.class.getName());
		}
		return responseContent;
	}

	/**
	 * Uses its own url argument, not the field, and returns the entity stream as received, with no
	 * gzip unwrapping; the caller reads and closes it. On a non-200 status the body is read and
	 * discarded and null comes back.
	 */
	public InputStream httpGetDataIS(String url) {
		InputStream inputStream = null;
		InputStream ins = null;
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpEntity entity = null;
		if (!(url.contains("http://") || url.contains("https://"))) {
			url = "http://" + url;
		}
		if (NetWorkUtils.checkNetWork(context)) {
			HttpGet request = new HttpGet(url);
			addCmwapProxy(httpClient);

			try {
				HttpResponse response = httpClient.execute(request);

				if (response.getStatusLine().getStatusCode() != 200) {
					entity = response.getEntity();
					Header headers = response.getFirstHeader("Content-Encoding");
					convertStreamToString(entity.getContent());
				} else {
					entity = response.getEntity();
					Header headers = response.getFirstHeader("Content-Encoding");
					ins = entity.getContent();
					inputStream = ins;
				}
			} catch (Exception e) {
			}
		}
		return inputStream;
	}

	/**
	 * Sends the same request as httpSendDataBody but returns the body as a stream, wrapped in
	 * GZIPInputStream when the server declared gzip; null on any failure.
	 */
	public InputStream httpGetStream() throws ClientProtocolException,
			IOException {
		InputStream ins = null;
		InputStream inputStream = null;
		try {
			if (commitData != null && NetWorkUtils.checkNetWork(context)) {
				HttpResponse response = getPostResponse();
				if (response.getStatusLine().getStatusCode() != 200) {
					handleWrongResponse(response);
				} else {
					HttpEntity entity = response.getEntity();
					Header headers = response.getFirstHeader("Content-Encoding");

					ins = entity.getContent();
					if (headers != null && headers.getValue().equalsIgnoreCase("gzip")) {
						ins = new GZIPInputStream(ins);
					}
					inputStream = ins;
				}
			}
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, HttpController.class.getName());
		}
		return inputStream;
	}

	/**
	 * Consumes the entity, so it can run only once per response; the gzip test ignores case, and a
	 * missing Content-Encoding header means the body is read as is.
	 */
	private String getResponseContent(HttpResponse response) throws IOException {
		String responseContent;
		HttpEntity entity = response.getEntity();
		Header headers = response.getFirstHeader("Content-Encoding");
		InputStream ins = entity.getContent();
		if (headers != null && headers.getValue().equalsIgnoreCase("gzip")) {
			ins = new GZIPInputStream(ins);
		}

		responseContent = convertStreamToString(ins);
		return responseContent;
	}

	/**
	 * Posts the data map as UTF-8 form fields in the map's iteration order; for example {a=1, b=x
	 * y} is sent as "a=1&b=x+y".
	 */
	public String httpSendData() throws ClientProtocolException, IOException {
		String responseContent = null;
		try {
			if (data != null && NetWorkUtils.checkNetWork(context)) {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				addCmwapProxy(httpClient);

				HttpPost request = new HttpPost(url);
				request.addHeader("Accept-Encoding", "gzip");
				request.addHeader("User-Agent", UserAgent);

				ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
				for (Map.Entry<String, String> entry : data.entrySet()) {
					params.add(new BasicNameValuePair(entry.getKey(), entry
							.getValue()));
				}

				UrlEncodedFormEntity p_entity = new UrlEncodedFormEntity(
						params, "UTF-8");
				request.setEntity(p_entity);
				HttpResponse response = httpClient.execute(request);
				if (response.getStatusLine().getStatusCode() != 200) {
					handleWrongResponse(response);
					// This early return gives "" for a rejected status, while a missing map, no
					// network or an exception gives null.
					return "";
				}

				responseContent = getResponseContent(response);
			}
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, HttpController.class.getName());
		}
		return responseContent;
	}

	/**
	 * The byte array becomes the body unchanged; a null array or no network returns null without a
	 * request.
	 */
	public String httpSendInputStream(byte[] buffer)
			throws ClientProtocolException, IOException {
		String responseContent = null;
		try {
			if (buffer != null && NetWorkUtils.checkNetWork(context)) {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				addCmwapProxy(httpClient);
				HttpPost request = new HttpPost(url);
				request.addHeader("Accept-Encoding", "gzip");
				request.addHeader("User-Agent", UserAgent);
				ByteArrayEntity p_entity = new ByteArrayEntity(buffer);
				request.setEntity(p_entity);
				HttpResponse response = httpClient.execute(request);
				if (response.getStatusLine().getStatusCode() != 200) {
					handleWrongResponse(response);
					responseContent = "";
				} else {
					responseContent = getResponseContent(response);
				}
			}
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, HttpController.class.getName());
		}
		return responseContent;
	}

	/**
	 * 向服务器端发送文件流
	 */
	public String httpSendInputStreamMultipart(String selectpic,
			String FormFileName) throws ClientProtocolException, IOException {
		// The second argument is used unchanged as the upload URL, without getCorrectUrl,
		// connectivity check, proxy or User-Agent; the first is a local file path sent as part
		// "file" typed image/jpeg.
		String result = null;
		HttpClient httpclient = new DefaultHttpClient();
		try {

			HttpPost post = new HttpPost(FormFileName);
			File file = new File(selectpic);
			long length = file.length();
			FileBody bin = new FileBody(file, "image/jpeg");
			MultipartEntity reqEntity = new MultipartEntity();
			reqEntity.addPart("file", bin);
			post.setEntity(reqEntity);
			HttpResponse response = httpclient.execute(post);
			if (response.getStatusLine().getStatusCode() != 200) {
				handleWrongResponse(response);
				result = "";
			} else {
				result = getResponseContent(response);
			}
		} catch (Exception e) {
			result = null;
			ExceptionUtils.printErrorLog(e, context, HttpController.class.getName());
		}
		return result;
	}

	public String httpSendInputStreamMultipartHtml(String selectingpic,
			String FormContentType) throws ClientProtocolException, IOException {
		// Same flow as httpSendInputStreamMultipart, but the part is named "uploadfile", carries
		// no explicit content type, and the failing status code is logged first.
		String HTML = null;
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpPost post = new HttpPost(FormContentType);
			File file = new File(selectingpic);
			long length = file.length();
			FileBody bin = new FileBody(file);
			MultipartEntity reqEntity = new MultipartEntity();
			reqEntity.addPart("uploadfile", bin);
			post.setEntity(reqEntity);
			HttpResponse response = httpclient.execute(post);
			if (response.getStatusLine().getStatusCode() != 200) {
				LogUtil.i(TAG, response.getStatusLine().getStatusCode() + "");
				handleWrongResponse(response);
				HTML = "";
			} else {
				HTML = getResponseContent(response);
			}
		} catch (Exception e) {
			HTML = null;
			ExceptionUtils.printErrorLog(e, context, HttpController.class.getName());
		}
		return HTML;
	}

	/**
	 * 根据URL访问html
	 */
	public String httpSendDataByUrl() {
		// GET of the stored URL accepting gzip; no network and non-200 both give "", and only an
		// exception gives null.
		String result = null;
		try {
			if (NetWorkUtils.checkNetWork(context)) {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				addCmwapProxy(httpClient);

				HttpGet get = new HttpGet(url);

				get.addHeader("Accept-Encoding", "gzip");
				HttpResponse response = httpClient.execute(get);
				if (response.getStatusLine().getStatusCode() != 200) {
					return "";
				} else {
					result = getResponseContent(response);
				}
			} else {
				result = "";
			}
		} catch (Exception e) {
			result = null;
			ExceptionUtils.printErrorLog(e, context, HttpController.class.getName());
		}
		return result;
	}

	/**
	 * Posts with no body to the URL after URLDecoder decoding, which turns "%XX" escapes and '+'
	 * back into characters, e.g. "q=x%3Dy+z" becomes "q=x=y z"; a decoded URL that HttpPost
	 * rejects lands in the catch and yields null.
	 */
	public String httpPost() throws ClientProtocolException, IOException {
		String po_ret = null;
		try {
			if (NetWorkUtils.checkNetWork(context)) {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				addCmwapProxy(httpClient);
				HttpPost request = new HttpPost(URLDecoder.decode(url, "UTF-8"));
				request.addHeader("Accept-Encoding", "gzip");
				request.addHeader("User-Agent", UserAgent);
				HttpResponse response = httpClient.execute(request);
				if (response.getStatusLine().getStatusCode() != 200) {
					return "";
				}

				po_ret = getResponseContent(response);
			}

		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, HttpController.class.getName());
			e.printStackTrace();
		}
		return po_ret;
	}

	/**
	 * Reads the whole error body only to log it, which also consumes the entity; read failures
	 * propagate to the caller's catch.
	 */
	private void handleWrongResponse(HttpResponse response) throws IOException {
		String result = getResponseContent(response);
		Log.e("服务器返回的错误信息：", result);
	}

	/**
	 * Requires commitData to be non-null, as its callers check. Only this request sets timeouts:
	 * 3000 ms to connect and 5000 ms between reads.
	 */
	public HttpResponse getPostResponse()
			throws UnsupportedEncodingException, IOException,
			ClientProtocolException {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		addCmwapProxy(httpClient);

		HttpPost request = new HttpPost(url);

		// 设置http超时
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
		HttpConnectionParams.setSoTimeout(httpParams, 5000);
		request.setParams(httpParams);

		request.addHeader("Accept-Encoding", "gzip");
		request.addHeader("User-Agent", UserAgent);

		StringEntity myEntity = new StringEntity(commitData, "UTF-8");
		request.setEntity(myEntity);
		HttpResponse response = httpClient.execute(request);
		return response;
	}

	/**
	 * Uses its arguments instead of the fields and has no catch, so failures propagate to the
	 * caller. It adds no proxy and leaves the URL unnormalized; data must be non-null, and no
	 * network returns "".
	 */
	public String httpSendData(String url, Map<String, String> data)
			throws ClientProtocolException, IOException {
		String responseContent = null;
		if (NetWorkUtils.checkNetWork(context)) {
			DefaultHttpClient httpClient = new DefaultHttpClient();

			HttpPost request = new HttpPost(url);
			request.addHeader("Accept-Encoding", "gzip");
			request.addHeader("User-Agent", UserAgent);

			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			for (Map.Entry<String, String> entry : data.entrySet()) {
				params.add(new BasicNameValuePair(entry.getKey(), entry
						.getValue()));
			}

			UrlEncodedFormEntity p_entity = new UrlEncodedFormEntity(params,
					"UTF-8");
			request.setEntity(p_entity);
			HttpResponse response = httpClient.execute(request);
			if (response.getStatusLine().getStatusCode() != 200) {
				responseContent = "";
			} else {
				HttpEntity entity = response.getEntity();
				Header headers = response.getFirstHeader("Content-Encoding");
				if (headers != null
						&& headers.getValue().equalsIgnoreCase("gzip")) {
					InputStream ins = new GZIPInputStream(entity.getContent());
					responseContent = convertStreamToString(ins);
				} else {
					responseContent = convertStreamToString(entity.getContent());
				}
			}
		} else {
			responseContent = "";
		}
		return responseContent;
	}

	/**
	 * Returns the body of a GET on the stored URL as a stream, gunzipped when declared; null on no
	 * network, non-200 or any exception.
	 */
	public InputStream httpGetData() {
		InputStream inputStream = null;
		try {
			if (NetWorkUtils.checkNetWork(context)) {

				HttpResponse response = getGetResponse();

				if (response.getStatusLine().getStatusCode() != 200) {
					handleWrongResponse(response);
				} else {
					HttpEntity entity = response.getEntity();
					Header headers = response.getFirstHeader("Content-Encoding");
					inputStream = entity.getContent();

					if (headers != null && headers.getValue().equalsIgnoreCase("gzip")) {
						inputStream = new GZIPInputStream(inputStream);
					}
				}
			}
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, HttpController.class.getName());
			inputStream = null;
		}

		return inputStream;
	}

	private HttpResponse getGetResponse()
			throws IOException, ClientProtocolException {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		addCmwapProxy(httpClient);

		url = url.replace(" ", "");
		HttpGet request = new HttpGet(url);
		request.addHeader("Accept-Encoding", "gzip");
		HttpResponse response = httpClient.execute(request);
		return response;
	}

	private String getCorrectUrl(String url) {
		if (!(url.contains("http://") || url.contains("https://"))) {
			return "http://" + url;
		} else {
			return url;
		}
	}

	/**
	 * Must run before execute because it sets the default proxy on the client's parameters; it
	 * changes nothing when the flag is false.
	 */
	private void addCmwapProxy(DefaultHttpClient httpClient) {
		if (isCmwap) {
			HttpHost proxy = new HttpHost("10.0.0.172", 80, HttpHost.DEFAULT_SCHEME_NAME);
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}
	}

	/**
	 * Decodes with the platform default charset and ends every line with "\n", so "a\r\nb" becomes
	 * "a\nb\n". The result is assigned only after the loop, so a read error returns "" and drops
	 * lines already read. The stream is left open.
	 */
	public static String convertStreamToString(InputStream is) {
		BufferedReader reader = null;
		String line = "";
		String sresponse = "";
		StringBuilder response = new StringBuilder();
		try {
			reader = new BufferedReader(new InputStreamReader(is));
			while ((line = reader.readLine()) != null) {
				response.append(line + "\n");
			}
			sresponse = response.toString();
		} catch (Exception e) {
			
		}
		return sresponse;
	}

	/**
	 * Returns null when the network is down, the status is not 200, the body cannot be decoded or
	 * an exception is caught; otherwise a Drawable built from the possibly gunzipped body.
	 */
	public Drawable loadImageFromUrl() {
		Drawable drawable = null;
		try {
			if (NetWorkUtils.checkNetWork(context)) {

				HttpResponse response = getGetResponse();
				if (response.getStatusLine().getStatusCode() != 200) {
					handleWrongResponse(response);
				} else {
					HttpEntity entity = response.getEntity();
					Header headers = response.getFirstHeader("Content-Encoding");
					InputStream inputStream = entity.getContent();
					// 如果返回的是zip流，包装成gzip流
					if (headers != null && headers.getValue().equalsIgnoreCase("gzip")) {
						inputStream = new GZIPInputStream(inputStream);
					}
					// "src" is only the source name handed to Drawable.createFromStream.
					drawable = Drawable.createFromStream(inputStream, "src");
				}
			}
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, HttpController.class.getName());
		}

		return drawable;
	}

	// 判断网络是否是wap
	private boolean checkIsWap(Context context) {
		// True only when the active network is available, connected and not Wi-Fi, and the mobile
		// network's extra info equals one of two literal values. A missing ConnectivityManager
		// gives false.
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null)
			return false;
		NetworkInfo mobNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo activeNetInfo = manager.getActiveNetworkInfo();
		String extraInfo = "";
		if (mobNetInfo != null)
			extraInfo = mobNetInfo.getExtraInfo();
		if (activeNetInfo == null || !activeNetInfo.isAvailable() || !activeNetInfo.isConnected()) {
			return false;
		} else if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return false;
		} else if (extraInfo != null) {
			return extraInfo.equals("3gwap") || extraInfo.equals("cmwap");
		}

		return false;
	}

	/**
	 * Copies one byte per read call until -1, so an empty stream yields a zero-length array. Any
	 * exception returns null and drops what was read; the input stream is not closed.
	 */
	public static byte[] inputStreamToByte(InputStream iStrm) throws IOException {
		byte[] rtnByte = null;
		try {
			ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
			int ch;
			while ((ch = iStrm.read()) != -1) {
				bytestream.write(ch);
			}
			rtnByte = bytestream.toByteArray();
			bytestream.close();
		} catch (Exception e) {
		}
		return rtnByte;
	}

	/**
	 * Uses HttpURLConnection directly, so no connectivity check, proxy or gzip handling applies;
	 * it has a 5000 ms connect timeout and returns null on a non-200 status, an exception, or a
	 * body BitmapFactory cannot decode.
	 */
	public Bitmap getImageStream() {
		try {
			// 使用HTTPGet请求
			URL url_ = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) url_.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() == 200) {
				return BitmapFactory.decodeStream(conn.getInputStream());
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

	// 存取图片文件
	public boolean saveFile(Bitmap bm, String Pictruepath, String fileName) {
		// A null bitmap returns false without touching the disk.
		boolean flag = false;
		if (bm != null) {
			File dirFile = new File(Pictruepath);
			if (!dirFile.exists()) {
				// mkdir creates only the last directory level, so the parent of Pictruepath must
				// already exist.
				dirFile.mkdir();
			}
			// The directory and name are joined without a separator, so the directory must end
			// with one, e.g. "/sdcard/pics/" plus "a.jpg".
			File myCaptureFile = new File(Pictruepath + fileName);
			LogUtil.i(TAG, "path===" + Pictruepath + fileName);
			BufferedOutputStream bos;
			try {
				bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
				// Writes JPEG at quality 80; the flag becomes true only after flush and close
				// return without throwing.
				bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
				bos.flush();
				bos.close();
				flag = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return flag;
	}
}
