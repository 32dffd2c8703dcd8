/*
 * Extracts a web link from free text scanned from a code, and builds the paged feedback-list
 * request URL from device identifiers.
 */
package com.daltalin.client.android.utils;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetStringValueUrl {
	/**
	 * 正则匹配取RUL的值
	 */
	public String getStringUrl(String stringValue) {
		String temStr = stringValue;
		try {
			if (!stringValue.startsWith("http://") && !stringValue.startsWith("https://")) {
				// 如果不是以"http://"开头，自动取后面的连接
				// 用于截取汉字的正则表达式
				String regEx = "[\u4e00-\u9fa5]";
				// 编译正则表达式
				Pattern p = Pattern.compile(regEx);
				int indexStr;
				// If neither scheme occurs, indexOf gives -1, substring throws and the catch
				// returns an empty string. A null input ends the same way.
				if (stringValue.indexOf("http://") != -1) {// 取这个字符串的下标
					indexStr = stringValue.indexOf("http://");
				} else {
					indexStr = stringValue.indexOf("https://");
				}
				// 前面是“http://”取后面的连接
				temStr = stringValue.substring(indexStr, stringValue.length());
				// 正则表达式操作
				Matcher m = p.matcher(temStr);
				String chinaStr = "";
				// 查找第一个汉字
				if (m.find() && m.groupCount() >= 0) {
					chinaStr = m.group(0);
				}
				// 获取到汉字，截取URL字符
				if (!chinaStr.equals("")) {
					temStr = temStr.substring(0, temStr.indexOf(chinaStr));
				} else if (temStr.contains(" ")) {
					temStr = temStr.substring(0, temStr.indexOf(" "));
				}
			}
		} catch (Exception e) {
			temStr = "";
		}
		return temStr;
	}
	/**
	 * 格式化要请求获取留言的url服务器地址,传递imel与imsi
	 */
	public static String getFeedbackUrl(Context context, int startNum) {
		String platform = "android"; 
		String imei = PhoneInfo.getIMEI(context);
		String imsi = PhoneInfo.getIMSI(context,imei);
		// Page size is fixed at 20 rows, starting at startNum.
		String url = "http://api.example/loganal/more/guestbook/list.action?imei="
				+ imei
				+ "&imsi="
				+ imsi
				+ "&start="
				+ startNum
				+ "&platform="
				+ platform
				+ "&size="
				+ 20;
		return url;
	}
}
