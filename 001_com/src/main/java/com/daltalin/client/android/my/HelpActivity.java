/*
 * Static help screen: it sets the activity_help layout and puts the use-help string in the title
 * bar.
 */
package com.daltalin.client.android.my;

import com.daltalin.client.android.R;
import com.daltalin.client.android.base.BaseActivity2;

public class HelpActivity extends BaseActivity2 {

    @Override
    protected void initViews() {

        titleBar.setTitle(R.string.use_help);
    }

    @Override
    protected void initLayout() {

        setContentView(R.layout.activity_help);
    }
}
