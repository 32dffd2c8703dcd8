/*
 * Push result list; each entry pairs a PushNotification with a type string.
 */
package com.daltalin.client.android.bean;

import java.util.List;

/**
 * 推送信息
 */
public class RemotePushResult {
    public List<Value> value;

    public class Value{
        public PushNotification notify;
        public String type;
    }
}
