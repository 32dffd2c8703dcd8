/*
 * Stand-in for the Umeng social SDK (not served by any registry): a plain stand-in with no
 * sign-in service behind it, so every sign-in ends as cancelled.
 */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class UMSocialService {

    private final SocializeConfig config = new SocializeConfig();

    public SocializeConfig getConfig() {
        return config;
    }

    public void doOauthVerify(Context context, SHARE_MEDIA platform,
            SocializeListeners.UMAuthListener listener) {
        listener.onCancel(platform);
    }
}
