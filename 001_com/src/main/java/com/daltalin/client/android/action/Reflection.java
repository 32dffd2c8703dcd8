package com.daltalin.client.android.action;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 反射工具：按类名创建对象，按方法名调用方法。
 */
public class Reflection {

	/**
	 * 按类名和构造参数新建对象，构造器按各参数的运行时类型查找。
	 */
	public Object newInstance(String className, Object[] args) throws Exception {
		Class<?> newoneClass = Class.forName(className);
		Class<?>[] argsClass = new Class[args.length];
		for (int i = 0; i < args.length; i++) {
			argsClass[i] = args[i].getClass();
		}
		Constructor<?> cons = newoneClass.getConstructor(argsClass);
		return cons.newInstance(args);
	}

	/**
	 * 调用 owner 上名为 methodName、参数类型为 argsClass 的公有方法。
	 */
	public Object invokeMethod(Object owner, String methodName, Class<?>[] argsClass, Object[] args) throws Exception {
		Method method = owner.getClass().getMethod(methodName, argsClass);
		return method.invoke(owner, args);
	}
}
