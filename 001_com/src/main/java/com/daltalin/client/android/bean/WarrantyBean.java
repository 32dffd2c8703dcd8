/*
 * Warranty card and instruction response: value holds lists of both, plus a task flag, image, URL
 * and two ids. WarrantyCard and Instruction declare the same six fields: id, picture height and
 * width, size, type and source path.
 */
package com.daltalin.client.android.bean;

import java.util.List;

/**
 * 保修卡或说明书返回bean
 */
public class WarrantyBean {
    public Value value;

    public class Value{
        public List<WarrantyCard> warrantyCard;
        public List<Instruction> instruction;
        public String taskFlag;
        public String image;
        public String url;
        public String userbrandId;
        public String aftersalesId;
    }

    public class Instruction{
        public String id;
        public String pic_height;
        public String pic_width;
        public String size;
        public String type;
        public String srcPath;
    }

    public class WarrantyCard{
        public String id;
        public String pic_height;
        public String pic_width;
        public String size;
        public String type;
        public String srcPath;
    }
}
