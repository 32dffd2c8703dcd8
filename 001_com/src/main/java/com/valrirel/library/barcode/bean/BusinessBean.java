/*
 * Holds seventeen string values in static fields, so there is one process-wide set: every reader
 * sees the latest write, and creating instances adds no state of its own.
 */
package com.valrirel.library.barcode.bean;

public class BusinessBean {

	public static String goods_id;
	public static String goods_name;
	public static String goods_code;
	public static String goods_logo;
	public static String enterprise_logo;
	public static String enterprise_name;
	public static String stock;
	public static String oprice;
	public static String price;
	public static String identity;
	public static String goods_url_mw;
	public static String seller_name;
	public static String seller_logo;
	public static String goods_url;
	public static String address;
	public static String promotion;
	public static String payment;
	
}
