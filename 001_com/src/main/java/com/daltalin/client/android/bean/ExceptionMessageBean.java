package com.daltalin.client.android.bean;

/**
 * One logged exception and when it happened.
 */
public class ExceptionMessageBean {

	private String exceptionMessage;
	private String exceptionDatetime;

	public void setExceptionMessage(String exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}
	public void setExceptionDatetime(String exceptionDatetime) {
		this.exceptionDatetime = exceptionDatetime;
	}

}
