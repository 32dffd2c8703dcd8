/*
 * Stand-in for the Umeng social SDK (not served by any registry): a plain stand-in with no
 * sign-in or share service behind it, so every sign-in and every share ends as cancelled.
 */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {

    private final SocializeConfig config = new SocializeConfig();

    public SocializeConfig getConfig() {
        return config;
    }

    public void doOauthVerify(Context context, SHARE_MEDIA platform,
            SocializeListeners.UMAuthListener listener) {
        listener.onCancel(platform);
    }

    public void setShareContent(String content) {
    }

    public void setShareMedia(UMImage media) {
    }

    /**
     * Nothing is sent: the listener hears the start and then 40000, Umeng's code for a
     * cancelled share.
     */
    public void postShare(Context context, SHARE_MEDIA platform,
            SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        listener.onComplete(platform, 40000, null);
    }
}
