package com.daltalin.client.android.database;

/**
 * One row of the scan history as the table services read it; not bean.HistoryBean, which is the
 * server's shape.
 */
public class HistoryBean {

	private int id;
	private long time;
	private String name;
	private String codeType;
	private String value;
	private String codeTypeCH;
	private String accountNumber;
	private String imei;
	private String historyUUID;
	private String deleteState;
	private String uploadState;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCodeType() {
		return codeType;
	}
	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getCodeTypeCH() {
		return codeTypeCH;
	}
	public void setCodeTypeCH(String codeTypeCH) {
		this.codeTypeCH = codeTypeCH;
	}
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
	public String getHistoryUUID() {
		return historyUUID;
	}
	public void setHistoryUUID(String historyUUID) {
		this.historyUUID = historyUUID;
	}
	public String getDeleteState() {
		return deleteState;
	}
	public void setDeleteState(String deleteState) {
		this.deleteState = deleteState;
	}
	public String getUploadState() {
		return uploadState;
	}
	public void setUploadState(String uploadState) {
		this.uploadState = uploadState;
	}

}
