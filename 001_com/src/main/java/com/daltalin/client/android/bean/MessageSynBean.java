package com.daltalin.client.android.bean;

import java.util.List;

/**
 * The server's reply listing new messages.
 */
public class MessageSynBean extends ResultBean {

	private String accountNumber;
	private List<MessageBean> messageBeans;

	public String getAccountNumber() {
		return accountNumber;
	}
	public List<MessageBean> getMessageBeans() {
		return messageBeans;
	}

}
