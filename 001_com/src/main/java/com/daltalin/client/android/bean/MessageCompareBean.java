/*
 * Minimal pair of messageUUID and a nullable Integer messageStatus; MessagePullBean holds a list
 * of these.
 */
package com.daltalin.client.android.bean;

public class MessageCompareBean {

	private String messageUUID;
	
	private Integer messageStatus;

	public String getMessageUUID() {
		return messageUUID;
	}
	public void setMessageUUID(String messageUUID) {
		this.messageUUID = messageUUID;
	}
	public Integer getMessageStatus() {
		return messageStatus;
	}
	public void setMessageStatus(Integer messageStatus) {
		this.messageStatus = messageStatus;
	}
	
}
