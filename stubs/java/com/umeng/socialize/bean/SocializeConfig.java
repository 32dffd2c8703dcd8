/*
 * Stand-in for the Umeng social SDK (not served by any registry): the service's configuration,
 * holding the single-sign-on handler the app registers.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    private UMSsoHandler ssoHandler;

    public void setSsoHandler(UMSsoHandler handler) {
        ssoHandler = handler;
    }

    /**
     * The handler of a single-sign-on started with requestCode; the stand-in starts none, so
     * there is never one to hand back.
     */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
