/*
 * Plain data holder for one partner advertisement: partner identity, the advertised product's
 * name, price, description, code and pictures, ad texts, images and URLs, show and time fields, a
 * commit count, a shop URL and a security-info object. It has no logic; each getter returns what
 * the matching setter stored. Object fields start null except ad_belong, which starts at 2, and
 * piclist, which starts empty.
 */
package com.daltalin.quickpai.compareprice.share.dataobject;

import com.daltalin.client.android.bean.ResultBean;
import java.util.ArrayList;
import java.util.List;

public class PartnersAdBean extends ResultBean {
	private Integer ad_id;
	private Integer partners_id;
	private String partners_name;
	private String partners_weibo;
	/**
	 * Boxed Integer, so it is null when never set; check before unboxing.
	 */
	private Integer commitCount;

	public String getPartners_weibo() {
		return partners_weibo;
	}

	public void setPartners_weibo(String partners_weibo) {
		this.partners_weibo = partners_weibo;
	}

	/**
	 * Declared above the securityInfo field it reads, which Java permits for instance methods; it
	 * returns null until setSecurityInfo is called.
	 */
	public ProductSecurityInfoBean getSecurityInfo() {
		return securityInfo;
	}

	public void setSecurityInfo(ProductSecurityInfoBean securityInfo) {
		this.securityInfo = securityInfo;
	}

	private String pname;
	/**
	 * Boxed Double, so a missing price is null rather than 0.0.
	 */
	private Double price;
	private String pdepict;
	private Integer ad_type;
	private String ad_info;
	private String ad_url;
	/**
	 * The three time fields are primitive longs and read 0 when never set, unlike the boxed fields
	 * around them.
	 */
	private long create_time;
	private long starttime;
	private long endtime;
	private Integer isshow;
	private String ad_image;
	private String active_image;
	private String ad_content;
	private Integer productid;
	private String pcode;
	private String append_ad_text;
	private String append_ad_image;
	/**
	 * The only field with a non-null default; setAd_belong can still replace it with null.
	 */
	private Integer ad_belong = 2;
	private String ad_url2;
	private String ad_url3;
	private String shop_url;// 店铺地址
	private ProductSecurityInfoBean securityInfo;// 商品购买 安全信息
	/**
	 * Starts empty so getPiclist returns a list, not null, until setPiclist is given null.
	 */
	private List<ProductImageBean> piclist = new ArrayList<ProductImageBean>();

	public Integer getAd_id() {
		return ad_id;
	}

	public void setAd_id(Integer ad_id) {
		this.ad_id = ad_id;
	}

	public Integer getPartners_id() {
		return partners_id;
	}

	public void setPartners_id(Integer partners_id) {
		this.partners_id = partners_id;
	}

	public Integer getAd_type() {
		return ad_type;
	}

	public void setAd_type(Integer ad_type) {
		this.ad_type = ad_type;
	}

	public String getAd_info() {
		return ad_info;
	}

	public void setAd_info(String ad_info) {
		this.ad_info = ad_info;
	}

	public String getAd_url() {
		return ad_url;
	}

	public void setAd_url(String ad_url) {
		this.ad_url = ad_url;
	}

	public long getCreate_time() {
		return create_time;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public long getStarttime() {
		return starttime;
	}

	public void setStarttime(long starttime) {
		this.starttime = starttime;
	}

	public long getEndtime() {
		return endtime;
	}

	public void setEndtime(long endtime) {
		this.endtime = endtime;
	}

	public String getActive_image() {
		return active_image;
	}

	public void setActive_image(String active_image) {
		this.active_image = active_image;
	}

	public String getAd_content() {
		return ad_content;
	}

	public void setAd_content(String ad_content) {
		this.ad_content = ad_content;
	}

	public Integer getIsshow() {
		return isshow;
	}

	public void setIsshow(Integer isshow) {
		this.isshow = isshow;
	}

	public String getAd_image() {
		return ad_image;
	}

	public void setAd_image(String ad_image) {
		this.ad_image = ad_image;
	}

	/**
	 * Returns the bean's own list, so changes to the result change the bean.
	 */
	public List<ProductImageBean> getPiclist() {
		return piclist;
	}

	/**
	 * Keeps the caller's list reference without copying it.
	 */
	public void setPiclist(List<ProductImageBean> piclist) {
		this.piclist = piclist;
	}

	public String getPartners_name() {
		return partners_name;
	}

	public void setPartners_name(String partners_name) {
		this.partners_name = partners_name;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	/**
	 * Returns the boxed value; unboxing a null price into a double throws NullPointerException.
	 */
	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public String getPdepict() {
		return pdepict;
	}

	public void setPdepict(String pdepict) {
		this.pdepict = pdepict;
	}

	public Integer getProductid() {
		return productid;
	}

	public void setProductid(Integer productid) {
		this.productid = productid;
	}

	public Integer getCommitCount() {
		return commitCount;
	}

	public void setCommitCount(Integer commitCount) {
		this.commitCount = commitCount;
	}

	public String getPcode() {
		return pcode;
	}

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}

	public String getAppend_ad_text() {
		return append_ad_text;
	}

	public void setAppend_ad_text(String append_ad_text) {
		this.append_ad_text = append_ad_text;
	}

	public String getAppend_ad_image() {
		return append_ad_image;
	}

	public void setAppend_ad_image(String append_ad_image) {
		this.append_ad_image = append_ad_image;
	}

	public Integer getAd_belong() {
		return ad_belong;
	}

	/**
	 * Accepts null, after which getAd_belong returns null instead of the default.
	 */
	public void setAd_belong(Integer ad_belong) {
		this.ad_belong = ad_belong;
	}

	public String getAd_url2() {
		return ad_url2;
	}

	public void setAd_url2(String ad_url2) {
		this.ad_url2 = ad_url2;
	}

	public String getAd_url3() {
		return ad_url3;
	}

	public void setAd_url3(String ad_url3) {
		this.ad_url3 = ad_url3;
	}

	public String getShop_url() {
		return shop_url;
	}

	public void setShop_url(String shop_url) {
		this.shop_url = shop_url;
	}
}
