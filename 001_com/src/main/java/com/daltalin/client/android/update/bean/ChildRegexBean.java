/*
 * Plain holder of four string fields with accessors. A list of these arrives on DisplayEngineBean,
 * and UpdateScanResourceUtils.updateChildRegexTable hands each one to
 * ParserTableService.updateChildRegex.
 */
package com.daltalin.client.android.update.bean;

public class ChildRegexBean {
	private String idStr;
	private String regexPid;
	private String regexContent;
	private String platform;

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

	public String getRegexPid() {
		return regexPid;
	}

	public void setRegexPid(String regexPid) {
		this.regexPid = regexPid;
	}

	public String getRegexContent() {
		return regexContent;
	}

	public void setRegexContent(String regexContent) {
		this.regexContent = regexContent;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}
}
