/*
 * Looks up the list view and the empty-family hint by id in the given source, casts each into its
 * field on the activity, and sets both fields back to null on unbind; findRequiredView fails with
 * the quoted field name when an id is absent.
 */
package com.daltalin.client.android.manager.shelflife;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daltalin.client.android.R;

public class MyFamilyActivity$$ViewBinder<T extends MyFamilyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_remind_family_des, "field 'tv_remind_family_desl'");
    target.tv_remind_family_desl = finder.castView(view, R.id.tv_remind_family_des, "field 'tv_remind_family_desl'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.tv_remind_family_desl = null;
  }
}
