package com.valrirel.library.barcode.util;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;

/**
 * Hands what a share sends (title, description, link and picture) to the Umeng share service
 * "com.umeng.share"; shareListener tells the user when a share went out.
 */
public class ShareHelper {

    private Activity activity;
    private UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");

    public SnsPostListener shareListener = new SnsPostListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
            // 200 = 分享成功; a cancelled share (40000) shows nothing.
            if (eCode == 200) {
                Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
            }
        }
    };

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * The shared text is title, description and link, one a line (a null part is left out);
     * image may be null (a page without a picture).
     */
    public void setShareContent(UMImage image, String title, String content, String url) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[] { title, content, url }) {
            if (part != null) {
                if (text.length() > 0) {
                    text.append("\n");
                }
                text.append(part);
            }
        }
        mController.setShareContent(text.toString());
        mController.setShareMedia(image);
    }
}
