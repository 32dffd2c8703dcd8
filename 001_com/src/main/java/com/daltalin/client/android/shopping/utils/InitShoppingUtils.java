/*
 * Registers the shopping module's menu entries with the shared MoreLayout singleton, pairing each
 * display name with a fully qualified action class name.
 */
package com.daltalin.client.android.shopping.utils;

import com.daltalin.client.android.adapter.more.MoreLayout;
import com.daltalin.client.android.bean.MoreLayoutBean;

public class InitShoppingUtils {

	private static final String PACKAGE_NAME = "com.daltalin.client.android.shopping";

	public static void initLayout() {
		// 菜单列表
	    String[] groupNames = { "我的订单"};

		String[] childNames = { PACKAGE_NAME + ".HandleMyOrderAction" };
		// 菜单更新
		MoreLayout moreLayout = MoreLayout.getInstance();
		// groupNames and childNames are paired by index, so both arrays must have the same length.
		for (int i = 0; i < childNames.length; i++) {
			moreLayout.addNewLayout(1, new MoreLayoutBean(groupNames[i], childNames[i]));
		}

	}

}
