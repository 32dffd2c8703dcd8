/*
 * Extends ResultBean with an account number, imei and a list of HistoryCompareBean entries, each
 * carrying only a UUID and status instead of a full HistoryBean.
 */
package com.daltalin.client.android.bean;

import java.util.List;

public class HistoryPullBean extends ResultBean{
	
	private String accountNumber;
	private String imei;
	/**
	 * Null until set; the getter returns this same reference, not a copy.
	 */
	private List<HistoryCompareBean> historyList;
	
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
	public List<HistoryCompareBean> getHistoryList() {
		return historyList;
	}
	public void setHistoryList(List<HistoryCompareBean> historyList) {
		this.historyList = historyList;
	}
	
}
