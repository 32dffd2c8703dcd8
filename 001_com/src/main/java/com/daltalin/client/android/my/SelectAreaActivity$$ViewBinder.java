/*
 * Wires the area picker's tip view: bind finds the required tv_tip view and casts it into the
 * activity field, and unbind drops it.
 */
package com.daltalin.client.android.my;

import android.view.View;

import butterknife.ButterKnife;

import com.daltalin.client.android.R;

public class SelectAreaActivity$$ViewBinder<T extends com.daltalin.client.android.my.SelectAreaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
    target.tv_tip = finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
  }

  @Override public void unbind(T target) {
    // Clearing the reference keeps a stale view out of the field once the binding ends.
    target.tv_tip = null;
  }
}
