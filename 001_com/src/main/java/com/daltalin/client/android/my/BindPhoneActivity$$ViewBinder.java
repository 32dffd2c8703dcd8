/*
 * Binds BindPhoneActivity's rebind button, routing its clicks to rebind(), and its account label;
 * unbind clears both fields. Both ids are required, so binding fails if the layout lacks either
 * one.
 */
package com.daltalin.client.android.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daltalin.client.android.R;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The button is both stored and given a listener, so initViews can later relabel it and enable
    // or disable it.
    view = finder.findRequiredView(source, R.id.btn_rebind, "field 'btn_rebind' and method 'rebind'");
    target.btn_rebind = finder.castView(view, R.id.btn_rebind, "field 'btn_rebind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rebind();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tv_account'");
    target.tv_account = finder.castView(view, R.id.tv_account, "field 'tv_account'");
  }

  @Override public void unbind(T target) {
    target.btn_rebind = null;
    target.tv_account = null;
  }
}
