package com.daltalin.client.android.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

import com.daltalin.client.android.R;
import com.daltalin.client.android.app.MApplication;
import com.daltalin.client.android.db.DBHelper;
import com.valrirel.library.common.settings.Settings;
import com.valrirel.library.common.widget.TitleView;

/**
 * Base of the account, message and manager screens: sets the layout (initLayout), finds the
 * title bar (id title_view) and binds the annotated views, then lets the screen fill itself
 * (initViews). The application, the current user's database, the settings and a progress dialog
 * are ready before either hook runs.
 */
public abstract class BaseActivity2 extends FragmentActivity {

    protected Context context;
    protected MApplication app;
    protected DBHelper daoSession;
    protected Settings settings;
    protected TitleView titleBar;
    protected ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        app = MApplication.getInstance();
        daoSession = app.getDbHelper();
        settings = app.getSettings();
        progressDialog = new ProgressDialog(this);
        initLayout();
        titleBar = (TitleView) findViewById(R.id.title_view);
        ButterKnife.bind(this);
        initViews();
    }

    protected abstract void initLayout();

    protected abstract void initViews();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
