package com.daltalin.client.android.encode;

/**
 * The card that CardDBService keeps, with its logo image bytes.
 */
public class ValriRelCardBean {

	private String name;
	private String org;
	private String weibo;
	private String position;
	private String phoneNumber;
	private String email;
	private String address;
	private String url;
	private String im;
	private byte[] arrybyteLogo;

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
	public byte[] getArrybyteLogo() {
		return arrybyteLogo;
	}
	public void setArrybyteLogo(byte[] arrybyteLogo) {
		this.arrybyteLogo = arrybyteLogo;
	}

}
