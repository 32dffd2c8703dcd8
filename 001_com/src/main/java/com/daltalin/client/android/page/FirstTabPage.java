package com.daltalin.client.android.page;

import android.view.View;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.MainNewActivity;
import com.daltalin.client.android.base.TabPage;

/**
 * Home tab "大家都在扫" (what everyone scans), shown in the pager of MainNewActivity; its view is the layout page_first_tab.
 */
public class FirstTabPage extends TabPage {

    public FirstTabPage(MainNewActivity activity) {
        super(activity);
        view = View.inflate(activity, R.layout.page_first_tab, null);
    }

    @Override
    public void loadData() {
        isLoaded = true;
    }
}
