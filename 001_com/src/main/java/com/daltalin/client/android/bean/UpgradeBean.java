package com.daltalin.client.android.bean;

/**
 * The upgrade information read from the upgrade XML.
 */
public class UpgradeBean {

	private String url;
	private String notification;
	private String forceUpgrade;
	private double version;

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getNotification() {
		return notification;
	}
	public void setNotification(String notification) {
		this.notification = notification;
	}
	public String getForceUpgrade() {
		return forceUpgrade;
	}
	public void setForceUpgrade(String forceUpgrade) {
		this.forceUpgrade = forceUpgrade;
	}
	public double getVersion() {
		return version;
	}
	public void setVersion(double version) {
		this.version = version;
	}

}
