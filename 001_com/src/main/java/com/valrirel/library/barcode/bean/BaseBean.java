/*
 * Converts subclass instances to and from JSON with Gson; parsing targets the runtime class, so
 * each parse returns a new object and leaves the receiver unchanged.
 */
package com.valrirel.library.barcode.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class BaseBean {

	public Object initWithJsonStr(String jsonStr){
		Gson s = new Gson();
		Object obj = s.fromJson(jsonStr, this.getClass());
		return obj;
	}
	
	public String toJsonStr(){
		return new Gson().toJson(this);
	}

	/**
	 * 按 "yyyy-MM-dd HH:mm:ss" 日期格式将json String解析为对象
	 * @return  解析得到的对象
	 */
	public Object initWithJsonStrT(String jsonstr)
	{

		GsonBuilder builder =new GsonBuilder();
		// Only this parser applies the pattern; initWithJsonStr uses Gson's default date handling.
		builder.setDateFormat("yyyy-MM-dd HH:mm:ss");

		Gson gson = builder.create();
		Object obj = gson.fromJson(jsonstr,this.getClass());
		return obj;
	}
}
