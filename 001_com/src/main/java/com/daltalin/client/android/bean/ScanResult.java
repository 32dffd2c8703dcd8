package com.daltalin.client.android.bean;

public class ScanResult {

    public String id;
    /**品牌*/
    public String brandname;
    /**产商*/
    public String manu;
    /**产商地址*/
    public String manuAddr;
    /**代码*/
    public String manuShortCode;
    /**国家*/
    public String country;
    /**名称*/
    public String name;
    /**小图片路径*/
    public String img;
    /**大图片路径*/
    public String imgMaxH;
    /**介绍*/
    public String proIntro;
    /**规格*/
    public String specification;
    /**商品url*/
    public String selfurl;
    public String supplier;
    /**播放次数*/
    public String playTimes;
    /**更新时间*/
    public String updatetime;
    /**二维码图片地址*/
    public String barcode;
    /**
     * price is a string, while productStatus and hasAD are ints that default to 0 when absent.
     */
    public String price;
    public int productStatus;
    public int hasAD;
}
