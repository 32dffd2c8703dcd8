package com.daltalin.client.android.bean;

/**
 * 新家庭信息
 */
public class RemindFamily {
    /**
     * isRead and status arrive as strings and are compared as text.
     */
    public String icon;
    /**昵称*/public String nickname;
    /**是否已读*/public String isRead;
    /**uuid*/public String uuid;
    /**类型*/public String status;
}
