/*
 * Binds the four view fields of RemindListActivity to the views with matching IDs in its layout,
 * and clears them again. bind looks up each view as required, so a layout missing one of these IDs
 * fails during binding. unbind sets every bound field back to null.
 */
package com.daltalin.client.android.manager.remind;

import android.view.View;

import butterknife.ButterKnife;

import com.daltalin.client.android.R;

public class RemindListActivity$$ViewBinder<T extends RemindListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One local view variable is reused for every lookup. The string names the target field
        // for the error raised when an ID is absent.
        view = finder.findRequiredView(source, R.id.list_view, "field 'list_view'");
        target.list_view = finder.castView(view, R.id.list_view, "field 'list_view'");
        view = finder.findRequiredView(source, R.id.tv_sub_title, "field 'tv_sub_title'");
        target.tv_sub_title = finder.castView(view, R.id.tv_sub_title, "field 'tv_sub_title'");
        view = finder.findRequiredView(source, R.id.tv_description, "field 'tv_description'");
        target.tv_description = finder.castView(view, R.id.tv_description, "field 'tv_description'");
        view = finder.findRequiredView(source, R.id.iv_guide, "field 'iv_guide'");
        target.iv_guide = finder.castView(view, R.id.iv_guide, "field 'iv_guide'");
    }

    @Override
    public void unbind(T target) {
        target.list_view = null;
        target.tv_sub_title = null;
        target.tv_description = null;
        target.iv_guide = null;
    }
}
