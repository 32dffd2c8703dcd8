/*
 * Stand-in for the Tencent Weibo Android SDK v1 (renamed into the app, served by no registry):
 * the reply of a microblog call; ret 0 means success.
 */
package com.daltalin.client.android.share.qq.beans;

public class Message {

	private String msg;
	private int ret = -1;
	private Data data;

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setData(Data data) {
		this.data = data;
	}
}
