/*
 * Pairs a base URL with a list of ResBean entries. updateDisplayResourceFile builds each download
 * address from resBaseUrl, the entry's type and its file name, joined by separators.
 */
package com.daltalin.client.android.update.bean;

import java.util.List;

public class ResourceBean {
	private String resBaseUrl;
	private List<ResBean> baseResList;

	public String getResBaseUrl() {
		return resBaseUrl;
	}

	public void setResBaseUrl(String resBaseUrl) {
		this.resBaseUrl = resBaseUrl;
	}

	public List<ResBean> getBaseResList() {
		return baseResList;
	}

	public void setBaseResList(List<ResBean> baseResList) {
		this.baseResList = baseResList;
	}

}
