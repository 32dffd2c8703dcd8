package com.valrirel.library.barcode.scan.bean;

import java.util.List;

/**
 * A product comment as the comment list shows it.
 */
public class CommentBean {

	private int id;
	private int uid;
	private String userName;
	private String comment;
	private String userPic;
	private String time;
	private long timestamp;
	private List<ReplyBean> replies;

	public void setId(int id) {
		this.id = id;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getUserPic() {
		return userPic;
	}

	public void setUserPic(String userPic) {
		this.userPic = userPic;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public List<ReplyBean> getReplies() {
		return replies;
	}

	public void setReplies(List<ReplyBean> replies) {
		this.replies = replies;
	}
}
