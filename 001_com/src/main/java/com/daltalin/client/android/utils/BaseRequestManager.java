/*
 * Wraps HttpURLConnection for three blocking calls: download an image as a Bitmap, send a GET
 * (directly or through a fixed proxy address), and send a POST with an XML body. The text calls
 * build the URL by appending parameters after '?', configure a connection, connect, then read the
 * body line by line. They catch exceptions instead of throwing: the return value is the body, the
 * result-code header when the body is empty, the HTTP status as text when it is not 200, or an
 * exception message. With compression on, a COMPRESS header is sent and the response is read as
 * gzip.
 */
package com.daltalin.client.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class BaseRequestManager 
{
	/**
	 * 获取网络图片流，并返回Bitmap类对象
	 * @param strurl
	 * @return
	 */
	public static Bitmap returnBitMap(String strurl) 
	{
		// Stays null if opening, reading or decoding fails; a failure inside decodeStream is
		// ignored and the stream is still closed.
		Bitmap bitmap = null;
		try
		{
			URL myFileUrl = new URL(strurl);
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			if(is != null)
			{
				try{
					bitmap = BitmapFactory.decodeStream(is);
				}
				catch(Exception e)
				{
					
				}
			}
			is.close();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			
		}
		return bitmap;
	}
	/**
	 * 发送基于HTTP协议的GET请求
	 * @param parameters
	 * @param RequestURL
	 * @param IfCompress
	 * @return
	 */
	public static String getRequest(String parameters,String RequestURL,boolean IfCompress)
	{
		String strURL; 
		URL url = null;
		HttpURLConnection c = null;
		String result = null;
		String result_code = null;
		try {
			// An empty parameter string means the URL is used as given; a null one throws here and
			// comes back as the exception message.
			if(parameters.compareTo("")==0)
				strURL = RequestURL;
			else
				strURL = RequestURL + "?" + parameters;
			url = new URL(strURL);
			url = new URL(strURL);
			c = (HttpURLConnection) url.openConnection();  
			c.setRequestMethod("GET"); 
		} catch (MalformedURLException e1) {
		    if (c != null) { c.disconnect(); }
		    return e1.getMessage();
		}  catch (IOException e) {
		    if (c != null) { c.disconnect(); }
		    return e.getMessage();
		} catch (Exception e){
			if(c != null){c.disconnect();}
			return e.getMessage();
		}
		try {
			// A failure while configuring or connecting disconnects and returns the exception
			// message, so no response is read.
			c.setRequestProperty("content-type", "text/html"); 
			if(IfCompress)
			{
				c.setRequestProperty("COMPRESS", "GZIP");
			}
			c.setDoOutput(false);
			c.setDoInput(true);
			// Both timeouts are ten seconds, against seven in the proxy variant.
			c.setReadTimeout(10000);
			c.setConnectTimeout(10000);
			c.connect();
		} catch (IOException e) {
		    if (c != null) { c.disconnect(); }
		    return e.getMessage();
		} catch (Exception e) {
			if (c != null) { c.disconnect(); }
		    return e.getMessage();
		}
		try 
		{
			int res = c.getResponseCode();
			if (res == 200)
			{
			  	InputStream u;
			  	// When compression was requested, the response is unzipped whatever headers the
			  	// server sends, so a plain body ends in the catch below and returns the exception
			  	// message.
			  	if(IfCompress)
			  		u = new GZIPInputStream(c.getInputStream(),1024);
			  	else
			  		u = c.getInputStream();
			  	// Read before the body so that it can stand in for an empty reply.
			  	result_code = c.getHeaderField("result-code");
			  	BufferedReader in = new BufferedReader(new InputStreamReader(u));
			  	StringBuffer buffer = new StringBuffer();
		    	String line;
		    	while ((line = in.readLine()) != null)
		    	{
		    		// Every line, the last included, gets a trailing newline, so a one-line reply
		    		// ok comes back as ok followed by a newline.
		    		buffer.append(line).append("\n");
		    	}
		    	result = buffer.toString();
		    	if(result!=null)
		    	{
		    		if(result.compareTo("")==0)
		    			result = result_code;
		    		return result;
		    	}
		  	}
		  	else
		  	{
		  		if(c != null){c.disconnect();}
		  		// A non-200 status is returned as its number, so a 404 comes back as the string
		  		// 404.
		  		return res+"";
		  	}
		}
		catch (IOException e) 
		{
		    if (c != null) { c.disconnect(); }
		    return e.getMessage();
		} 
		catch (Exception e) 
		{
		    if (c != null) { c.disconnect(); }
		    return e.getMessage();
		}
		finally 
		{
		  	// Runs on every exit from this block, the early returns included, so the connection is
		  	// released.
		  	if (c != null) { c.disconnect(); }
		}
		return "";
	}
	
	/**
	 * 发送基于HTTP协议的GET请求，可选择经代理发送
	 * @param parameters
	 * @param RequestURL
	 * @param IfCompress
	 * @param ifProxy
	 * @return
	 */
	public static String getRequest(String parameters,String RequestURL,boolean IfCompress,boolean ifProxy)
	{
		String strURL; 
		URL url = null;
		HttpURLConnection c = null;
		String result = null;
		String result_code = null;
		try {
			if(parameters.compareTo("")==0)
				strURL = RequestURL;
			else
				strURL = RequestURL + "?" + parameters;
			url = new URL(strURL);
			if(ifProxy)
			{
				String tmp = strURL.substring(strURL.indexOf("http://") + 7);
				String domain = tmp.substring(0,tmp.indexOf("/"));
				tmp = tmp.substring(tmp.indexOf("/") + 1);
				url = new URL("http://10.0.0.172/"+tmp);
				c = (HttpURLConnection) url.openConnection();
				c.setRequestProperty("X-Online-Host", domain);
			}
			else
			{
				url = new URL(strURL);
				c = (HttpURLConnection) url.openConnection();
			}
			c.setRequestMethod("GET");
		} catch (MalformedURLException e1) {
		    if (c != null) { c.disconnect(); }
		    return e1.getMessage();
		}  catch (IOException e) {
		    if (c != null) { c.disconnect(); }
		    return e.getMessage();
		} catch (Exception e){
			if(c != null){c.disconnect();}
			return e.getMessage();
		}
		try {
			c.setRequestProperty("content-type", "text/html"); 
			if(IfCompress)
			{
				c.setRequestProperty("COMPRESS", "GZIP");
			}
			c.setDoOutput(false);
			c.setDoInput(true);
			c.setReadTimeout(7000);
			c.setConnectTimeout(7000);
			c.connect();
		} catch (IOException e) {
		    if (c != null) { c.disconnect(); }
		    return e.getMessage();
		} catch (Exception e) {
			if (c != null) { c.disconnect(); }
		    return e.getMessage();
		}
		try 
		{
			int res=c.getResponseCode();
			if (res == 200)
			{
			  	InputStream u = null;
			  	if(IfCompress)
			  		u = new GZIPInputStream(c.getInputStream(),1024);
			  	else
			  		u = c.getInputStream();
			  	result_code = c.getHeaderField("result-code");
			  	BufferedReader in = new BufferedReader(new InputStreamReader(u));
			  	StringBuffer buffer = new StringBuffer();
		    	String line;
		    	while ((line = in.readLine()) != null)
		    	{
		    		buffer.append(line).append("\n");
		    	}
		    	result = buffer.toString();
		    	if(result!=null)
		    	{
		    		if(result.compareTo("")==0)
		    			result = result_code;
		    		return result;
		    	}
		  	}
		  	else
		  	{
		  		if(c != null){c.disconnect();}
		  		return res+"";
		  	}
		}
		catch (IOException e) 
		{
		    if (c != null) { c.disconnect(); }
		    return e.getMessage();
		} 
		catch (Exception e) 
		{
		    if (c != null) { c.disconnect(); }
		    return e.getMessage();
		}
		finally 
		{
		  	if (c != null) { c.disconnect(); }
		}
		return "";
	}
	
	/**
	 * 发送基于HTTP协议的POST请求
	 * @param strXml
	 * @param parameters
	 * @param RequestURL
	 * @param IfCompress
	 * @return
	 */
	public static String postRequest(String strXml,String parameters,String RequestURL,boolean IfCompress)
	{
		String strURL; 
		URL url = null;
		HttpURLConnection c = null;
		String result = null;
		String result_code = null;
		try 
		{
			if(parameters.compareTo("")==0)
				strURL = RequestURL;
			else
				strURL = RequestURL + "?" + parameters;
			url = new URL(strURL);
			url = new URL(strURL);
			c = (HttpURLConnection) url.openConnection();
			c.setRequestMethod("GET");
			// The second call wins, so the request is sent as POST.
			c.setRequestMethod("POST"); 
		} 
		catch (MalformedURLException e1) 
		{
		    if (c != null) { c.disconnect(); }
		    return e1.getMessage();
		}  
		catch (IOException e) 
		{
		    if (c != null) { c.disconnect(); }
		    return e.getMessage();
		} 
		catch (Exception e)
		{
			if(c != null){c.disconnect();}
			return e.getMessage();
		}
		try 
		{
			// The body is declared as XML here, unlike the text/html type sent by the GET calls.
			c.setRequestProperty("content-type", "application/xml"); 
			if(IfCompress)
			{
				c.setRequestProperty("COMPRESS", "GZIP");
			}
			c.setDoOutput(true);
			c.setDoInput(true);
			c.connect();
			PrintWriter out;
			// With compression the XML body is gzipped on the way out, matching the COMPRESS
			// header.
			if(IfCompress)
				out = new PrintWriter(new GZIPOutputStream(c.getOutputStream()));
			else
			    out = new PrintWriter(c.getOutputStream());
		    out.print(strXml);
		    out.flush();
		    // Closing before getResponseCode ends the body and writes the gzip trailer, so the
		    // server receives a complete request.
		    out.close();
		} 
		catch (IOException e) 
		{
		    if (c != null) { c.disconnect(); }
		    return e.getMessage();
		} 
		catch (Exception e) 
		{
			if (c != null) { c.disconnect(); }
		    return e.getMessage();
		}
		try 
		{
			int res=c.getResponseCode();
			if (res == 200)
			{
			  	InputStream u;
			  	if(IfCompress)
			  		u = new GZIPInputStream(c.getInputStream(),1024);
			  	else
			  		u = c.getInputStream();
			  	result_code = c.getHeaderField("result-code");
			  	BufferedReader in = new BufferedReader(new InputStreamReader(u));
			  	StringBuffer buffer = new StringBuffer();
		    	String line;
		    	while ((line = in.readLine()) != null)
		    	{
		    		buffer.append(line).append("\n");
		    	}
		    	result = buffer.toString();
		    	if(result!=null)
		    	{
		    		if(result.compareTo("")==0)
		    			result = result_code;
		    		return result;
		    	}
		  	}
		  	else
		  	{
		  		if(c != null){c.disconnect();}
		  		return res+"";
		  	}
		}
		catch (IOException e) 
		{
		    if (c != null) { c.disconnect(); }
		    return e.getMessage();
		} 
		catch (Exception e) 
		{
		    if (c != null) { c.disconnect(); }
		    return e.getMessage();
		}
		finally 
		{
		  	if (c != null) { c.disconnect(); }
		}
		return "";
	}
}
