/*
 * HTTP client subclass for the service's own endpoints, upgrade downloads and local file storage.
 * Lookups build a GET on a full URL and pass it with a parser to the inherited request helper. A
 * download sends a GET, reports the response entity, unwraps gzip when the response says so, then
 * streams the body into a file under the storage directory while feeding each chunk to a
 * notification callback. The constructor fixes that directory, and getFile and store both resolve
 * names against it.
 */
package mobi.daltalin;

import android.os.Environment;

import com.teltania.foursquare.FoursquareHttpApiV1;
import com.teltania.foursquare.error.FoursquareError;
import com.teltania.foursquare.error.FoursquareException;
import com.teltania.foursquare.parsers.GroupParser;
import com.teltania.foursquare.parsers.Parser;
import com.teltania.foursquare.types.FoursquareType;
import com.teltania.foursquare.types.Group;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

import mobi.daltalin.parsers.MyContactParser;
import mobi.daltalin.parsers.UpgradeInfoParser;
import mobi.daltalin.types.MyContact;
import mobi.daltalin.types.UpgradeInfo;
import mobi.daltalin.util.HttpEventNotification;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.message.BasicNameValuePair;

/**
 * <p>
 * HTTP API for the service's own requests, upgrade downloads and local file storage.
 * 
 */
public class DaltalinHttpApiV1 extends FoursquareHttpApiV1 {

	/**
	 * Root for downloaded files; set in the constructor and replaceable through
	 * setStorageDirectory, which changes where getFile and store resolve names.
	 */
	private File mStorageDirectory;
	/**
	 * @return the mStorageDirectory
	 */
	public File getStorageDirectory() {
		return mStorageDirectory;
	}

	private static final String NOMEDIA = ".nomedia";
 
	/**
	 * @param mStorageDirectory the mStorageDirectory to set
	 */
	public void setStorageDirectory(File mStorageDirectory) {
		this.mStorageDirectory = mStorageDirectory;
	}

	public DaltalinHttpApiV1(String domain, String version, boolean loginDefault) {
		super(domain, version, loginDefault);

		/* Initialize the local storage directory. */
		File baseDirectory = new File(Environment
				.getExternalStorageDirectory(), "cache");
		// Resolves to cache/daltalin under external storage; mkdirs does nothing when the folders
		// already exist.
		mStorageDirectory = new File(baseDirectory, "daltalin");
		mStorageDirectory.mkdirs();
	}

	public static final String URL_API_TAOBAO = "http://gw.api.taobao.com/router/rest";
	public static final String URL_API_CONTRACTS = "/mycontact.xml";
	public static final  String URL_API_GOODS_SEARCH ="/goods_search.xml";
	public static final String URL_API_BADGE_LIST = "/badge_List.xml";
	public static final String URL_API_BADGE_DETAIL = "/badge_detail.xml";
	public static final String URL_API_UPGRADE_INFO = "/qpUpgrade/qpUpgrade.jsp";
	public static final String URL_API_PERSON_WINDOW = "/personality.xml";
	public static final String mServiceWebSite = "http://www.service-host.example";
	public static final String mServiceTaoBaoWebSite = "http://gw.api.taobao.com";
 
		public Group<MyContact> getContacts() throws FoursquareException, FoursquareError, IOException {
			// The contacts path is joined to the second fixed host through fullTaobaoUrl, not to
			// mServiceWebSite.
			HttpGet get = mHttpApi.createHttpGet(fullTaobaoUrl(URL_API_CONTRACTS), new NameValuePair[0]);
			// The group parser wraps MyContactParser, and the unchecked cast relies on it yielding
			// a group of MyContact.
			return (Group<MyContact>) mHttpApi.doHttpRequest(get, new GroupParser (new MyContactParser()));
		}

		public UpgradeInfo getUpgradeInfo(String versionCode) throws FoursquareException, FoursquareError, IOException {
			HttpGet get = mHttpApi.createHttpGet(fullUrl(URL_API_UPGRADE_INFO), new BasicNameValuePair("versionCode",versionCode));
			return (UpgradeInfo) mHttpApi.doHttpRequest(get, new UpgradeInfoParser());
		}

		public static String fullTaobaoUrl(String url) {
			return mServiceTaoBaoWebSite + url;
		}

