/*
 * Extends ResultBean with an account number, imei and a list of MessageCompareBean entries, each
 * carrying only a UUID and status.
 */
package com.daltalin.client.android.bean;

import java.util.List;

public class MessagePullBean extends ResultBean{
	
	private String accountNumber;
	private String imei;
	/**
	 * Null until set; the getter hands back this same list, not a copy.
	 */
	private List<MessageCompareBean> messageList;
	
	public String getAccountNumber() {
		return accountNumber;
	}
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public List<MessageCompareBean> getMessageList() {
		return messageList;
	}
	public void setMessageList(List<MessageCompareBean> messageList) {
		this.messageList = messageList;
	}
	
}
