/*
 * Connects ShelfLifeNotifyActivity's lv_notify field to its layout view when bound, and clears
 * that field when unbound.
 */
package com.daltalin.client.android.message;

import android.view.View;

import butterknife.ButterKnife;

import com.daltalin.client.android.R;

public class ShelfLifeNotifyActivity$$ViewBinder<T extends ShelfLifeNotifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_notify, "field 'lv_notify'");
    target.lv_notify = finder.castView(view, R.id.lv_notify, "field 'lv_notify'");
  }

  /**
   * Drops the list reference so the activity no longer holds the view.
   */
  @Override public void unbind(T target) {
    target.lv_notify = null;
  }
}
