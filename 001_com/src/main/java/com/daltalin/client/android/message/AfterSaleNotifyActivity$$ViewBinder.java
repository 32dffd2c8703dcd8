/*
 * Looks up the notification list by id in the given source, casts it into lv_notify, and sets that
 * field back to null on unbind so the activity no longer holds the view.
 */
package com.daltalin.client.android.message;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.daltalin.client.android.R;

public class AfterSaleNotifyActivity$$ViewBinder<T extends AfterSaleNotifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_notify, "field 'lv_notify'");
    target.lv_notify = finder.castView(view, R.id.lv_notify, "field 'lv_notify'");
  }

  @Override public void unbind(T target) {
    target.lv_notify = null;
  }
}
