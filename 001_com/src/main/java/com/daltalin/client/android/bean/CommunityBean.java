/*
 * Community page response: value holds three lists, list1 of Activities, list2 of Worth and list3
 * of Community, and all three entry types declare the same four fields: discripation, logo, name
 * and url.
 */
package com.daltalin.client.android.bean;

import java.util.List;

/**
 * 社区详情bean
 */
public class CommunityBean {
    public Value value;
    public class Value{
        public List<Worth> list2;
        public List<Activities> list1;
        public List<Community> list3;
    }

    public class Community{
        public String discripation;
        public String logo;
        public String name;
        public String url;
    }

    public class Activities{
        public String discripation;
        public String logo;
        public String name;
        public String url;
    }

    public class Worth{
        public String discripation;
        public String logo;
        public String name;
        public String url;
    }
}
