package com.daltalin.client.android.activity;

import android.content.Intent;
import android.view.View;

import com.daltalin.client.android.R;
import com.daltalin.client.android.base.BaseActivity;

/**
 * The first-run guide FirstActivity opens on the first launch: once the user starts the app from
 * it, later launches go straight to the splash screen.
 */
public class UserFristActivity extends BaseActivity {

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_user_frist);
    }

    @Override
    protected void initData() {
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.setFirstLaunch(false);
                startActivity(new Intent(UserFristActivity.this, SplashActivity.class));
                finish();
            }
        });
    }
}
