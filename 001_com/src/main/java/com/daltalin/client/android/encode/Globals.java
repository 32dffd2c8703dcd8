/*
 * Holds app-wide constants: URL prefixes for product lookups, key names for business-card fields,
 * and two static, mutable collections of Activity objects.
 */
package com.daltalin.client.android.encode;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * 应用全局信息
 *
 */
public class Globals
{
	// 域名地址常量
	public static final  String ADDRESS = "http://m.shop-vendor.example/";

	/**
	 * Each prefix ends with "code=", so callers append a product code straight onto it.
	 */
	public static final  String COMMENT = ADDRESS + "productcomment_ad.do?code=";

	public static final  String ONLINE_PRICE = ADDRESS + "onlineshopnew_ad.do?code=";

	public static final  String SURPERMARKET_PRICE = ADDRESS + "offlinebrandshop_ad.do?code=";

//Card constant
	public static final String CARD_NAME  = "cardName";
	public static final String CARD_ADDRESS  = "cardAddress";
	public static final String CARD_EMAIL = "cardEmail";
	public static final String CARD_NET = "cardNet";
	public static final String CARD_POSITION  = "cardPosition";
	public static final String CARD_ORG   = "cardOrganization";
	public static final String CARD_PHONE = "cardPhone";
	public static final String CARD_WEIBO = "cardWeibo";
	public static final String CARD_IM = "cardIm";

    public static final String BUSINESS_REGION = "http://ad.shop-vendor.example/partners_info_125.do?id=";

	/**
	 * Because this map is static, any Activity stored in it stays reachable for as long as the
	 * process lives, unless it is removed.
	 */
	public static Map<String, Activity> activeActivityMap = new HashMap<String, Activity>();

	/**
	 * This stack is static like the map above, so any Activity pushed onto it also stays reachable
	 * until it is popped.
	 */
	public static Stack<Activity> stack = new Stack<Activity>();
}
