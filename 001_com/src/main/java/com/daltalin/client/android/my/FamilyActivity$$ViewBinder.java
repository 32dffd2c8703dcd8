/*
 * Wires the family screen's views into a FamilyActivity. bind looks up the list and the new-member
 * entry and stores them in the activity's fields, then routes clicks on the new-member entry to
 * newMember and clicks on the join entry to remindSet. unbind clears only the two stored fields.
 */
package com.daltalin.client.android.my;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daltalin.client.android.R;
import com.daltalin.client.android.widget.CommonValueItemView;

public class FamilyActivity$$ViewBinder<T extends FamilyActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mlv_family, "field 'mlv_family'");
    target.mlv_family = finder.castView(view, R.id.mlv_family, "field 'mlv_family'");
    view = finder.findRequiredView(source, R.id.cviv_new_member, "field 'cviv_new_member' and method 'newMember'");
    target.cviv_new_member = finder.castView(view, R.id.cviv_new_member, "field 'cviv_new_member'");
    // A debouncing listener, so rapid repeated taps on the entry collapse into one newMember call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.newMember();
      }
    });
    // The join entry is looked up only to attach its listener; no field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.cviv_join, "method 'remindSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.remindSet();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mlv_family = null;
    target.cviv_new_member = null;
  }
}
