/*
 * Holds one contact's details as plain strings; HandleAddContact reads the getters to fill a
 * contact-insert intent. Every field starts as an empty string, so a getter returns "" rather than
 * null until a setter stores another value.
 */
package com.daltalin.client.android.webview.bean;

/**
 * Fields a parser does not set stay "". HandleAddContact maps telString to the primary phone and
 * phoneString to the secondary phone, so the two fields must not be swapped.
 */
public class ContactBean {
	
	//姓名
	private String nameString = "";
	//联系电话
	private String telString = "";
	//电子邮件
	private String emailString = "";
	//地址
	private String adrString = "";
	//公司名称
	private  String companyString = "";
	//职位
	private String titleString = "";
	//通讯号
	private String imNumber = "";
	//电话
	private String phoneString = "";
	//微博
	private String weiboString = "";
	//网址
	private String netAddress = "";
	//IM
	private String imString = "";
	public String getNameString() {
		return nameString;
	}
	public void setNameString(String nameString) {
		this.nameString = nameString;
	}
	public String getTelString() {
		return telString;
	}
	public void setTelString(String telString) {
		this.telString = telString;
	}
	public String getEmailString() {
		return emailString;
	}
	public void setEmailString(String emailString) {
		this.emailString = emailString;
	}
	public String getAdrString() {
		return adrString;
	}
	public void setAdrString(String adrString) {
		this.adrString = adrString;
	}
	public String getCompanyString() {
		return companyString;
	}
	public void setCompanyString(String companyString) {
		this.companyString = companyString;
	}
	public String getTitleString() {
		return titleString;
	}
	public void setTitleString(String titleString) {
		this.titleString = titleString;
	}
	public String getImNumber() {
		return imNumber;
	}
	public void setImNumber(String imNumber) {
		this.imNumber = imNumber;
	}
	public String getPhoneString() {
		return phoneString;
	}
	public void setPhoneString(String phoneString) {
		this.phoneString = phoneString;
	}
	public String getWeiboString() {
		return weiboString;
	}
	public void setWeiboString(String weiboString) {
		this.weiboString = weiboString;
	}
	public String getNetAddress() {
		return netAddress;
	}
	public void setNetAddress(String netAddress) {
		this.netAddress = netAddress;
	}
	public String getImString() {
		return imString;
	}
	public void setImString(String imString) {
		this.imString = imString;
	}
}
