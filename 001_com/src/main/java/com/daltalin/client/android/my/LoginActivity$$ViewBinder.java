/*
 * Wires LoginActivity to its layout: bind finds each view by id, fills the four view fields and
 * attaches click listeners that call the activity's handlers; unbind clears only those fields.
 * Views used only for clicks (tv_findpwd and the three icon views) get a listener but no field.
 */
package com.daltalin.client.android.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daltalin.client.android.R;
import com.daltalin.client.android.widget.ClearEditText;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws when the id is missing from the layout, with the description
    // text in the message. A layout change that drops one of these views therefore fails at bind
    // time rather than later.
    view = finder.findRequiredView(source, R.id.cet_username, "field 'cet_username'");
    target.cet_username = finder.castView(view, R.id.cet_username, "field 'cet_username'");
    view = finder.findRequiredView(source, R.id.cet_pwd, "field 'cet_pwd'");
    target.cet_pwd = finder.castView(view, R.id.cet_pwd, "field 'cet_pwd'");
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'register'");
    target.tv_register = finder.castView(view, R.id.tv_register, "field 'tv_register'");
    // DebouncingOnClickListener ignores a second tap that arrives before the first has been
    // dispatched, so a quick double tap on register or login calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.register();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'login'");
    target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_findpwd, "method 'findPasswd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.findPasswd();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wx, "method 'wxLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.wxLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wb, "method 'wbLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.wbLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qq, "method 'qqLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.qqLogin();
      }
    });
  }

  @Override 
  public void unbind(T target) {
    // The listeners stay attached to the views; clearing the fields only drops the activity's
    // references to them.
    target.cet_username = null;
    target.cet_pwd = null;
    target.tv_register = null;
    target.btn_login = null;
  }
}
