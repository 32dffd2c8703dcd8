/*
 * Paged response of image entries: ValueEntity carries paging counters and two lists, result and
 * myList, that share one entry type.
 */
package com.valrirel.library.barcode.bean;

import java.util.List;

public class ProductImgBean {

    public String status;
    public String remark;

    public  ValueEntity value;

    public static class ValueEntity {
        /**
         * An int field that is never set stays 0, so a missing count reads as zero rather than as
         * unknown.
         */
        public int pages;
        public int rowCount;
        public int pageSize;
        public int currentPage;

        public List<ResultEntity> result;

        public List<ResultEntity> myList;

        public static class ResultEntity {
            public int flag;
            public int id;
            public String barcode;
            public String uuid;
            public String head;
            public String url;
            public String createTime;
            public String updateTime;
            /**
             * isAgree, agreeNum and isReport are strings, so a count or flag must be parsed by the
             * caller.
             */
            public String isAgree;
            public String agreeNum;
            public String nickName;
            public String isReport;
        }
    }
}
