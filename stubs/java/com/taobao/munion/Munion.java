/*
 * Stand-in for the Taobao Munion ad SDK (served by no registry; its own class names are the
 * shortened ones MunionBannerView calls): the template store.
 * No ad service is reached: template addresses are kept in memory only.
 */
package com.taobao.munion;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Munion {

	private static final Map<Class<?>, String> TEMPLATES = new HashMap<Class<?>, String>();

	public static String getTemplateUrl(Class<?> entity, Context context) {
		return TEMPLATES.get(entity);
	}

	public static void setTemplateUrl(Class<?> entity, Context context, String url) {
		TEMPLATES.put(entity, url);
	}

	public static Map<String, String> getCa(Context context) {
		return new HashMap<String, String>();
	}
}