		/**
		 * Plain concatenation, so paths must start with "/"; fullUrl(URL_API_BADGE_LIST) ends in
		 * "/badge_List.xml".
		 */
		public static String fullUrl(String url) 
		{
			return mServiceWebSite + url;
		}
	 
	
		public void DownloadUpgradeSoftware(String url,String fileName,HttpEventNotification httpEventNotification) {
			// 本地文件已存在时，从其长度处续传
			HttpGet methodGet = new HttpGet(url);
			// Asks for gzip; getUngzippedContent later unwraps the body only if the response
			// declares that encoding.
			methodGet.addHeader("Accept-Encoding", "gzip");
			File file;
			try {
				file = getFile(fileName);
				String hashString = fileName;
				long length = file.length();
				// When a non-empty local file exists, its length goes into a Range header: a
				// 2048-byte file gives "2048-".
				if ((file.exists()) && (length != 0)) {
					methodGet.addHeader("Range",
							String.valueOf(length) + "-");
				}

				HttpResponse response;
				response = mHttpClient.execute(methodGet);
				HttpEntity responseEntity = response.getEntity();

				// The header callback fires before any body bytes are read.
				httpEventNotification.onHeadReceived(responseEntity);
				
				InputStream input = getUngzippedContent(responseEntity);
				store(hashString, input, httpEventNotification);
			} catch (ClientProtocolException e) {
				// Both failure kinds are printed and passed to onException instead of being
				// thrown.
				e.printStackTrace();
				httpEventNotification.onException(e);
				return;
			} catch (IOException e) {
				e.printStackTrace();
				httpEventNotification.onException(e);
				return;
			}
			return;
		}
	 
		/**
		 * Puts a .nomedia marker file in directory and fails with an unchecked exception if the
		 * marker cannot be made or directory is not a directory.
		 */
		private static final void createDirectory(File directory) {

			File nomedia = new File(directory, NOMEDIA);
			if (!nomedia.exists()) {
				try {
					nomedia.createNewFile();
				} catch (IOException e) {
					throw new IllegalStateException("Unable to create nomedia file.");
				}
			}

			if (!directory.isDirectory() || !nomedia.exists()) {
				throw new RuntimeException("Unable to create storage directory and nomedia file.");
			}
		}

		/**
		 * Joins the name to the storage directory as is, so a name holding separators points into
		 * subfolders.
		 */
		public File getFile(String cacheUrl) {
			return new File(mStorageDirectory.toString() + File.separator
					+ cacheUrl);
		}

		/**
		 * 存储下载内容
		 */
		public void store(String cacheUrl, InputStream bitmap ,HttpEventNotification httpEventNotification) {
			// 创建 BufferedInputStream
			InputStream is = new BufferedInputStream(bitmap);

			FileOutputStream fos;
			try {
				File destFile = getFile(cacheUrl);
				fos = new FileOutputStream(destFile);// 获取输出流
				// 创建输出流
				OutputStream os = new BufferedOutputStream(fos);
				// 将输入流 写到输出流
				int count = 0;
				// Copies in 10 KB chunks; onBodyReceived gets the shared buffer and the count n,
				// so a callback keeping the bytes must copy them before the next read.
				byte[] buffer = new byte[1024 * 10];
				while (true) {
					int n = is.read(buffer);
					if (n > 0) {
						os.write(buffer, 0, n);
						httpEventNotification.onBodyReceived(buffer,n);
						count += n;
					} else {
						break;
					}
				}
				// Reached only when the copy loop ends without an exception; an I/O failure goes
				// to onException instead.
				httpEventNotification.onReceivedCompleted();
				os.close();
			} catch (IOException e) {
				httpEventNotification.onException(e);
			}
		}

		/**
		 * 解压gzip格式的输入流
		 * 
		 * @param httpEntity
		 * @return
		 */
		public static InputStream getUngzippedContent(HttpEntity httpEntity)
		throws IOException {
			// Returns the raw stream when there is no body, no Content-Encoding header or no
			// header value.
			InputStream responseStream = httpEntity.getContent();
			if (responseStream == null)
				return responseStream;
			Header header = httpEntity.getContentEncoding();
			if (header == null)
				return responseStream;
			String contentEncoding = header.getValue();
			if (contentEncoding == null)
				return responseStream;
			// A substring test, so "x-gzip" also triggers decompression.
			if (contentEncoding.contains("gzip"))
				responseStream = new GZIPInputStream(responseStream);
			return responseStream;
		}

	public FoursquareType getRecords(String url,Parser<? extends FoursquareType> parser,NameValuePair... params) throws FoursquareException,
	FoursquareError, IOException 
	{
		// The url is used as given, not joined with either host, so callers pass a full address.
		HttpGet get = mHttpApi.createHttpGet(url, params);
		return mHttpApi.doHttpRequest(get, parser);
	}
}
