package com.daltalin.client.android.bean;

import java.util.List;

/**
 * A page of feedback entries and the total count.
 */
public class GuestBookList extends ResultBean {

	private int total;
	private List<GuestBook> list;

	public int getTotal() {
		return total;
	}
	public List<GuestBook> getList() {
		return list;
	}

}
