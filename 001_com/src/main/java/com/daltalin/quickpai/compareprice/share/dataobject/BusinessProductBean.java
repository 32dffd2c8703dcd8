package com.daltalin.quickpai.compareprice.share.dataobject;

/**
 * A product of a business; arrybyteProduct holds its loaded logo image.
 */
public class BusinessProductBean {

	private String pcode;
	private String pname;
	private Double price;
	private String logo;
	private byte[] arrybyteProduct;

	public String getPcode() {
		return pcode;
	}
	public String getPname() {
		return pname;
	}
	public Double getPrice() {
		return price;
	}
	public String getLogo() {
		return logo;
	}
	public byte[] getArrybyteProduct() {
		return arrybyteProduct;
	}
	public void setArrybyteProduct(byte[] arrybyteProduct) {
		this.arrybyteProduct = arrybyteProduct;
	}

}
