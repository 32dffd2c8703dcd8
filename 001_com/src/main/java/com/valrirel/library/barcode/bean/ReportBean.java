/*
 * Serializable holder of an int id and string fields for a barcode, an image, reporter details and
 * two flags, each reached through a getter and setter. Implementing Serializable lets the whole
 * object travel through Java serialization, for example as an Intent extra.
 */
package com.valrirel.library.barcode.bean;

import java.io.Serializable;

public class ReportBean implements Serializable{
	/**
	 * Fields are package-private, so classes in this package can read and write them without the
	 * accessors.
	 */
	int id;
	String barcode;
	String image;
	//举报者 uuid
	String reportUuid;
	//举报者昵称
	String reportNickname;
	//举报者头像URL
	String reportHeadheadImgurl;
	// 是否举报
	String isReport;
	// 是否 赞
	String isAgree;

	/**
	 * uuid is separate from reportUuid; each has its own accessors, and setting one leaves the
	 * other unchanged.
	 */
	String uuid;

	public  String getIsReport() {
		return isReport;
	}
	public  String getIsAgree() {
		return isAgree;
	}
	public  String getUuid() {
		return uuid;
	}

	public  void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public  void setIsReport(String isReport) {
		this.isReport = isReport;
	}
	public void setIsAgree(String isAgree) {
		this.isAgree = isAgree;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}
	public void setReportUuid(String reportUuid) {
		this.reportUuid = reportUuid;
	}
	public void setReportNickname(String reportNickname) {
		this.reportNickname = reportNickname;
	}
	public void setReportHeadheadImgurl(String reportHeadheadImgurl) {
		this.reportHeadheadImgurl = reportHeadheadImgurl;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getReportUuid() {
		return reportUuid;
	}
	public String getReportNickname() {
		return reportNickname;
	}
	public String getReportHeadheadImgurl() {
		return reportHeadheadImgurl;
	}
	public String getBarcode() {
		return barcode;
	}
	public String getImage() {
		return image;
	}
	
}
