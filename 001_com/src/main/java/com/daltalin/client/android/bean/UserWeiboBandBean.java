package com.daltalin.client.android.bean;

/**
 * A weibo binding of the user (Sina, Tencent or Renren), named by interfaceName.
 */
public class UserWeiboBandBean extends ResultBean {

	private String token;
	private String tokensecret;
	private long uid;
	private long current;
	private long expires;
	private long expireTime;
	private String accountNumber;
	private String interfaceName;

	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getTokensecret() {
		return tokensecret;
	}
	public long getUid() {
		return uid;
	}
	public long getCurrent() {
		return current;
	}
	public long getExpires() {
		return expires;
	}
	public long getExpireTime() {
		return expireTime;
	}
	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}
	public String getAccountNumber() {
		return accountNumber;
	}
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	public String getInterfaceName() {
		return interfaceName;
	}

}
