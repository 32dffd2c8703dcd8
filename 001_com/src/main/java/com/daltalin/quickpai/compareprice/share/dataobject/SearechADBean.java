package com.daltalin.quickpai.compareprice.share.dataobject;

import com.daltalin.client.android.bean.ResultBean;

/**
 * The product-ad request.
 */
public class SearechADBean extends ResultBean {

	private String channel;
	private String code;
	private String imei;
	private String imsi;
	private String mobileOs;
	private String mobileModel;
	private String osver;
	private String soft_product;
	private String vername;
	private String ver;
	private double latitude;
	private double longitude;

	public void setChannel(String channel) {
		this.channel = channel;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
	public void setMobileOs(String mobileOs) {
		this.mobileOs = mobileOs;
	}
	public void setMobileModel(String mobileModel) {
		this.mobileModel = mobileModel;
	}
	public void setOsver(String osver) {
		this.osver = osver;
	}
	public void setSoft_product(String soft_product) {
		this.soft_product = soft_product;
	}
	public void setVername(String vername) {
		this.vername = vername;
	}
	public void setVer(String ver) {
		this.ver = ver;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

}
