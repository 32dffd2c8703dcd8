/*
 * Family response with three Member lists, list0 to list2, under value.
 */
package com.daltalin.client.android.bean;

import java.util.List;

/**
 * 家族
 */
public class NewFamily {
    public Value value;
    public class Value{
        public List<Member> list0;
        public List<Member> list1;
        public List<Member> list2;
    }
}
