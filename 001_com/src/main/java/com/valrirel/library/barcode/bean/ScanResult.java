package com.valrirel.library.barcode.bean;

//服务器通用返回值
public class ScanResult {
	public String status;
	public  String remark;
	/**
	 * Many fields repeat inside value. id, productStatus, hasAD and webImgNum switch between int
	 * and String across the two levels, so values need converting when copied from one level to
	 * the other.
	 */
	public ValueEntity value;
	/**
	 * Int fields stay 0 when the key is absent from the response.
	 */
	public int productStatus;
	public String barcode;
	public String playTimes;
	public int hasAD;;
	public String id;
	public String price;
	public String selfurl;	// 独立商品播放跳转网址
	public String img;	// 非独立商品播放图像
	public String imgMaxH; //图片拉伸上限高度
	public String supplier;	// 供应商
	public String webImgNum;
	public String myImg;  //我的图像
	
	public String name;		// 产品名
	public String brandname;	// 品牌名
	public String manuShortCode;// 生产商码 
	public String manu;     //生产商
	public String manuAddr;	// 生产商地址
	public String country;	// 生产国家
	public String specification;	// 规格型号
	public String proIntro;	// 产品描述
	public String updatetime;	// 广告设置更新时间
	public static class ValueEntity{
		public String barcode;
		public String playTimes;
		public String hasAD;;
		public int id;
		public String price;
		public String selfurl;	// 独立商品播放跳转网址
		public String img;
		public String supplier;	// 供应商
		public String name;		// 产品名
		public String brandname;	// 品牌名
		public String manuShortCode; // 生产商码
		public String manu;		// 生产商
		public String manuAddr;	// 生产商地址
		public String country;	// 生产国家
		public String productStatus;
		public int webImgNum;
		// 图片拉伸最大高度
		public String imgMaxH;
		public String specification;	// 规格型号
		public String proIntro;	// 产品描述
		public String updatetime;	// 广告设置更新时间


	}
}
