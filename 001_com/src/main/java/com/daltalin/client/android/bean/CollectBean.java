/*
 * Saved-items list response; value.result holds entries with id, content, title, subtitle, type,
 * image and timestamps, all as strings.
 */
package com.daltalin.client.android.bean;

import java.util.List;

/**
 * 收藏列表
 */
public class CollectBean {
    public Value value;

    public class Value{
        public List<Collect> result;
    }

    public class Collect{
        /*id*/public String id;
        /*内容*/public String content;
        /*创建时间*/public String createTime;
        /*扫描二维码*/public String image;
        /*副标题*/public String subtitle;
        /*标题*/public String title;
        /*类别*/public String type;
        /*更新时间*/public String updateTime;
    }
}
