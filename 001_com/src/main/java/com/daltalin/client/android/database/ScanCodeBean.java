/*
 * Carries one entry of the local regex library: the regex and its type names, an HTML template or
 * its address, and its version, summary, scan order, code type and share texts. It also holds two
 * lists, one of replacement regexes and one of child regexes. Every accessor reads or writes its
 * field directly without validation, and toString joins all fields into one debug line.
 */
package com.daltalin.client.android.database;

import com.daltalin.client.android.update.bean.ChildRegexBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 获取本地正则库bean
 * 
 */

public class ScanCodeBean {
	/** 唯一主键ID */
	private String idStr;

	/** 正则 */
	private String regex;

	/** 是否需要拆分正则 0无 1有 */
	private int ifHasChildRegex;

	/** 模板 html */
	private String htmlContent;

	/** 是否需要拆分模板 0无 1有 */
	private int ifHasChildHtml;

	/** 正则类型 英文 */
	private String typeEn;
	/** 正则中文名称 */
	private String typeCh;
	/** 版本号 */
	private int version;
	/** 摘要 */
	private String summary;
	/** html模板地址 */
	private String htmlURL;
	/** 扫码顺序 */
	private int codeOrder;
	/** 二维码类型 */
	private String codeType;
	/** 分享正则值 */
	private String shareContent;
	/** 扫码分享内容 */
	private String scanShareContent;

	/** 替换正则列表 */
	private List<ReplaceRegularBean> regularList = new ArrayList<ReplaceRegularBean>();
	/** 子正则列表 */
	private List<ChildRegexBean> childRegexList = new ArrayList<ChildRegexBean>();

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

	public String getRegex() {
		return regex;
	}

	public void setRegex(String regex) {
		this.regex = regex;
	}

	/**
	 * The field comment defines 0 as no child regex and 1 as present, but the setter accepts any
	 * int, so callers must keep to those two values.
	 */
	public int getIfHasChildRegex() {
		return ifHasChildRegex;
	}

	public void setIfHasChildRegex(int ifHasChildRegex) {
		this.ifHasChildRegex = ifHasChildRegex;
	}

	public String getHtmlContent() {
		return htmlContent;
	}

	public void setHtmlContent(String htmlContent) {
		this.htmlContent = htmlContent;
	}

	/**
	 * Uses the same 0/1 convention as the child-regex flag, here for splitting the HTML template.
	 */
	public int getIfHasChildHtml() {
		return ifHasChildHtml;
	}

	public void setIfHasChildHtml(int ifHasChildHtml) {
		this.ifHasChildHtml = ifHasChildHtml;
	}

	public String getTypeEn() {
		return typeEn;
	}

	public void setTypeEn(String typeEn) {
		this.typeEn = typeEn;
	}

	public String getTypeCh() {
		return typeCh;
	}

	public void setTypeCh(String typeCh) {
		this.typeCh = typeCh;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getHtmlURL() {
		return htmlURL;
	}

	public void setHtmlURL(String htmlURL) {
		this.htmlURL = htmlURL;
	}

	public int getCodeOrder() {
		return codeOrder;
	}

	public void setCodeOrder(int codeOrder) {
		this.codeOrder = codeOrder;
	}

	public String getCodeType() {
		return codeType;
	}

	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}

	/**
	 * Returns the stored list itself, so adding to it changes this bean; it starts as an empty
	 * ArrayList rather than null.
	 */
	public List<ReplaceRegularBean> getRegularList() {
		return regularList;
	}

	/**
	 * Replaces the list reference outright; passing null makes getRegularList return null
	 * afterwards.
	 */
	public void setRegularList(List<ReplaceRegularBean> regularList) {
		this.regularList = regularList;
	}

	public List<ChildRegexBean> getChildRegexList() {
		return childRegexList;
	}

	/**
	 * Works like the replacement-list setter: the reference is swapped, and a null argument is
	 * kept as null.
	 */
	public void setChildRegexList(List<ChildRegexBean> childRegexList) {
		this.childRegexList = childRegexList;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getScanShareContent() {
		return scanShareContent;
	}

	public void setScanShareContent(String scanShareContent) {
		this.scanShareContent = scanShareContent;
	}

	@Override
	public String toString() {
		// Null fields print as the word null, and both lists print through their own toString, so
		// the line can get long when htmlContent holds a full template.
		return "ScanCodeBean [idStr=" + idStr + ", regex=" + regex
				+ ", ifHasChildRegex=" + ifHasChildRegex + ", htmlContent="
				+ htmlContent + ", ifHasChildHtml=" + ifHasChildHtml
				+ ", typeEn=" + typeEn + ", typeCh=" + typeCh + ", version="
				+ version + ", summary=" + summary + ", htmlURL=" + htmlURL
				+ ", codeOrder=" + codeOrder + ", codeType=" + codeType
				+ ", shareContent=" + shareContent + ", scanShareContent="
				+ scanShareContent + ", regularList=" + regularList
				+ ", childRegexList=" + childRegexList + "]";
	}

}
