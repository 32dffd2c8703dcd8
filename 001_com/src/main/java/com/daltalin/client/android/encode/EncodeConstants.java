/*
 * Holds string keys for the fields of a business card: name, company, organisation, email,
 * address, phone, weibo, URL, comment and the spinner value, plus a key for the card content as a
 * whole. The class has no behaviour, only these constants.
 */
package com.daltalin.client.android.encode;

public class EncodeConstants {

	/** 名片的内容 */
	public static final String CARD_CONTENT = "card_content";

	/** 名片的姓名 */
	public static final String INTENT_EXTRA_NAME = "name";
	/** 名片的公司 */
	public static final String INTENT_EXTRA_COMPANY = "company";
	/** 名片的组织 */
	public static final String INTENT_EXTRA_WORK = "org";
	/** 名片的邮箱 */
	public static final String INTENT_EXTRA_EMAIL = "email";
	/** 名片的地址 */
	public static final String INTENT_EXTRA_ADDRESS = "address";
	/** 名片的电话号码 */
	public static final String INTENT_EXTRA_PHONE = "phone";
	/** 名片的微博 */
	public static final String INTENT_EXTRA_WEIBO = "weibo";
	/** 名片的网址 */
	public static final String INTENT_EXTRA_URL = "url";
	/** 名片的备注 */
	public static final String INTENT_EXTRA_COMMENT = "comment";
	/** 名片的Spinner内容 */
	public static final String INTENT_EXTRA_SPINNER = "im";

}
