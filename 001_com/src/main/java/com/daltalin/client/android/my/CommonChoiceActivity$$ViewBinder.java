/*
 * Binds CommonChoiceActivity's tip text view by id as a required view, and unbind clears that
 * field again.
 */
package com.daltalin.client.android.my;

import android.view.View;

import butterknife.ButterKnife;

import com.daltalin.client.android.R;

public class CommonChoiceActivity$$ViewBinder<T extends CommonChoiceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tv_tip = finder.castView((View) finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'"), R.id.tv_tip, "field 'tv_tip'");
    }

    public void unbind(T target) {
        target.tv_tip = null;
    }
}
