/*
 * Plain data holder for one partner: ids, name, logo, address, two URLs, description, a deletion
 * flag, a weibo value and its product list. It has no logic of its own; getters return exactly
 * what the matching setter stored, and object fields stay null until set.
 */
package com.daltalin.quickpai.compareprice.share.dataobject;

import com.daltalin.client.android.bean.ResultBean;
import java.util.ArrayList;
import java.util.List;

public class BusinessBean extends ResultBean {
	private Integer partners_id;
	private String partners_name;
	private Integer sector_id;
	private Integer product_count;
	/**
	 * A primitive long, so unlike the Integer fields it reads 0 rather than null when never set.
	 */
	private long create_time;
	private String partners_logo;
	private String partners_adr;
	private String partners_url;
	private String partners_url2;
	private String partners_desc;
	/**
	 * An Integer, so it may be null; unboxing it without a check throws NullPointerException.
	 */
	private Integer isdelete;
	private String partners_weibo;

	public String getPartners_weibo() {
		return partners_weibo;
	}

	public void setPartners_weibo(String partners_weibo) {
		this.partners_weibo = partners_weibo;
	}

	public Integer getPartners_id() {
		return partners_id;
	}

	public void setPartners_id(Integer partners_id) {
		this.partners_id = partners_id;
	}

	public String getPartners_name() {
		return partners_name;
	}

	public void setPartners_name(String partners_name) {
		this.partners_name = partners_name;
	}

	public Integer getSector_id() {
		return sector_id;
	}

	public void setSector_id(Integer sector_id) {
		this.sector_id = sector_id;
	}

	public Integer getProduct_count() {
		return product_count;
	}

	public void setProduct_count(Integer product_count) {
		this.product_count = product_count;
	}

	public long getCreate_time() {
		return create_time;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public String getPartners_logo() {
		return partners_logo;
	}

	public void setPartners_logo(String partners_logo) {
		this.partners_logo = partners_logo;
	}

	public String getPartners_adr() {
		return partners_adr;
	}

	public void setPartners_adr(String partners_adr) {
		this.partners_adr = partners_adr;
	}

	public String getPartners_url() {
		return partners_url;
	}

	public void setPartners_url(String partners_url) {
		this.partners_url = partners_url;
	}

	public String getPartners_desc() {
		return partners_desc;
	}

	public void setPartners_desc(String partners_desc) {
		this.partners_desc = partners_desc;
	}

	public Integer getIsdelete() {
		return isdelete;
	}

	public void setIsdelete(Integer isdelete) {
		this.isdelete = isdelete;
	}

	/**
	 * Starts as an empty list, so the getter never returns null unless null was passed to
	 * setProductlist.
	 */
	private List<BusinessProductBean> productlist = new ArrayList<BusinessProductBean>();

	/**
	 * Returns the bean's own list, so adding to the result changes the bean.
	 */
	public List<BusinessProductBean> getProductlist() {
		return productlist;
	}

	/**
	 * Stores the caller's reference as is; later changes to that list show through the bean.
	 */
	public void setProductlist(List<BusinessProductBean> productlist) {
		this.productlist = productlist;
	}

	public String getPartners_url2() {
		return partners_url2;
	}

	public void setPartners_url2(String partners_url2) {
		this.partners_url2 = partners_url2;
	}

}
