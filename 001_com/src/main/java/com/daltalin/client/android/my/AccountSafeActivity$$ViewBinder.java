/*
 * Binds AccountSafeActivity's phone, weibo, qq and weixin rows and the change-password row. Each
 * of the first four is found, cast into its field and given a click listener that calls the
 * handler of the same name, while the change-password row only gets a listener. unbind nulls the
 * four fields but leaves the listeners on the views.
 */
package com.daltalin.client.android.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daltalin.client.android.R;

public class AccountSafeActivity$$ViewBinder<T extends AccountSafeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the layout must contain all five ids or binding fails at the
    // first absent one, with the description naming the field and method involved.
    view = finder.findRequiredView(source, R.id.cviv_phone, "field 'cviv_phone' and method 'phone'");
    target.cviv_phone = finder.castView(view, R.id.cviv_phone, "field 'cviv_phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.phone();
      }
    });
    view = finder.findRequiredView(source, R.id.cviv_weibo, "field 'cviv_weibo' and method 'weibo'");
    target.cviv_weibo = finder.castView(view, R.id.cviv_weibo, "field 'cviv_weibo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.weibo();
      }
    });
    view = finder.findRequiredView(source, R.id.cviv_qq, "field 'cviv_qq' and method 'qq'");
    target.cviv_qq = finder.castView(view, R.id.cviv_qq, "field 'cviv_qq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.qq();
      }
    });
    view = finder.findRequiredView(source, R.id.cviv_weixin, "field 'cviv_weixin' and method 'weixin'");
    target.cviv_weixin = finder.castView(view, R.id.cviv_weixin, "field 'cviv_weixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.weixin();
      }
    });
    // No field is stored for the change-password row, which is why unbind clears only four fields.
    view = finder.findRequiredView(source, R.id.cviv_change_passwd, "method 'changePasswd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changePasswd();
      }
    });
  }

  @Override public void unbind(T target) {
    target.cviv_phone = null;
    target.cviv_weibo = null;
    target.cviv_qq = null;
    target.cviv_weixin = null;
  }
}
