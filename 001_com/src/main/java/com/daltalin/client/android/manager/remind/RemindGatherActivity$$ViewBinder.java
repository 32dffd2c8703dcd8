/*
 * Looks up three required views in the given source and assigns them to the list_view, tv_add and
 * et_title fields of a RemindGatherActivity; unbind sets those fields back to null.
 */
package com.daltalin.client.android.manager.remind;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daltalin.client.android.R;

public class RemindGatherActivity$$ViewBinder<T extends com.daltalin.client.android.manager.remind.RemindGatherActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is found by id and cast to the field's type; a missing id makes binding fail
        // with a message naming the field.
        view = finder.findRequiredView(source, R.id.list_view, "field 'list_view'");
        target.list_view = finder.castView(view, R.id.list_view, "field 'list_view'");
        view = finder.findRequiredView(source, R.id.tv_add, "field 'tv_add'");
        target.tv_add = finder.castView(view, R.id.tv_add, "field 'tv_add'");
        view = finder.findRequiredView(source, R.id.et_title, "field 'et_title'");
        target.et_title = finder.castView(view, R.id.et_title, "field 'et_title'");
    }

    @Override public void unbind(T target) {
        target.list_view = null;
        target.tv_add = null;
        target.et_title = null;
    }
}
