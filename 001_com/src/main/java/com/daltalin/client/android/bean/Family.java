/*
 * Family response: each entry pairs a remark with a Member and a Team that carries a remark and an
 * integer status.
 */
package com.daltalin.client.android.bean;

import java.util.List;

/**
 * 家庭成员
 */
public class Family {
    public List<FamilyList> value;

    public class FamilyList{
        public String remark;
        public Member member;
        public Team team;
    }

    public class Team{
        public String remark;
        public int status;
    }
}
