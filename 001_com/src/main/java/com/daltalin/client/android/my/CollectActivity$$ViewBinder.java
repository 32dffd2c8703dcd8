/*
 * Binds CollectActivity's list view and its empty-state text by id, both as required views. unbind
 * nulls both fields again so the activity stops referencing the views.
 */
package com.daltalin.client.android.my;

import android.view.View;

import butterknife.ButterKnife;

import com.daltalin.client.android.R;

public class CollectActivity$$ViewBinder<T extends CollectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.lv_list = finder.castView((View) finder.findRequiredView(source, R.id.lv_list, "field 'lv_list'"), R.id.lv_list, "field 'lv_list'");
        target.tv_collect = finder.castView((View) finder.findRequiredView(source, R.id.tv_collect, "field 'tv_collect'"), R.id.tv_collect, "field 'tv_collect'");
    }

    public void unbind(T target) {
        target.lv_list = null;
        target.tv_collect = null;
    }
}
