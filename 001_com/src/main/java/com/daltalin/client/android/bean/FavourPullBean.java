/*
 * Extends ResultBean with an account number, imei and a list of FavourCompareBean entries, so each
 * entry holds only a UUID and status rather than a full FavourBean as in FavourSynBean.
 */
package com.daltalin.client.android.bean;

import java.util.List;

public class FavourPullBean extends ResultBean{
	
	private String accountNumber;
	private String imei;
	private List<FavourCompareBean> favourList;
	
	public String getAccountNumber() {
		return accountNumber;
	}
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public List<FavourCompareBean> getFavourList() {
		return favourList;
	}
	public void setFavourList(List<FavourCompareBean> favourList) {
		this.favourList = favourList;
	}

	
}
