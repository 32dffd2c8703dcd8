package com.daltalin.client.android.utils;

/**
 * 编码类型
 */
public enum CodeType {
	/**
	 * Declaration order sets the ordinal() values; reordering changes every ordinal after the
	 * moved constant.
	 */
	CARD,      //名片
    PHONE,     // 电话
    MESSAGE,   //短信
    NET,       // 网址
	EMAIL,     // 邮件
	WIFI,      // 无线网络
    SCHEDULE,  // 日程
    TEXT,      // 文本
    TRAIN,     // 火车票
    PRODUCT,   // 商品
    UNKNOW
}
