/*
 * Data bean extending ResultBean that stores common item fields (id, type, uuid, name, image_url,
 * ku_num, creattime, content) plus three field groups, card_*, msg_* and sche_*. It can be built
 * empty and filled through setters, or filled at once by the positional constructor. Nothing here
 * checks which group is populated for a given type; every group exists on every instance, and
 * fields never set stay null.
 */
package com.daltalin.client.android.bean;

import java.util.Date;

public class KumaBean extends ResultBean{
	
	/**
	 * id, type and ku_num are primitive ints, so when unset they read 0 rather than null.
	 */
	private int id;
	private int type;
	private String uuid;
	private String name;
	private String image_url;
	private int ku_num;
	/**
	 * The only Date field; the schedule times below are plain Strings that are never parsed here.
	 */
	private Date creattime;
	private String content;
	//名片
	private String card_name;
	/**
	 * card_* fields are plain Strings; no phone, email or URL format is checked.
	 */
	private String card_tel;
	private String card_company;
	private String card_position;
	private String card_email;
	private String card_adr;
	private String card_url;
	private String card_weibo;
	//留言
	private String msg_num;
	/**
	 * msg_num and msg_content are both Strings, so msg_num gets no numeric range or format check.
	 */
	private String msg_content;
	//日程
	private String sche_title;
	/**
	 * sche_start and sche_starttime, like the end pair, are separate Strings; nothing here joins
	 * them or checks that the end comes after the start.
	 */
	private String sche_start;
	private String sche_starttime;
	private String sche_end;
	private String sche_endtime;
	private String sche_type;
	private String sche_adr;
	private String sche_dsp;
	
	/**
	 * Copies each argument into the field of the same name; many adjacent String parameters share
	 * one type, so swapping two of them still compiles and silently stores values in the wrong
	 * fields.
	 */
	public KumaBean(int id, int uid, int type, String uuid, String name, String image_url,
			int ku_num, Date creattime, String content, String card_name,
			String card_tel, String card_company, String card_position,
			String card_email, String card_adr, String card_url, String card_weibo, String msg_num,
			String msg_content, String sche_title, String sche_start, String sche_starttime,
			String sche_end, String sche_endtime, String sche_type,
			String sche_adr, String sche_dsp) {
		super();
		this.id = id;
		this.type = type;
		this.uuid = uuid;
		this.name = name;
		this.image_url = image_url;
		this.ku_num = ku_num;
		this.creattime = creattime;
		this.content = content;
		this.card_name = card_name;
		this.card_tel = card_tel;
		this.card_company = card_company;
		this.card_position = card_position;
		this.card_email = card_email;
		this.card_adr = card_adr;
		this.card_url = card_url;
		this.card_weibo = card_weibo;
		this.msg_num = msg_num;
		this.msg_content = msg_content;
		this.sche_title = sche_title;
		this.sche_start = sche_start;
		this.sche_starttime = sche_starttime;
		this.sche_end = sche_end;
		this.sche_endtime = sche_endtime;
		this.sche_type = sche_type;
		this.sche_adr = sche_adr;
		this.sche_dsp = sche_dsp;
	}
	
	/**
	 * Declaring the full constructor removes Java's implicit default constructor, so this explicit
	 * no-arg form is what allows building an empty bean and filling it with setters.
	 */
	public KumaBean() {
		super();
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public int getKu_num() {
		return ku_num;
	}
	public void setKu_num(int ku_num) {
		this.ku_num = ku_num;
	}
	/**
	 * Returns the stored Date itself; Date is mutable, so changing the returned object changes
	 * this bean too.
	 */
	public Date getCreattime() {
		return creattime;
	}
	/**
	 * Stores the caller's Date reference, so later changes made by the caller show through this
	 * bean.
	 */
	public void setCreattime(Date creattime) {
		this.creattime = creattime;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCard_name() {
		return card_name;
	}
	public void setCard_name(String card_name) {
		this.card_name = card_name;
	}
	public String getCard_tel() {
		return card_tel;
	}
	public void setCard_tel(String card_tel) {
		this.card_tel = card_tel;
	}
	public String getCard_company() {
		return card_company;
	}
	public void setCard_company(String card_company) {
		this.card_company = card_company;
	}
	public String getCard_position() {
		return card_position;
	}
	public void setCard_position(String card_position) {
		this.card_position = card_position;
	}
	public String getCard_email() {
		return card_email;
	}
	public void setCard_email(String card_email) {
		this.card_email = card_email;
	}
	public String getCard_adr() {
		return card_adr;
	}
	public void setCard_adr(String card_adr) {
		this.card_adr = card_adr;
	}
	public String getCard_url() {
		return card_url;
	}
	public void setCard_url(String card_url) {
		this.card_url = card_url;
	}
	public String getCard_weibo() {
		return card_weibo;
	}
	public void setCard_weibo(String card_weibo) {
		this.card_weibo = card_weibo;
	}
	public String getMsg_num() {
		return msg_num;
	}
	public void setMsg_num(String msg_num) {
		this.msg_num = msg_num;
	}
	public String getMsg_content() {
		return msg_content;
	}
	public void setMsg_content(String msg_content) {
		this.msg_content = msg_content;
	}
	public String getSche_title() {
		return sche_title;
	}
	public void setSche_title(String sche_title) {
		this.sche_title = sche_title;
	}
	public String getSche_start() {
		return sche_start;
	}
	public void setSche_start(String sche_start) {
		this.sche_start = sche_start;
	}
	public String getSche_starttime() {
		return sche_starttime;
	}
	public void setSche_starttime(String sche_starttime) {
		this.sche_starttime = sche_starttime;
	}
	public String getSche_end() {
		return sche_end;
	}
	public void setSche_end(String sche_end) {
		this.sche_end = sche_end;
	}
	public String getSche_endtime() {
		return sche_endtime;
	}
	public void setSche_endtime(String sche_endtime) {
		this.sche_endtime = sche_endtime;
	}
	public String getSche_type() {
		return sche_type;
	}
	public void setSche_type(String sche_type) {
		this.sche_type = sche_type;
	}
	public String getSche_adr() {
		return sche_adr;
	}
	public void setSche_adr(String sche_adr) {
		this.sche_adr = sche_adr;
	}
	public String getSche_dsp() {
		return sche_dsp;
	}
	public void setSche_dsp(String sche_dsp) {
		this.sche_dsp = sche_dsp;
	}
	
}
