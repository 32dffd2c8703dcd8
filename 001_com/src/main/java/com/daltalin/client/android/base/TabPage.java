package com.daltalin.client.android.base;

import android.content.Intent;
import android.view.View;

import com.daltalin.client.android.activity.MainNewActivity;

/**
 * One page of the home pager. The page owns its view; the home screen tells it when it is shown,
 * hidden, to load (until isLoaded is set), to refresh, the results of launched screens and when
 * it ends.
 */
public abstract class TabPage {

    public boolean isLoaded;
    protected MainNewActivity activity;
    protected View view;

    public TabPage(MainNewActivity activity) {
        this.activity = activity;
    }

    public View getView() {
        return view;
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public abstract void loadData();

    public void refresh() {
        loadData();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
    }
}
