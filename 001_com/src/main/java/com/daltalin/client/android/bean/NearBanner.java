/*
 * Serializable holder for a banner's playTimes, height and list of NearImage.
 */
package com.daltalin.client.android.bean;

import java.io.Serializable;
import java.util.List;

public class NearBanner implements Serializable{

	/**
	 * playTimes and height stay Strings; nothing here converts them to numbers.
	 */
	private String  playTimes;
	private String height;
	/**
	 * Java serialization walks into this list, so its elements must be serializable too.
	 */
	private List<NearImage> images;
	

	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public List<NearImage> getImages() {
		return images;
	}
	public void setImages(List<NearImage> images) {
		this.images = images;
	}
	public String getPlayTimes() {
		return playTimes;
	}
	public void setPlayTimes(String playTimes) {
		this.playTimes = playTimes;
	}
	

	

}
