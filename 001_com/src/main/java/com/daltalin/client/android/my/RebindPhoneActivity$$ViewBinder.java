/*
 * Connects RebindPhoneActivity's two input fields and two buttons to views found by id in source.
 * It also sends taps on the buttons to getAuthCode and rebind. bind needs the layout to be in
 * place already, because each field is filled from it. unbind nulls the same four fields, so the
 * activity stops holding references to those views.
 */
package com.daltalin.client.android.my;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daltalin.client.android.R;
import com.daltalin.client.android.widget.ClearEditText;

public class RebindPhoneActivity$$ViewBinder<T extends RebindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required. If the layout lacks one of these ids, binding fails with the quoted
    // description instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.cet_username, "field 'cet_username'");
    target.cet_username = finder.castView(view, R.id.cet_username, "field 'cet_username'");
    view = finder.findRequiredView(source, R.id.cet_authcode, "field 'cet_authcode'");
    target.cet_authcode = finder.castView(view, R.id.cet_authcode, "field 'cet_authcode'");
    view = finder.findRequiredView(source, R.id.btn_getcode, "field 'btn_getcode' and method 'getAuthCode'");
    target.btn_getcode = finder.castView(view, R.id.btn_getcode, "field 'btn_getcode'");
    // The listener goes on the same view that was just cast into btn_getcode. The debouncing base
    // class drops taps that arrive while an earlier tap is still being debounced. Each accepted
    // tap calls getAuthCode on the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.getAuthCode();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_rebind, "field 'btn_rebind' and method 'rebind'");
    target.btn_rebind = finder.castView(view, R.id.btn_rebind, "field 'btn_rebind'");
    // The rebind button uses the same pattern, with accepted taps calling rebind().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.rebind();
      }
    });
  }

  @Override public void unbind(T target) {
    target.cet_username = null;
    target.cet_authcode = null;
    target.btn_getcode = null;
    target.btn_rebind = null;
  }
}
