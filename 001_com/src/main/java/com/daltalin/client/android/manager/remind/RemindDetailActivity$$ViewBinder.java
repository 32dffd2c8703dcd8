/*
 * Copies three views from the layout reached through the given source into the list_view,
 * tv_description and iv_image fields of a RemindDetailActivity, and unbind sets those same fields
 * back to null.
 */
package com.daltalin.client.android.manager.remind;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daltalin.client.android.R;

public class RemindDetailActivity$$ViewBinder<T extends com.daltalin.client.android.manager.remind.RemindDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is looked up by id as required, so a layout without the id makes binding fail
        // with the string naming the field; castView then casts it to the field's declared type.
        view = finder.findRequiredView(source, R.id.list_view, "field 'list_view'");
        target.list_view = finder.castView(view, R.id.list_view, "field 'list_view'");
        view = finder.findRequiredView(source, R.id.tv_description, "field 'tv_description'");
        target.tv_description = finder.castView(view, R.id.tv_description, "field 'tv_description'");
        view = finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'");
        target.iv_image = finder.castView(view, R.id.iv_image, "field 'iv_image'");
    }

    /**
     * After this the target's view fields are null and must not be touched.
     */
    @Override public void unbind(T target) {
        target.list_view = null;
        target.tv_description = null;
        target.iv_image = null;
    }
}
