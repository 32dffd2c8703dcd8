/*
 * User response: value pairs the Member profile with its list of linked third-party accounts.
 */
package com.daltalin.client.android.bean;

import java.util.List;

/**
 * 用户
 */
public class MemberResult {
    public String status;
    public String remark;
    public Value value;

    public class Value{
        public List<ThirdParts.Third> thirdparts;
        public Member member;
    }
}
