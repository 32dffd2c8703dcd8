package com.daltalin.client.android.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {

	/**
	 * 标准网址：http、https、ftp或file开头，只含网址允许的字符（客户端命令如 http://client[... 不算）
	 */
	private static final Pattern STANDARD_URL = Pattern
			.compile("^(?i)(https?|ftp|file)://[-a-z0-9+&@#/%?=~_|!:,.;$'()*]+$");

	public static boolean isStandardUrl(String url) {
		return STANDARD_URL.matcher(url).matches();
	}

	/**
	 * 转成utf-8的URL编码，用于拼接扫描结果页面的参数
	 */
	public static String changeCharset(String str) {
		try {
			return URLEncoder.encode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
			return str;
		}
	}
}
