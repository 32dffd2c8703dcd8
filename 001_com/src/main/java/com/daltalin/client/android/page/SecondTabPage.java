package com.daltalin.client.android.page;

import android.view.View;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.MainNewActivity;
import com.daltalin.client.android.base.TabPage;

/**
 * Home tab "圈子" (the circle), shown in the pager of MainNewActivity; its view is the layout page_second_tab.
 */
public class SecondTabPage extends TabPage {

    public SecondTabPage(MainNewActivity activity) {
        super(activity);
        view = View.inflate(activity, R.layout.page_second_tab, null);
    }

    @Override
    public void loadData() {
        isLoaded = true;
    }
}
