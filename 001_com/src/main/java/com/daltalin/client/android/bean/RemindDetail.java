/*
 * Reminder subtask response: each Data entry has an int id, a title, a joinnum string and a list
 * of url and content pairs.
 */
package com.daltalin.client.android.bean;

import java.util.List;

/**
 * 提醒中子任务列表
 */
public class RemindDetail {
    public List<Data> value;
    public class Data{
        /**子任务id*/public int id;
        /**子任务title*/public String title;
        public String joinnum;
        /**子任务详情列表*/public List<SubList> taskSubLists;
    }

    public class SubList{
        /**跳转地址*/public String url;
        /**跳转内容*/public String content;
    }
}
