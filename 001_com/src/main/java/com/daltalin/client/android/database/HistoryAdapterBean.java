package com.daltalin.client.android.database;

/**
 * A list item of the history lists: a date header or a HistoryBean, told apart by flag.
 */
public class HistoryAdapterBean {

	private int flag;
	private String date;
	private HistoryBean bean;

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
	public HistoryBean getBean() {
		return bean;
	}
	public void setBean(HistoryBean bean) {
		this.bean = bean;
	}

}
