package com.daltalin.client.android.bean;

/**
 * An entry of the "more" grid: its name and the class of its action.
 */
public class MoreLayoutBean {

	private String layoutName;
	private String className;

	public MoreLayoutBean(String layoutName, String className) {
		this.layoutName = layoutName;
		this.className = className;
	}

	public String getLayoutName() {
		return layoutName;
	}
	public String getClassName() {
		return className;
	}

}
