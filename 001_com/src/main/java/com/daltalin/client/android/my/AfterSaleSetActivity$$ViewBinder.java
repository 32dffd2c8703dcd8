/*
 * Binds AfterSaleSetActivity's time label, push toggle and color swatch fields. Clicks on
 * ctiv_push, rl_color and rl_remind_time go to push, color and remindTime. unbind clears only the
 * three fields.
 */
package com.daltalin.client.android.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daltalin.client.android.R;

public class AfterSaleSetActivity$$ViewBinder<T extends AfterSaleSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_value, "field 'tv_value'");
    target.tv_value = finder.castView(view, R.id.tv_value, "field 'tv_value'");
    view = finder.findRequiredView(source, R.id.ctiv_push, "field 'ctiv_push' and method 'push'");
    target.ctiv_push = finder.castView(view, R.id.ctiv_push, "field 'ctiv_push'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.push();
      }
    });
    // v_color is a plain View, so it is assigned without castView.
    view = finder.findRequiredView(source, R.id.v_color, "field 'v_color'");
    target.v_color = view;
    // The two clickable rows are looked up only to attach listeners and are not kept in fields.
    view = finder.findRequiredView(source, R.id.rl_color, "method 'color'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.color();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_remind_time, "method 'remindTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.remindTime();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_value = null;
    target.ctiv_push = null;
    target.v_color = null;
  }
}
