/*
 * Label impression response: value.result lists records that each tie a barcode, product name and
 * number to a user uuid and one nested label.
 */
package com.daltalin.client.android.bean;

import java.util.List;

public class ImpressionBean {

    public String status;

    public ValueEntity value;

    /**
     * The nested types are static, so they can be created without an outer instance, unlike the
     * inner classes in most beans here.
     */
    public static class ValueEntity {
        public List<ResultEntity> result;

        public static class ResultEntity {
            public int id;
            public String barcode;
            public int type;
            public String productName;
            public String num;
            public String uuid;
            public String createTime;
            public String updateTime;
            public LabelEntity label;
            public int valrirelUserId;

            public static class LabelEntity {
                public int id;
                public String name;
                public String productName;
                public int type;
                public String barcode;
                public String num;
                public String createTime;
                public String updateTime;
                public int status;
            }
        }
    }
}
