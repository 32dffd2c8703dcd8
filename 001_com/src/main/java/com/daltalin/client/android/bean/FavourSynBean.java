/*
 * Extends ResultBean with an account number, imei and full FavourBean records, the heavier
 * counterpart to FavourPullBean's UUID-and-status list.
 */
package com.daltalin.client.android.bean;

import java.util.List;

public class FavourSynBean extends ResultBean{
	
	private String accountNumber;
	private String imei;
	/**
	 * Null until set; the getter returns this same list, not a copy.
	 */
	private List<FavourBean> favourBeans;
	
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
	public List<FavourBean> getFavourBeans() {
		return favourBeans;
	}
	public void setFavourBeans(List<FavourBean> favourBeans) {
		this.favourBeans = favourBeans;
	}
	

	
}
