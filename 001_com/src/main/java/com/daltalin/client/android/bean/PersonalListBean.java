package com.daltalin.client.android.bean;

import java.util.List;

/**
 * 获取新用户和老用户提醒
 */
public class PersonalListBean {
    public List<PersonalList> value;
    /**
     * taskFlag codes are 15 for new user reminders, 19 for old user reminders and 1 for history
     * records; every value is a string, so compare with "15", not 15.
     */
    public class PersonalList{
        /** 创建时间*/public String createTime;
        /**循环类型*/public String dateRate;
        /**循环单位*/public String dateUnit;
        /**是否有家庭的任务*/public String family;
        /**imei号*/public String imei;
        /**是否是我的提醒*/public String isHome;
        /**是否可见*/public String isVisible;
        /**提醒名称*/public String name;
        /**上下架*/public String operateType;
        /**备注*/public String remark;
        /**从0开始 排序*/public String sequence;
        /**开始时间*/public String startTime;
        /**开关状态*/public String status;
        /**子任务列表的json*/public String subList;
        /**提醒类型   15代表新用户提醒     19代表老用户提醒  1 为历史记录*/public String taskFlag;
        /**提醒id*/public String taskId;
        /**提示时间*/public String tipTime;
        /**更新时间*/public String updateTime;
        /**所属分类的url*/public String url;
        /**用户*/public String uuid;
    }
}
