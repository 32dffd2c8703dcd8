/*
 * Looks up four views by id in the source and assigns them to the fragment's list_view,
 * tv_description, iv_guide and tv_sub_title_float fields, casting each to the field's type; unbind
 * sets the same fields back to null.
 */
package com.daltalin.client.android.manager.aftersale;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daltalin.client.android.R;

public class AfterSaleListFragment$$ViewBinder<T extends AfterSaleListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Every view here is required: findRequiredView fails, naming the quoted field, if the id
        // is absent from the layout.
        view = finder.findRequiredView(source, R.id.list_view, "field \'list_view\'");
        target.list_view = finder.castView(view, R.id.list_view, "field \'list_view\'");
        view = finder.findRequiredView(source, R.id.tv_description, "field \'tv_description\'");
        target.tv_description = finder.castView(view, R.id.tv_description, "field \'tv_description\'");
        view = finder.findRequiredView(source, R.id.iv_guide, "field \'iv_guide\'");
        target.iv_guide = finder.castView(view, R.id.iv_guide, "field \'iv_guide\'");
        view = finder.findRequiredView(source, R.id.tv_sub_title_float, "field \'tv_sub_title_float\'");
        target.tv_sub_title_float = finder.castView(view, R.id.tv_sub_title_float, "field \'tv_sub_title_float\'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the fragment's references to a destroyed view hierarchy.
        target.list_view = null;
        target.tv_description = null;
        target.iv_guide = null;
        target.tv_sub_title_float = null;
    }
}
