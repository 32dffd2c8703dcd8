/*
 * Demo entry screen: the BaseActivity2 hooks set the layout and the title bar text, and the bound
 * button starts HomeDemoActivity.
 */
package com.daltalin.client.android.demo;

import android.content.Intent;

import butterknife.OnClick;

import com.daltalin.client.android.R;
import com.daltalin.client.android.base.BaseActivity2;

public class DemoEntryActivity extends BaseActivity2 {

    @Override
    protected void initViews() {
        titleBar.setTitle("Main Demo");
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_demo_entry);
    }

    @OnClick(R.id.btn_frequency)
    void showFrequency() {
        startActivity(new Intent(this, HomeDemoActivity.class));
    }
}
