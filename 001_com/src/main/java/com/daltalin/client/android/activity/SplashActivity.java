/*
 * Shows a welcome banner that fades in over two seconds and, three seconds after initData, opens
 * MainNewActivity and finishes. The delay runs through handler message 100, and onDestroy drops
 * pending messages so leaving early does not launch the main screen. initData also binds the app's
 * database helper to NotificationUtil and, when a network is available, clears the image loader's
 * disk cache before loading the banner with the shared display options.
 */
package com.daltalin.client.android.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.daltalin.client.android.utils.NetWorkUtils;
import com.daltalin.client.android.R;
import com.daltalin.client.android.app.MApplication;
import com.daltalin.client.android.base.BaseActivity;
import com.daltalin.client.android.util.NotificationUtil;

public class SplashActivity extends BaseActivity {

    private static DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;

    private ImageView bannerView;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_splash);
    }

    //关键代码，设置时间到主activity
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 100 is acted on; it starts the main screen and closes the splash.
            switch (msg.what) {
                case 100:
                    Intent intent = new Intent(SplashActivity.this, MainNewActivity.class);
                    SplashActivity.this.startActivity(intent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removes the pending message 100 so a destroyed splash never starts the main screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        imageLoader = app.getImageLoader();

        bannerView = (ImageView) findViewById(R.id.iv_banner);


        Animation fadeInAnimation = createFadeInAnimation();

        NotificationUtil.bindDbHelper(this, MApplication.getInstance().getDbHelper());

        // The disk cache is cleared only when online, so the banner is fetched fresh; offline, a
        // cached copy from disk can still be shown.
        if (NetWorkUtils.checkNetWork(this)) {
            imageLoader.clearDiskCache();
        }

        imageLoader.displayImage("https://static.appserver.example/welcome.png", bannerView, getDisplayOptions());

        bannerView.startAnimation(fadeInAnimation);

        // The 3000 ms delay outlasts the 2000 ms fade, leaving about a second at full opacity.
        handler.sendEmptyMessageDelayed(100, 3000);

    }

    /**
     * Options are built once and kept in a static field shared by all callers: memory and disk
     * caching on, with EXIF orientation honoured.
     */
    public static DisplayImageOptions getDisplayOptions() {
        if (displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
        }

        return displayOptions;
    }

    public Animation createFadeInAnimation() {
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setDuration(2000);
        return fadeInAnimation;
    }
}
