package com.daltalin.client.android.update.bean;

import com.daltalin.client.android.bean.ActBean;

/**
 * The update-check request: the ActBean data plus the local resource version.
 */
public class NeedUpdateBean extends ActBean {

	private int mobileVer;

	public void setMobileVer(int mobileVer) {
		this.mobileVer = mobileVer;
	}

}
