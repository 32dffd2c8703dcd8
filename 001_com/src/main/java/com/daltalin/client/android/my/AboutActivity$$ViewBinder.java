/*
 * Binds AboutActivity's views from a layout source through ButterKnife. bind looks up each
 * required id, stores the cast view in the matching package-private field, and attaches click
 * listeners that call back into the activity. unbind clears the stored fields. Because every
 * lookup is required, bind needs the inflated layout to contain all four ids.
 */
package com.daltalin.client.android.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daltalin.client.android.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout without
    // tv_version stops binding here.
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
    view = finder.findRequiredView(source, R.id.cviv_service, "field 'cviv_service' and method 'service'");
    target.cviv_service = finder.castView(view, R.id.cviv_service, "field 'cviv_service'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.service();
      }
    });
    view = finder.findRequiredView(source, R.id.cviv_weibo, "field 'cviv_weibo' and method 'weibo'");
    target.cviv_weibo = finder.castView(view, R.id.cviv_weibo, "field 'cviv_weibo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.weibo();
      }
    });
    // The update row only gets a listener and no field holds it, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.cviv_update, "method 'update'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.update();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_version = null;
    target.cviv_service = null;
    target.cviv_weibo = null;
  }
}
