package com.daltalin.client.android.bean;

import java.util.ArrayList;

/**
 * The exception report sent to the server.
 */
public class ExceptionBean extends ResultBean {

	private String platform;
	private String device;
	private String imei;
	private String imsi;
	private ArrayList<ExceptionMessageBean> message;

	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public void setDevice(String device) {
		this.device = device;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
	public void setMessage(ArrayList<ExceptionMessageBean> message) {
		this.message = message;
	}

}
