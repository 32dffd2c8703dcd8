/*
 * Scan activity response: each value entry combines barcode info, a user's avatar and nickname, a
 * list of labels and the user's own label.
 */
package com.daltalin.client.android.bean;

import java.util.List;

/**
 * 动态扫码信息
 */
public class ScanDynamicBean {

    public String status;
    public String remark;
    public List<ValueEntity> value;

    public static class ValueEntity {
        public BarcodeInfoEntity barcodeInfo;
        public UserInfoEntity userInfo;
        public List<LableList> labelList;

        /**
         * Same LableList shape as the list entries; AddLableResultBean reuses this type for its
         * result.
         */
        public LableList myLabel;

        /**
         * LableList and UserInfoEntity are inner rather than static, so creating one needs a
         * ValueEntity instance.
         */
        public class LableList{
            /*id*/public String id;
            /*吊牌类型*/public String type;
            /*条形码*/public String barcode;
            /*创建时间*/public String createTime;
            /*标签号*/public String num;
            /*更新时间*/public String updateTime;
            /*状态*/public String status;
            /*扫码名称*/public String name;
        }

        public static class BarcodeInfoEntity {
            public String barcode;
            public String name;
            public String img;
            public String price;
            public String location;
            public String useTime;
            public long userTime;
        }

        public class UserInfoEntity {
            public String headImgurl;
            public String nickname;
        }
    }
}
