package com.daltalin.client.android.database;

import com.daltalin.client.android.bean.NamecardBean;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * One row of the name-card table kuaipaicard (dbservice.CardTableService).
 */
public class CardBean {

	private int id;
	private int modelId;
	private String name;
	private String org;
	private String weibo;
	private String position;
	private String phoneNumber;
	private String email;
	private String address;
	private String url;
	private String im;
	private byte[] qrByte;
	private byte[] headerByte;
	private int isDefault;
	private String headId;
	private String shareNote;
	private String accountNumber;
	private String imei;
	private long createTime;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getModelId() {
		return modelId;
	}
	public void setModelId(int modelId) {
		this.modelId = modelId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getOrg() {
		return org;
	}
	public void setOrg(String org) {
		this.org = org;
	}
	public String getWeibo() {
		return weibo;
	}
	public void setWeibo(String weibo) {
		this.weibo = weibo;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getIm() {
		return im;
	}
	public void setIm(String im) {
		this.im = im;
	}
	public byte[] getQrByte() {
		return qrByte;
	}
	public void setQrByte(byte[] qrByte) {
		this.qrByte = qrByte;
	}
	public byte[] getHeaderByte() {
		return headerByte;
	}
	public void setHeaderByte(byte[] headerByte) {
		this.headerByte = headerByte;
	}
	public int getIsDefault() {
		return isDefault;
	}
	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}
	public String getHeadId() {
		return headId;
	}
	public void setHeadId(String headId) {
		this.headId = headId;
	}
	public String getShareNote() {
		return shareNote;
	}
	public void setShareNote(String shareNote) {
		this.shareNote = shareNote;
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
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * Takes the card fields of a name card read from the server; its createTime
	 * ("yyyy-MM-dd HH:mm:ss") becomes this card's createTime in milliseconds.
	 */
	public void setCardBean(NamecardBean namecard) {
		this.name = namecard.getName();
		this.org = namecard.getOrg();
		this.weibo = namecard.getWeibo();
		this.position = namecard.getPosition();
		this.phoneNumber = namecard.getPhoneNumber();
		this.email = namecard.getEmail();
		this.address = namecard.getAddress();
		this.url = namecard.getUrl();
		this.im = namecard.getIm();
		this.accountNumber = namecard.getAccountNumber();
		this.imei = namecard.getImei();
		try {
			this.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(
					namecard.getCreateTime()).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

}
