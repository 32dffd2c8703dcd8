package com.valrirel.library.barcode.scan.bean;

/**
 * A reply to a product comment, kept on the page only.
 */
public class ReplyBean {

	private int id;
	private String targetComment;
	private String userName;
	private String content;

	public void setId(int id) {
		this.id = id;
	}

	public void setTargetComment(String targetComment) {
		this.targetComment = targetComment;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
