/*
 * Wires ScanAddFriendActivity to its layout: six profile views are stored in the activity's
 * fields, and the add button calls add() on click. Every view is required, so a layout lacking any
 * of these ids fails during bind, naming the field or method. unbind nulls the six fields.
 */
package com.daltalin.client.android.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daltalin.client.android.R;

public class ScanAddFriendActivity$$ViewBinder<T extends ScanAddFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'et_remark'");
    target.et_remark = finder.castView(view, R.id.et_remark, "field 'et_remark'");
    view = finder.findRequiredView(source, R.id.tv_signature, "field 'tv_signature'");
    target.tv_signature = finder.castView(view, R.id.tv_signature, "field 'tv_signature'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tv_code'");
    target.tv_code = finder.castView(view, R.id.tv_code, "field 'tv_code'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    // The button itself is not kept in a field. Its debounced listener calls add() once even for a
    // quick double tap.
    view = finder.findRequiredView(source, R.id.btn_add, "method 'add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_name = null;
    target.et_remark = null;
    target.tv_signature = null;
    target.tv_address = null;
    target.tv_code = null;
    target.iv_head = null;
  }
}
