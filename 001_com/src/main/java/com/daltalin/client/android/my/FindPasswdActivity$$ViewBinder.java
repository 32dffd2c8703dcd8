/*
 * Binds the password-recovery form into a FindPasswdActivity. Three text fields and two buttons
 * are looked up as required views and stored in the activity. The code button is routed to
 * getAuthCode and the confirm button to confirm, and unbind nulls all five fields. Binding must
 * run after the layout is set, because a required lookup fails when its view is absent.
 */
package com.daltalin.client.android.my;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daltalin.client.android.R;
import com.daltalin.client.android.widget.ClearEditText;

public class FindPasswdActivity$$ViewBinder<T extends FindPasswdActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cet_username, "field 'cet_username'");
    target.cet_username = finder.castView(view, R.id.cet_username, "field 'cet_username'");
    view = finder.findRequiredView(source, R.id.cet_pwd, "field 'cet_pwd'");
    target.cet_pwd = finder.castView(view, R.id.cet_pwd, "field 'cet_pwd'");
    view = finder.findRequiredView(source, R.id.cet_authcode, "field 'cet_authcode'");
    target.cet_authcode = finder.castView(view, R.id.cet_authcode, "field 'cet_authcode'");
    view = finder.findRequiredView(source, R.id.btn_getcode, "field 'btn_getcode' and method 'getAuthCode'");
    target.btn_getcode = finder.castView(view, R.id.btn_getcode, "field 'btn_getcode'");
    // Clicks go through a debouncing listener, so a quick double tap sends one code request rather
    // than two; getAuthCode then disables the button itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.getAuthCode();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'confirm'");
    target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.confirm();
      }
    });
  }

  /**
   * Only the field references are dropped; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.cet_username = null;
    target.cet_pwd = null;
    target.cet_authcode = null;
    target.btn_getcode = null;
    target.btn_confirm = null;
  }
}
