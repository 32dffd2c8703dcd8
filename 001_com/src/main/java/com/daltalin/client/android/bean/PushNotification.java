/*
 * Push payload: task, user and timing fields as strings, plus a nested PushMessage in notify next
 * to the notifyFlag string.
 */
package com.daltalin.client.android.bean;

/**
 * 推送接口
 */
public class PushNotification {
    /**任务id*/public String taskId;
    /**uuid*/public String uuid;
    /**经验值*/public String type;
    /**描述*/public String title;
    /**详情内容*/public String content;
    /**头像*/public String headImgurl;
    /**有效期截止到*/public String endTime;
    /**创建时间*/public String createTime;
    /**
     * The shelf-life and repeat fields are kept as strings.
     */
    public String qualityNum;
    public String productionDate;
    public String tipTime;
    public String dateRate;
    public String dateUnit;

    public String notifyFlag;
    public PushMessage notify;
}
