package com.daltalin.quickpai.compareprice.share.dataobject;

/**
 * The anti-fake information of a product.
 */
public class ProductSecurityInfoBean {

	private String title;
	private String content;

	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}

}
