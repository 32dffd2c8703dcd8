/*
 * Stand-in for the Tencent Weibo Android SDK v1 (renamed into the app, served by no registry):
 * the data part of a microblog reply.
 */
package com.daltalin.client.android.share.qq.beans;

public class Data {

	private String id;
	private int timeStamp;

	public void setId(String id) {
		this.id = id;
	}

	public void setTimeStamp(int timeStamp) {
		this.timeStamp = timeStamp;
	}
}
