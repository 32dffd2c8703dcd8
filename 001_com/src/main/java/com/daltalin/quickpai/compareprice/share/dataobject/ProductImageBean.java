package com.daltalin.quickpai.compareprice.share.dataobject;

/**
 * A product picture.
 */
public class ProductImageBean {

	private String maxurl;

	public String getMaxurl() {
		return maxurl;
	}

}
