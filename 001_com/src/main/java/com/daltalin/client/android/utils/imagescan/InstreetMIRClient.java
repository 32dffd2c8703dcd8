/*
 * Sends an image recognition request over a TCP socket and reads back a reply whose header gives
 * its total length. The constructor opens the socket and builds one header, request and response
 * object. The setters and the two RecognizeFrom methods fill that one shared request, and
 * Recognization sends it and unpacks the reply into the shared response, which getCommand and
 * getResponseString then read. Request fields persist between calls, so earlier values stay in
 * effect until they are overwritten. close drops the socket, and Connect() reopens it with the
 * stored host and port.
 */
package com.daltalin.client.android.utils.imagescan;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class InstreetMIRClient {

	public final int FORMAT_JPG = 88,
	                 FORMAT_PNG = 89,
	                 FORMAT_YUV = 90;
	
	
	public final int ZIPPED   = 86,
	                 UNZIPPED = 87;
	
	
	
	public final int RESPONSE_NORMAL    = 84,
	                 RESPONSE_EXCEPTION = 85;
	
	
	
	
	
	
	private Socket          __socket    =  null;
	
	/**
	 * Read timeout in milliseconds; a reply that stalls longer than 10000 ms makes a read in
	 * Recognization throw, so it returns false.
	 */
	private final int       TIME_OUT    = 10000;
	
	private OutputStream    __outputStream = null;
	
	private InputStream     __inputStream  = null;
	
	private String          __host;
	
	private int             __port;
	
	private IRHeader    	__header;
	
	private IRReq       	__request;
   
	private IRResp          __response;
	
	
	
	
	public InstreetMIRClient(String host, int port){
		try{
			__host = host;
			__port = port;
			// Exceptions here are only printed, so if connecting fails, every field assigned after
			// the failing step stays null.
			if(__socket == null || !__socket.isConnected()) {
				__socket = new Socket(host,port);
				__socket.setSoTimeout(TIME_OUT);
				__socket.setKeepAlive(true);
			}
			
			__header        = new IRHeader();
			__request       = new IRReq();
			__response      = new IRResp();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	
	
	public boolean Connect(String host, int port){
		boolean result = true;
		try{
			__host = host;
			__port = port;
			__socket = new Socket(host,port);
			__socket.setSoTimeout(TIME_OUT);
			__socket.setKeepAlive(true);
		}catch(Exception e){
			result = false;
		}
		
		return result;
		
	}
	
	
	
	/**
	 * Reconnects with the host and port stored by the constructor or Connect(host, port), for
	 * example after close.
	 */
	public boolean Connect(){
		boolean result = true;
		try{
			__socket = new Socket(__host,__port);
			__socket.setSoTimeout(TIME_OUT);
			__socket.setKeepAlive(true);
		}catch(Exception e){
			result = false;
		}
		return result;
	}
	
	
	
	
	
	public void close(){
		try{
			if(__socket != null){
				__socket.close();
				__socket = null;
			}
			
			if(__outputStream != null){
				__outputStream.close();
			}
			
			if(__inputStream != null){
				__inputStream.close();
			}
		}catch(Exception e){
			
		}
	}
	
	
	

	
	/**
	 * Returns 1 when there is no socket, 2 when it is closed, 3 when it is connected and 0
	 * otherwise; close sets the socket to null, so it reports 1 afterwards.
	 */
	public int getClientState(){
		int state = -1;
		
		try{
			
			if(__socket == null){
				state = 1;
			}else if(__socket.isClosed()){
				state = 2;
			}else if(__socket.isConnected()){
				state = 3;
			}else{
				state = 0;
			}
		}catch(Exception e){
			
		}
		
		
		return state;
	}

	
	/**
	 * Sends one urgent byte as a probe; any exception, including one from a null socket, yields
	 * false.
	 */
	public boolean getServerState(){
		boolean result = false;
		
		try{
			__socket.sendUrgentData(0xFF);
			result = true;
		}catch(Exception e){
			result = false;
		}
		
		return result;
	}
	
	
	public boolean RecognizeFromYUV(byte[] yuvData, int width, int height){
		boolean result = true;
		
		if(yuvData == null){
			result = false;
		}else{
			__request.setFormat(FORMAT_YUV);
			__request.setWidth(width);
			__request.setHeight(height);
			__request.setDataLength(yuvData.length);
			__request.setData(yuvData);
			
			result = Recognization();
		}
		
		return result;
	}
	
	
	/**
	 * Unlike the YUV path, this sets no width or height, so those keep whatever the request held
	 * before.
	 */
	public boolean RecognizeFromIMG(byte[] imgData, int format){
		boolean result = true;
		
		if(imgData == null){
			result = false;
		}else{
			__request.setFormat(format);
			__request.setDataLength(imgData.length);
			__request.setData(imgData);
			
			result = Recognization();
		}
		
		return result;
	}
	
	
	
	
	
	
	
	public boolean Recognization(){
		boolean result = true;
		
		try{
			
			
			
			// The packed request is copied to the socket in 1024-byte chunks, then flushed before
			// the reply is awaited.
			byte[] data = __request.Pack();
			
			byte[] sendBytes = new byte[1024];
			int    sendLen = -1;

			__outputStream = __socket.getOutputStream();
			InputStream dataStream = new ByteArrayInputStream(data);
			while((sendLen = dataStream.read(sendBytes, 0, sendBytes.length)) != -1){
				__outputStream.write(sendBytes, 0, sendLen);
			}
			
			
			dataStream.close();
			dataStream = null;
			
			__outputStream.flush();
			
			
			__inputStream = __socket.getInputStream();
			
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] readBytes = new byte[1024];
			int readLen = -1;
			// Each read blocks until data arrives, the stream ends with -1 or the timeout fires;
			// if the stream ends early, whatever bytes arrived are still unpacked.
			while( (readLen = __inputStream.read(readBytes, 0, readBytes.length)) > 0){
				baos.write(readBytes, 0, readLen);
				
				// The header's length field holds the whole packet's size, so a reply that comes
				// in several segments is read until all of it is here.
				if(__response.getHeader().UnPack(baos.toByteArray()) && baos.size() >= __response.getHeader().getLength()) break;
			}
			byte[] responseBytes = baos.toByteArray();
			__response.UnPack(responseBytes);
			
			baos.close();
			baos = null;
			
			
			
		}catch(Exception e){
			// Any I/O or unpacking failure, including one from a null socket, is printed and
			// reported as false.
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	
	
	
	
	
	
	
	public void setVersion(int ver){
		__request.getHeader().setVersion(ver);
	}
	
	
	
	
	public void setUid(String uid){
		__request.setUid(uid);
	}
	
	
	
	public void setFormat(int format){
		__request.setFormat(format);
	}
	
	
	
	
	
	public void setZip(int zip){
		__request.setZip(zip);
	}
	
	
	
	
	public void setWidth(int w){
		__request.setWidth(w);
	}
	
	
	
	public void setHeight(int h){
		__request.setHeight(h);
	}
	
	
	
	public void setDataLength(int len){
		__request.setDataLength(len);
	}
	
	
	
	
	public void setData(byte[] data){
		__request.setData(data);
	}
	
	
	
	
	
	/**
	 * Reads the response header left by the most recent Recognization call.
	 */
	public int getCommand(){
		return __response.getHeader().getCommand();
	}
	
	
	
	
	
	
	
	
	public String getResponseString(){
		return __response.getContent();
	}
	
	
	
	
	
	
	
	
	public static void main(String[] args){
		System.out.println("Welcome!");
	}
}
