package com.daltalin.client.android.bean;

import java.util.List;

/**
 * 保质期信息
 */
public class ShelfLifeBean {
    public List<ShelfLife> value;

    /**
     * Flags are digit strings: isHome, isSmart and isVisible use 0 and 1, operateType 1 on shelf
     * and 0 off, status 0 closing and 2 opening, taskFlag 1, 15 or 19 as listed.
     */
    public class ShelfLife{
        /*条形码*/public String barcode;
        /*创建时间*/public String createTime;
        /*循环类型*/public String dateRate;
        /*循环单位*/public String dateUnit;
        /*结束时间*/public String endTime;
        /*家庭成员uuid拼接*/public String family;
        /*图片id*/public String image;
        /*编号*/public String imei;
        /*是否是我的，0不是我的，1是我的*/public String isHome;
        /*是否是智能提醒，0不是，1是*/public String isSmart;
        /*是否可见，0不可见，1可见*/public String isVisible;
        /*名称*/public String name;
        /*上下架，1已上架，0已下架*/public String operateType;
        /*提醒价格*/public String price;
        /*生产日期*/public String productionDate;
        /*保质期数量*/public String qualityNum;
        /*保质期单位*/public String qualityUnit;
        /*备注*/public String remark;
        /*所在分类的新建id*/public String sequence;
        /*状态 0表示提醒正在关闭中  2 正在开启中*/public String status;
        /*1 为我添加的家庭提醒   15代表新用户提醒     19代表老用户提醒*/public String taskFlag;
        /*任务id*/public String taskId;
        /*提醒时间*/public String tipTime;
        /*提醒名称*/public String title;
        /*更新时间*/public String updateTime;
        /*提醒跳转地址*/public String url;
        /*用户操作者id*/public String uuid;
    }
}
