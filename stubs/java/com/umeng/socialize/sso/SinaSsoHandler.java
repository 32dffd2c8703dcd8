/*
 * Stand-in for the Umeng social SDK (not served by any registry): Sina Weibo's single-sign-on
 * handler.
 */
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
