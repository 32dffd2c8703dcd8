/*
 * Finds the push toggle view in the layout and stores it in the target's field; unbind clears that
 * field again. When the id is missing, findRequiredView fails rather than leaving the field null.
 */
package com.daltalin.client.android.my;

import android.view.View;

import butterknife.ButterKnife;

import com.daltalin.client.android.R;

public class PersonalListSetActivity$$ViewBinder<T extends PersonalListSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ctiv_push = finder.castView((View) finder.findRequiredView(source, R.id.ctiv_push, "field 'ctiv_push'"), R.id.ctiv_push, "field 'ctiv_push'");
  }

  @Override public void unbind(T target) {
    target.ctiv_push = null;
  }
}
