/*
 * Connects SettingActivity to its layout. It fills the exit button and account-safety fields and
 * sets click listeners on seven views, each calling one handler on the activity. Every listener is
 * a DebouncingOnClickListener, which guards against repeated taps in quick succession. unbind
 * clears only the two fields because the other five views are never stored.
 */
package com.daltalin.client.android.my;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daltalin.client.android.R;
import com.daltalin.client.android.widget.CommonValueItemView;

public class SettingActivity$$ViewBinder<T extends com.daltalin.client.android.my.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the listener, so the description names both.
    view = finder.findRequiredView(source, R.id.btn_exit, "field 'btn_exit' and method 'exit'");
    // castView checks the view's type and reports using the given description if the id belongs to
    // another kind of view.
    target.btn_exit = (Button) finder.castView(view, R.id.btn_exit, "field 'btn_exit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.exit();
      }
    });
    view = finder.findRequiredView(source, R.id.cviv_account_safe, "field 'cviv_account_safe' and method 'accountSafe'");
    target.cviv_account_safe = (CommonValueItemView) finder.castView(view, R.id.cviv_account_safe, "field 'cviv_account_safe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.accountSafe();
      }
    });
    // From here on only listeners are set; these rows have no field in the activity.
    view = finder.findRequiredView(source, R.id.cviv_feedback, "method 'feedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.feedback();
      }
    });
    view = finder.findRequiredView(source, R.id.cviv_grade, "method 'grade'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.grade();
      }
    });
    view = finder.findRequiredView(source, R.id.cviv_help, "method 'help'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.help();
      }
    });
    view = finder.findRequiredView(source, R.id.cviv_about_us, "method 'about'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.about();
      }
    });
    view = finder.findRequiredView(source, R.id.cviv_remind_set, "method 'remindSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.remindSet();
      }
    });
  }

  /**
   * Listeners stay attached to the views; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.btn_exit = null;
    target.cviv_account_safe = null;
  }
}
