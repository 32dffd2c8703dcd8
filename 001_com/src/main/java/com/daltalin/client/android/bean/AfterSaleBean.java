package com.daltalin.client.android.bean;

import java.util.List;

/**
 * 售后服务返回bean
 */
public class AfterSaleBean {
    /**
     * Every field arrives as a string, flags, order and dates included; taskFlag and operateType
     * use 0 and 1 as noted beside them.
     */
    public List<AfterSale> value;
    public class AfterSale{
        /*条形码*/public String barcode;
        /*品牌id*/public String brandId;
        /*品牌logo*/public String brandLogo;
        /*品牌名*/public  String brandName;
        /*购买日期*/public String buyDate;
        /*马上出保时间*/public String endTime;
        /*开始时间*/public String startTime;
        /*编辑时间*/public String updateTime;
        /*创建时间*/public String createTime;
        /*该提醒的任务id*/public String taskId;
        /*提醒名称*/public String name;
        /*保修卡地址*/public String warrantyCard;
        /*说明书地址*/public String instruction;
        /*该保修到期时间*/public String warrantyOut;
        /*是否有提醒信息    0没有   1有*/public String taskFlag;
        /*主页是否展示  0不展示   1展示*/public String operateType;
        /*主页展示次序 从0开始*/public String sequence;
        /*图片*/public String image;
        /*价格*/public String price;
        /*备注*/public String remark;
        /*用户uuid*/public String uuid;
        /*imei号*/public String imei;
        /*购买地址*/public String url;
    }
}
