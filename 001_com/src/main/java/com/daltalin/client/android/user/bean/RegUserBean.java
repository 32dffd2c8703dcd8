package com.daltalin.client.android.user.bean;

import com.daltalin.client.android.bean.ResultBean;

/**
 * The login / user-info request and its reply.
 */
public class RegUserBean extends ResultBean {

	private String accountNumber;
	private String nickname;
	private String imei;
	private String password;
	private UserInfoBean userInfo;
	private String headpic;
	private Integer newMsg;

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public UserInfoBean getUserInfo() {
		return userInfo;
	}
	public void setUserInfo(UserInfoBean userInfo) {
		this.userInfo = userInfo;
	}
	public String getHeadpic() {
		return headpic;
	}
	public Integer getNewMsg() {
		return newMsg;
	}

}
