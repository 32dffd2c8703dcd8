/*
 * Brand list response: value holds a version, categories that refer to brands, and brand entries
 * with logo, website and extra name and URL attributes.
 */
package com.daltalin.client.android.bean;

import java.util.List;

/**
 * 品牌详情
 */
public class BrandNameBean {
    /**返回状态*/
    public String status;
    public String remark;
    public Value value;

    public class Value{
        public String version;
        public List<CategoryId> categoryValueList;
        public List<BrandList> brandList;
    }

    public class CategoryId{
        public String name;
        public String categoryId;
        /**
         * Holds brand id strings rather than nested brand objects.
         */
        public List<String> brandIds;
    }

    public class BrandList{
        public String id;
        public String logo;
        public String name;
        public String website;
        public List<Extattr> extAttr;
    }

    public class Extattr{
        public String url;
        public String name;
    }
}
