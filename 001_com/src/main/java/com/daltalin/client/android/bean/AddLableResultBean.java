/*
 * Server reply to adding a label: status, remark and the created label under value.
 */
package com.daltalin.client.android.bean;

/**
 * 添加标签后的返回
 */
public class AddLableResultBean {
    public String remark;
    public String status;
    public Value value;

    public class Value{
        public ScanDynamicBean.ValueEntity.LableList label;
    }
}
