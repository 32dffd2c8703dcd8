package com.daltalin.client.android.database;

/**
 * A list item of the favorite lists: a date header or a FavoriteBean, told apart by flag.
 */
public class FavoriteAdapterBean {

	private int flag;
	private String date;
	private FavoriteBean bean;

	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public FavoriteBean getBean() {
		return bean;
	}
	public void setBean(FavoriteBean bean) {
		this.bean = bean;
	}

}
