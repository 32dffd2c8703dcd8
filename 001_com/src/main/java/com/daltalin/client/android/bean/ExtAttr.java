/*
 * A list of name and URL pairs; the list field is named Value, like its own type.
 */
package com.daltalin.client.android.bean;

import java.util.List;

/**
 * 应用于pager2的item下面图片的点击和text
 */
public class ExtAttr {
    public List<Value> Value;
    public class Value{
        public String name;
        public String url;
    }
}
