package com.daltalin.client.android.update.bean;

/**
 * The id and version of a resource, as reported to the server.
 */
public class RegularBean {

	private String id;
	private int ver;

	public void setId(String id) {
		this.id = id;
	}
	public void setVer(int ver) {
		this.ver = ver;
	}

}
