/*
 * System message response: value.result lists messages with title, content, type, status, URL, and
 * start, end, create and update times as strings.
 */
package com.daltalin.client.android.bean;

import java.util.List;

/**
 * 系统消息
 */
public class SystemResult {

    /**状态*/
    public String status;

    public Value value;

    public class Value{
        public List<Result> result;
    }

    public class Result{
        public String content;

        public String createtime;

        public String endTime;

        public String title;

        public String status;
        public String type;
        public String startTime;

        public String updatetime;

        public String url;
    }
}
