/*
 * Stand-in for the Umeng social SDK (not served by any registry): the platforms the app signs in
 * with and shares to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN, SINA, WEIXIN_CIRCLE, EMAIL, SMS
}
