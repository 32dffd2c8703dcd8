/*
 * Binds ChangePasswdActivity's three password fields and its submit button by view id, and routes
 * clicks on that button to the activity's changePasswd method. Each view is required, so a layout
 * that lacks one of these ids fails at bind time. unbind sets the same four fields back to null.
 */
package com.daltalin.client.android.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daltalin.client.android.R;

public class ChangePasswdActivity$$ViewBinder<T extends ChangePasswdActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.cet_old_passwd = finder.castView((View) finder.findRequiredView(source, R.id.cet_old_passwd, "field 'cet_old_passwd'"), R.id.cet_old_passwd, "field 'cet_old_passwd'");
        target.cet_confirm_passwd = finder.castView((View) finder.findRequiredView(source, R.id.cet_confirm_passwd, "field 'cet_confirm_passwd'"), R.id.cet_confirm_passwd, "field 'cet_confirm_passwd'");
        target.cet_new_pwd = finder.castView((View) finder.findRequiredView(source, R.id.cet_new_pwd, "field 'cet_new_pwd'"), R.id.cet_new_pwd, "field 'cet_new_pwd'");
        // The submit view is looked up once and used twice, for the field and for the click
        // listener, so the description names both uses.
        View view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'changePasswd'");
        target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
        // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself
        // on the main thread, so a quick double tap on submit runs changePasswd once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.changePasswd();
            }
        });
    }

    public void unbind(T target) {
        target.cet_old_passwd = null;
        target.cet_confirm_passwd = null;
        target.cet_new_pwd = null;
        target.btn_submit = null;
    }
}
