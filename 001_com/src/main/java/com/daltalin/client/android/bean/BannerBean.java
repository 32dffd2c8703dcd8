/*
 * Shape of the home banner response: value carries paging counts and a list of Banner entries,
 * each with image URLs, location, timing, status, and a nested Category and Type.
 */
package com.daltalin.client.android.bean;

import java.util.List;

/**
 * 首页banner
 */
public class BannerBean {
    public Values value;
    /**
     * The page numbers and row count are strings, so callers must parse them before doing
     * arithmetic.
     */
    public class Values {
        /**当前页*/public String currentPage;
        /**总页数*/public String pages;
        /**总记录*/public String rowCount;
        /**记录*/public List<Banner> list;
    }

    public class Banner {
        /**地址*/public String address;
        /**背景图大小*/public String bannerImg;
        /**背景图中小号(常用)*/public String bannerThumbImg;
        /**分类*/public Category category;
        /*城市*/public String city;
        /*区*/public String county;
        /*创建时间*/public String createTime;
        /*作者*/public String editer_id;
        /*id*/public String id;
        /*唯一标识*/public String identify;
        /*列表图片*/public String listImg;
        /*列表小图片(常用)*/public String listThumbImg;
        public String name;
        public String orderby;
        /*备注*/public String remark;
        /*开始时间*/public String starttime;
        /*状态*/public String status;
        /*类型*/public Type type;
        /*更新时间*/public String updateTime;
        /*内容地址*/public String url;
        /*所有内容*/public String user;
        /*请求用到的用户id*/public String user_id;

        /**
         * Category fields have package access, unlike the public fields elsewhere in this bean, so
         * code outside this package cannot read them directly.
         */
        public class Category{
            String createTime;
            String id;
            String name;
            String update;
        }
        public class Type{
            public String createTime;
            public String id;
            public String orderby;
            public String remark;
            public String updateTime;
        }
    }

}
