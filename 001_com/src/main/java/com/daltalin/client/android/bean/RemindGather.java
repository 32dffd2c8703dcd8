/*
 * Reminder collection response: a list of entries with id, title, image, logo, description and
 * name.
 */
package com.daltalin.client.android.bean;

import java.util.List;

/**
 * 新提醒合集
 */
public class RemindGather {
    public List<Data> value;
    public class Data{
        public String id;
        /**内容*/public String title;
        /**扫码图片*/public String image;
        public String logo;
        /**描述*/public String description;
        /**名称*/public String name;
    }
}
