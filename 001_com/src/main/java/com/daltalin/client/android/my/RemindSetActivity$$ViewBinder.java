/*
 * Wires RemindSetActivity to its layout: three toggle views are stored in the activity's fields,
 * and four rows get click listeners that call the activity's handlers. Each view is looked up with
 * findRequiredView, so a layout missing any id fails during bind. The failure message names the
 * field or method that needed it. unbind clears only the stored fields.
 */
package com.daltalin.client.android.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daltalin.client.android.R;

public class RemindSetActivity$$ViewBinder<T extends RemindSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ctiv_vibration, "field 'ctiv_vibration'");
    target.ctiv_vibration = finder.castView(view, R.id.ctiv_vibration, "field 'ctiv_vibration'");
    view = finder.findRequiredView(source, R.id.ctiv_voice, "field 'ctiv_voice'");
    target.ctiv_voice = finder.castView(view, R.id.ctiv_voice, "field 'ctiv_voice'");
    view = finder.findRequiredView(source, R.id.ctiv_system_remind, "field 'ctiv_system_remind'");
    target.ctiv_system_remind = finder.castView(view, R.id.ctiv_system_remind, "field 'ctiv_system_remind'");
    // The four handler rows are not stored, only given listeners. DebouncingOnClickListener
    // ignores a second click arriving right after a handled one, so a double tap opens one screen.
    view = finder.findRequiredView(source, R.id.cviv_no_disturbing, "method 'noDisturbing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.noDisturbing();
      }
    });
    view = finder.findRequiredView(source, R.id.cviv_shelflife_remind, "method 'shelflifeRemind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.shelflifeRemind();
      }
    });
    view = finder.findRequiredView(source, R.id.cviv_sale_remind, "method 'saleRemind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saleRemind();
      }
    });
    view = finder.findRequiredView(source, R.id.cviv_list_remind, "method 'listRemind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.listRemind();
      }
    });
  }

  /**
   * Nulls just the three toggle fields; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.ctiv_vibration = null;
    target.ctiv_voice = null;
    target.ctiv_system_remind = null;
  }
}
