/*
 * Minimal key-and-state pair, favourUUID plus a nullable Integer favourStatus; FavourPullBean
 * keeps a list of these.
 */
package com.daltalin.client.android.bean;

public class FavourCompareBean {

	private String favourUUID;
	
	private Integer favourStatus;

	public String getFavourUUID() {
		return favourUUID;
	}
	public void setFavourUUID(String favourUUID) {
		this.favourUUID = favourUUID;
	}
	public Integer getFavourStatus() {
		return favourStatus;
	}
	public void setFavourStatus(Integer favourStatus) {
		this.favourStatus = favourStatus;
	}
}
