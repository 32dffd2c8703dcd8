/*
 * Push message content: product name, end time, detail and home URLs, image, title, content,
 * sender nickname and uuid.
 */
package com.daltalin.client.android.bean;

/**
 * 推送消息
 */
public class PushMessage {
    public String uuid;

    public String name;	//商品名称

    public String endTime;	//通知截至时间

    public String detailUrl;	//通知详情：上下架通知为备注里面的外链

    public String remark;	//附加的商品信息：折扣

    public String imgUrl;

    public String title;

    public String homeUrl;

    public String nickname;

    public String content;

}
