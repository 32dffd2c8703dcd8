package com.daltalin.client.android.bean;

import java.util.List;

/**
 * 历史记录
 */
public class HistoryResultBean {
    /**状态*/
    public String status;
    /**备注*/
    public String remark;

    /**结果*/
    public List<Value> value;

    public class Value{
        /**内容*/public String content;
        /**创建时间*/public long createTime;
        /**历史记录唯一标识*/public String historyUUID;
        /**头像*/public String image;
        /**二级标题*/public String subtitle;
        /**标题*/public String title;
        /**中文分类*/public String typeCh;
        /**英文分类*/public String typeEn;

        /**
         * status and id are boxed, so a missing value stays null instead of 0; createTime is a
         * primitive long and defaults to 0.
         */
        public Integer status;

        public Long id;
    }
}
