/*
 * Gson-based JSON conversion for subclasses, always reading into the receiver's runtime class.
 */
package com.daltalin.client.android.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class BaseBean {
	
	/**
	 * Returns a new instance; the receiver's own fields stay unchanged.
	 */
	public Object initWithJsonStr(String jsonstr) {		
		Gson sourceGSON = new Gson();
		Object bean = sourceGSON.fromJson(jsonstr, this.getClass());
		return bean;
	}
	
	public String toJsonStr() {		
		Gson resultGSON = new Gson();
		return resultGSON.toJson(this);
	}

	/**
	 * Same, but Date fields parse with the pattern yyyy-MM-dd HH:mm:ss.
	 */
	public Object initWithJsonStrT(String jsonstr) {		
		Gson resultGSON = new GsonBuilder()
        .setDateFormat("yyyy-MM-dd HH:mm:ss")
        .create();
		Object bean = resultGSON.fromJson(jsonstr, this.getClass());
		return bean;
	}

}
