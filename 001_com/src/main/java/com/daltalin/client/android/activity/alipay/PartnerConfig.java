package com.daltalin.client.android.activity.alipay;

/**
 * 支付宝商户配置：合作者身份ID、卖家账号、商户私钥与支付宝公钥，由订单数据填写
 */
public class PartnerConfig {

	public static String PARTNER = "";
	public static String SELLER = "";
	public static String RSA_PRIVATE = "";
	public static String RSA_ALIPAY_PUBLIC = "";
}
