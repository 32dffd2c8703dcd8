/*
 * Holds one replacement-regex record: a string id linking it to a main regex, an int group number,
 * a replacement name and a parent id. Each is read and written through plain getters and setters
 * with no checks.
 */
package com.daltalin.client.android.database;

/**
 * 替换正则
 * 
 */

public class ReplaceRegularBean {

	/** 关联主正则id */
	private String idStr;

	/** 替换分组 */
	private int regexGroupID;

	/** 替换的正则名称 */
	private String regexReplaceName;

	/** 替换正则的父id regexPid regextype.id */
	private String regexPid;

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

	public int getRegexGroupID() {
		return regexGroupID;
	}

	public void setRegexGroupID(int regexGroupID) {
		this.regexGroupID = regexGroupID;
	}

	public String getRegexReplaceName() {
		return regexReplaceName;
	}

	public void setRegexReplaceName(String regexReplaceName) {
		this.regexReplaceName = regexReplaceName;
	}

	public String getRegexPid() {
		return regexPid;
	}

	public void setRegexPid(String regexPid) {
		this.regexPid = regexPid;
	}

}
