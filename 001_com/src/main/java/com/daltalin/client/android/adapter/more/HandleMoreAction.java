/*
 * Runs a menu item's handler by reflection. The constructor stores the context and a fully
 * qualified class name. handleMoreAction then creates that class with no arguments and calls its
 * navToNextAction(Context), which every handler in this package provides.
 */
package com.daltalin.client.android.adapter.more;

import android.content.Context;

import com.daltalin.client.android.action.Reflection;
import com.daltalin.client.android.exception.ExceptionUtils;

/**
 * 显示更多的主要类
 *
 */
public class HandleMoreAction {
	
	//调用反射机制的方法名
	private static final String INVOKE_METHOD_NAME = "navToNextAction";
	//反射创建对象的类名
	private String className;
	
	private Context context;
	
	public HandleMoreAction(Context mContext,String className){
		this.context = mContext;
		this.className = className;
	}
	
	public void handleMoreAction() {
		try {
			Reflection ref = new Reflection();
			// The named class needs a constructor that takes no arguments.
			Object obj = ref.newInstance(this.className, new Object[0]);
			// A null instance skips the call without any message.
			if (obj != null) {
				ref.invokeMethod(obj,INVOKE_METHOD_NAME,
						new Class[] { Context.class },
						new Object[] { this.context });
			}
		} catch (Exception e) {
			// Reflection or handler failures are logged against this class and never rethrown, so
			// a bad class name fails without telling the user.
			ExceptionUtils.printErrorLog(e, this.context, HandleMoreAction.class.getName());
		}
	}
}
