/*
 * Holds a status, a remark and one ProductImgBean image entry.
 */
package com.valrirel.library.barcode.bean;

/**
 * 点赞或举报返回的实体
 *
 */
public class ResultImgBean {

    public String status;
    public String remark;
    public ProductImgBean.ValueEntity.ResultEntity value;


}
