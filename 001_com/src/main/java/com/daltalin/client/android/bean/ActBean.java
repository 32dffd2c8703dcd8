package com.daltalin.client.android.bean;

/**
 * The device and app data reported when the app starts.
 */
public class ActBean extends ResultBean {

	private String channelId;
	private String imei;
	private String imsi;
	private String device;
	private String revelotion;
	private String os;
	private String osv;
	private String softwareversion;
	private String lat;
	private String lon;
	private String location;

	public String getChannelId() {
		return channelId;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getImsi() {
		return imsi;
	}
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
	public String getDevice() {
		return device;
	}
	public void setDevice(String device) {
		this.device = device;
	}
	public String getRevelotion() {
		return revelotion;
	}
	public void setRevelotion(String revelotion) {
		this.revelotion = revelotion;
	}
	public String getOs() {
		return os;
	}
	public void setOs(String os) {
		this.os = os;
	}
	public String getOsv() {
		return osv;
	}
	public void setOsv(String osv) {
		this.osv = osv;
	}
	public String getSoftwareversion() {
		return softwareversion;
	}
	public void setSoftwareversion(String softwareversion) {
		this.softwareversion = softwareversion;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLon() {
		return lon;
	}
	public void setLon(String lon) {
		this.lon = lon;
	}
	public void setLocation(String location) {
		this.location = location;
	}

}
