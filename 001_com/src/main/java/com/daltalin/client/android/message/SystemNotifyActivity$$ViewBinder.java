/*
 * Looks up the list, pull-refresh layout and description view of SystemNotifyActivity by id and
 * stores them in its fields. findRequiredView fails at bind time if any of them is missing from
 * the layout, and the description string names the field in that error.
 */
package com.daltalin.client.android.message;

import android.view.View;

import butterknife.ButterKnife;

import com.daltalin.client.android.R;

public class SystemNotifyActivity$$ViewBinder<T extends SystemNotifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_msg, "field 'lv_msg'");
    target.lv_msg = finder.castView(view, R.id.lv_msg, "field 'lv_msg'");
    view = finder.findRequiredView(source, R.id.pcfl_lv, "field 'pcfl_lv'");
    target.pcfl_lv = finder.castView(view, R.id.pcfl_lv, "field 'pcfl_lv'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tv_description'");
    target.tv_description = finder.castView(view, R.id.tv_description, "field 'tv_description'");
  }

  /**
   * Clears all three references so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.lv_msg = null;
    target.pcfl_lv = null;
    target.tv_description = null;
  }
}
