/*
 * Binds the four views of ShelfLifeListActivity to their layout ids. bind finds each required view
 * in the source, fails if one is missing, and casts it to the field's type; unbind clears the same
 * fields so the views can be released.
 */
package com.daltalin.client.android.manager.shelflife;

import android.view.View;

import butterknife.ButterKnife;

import com.daltalin.client.android.R;

public class ShelfLifeListActivity$$ViewBinder<T extends ShelfLifeListActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_sub_title, "field 'tv_sub_title'");
		target.tv_sub_title = finder.castView(view, R.id.tv_sub_title, "field 'tv_sub_title'");
		view = finder.findRequiredView(source, R.id.list_view, "field 'list_view'");
		target.list_view = finder.castView(view, R.id.list_view, "field 'list_view'");
		view = finder.findRequiredView(source, R.id.tv_description, "field 'tv_description'");
		target.tv_description = finder.castView(view, R.id.tv_description, "field 'tv_description'");
		view = finder.findRequiredView(source, R.id.iv_guide, "field 'iv_guide'");
		target.iv_guide = finder.castView(view, R.id.iv_guide, "field 'iv_guide'");
	}

	/**
	 * Must null exactly the fields that bind sets; keep both methods in step when a binding is
	 * added.
	 */
	@Override public void unbind(T target) {
		target.tv_sub_title = null;
		target.list_view = null;
		target.tv_description = null;
		target.iv_guide = null;
	}
}
