/*
 * Connects NewMemberActivity to its inflated layout. It stores the member list view in the
 * target's field and gives the scan and contact buttons debounced click listeners that call the
 * target's methods.
 */
package com.daltalin.client.android.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daltalin.client.android.R;

public class NewMemberActivity$$ViewBinder<T extends com.daltalin.client.android.my.NewMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description when an id is absent, so the layout must
    // hold each of the three views bound here.
    target.mlv_family = finder.castView((View) finder.findRequiredView(source, R.id.mlv_family, "field 'mlv_family'"), R.id.mlv_family, "field 'mlv_family'");
    ((View) finder.findRequiredView(source, R.id.cv_richscan, "method 'scanInvite'")).setOnClickListener(new DebouncingOnClickListener() {

      @Override public void doClick(
        View view
      ) {
        target.scanInvite();
      }

    });
    ((View) finder.findRequiredView(source, R.id.btn_contact, "method 'contact'")).setOnClickListener(new DebouncingOnClickListener() {

      @Override public void doClick(
        View view
      ) {
        target.contact();
      }

    });
  }

  @Override public void unbind(T target) {
    // Only the field is cleared; the click listeners stay on the button views.
    target.mlv_family = null;
  }
}
