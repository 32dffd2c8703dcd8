/*
 * Mutable holder for one history record with the same shape as FavourBean under history-prefixed
 * names: identifiers (id, accountNumber, imei, historyUUID, userId), a historyStatus, two generic
 * fields, a time, two type labels and content. HistoryCompareBean repeats just the historyUUID and
 * historyStatus pair.
 */
package com.daltalin.client.android.bean;

public class HistoryBean {
	
	/**
	 * Boxed Integer like historyStatus and userId, so each may be null; unboxing a null into int
	 * throws NullPointerException.
	 */
	private Integer id; 

	private String accountNumber;
	private String imei;
	private String historyUUID;
	
	private Integer historyStatus;

	/**
	 * primaryField and secondaryField are untyped String slots with no rule tying them to each
	 * other or to the type labels.
	 */
	private String primaryField;
	private String secondaryField;

	/**
	 * Raw String with no date parsing or format check here.
	 */
	private String historyTime;
	/**
	 * Independent _ch and _en labels; updating one does not touch the other.
	 */
	private String historyType_ch;
	private String historyType_en;
	private String historyContent;
	
	private Integer userId;

	public String getAccountNumber() {
		return accountNumber;
	}
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	public Integer getHistoryStatus() {
		return historyStatus;
	}
	public void setHistoryStatus(Integer historyStatus) {
		this.historyStatus = historyStatus;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getHistoryUUID() {
		return historyUUID;
	}
	public void setHistoryUUID(String historyUUID) {
		this.historyUUID = historyUUID;
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getPrimaryField() {
		return primaryField;
	}
	public void setPrimaryField(String primaryField) {
		this.primaryField = primaryField;
	}
	public String getSecondaryField() {
		return secondaryField;
	}
	public void setSecondaryField(String secondaryField) {
		this.secondaryField = secondaryField;
	}
	public String getHistoryTime() {
		return historyTime;
	}
	public void setHistoryTime(String historyTime) {
		this.historyTime = historyTime;
	}
	public String getHistoryType_ch() {
		return historyType_ch;
	}
	public void setHistoryType_ch(String historyType_ch) {
		this.historyType_ch = historyType_ch;
	}
	public String getHistoryType_en() {
		return historyType_en;
	}
	public void setHistoryType_en(String historyType_en) {
		this.historyType_en = historyType_en;
	}
	public String getHistoryContent() {
		return historyContent;
	}
	public void setHistoryContent(String historyContent) {
		this.historyContent = historyContent;
	}
	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	
}
