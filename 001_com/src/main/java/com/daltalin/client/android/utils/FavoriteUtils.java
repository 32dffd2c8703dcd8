/*
 * Reports scanned content as a favorite: it reads the device IMEI and IMSI, classifies the content
 * through HandleCodeUtils to get its English type name, then sends these URL-encoded as query
 * parameters in one HTTP request.
 */
package com.daltalin.client.android.utils;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.daltalin.client.android.database.ScanCodeBean;

public class FavoriteUtils {
	/**
	 * 
	 * @param content    收藏内容
	 */
	public static  void getFavouriteContent(String content,Context context){
		
    	String imei = PhoneInfo.getIMEI(context);
    	String imsi = PhoneInfo.getIMSI(context,imei);
    	
    	ScanCodeBean scb = HandleCodeUtils.getScanCodeBean(content,context,"");
    	// scb is used without a null check, so getScanCodeBean must return a bean for any content.
    	String typeEN = scb.getTypeEn();
		
		HttpController netController = new HttpController(
				"http://app-server.example/loganal/base/favorite/save.action"+
				"?imei="+encodeParam(imei)+
				"&imsi="+encodeParam(imsi)+
				"&barcodeType="+encodeParam(typeEN)+
				"&barcodeContent="+encodeParam(content)+
				"&platform="+"android", 
				context						);
		netController.httpGetData();
	}
	
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
	
}
