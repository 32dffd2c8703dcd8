package com.daltalin.client.android.utils;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Xml;

import com.daltalin.client.android.config.Constants;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;

/**
 * 版本升级：请求地址与升级信息(xml)的解析。
 * The reply carries the tags versionCode, url, forceUpgrade and notification; each getter returns
 * the text of the first such tag, or null when the tag is missing.
 */
public class UpgradeUtils {

	/**
	 * 获取升级信息的请求地址，带上本机已安装的版本号
	 */
	public static String getUpgradeUrl(Context context) throws NameNotFoundException {
		int versionCode = context.getPackageManager().getPackageInfo(
				context.getPackageName(), 0).versionCode;
		return Constants.UPGRASW_SOFTWARE + "?versionCode=" + versionCode;
	}

	// 新版本号
	public static String getVersionCode(String xml) throws XmlPullParserException, IOException {
		return getTagText(xml, "versionCode");
	}

	// 新版本安装包地址
	public static String getPackageUrl(String xml) throws XmlPullParserException, IOException {
		return getTagText(xml, "url");
	}

	// 是否强制更新("true"/"false")
	public static String getForceUpgrade(String xml) throws XmlPullParserException, IOException {
		return getTagText(xml, "forceUpgrade");
	}

	// 版本更新提示
	public static String getNotification(String xml) throws XmlPullParserException, IOException {
		return getTagText(xml, "notification");
	}

	private static String getTagText(String xml, String tagName) throws XmlPullParserException, IOException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xml));
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG && tagName.equals(parser.getName())) {
				return parser.nextText();
			}
			eventType = parser.next();
		}
		return null;
	}
}
