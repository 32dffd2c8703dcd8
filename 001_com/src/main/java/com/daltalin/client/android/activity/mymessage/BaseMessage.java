package com.daltalin.client.android.activity.mymessage;

/**
 * 消息最大ID记录（maxID表的一行）
 */
public class BaseMessage {

	private int id;

	private int maxId;

	public void setId(int id) {
		this.id = id;
	}

	public int getMaxId() {
		return maxId;
	}

	public void setMaxId(int maxId) {
		this.maxId = maxId;
	}
}
