package com.daltalin.client.android.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.daltalin.client.android.app.MApplication;
import com.valrirel.library.common.settings.Settings;

/**
 * Base of the start screens: sets the layout (setContentLayout), binds the annotated views, then
 * lets the screen fill itself (initData). The application, its settings and this activity as a
 * context are ready before either hook runs.
 */
public abstract class BaseActivity extends Activity {

    protected Context context;
    protected MApplication app;
    protected Settings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        app = MApplication.getInstance();
        settings = app.getSettings();
        app.addActivity(this);
        setContentLayout();
        ButterKnife.bind(this);
        initData();
    }

    protected abstract void setContentLayout();

    protected abstract void initData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        app.removeActivity(this);
    }
}
