package com.daltalin.client.android.bean;

/**
 * Common reply fields of the app server: result, errorcode and errorreason.
 */
public class ResultBean extends BaseBean {

	private boolean result;
	private int errorcode;
	private String errorreason;

	public boolean isResult() {
		return result;
	}
	public int getErrorcode() {
		return errorcode;
	}
	public String getErrorreason() {
		return errorreason;
	}

}
