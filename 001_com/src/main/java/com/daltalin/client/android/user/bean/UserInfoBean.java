package com.daltalin.client.android.user.bean;

/**
 * The user's information, as the information table keeps it.
 */
public class UserInfoBean {

	private String accountNumber;
	private String password;
	private byte[] headimg;
	private Integer sex;
	private Integer marrey;
	private String nickname;
	private String displaySignature;
	private String email;
	private String hobby;
	private String cardNum;
	private String addr;
	private String incomeType;
	private String eduType;
	private String jobType;
	private String constellation;
	private String cardType;
	private String brithday;
	private String local;
	private String imei;
	private int islogin;
	private String headpic;
	private Integer newMsg;

	public String getAccountNumber() {
		return accountNumber;
	}
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public byte[] getHeadimg() {
		return headimg;
	}
	public void setHeadimg(byte[] headimg) {
		this.headimg = headimg;
	}
	public Integer getSex() {
		return sex;
	}
	public void setSex(Integer sex) {
		this.sex = sex;
	}
	public Integer getMarrey() {
		return marrey;
	}
	public void setMarrey(Integer marrey) {
		this.marrey = marrey;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getDisplaySignature() {
		return displaySignature;
	}
	public void setDisplaySignature(String displaySignature) {
		this.displaySignature = displaySignature;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getHobby() {
		return hobby;
	}
	public void setHobby(String hobby) {
		this.hobby = hobby;
	}
	public String getCardNum() {
		return cardNum;
	}
	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getIncomeType() {
		return incomeType;
	}
	public void setIncomeType(String incomeType) {
		this.incomeType = incomeType;
	}
	public String getEduType() {
		return eduType;
	}
	public void setEduType(String eduType) {
		this.eduType = eduType;
	}
	public String getJobType() {
		return jobType;
	}
	public void setJobType(String jobType) {
		this.jobType = jobType;
	}
	public String getConstellation() {
		return constellation;
	}
	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}
	public String getCardType() {
		return cardType;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public String getBrithday() {
		return brithday;
	}
	public void setBrithday(String brithday) {
		this.brithday = brithday;
	}
	public String getLocal() {
		return local;
	}
	public void setLocal(String local) {
		this.local = local;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public int getIslogin() {
		return islogin;
	}
	public void setIslogin(int islogin) {
		this.islogin = islogin;
	}
	public String getHeadpic() {
		return headpic;
	}
	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}
	public Integer getNewMsg() {
		return newMsg;
	}
	public void setNewMsg(Integer newMsg) {
		this.newMsg = newMsg;
	}

}
