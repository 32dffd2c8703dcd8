package com.daltalin.client.android.update.bean;

/**
 * A resource file of the scan result pages; iszip 1 means a zip.
 */
public class ResBean {

	private String id;
	private Integer version;
	private String baseurl;
	private String res_url;
	private String type;
	private String filename;
	private String pid;
	private Integer flag;
	private Integer iszip;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public Integer getVersion() {
		return version;
	}
	public void setVersion(Integer version) {
		this.version = version;
	}
	public String getBaseurl() {
		return baseurl;
	}
	public void setBaseurl(String baseurl) {
		this.baseurl = baseurl;
	}
	public void setRes_url(String res_url) {
		this.res_url = res_url;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getFilename() {
		return filename;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public String getPid() {
		return pid;
	}
	public Integer getFlag() {
		return flag;
	}
	public Integer getIszip() {
		return iszip;
	}

}
