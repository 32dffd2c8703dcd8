/*
 * List of third-party account records, each with account, profile, location, status, type and uuid
 * fields as strings. MemberResult uses the Third type for its own thirdparts list.
 */
package com.daltalin.client.android.bean;

import java.util.List;

/**
 * 第三方信息
 */
public class ThirdParts {
    public List<Third> thirdparts;
    public class Third{
        public String account;
        public String birthday;
        public String city;
        public String country;
        public String createTime;
        public String district;
        public String headImgurl;
        public String id;
        public String language;
        public String nickname;
        public String phone;
        public String province;
        public String remark;
        public String sex;
        public String status;
        public String type;
        public String updateTime;
        public String uuid;
    }
}
