package com.daltalin.client.android.bean;

/**
 * The user's name card as namecard/get.action sends and returns it.
 */
public class NamecardBean extends ResultBean {

	private String accountNumber;
	private String imei;
	private String createTime;
	private String name;
	private String org;
	private String weibo;
	private String position;
	private String phoneNumber;
	private String email;
	private String address;
	private String url;
	private String im;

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
	public String getCreateTime() {
		return createTime;
	}
	public String getName() {
		return name;
	}
	public String getOrg() {
		return org;
	}
	public String getWeibo() {
		return weibo;
	}
	public String getPosition() {
		return position;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public String getEmail() {
		return email;
	}
	public String getAddress() {
		return address;
	}
	public String getUrl() {
		return url;
	}
	public String getIm() {
		return im;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOrg(String org) {
		this.org = org;
	}
	public void setWeibo(String weibo) {
		this.weibo = weibo;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setIm(String im) {
		this.im = im;
	}

}
