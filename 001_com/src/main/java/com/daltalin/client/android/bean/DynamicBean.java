package com.daltalin.client.android.bean;

/**
 * A scan-trend entry; currentDateTime is epoch milliseconds as text.
 */
public class DynamicBean {

	private String barcode;
	private String name;
	private String goodsPrice;
	private String currentDateTime;

	public String getBarcode() {
		return barcode;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getGoodsPrice() {
		return goodsPrice;
	}
	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}
	public String getCurrentDateTime() {
		return currentDateTime;
	}
	public void setCurrentDateTime(String currentDateTime) {
		this.currentDateTime = currentDateTime;
	}

}
