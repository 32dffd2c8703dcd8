/*
 * Minimal pair of historyUUID and a nullable Integer historyStatus; HistoryPullBean holds a list
 * of these.
 */
package com.daltalin.client.android.bean;

public class HistoryCompareBean {

	private String historyUUID;
	
	private Integer historyStatus;

	public String getHistoryUUID() {
		return historyUUID;
	}
	public void setHistoryUUID(String historyUUID) {
		this.historyUUID = historyUUID;
	}
	public Integer getHistoryStatus() {
		return historyStatus;
	}
	public void setHistoryStatus(Integer historyStatus) {
		this.historyStatus = historyStatus;
	}
	
}
