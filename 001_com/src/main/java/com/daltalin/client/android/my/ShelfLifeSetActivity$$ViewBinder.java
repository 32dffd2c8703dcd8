/*
 * Wires ShelfLifeSetActivity to its layout. Three views go into the tv_value, ctiv_push and
 * v_color fields, and two rows get debounced click listeners that call color and remindTime.
 * unbind clears the three fields but leaves the listeners on the views.
 */
package com.daltalin.client.android.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daltalin.client.android.R;
import com.daltalin.client.android.widget.CommonToggleTipItemView;

public class ShelfLifeSetActivity$$ViewBinder<T extends com.daltalin.client.android.my.ShelfLifeSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_value, "field 'tv_value'");
    target.tv_value = finder.castView(view, R.id.tv_value, "field 'tv_value'");
    view = finder.findRequiredView(source, R.id.ctiv_push, "field 'ctiv_push'");
    target.ctiv_push = (CommonToggleTipItemView) finder.castView(view, R.id.ctiv_push, "field 'ctiv_push'");
    view = finder.findRequiredView(source, R.id.v_color, "field 'v_color'");
    // v_color is kept as a plain View, so no cast is needed.
    target.v_color = view;
    // These two rows are only listened to; the activity keeps no field for them.
    view = finder.findRequiredView(source, R.id.rl_color, "method 'color'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.color();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_remind_time, "method 'remindTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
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
