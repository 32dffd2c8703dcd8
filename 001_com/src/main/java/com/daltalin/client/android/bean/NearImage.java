package com.daltalin.client.android.bean;

import java.io.Serializable;

/**
 * A nearby-deals image: banner entry or an activity's picture.
 */
public class NearImage implements Serializable {

	private String originUrl;
	private String linkUrl;
	private String thumbUrl;
	private String title;

	public String getOriginUrl() {
		return originUrl;
	}
	public void setOriginUrl(String originUrl) {
		this.originUrl = originUrl;
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}
	public void setTitle(String title) {
		this.title = title;
	}

}
