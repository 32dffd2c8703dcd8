package com.daltalin.client.android.bean;

/**
 * Host, port and uid of the image-scan service.
 */
public class GetSJImageBean extends ResultBean {

	private String host;
	private String port;
	private String uid;

	public String getHost() {
		return host;
	}
	public String getPort() {
		return port;
	}
	public String getUid() {
		return uid;
	}

}
