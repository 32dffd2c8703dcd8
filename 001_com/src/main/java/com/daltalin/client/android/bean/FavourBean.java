/*
 * Mutable holder for one favour record: identifiers (id, accountNumber, imei, favourUUID, userId),
 * a favourStatus, two generic fields, a time, two type labels and content, all reached through
 * plain getters and setters. Its favourUUID and favourStatus are the same pair that
 * FavourCompareBean carries on its own.
 */
package com.daltalin.client.android.bean;

public class FavourBean {
	
	/**
	 * Boxed Integer, so it stays null until set; unboxing a null into int throws
	 * NullPointerException.
	 */
	private Integer id; 

	private String accountNumber;
	private String imei;
	private String favourUUID;
	
	private Integer favourStatus;

	private String primaryField;
	private String secondaryField;

	/**
	 * Kept as a raw String; no date parsing or format check happens here.
	 */
	private String favourTime;
	/**
	 * The _ch and _en labels are independent fields; setting one leaves the other as it was.
	 */
	private String favourType_ch;
	private String favourType_en;
	private String favourContent;
	
	/**
	 * Boxed like id and favourStatus, so null is a possible value here too.
	 */
	private Integer userId;

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public Integer getFavourStatus() {
		return favourStatus;
	}
	public void setFavourStatus(Integer favourStatus) {
		this.favourStatus = favourStatus;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getFavourUUID() {
		return favourUUID;
	}

	public void setFavourUUID(String favourUUID) {
		this.favourUUID = favourUUID;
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

	public String getFavourTime() {
		return favourTime;
	}

	public void setFavourTime(String favourTime) {
		this.favourTime = favourTime;
	}

	public String getFavourType_ch() {
		return favourType_ch;
	}

	public void setFavourType_ch(String favourType_ch) {
		this.favourType_ch = favourType_ch;
	}

	public String getFavourType_en() {
		return favourType_en;
	}

	public void setFavourType_en(String favourType_en) {
		this.favourType_en = favourType_en;
	}

	public String getFavourContent() {
		return favourContent;
	}

	public void setFavourContent(String favourContent) {
		this.favourContent = favourContent;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	

}
