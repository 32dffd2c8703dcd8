package com.daltalin.client.android.bean;

/**
 * A nearby deal (activity) of the near service.
 */
public class NearAct {

	private String business;
	private String businessAddress;
	private String content;
	private String distance;
	private String title;
	private NearImage image;

	public String getBusiness() {
		return business;
	}
	public void setBusiness(String business) {
		this.business = business;
	}
	public String getBusinessAddress() {
		return businessAddress;
	}
	public void setBusinessAddress(String businessAddress) {
		this.businessAddress = businessAddress;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public NearImage getImage() {
		return image;
	}
	public void setImage(NearImage image) {
		this.image = image;
	}

}
