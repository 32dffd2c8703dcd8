/*
 * Stand-in for the Taobao Munion ad SDK (served by no registry; its own class names are the
 * shortened ones MunionBannerView calls): its cache.
 */
package com.taobao.munion.base.caches;

import java.util.HashMap;
import java.util.Map;

public class c {

	private static final c INSTANCE = new c();
	private final Map<String, String> values = new HashMap<String, String>();

	public static c a() {
		return INSTANCE;
	}

	public void a(Map<String, String> map) {
		values.putAll(map);
	}
}
