package com.daltalin.client.android.bean;

/**
 * 用户信息
 */
public class Member {
    /**生日*/public String birthday;
    /**城市*/public String city;
    /**用户编号*/public String code;
    /**国家*/public String country;
    /**创建时间*/public String createTime;
    /**区*/public String district;
    /**经验值*/public String experience;
    /**粉丝数*/public String fansNum;
    /**关注数*/public String followNum;
    /**图片地址*/public String headImgurl;
    /**用户id*/public String id;
    /**语言*/public String language;
    /**上次登陆时间*/public String lastLogin;
    /**级别*/public String level;
    /**
     * Every member field is a string, counts such as fans, follows, logins and points included, so
     * parse them before doing arithmetic.
     */
    public String logins;
    /**心情*/public String mood;
    /**比较友好的昵称*/public String name;
    /**名称*/public String nickname;
    /*个人空间背景*/public String personalBg;
    /**电话*/public String phone;
    /**分数*/public String point;
    public String power;
    /**省*/public String province;
    /**邀请海报*/public String qrCodeImgUrl;
    /**备注*/public String remark;
    /**性别*/public String sex;
    /**个人签名*/public String signature;
    /**上次签到时间*/public String signinTime;
    /**签到次数*/public String singin;
    /**剩余分数*/public String spoint;
    /**状态*/public String status;
    /**用户是否关注公众号*/public String subscribe;
    public String subscriberId;
    /**更新时间*/public String updateTime;
    /**识别码*/public String uuid;
    /**微信号*/public String wxnumber;
}
