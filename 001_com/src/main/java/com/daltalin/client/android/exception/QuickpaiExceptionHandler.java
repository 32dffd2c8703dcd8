package com.daltalin.client.android.exception;

import android.content.Context;

/**
 * 未捕获异常的处理：把异常记进异常表（ExceptionUtils，连上wifi后由ExceptionService上传），再交给系统原来的处理者。
 */
public class QuickpaiExceptionHandler implements Thread.UncaughtExceptionHandler {

	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	public void init(Context context) {
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			ExceptionUtils.printErrorLog(ex, context, thread.getName());
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, QuickpaiExceptionHandler.class.getName());
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
