package com.daltalin.client.android.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.c.a.b.c_2;
import com.c.a.b.d_2;
import com.daltalin.client.android.utils.NetWorkUtils;
import com.daltalin.client.android.R;
import com.daltalin.client.android.app.MApplication;
import com.daltalin.client.android.base.BaseActivity;
import com.daltalin.client.android.util.NotificationUtil;

public class SplashActivity extends BaseActivity {

    private static c_2 displayOptions;
    private d_2 imageLoader;

    private ImageView bannerView;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_splash);
    }

    //关键代码，设置时间到主activity
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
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
    protected void initData() {
        imageLoader = app.getImageLoader();

        bannerView = (ImageView) findViewById(R.id.iv_banner);


        Animation fadeInAnimation = createFadeInAnimation();

        NotificationUtil.bindDbHelper(this, MApplication.getInstance().getDbHelper());

        if (NetWorkUtils.checkNetWork(this)) {
            imageLoader.c();
        }

        imageLoader.a("https://static.appserver.example/welcome.png", bannerView, getDisplayOptions());

        bannerView.startAnimation(fadeInAnimation);

        handler.sendEmptyMessageDelayed(100, 3000);

    }

    public static c_2 getDisplayOptions() {
        if (displayOptions == null) {
            displayOptions = new c_2.a_2()
                    .a(true).b(true)
                    .c(true)
                    .a();
        }

        return displayOptions;
    }

    public Animation createFadeInAnimation() {
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setDuration(2000);
        return fadeInAnimation;
    }
}
