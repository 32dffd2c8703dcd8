/*
 * City list response: status, remark and entries with alias, initial letter and name.
 */
package com.daltalin.client.android.bean;

import java.util.List;

/**
 * 城市列表
 */
public class City {
    public String status;
    public String remark;
    public List<Value> value;

    public class Value{
        /**城市别名*/public String alias;
        /**城市首字符*/public String letter;
        /**城市名*/public String name;
    }
}
