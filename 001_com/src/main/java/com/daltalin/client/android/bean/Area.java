/*
 * Area data: a list of provinces with id and name; City holds only a name.
 */
package com.daltalin.client.android.bean;

import java.util.List;

/**
 * 地区详情
 */
public class Area {
    public List<Province> provinces;
    public class City{
        public String name ;
    }

    public class Province{
        public String id;
        public String name;
    }
}
