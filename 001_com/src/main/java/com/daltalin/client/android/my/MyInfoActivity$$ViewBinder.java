/*
 * Connects the profile activity's layout to its fields and click handlers. bind looks up each
 * required view by id in the source, casts it into the matching field on the target, and, for rows
 * that react to taps, attaches a listener that calls the target's handler method. unbind sets the
 * seven view fields back to null so the target no longer holds those views, but it leaves in place
 * the click listeners that bind attached. bind has to run after the layout exists, because
 * findRequiredView fails for any id the source does not contain.
 */
package com.daltalin.client.android.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daltalin.client.android.R;
import com.daltalin.client.android.widget.CommonValueItemView;
import com.daltalin.client.android.widget.RoundImageViewTwo;

public class MyInfoActivity$$ViewBinder<T extends MyInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is only used to build the error message when the view is missing or
    // cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.iv_user_head, "field 'iv_user_head'");
    target.iv_user_head = finder.castView(view, R.id.iv_user_head, "field 'iv_user_head'");
    // cviv_sex is both a field and a click target, so the same looked-up view is cast into the
    // field and then given a listener.
    view = finder.findRequiredView(source, R.id.cviv_sex, "field 'cviv_sex' and method 'sex'");
    target.cviv_sex = finder.castView(view, R.id.cviv_sex, "field 'cviv_sex'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap runs the handler once and opens one screen or dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.sex();
      }
    });
    view = finder.findRequiredView(source, R.id.cviv_nick_name, "field 'cviv_nick_name' and method 'nickName'");
    target.cviv_nick_name = finder.castView(view, R.id.cviv_nick_name, "field 'cviv_nick_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.nickName();
      }
    });
    view = finder.findRequiredView(source, R.id.cviv_signature, "field 'cviv_signature' and method 'signature'");
    target.cviv_signature = finder.castView(view, R.id.cviv_signature, "field 'cviv_signature'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.signature();
      }
    });
    // cviv_guanjiaid is bound as a field only, with no click handler, so its value changes only
    // from code.
    view = finder.findRequiredView(source, R.id.cviv_guanjiaid, "field 'cviv_guanjiaid'");
    target.cviv_guanjiaid = finder.castView(view, R.id.cviv_guanjiaid, "field 'cviv_guanjiaid'");
    view = finder.findRequiredView(source, R.id.cviv_region, "field 'cviv_region' and method 'region'");
    target.cviv_region = finder.castView(view, R.id.cviv_region, "field 'cviv_region'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.region();
      }
    });
    view = finder.findRequiredView(source, R.id.cviv_phone, "field 'cviv_phone' and method 'bindPhone'");
    target.cviv_phone = finder.castView(view, R.id.cviv_phone, "field 'cviv_phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.bindPhone();
      }
    });
    // rl_mycode and rl_img_head are bound for their click methods only; no field is set for them,
    // so unbind has nothing to clear for these two.
    view = finder.findRequiredView(source, R.id.rl_mycode, "method 'myCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.myCode();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_img_head, "method 'choiceImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.choiceImg();
      }
    });
  }

  /**
   * Only the seven fields assigned in bind are cleared; the target's other state is left as it is.
   */
  @Override public void unbind(T target) {
    target.iv_user_head = null;
    target.cviv_sex = null;
    target.cviv_nick_name = null;
    target.cviv_signature = null;
    target.cviv_guanjiaid = null;
    target.cviv_region = null;
    target.cviv_phone = null;
  }
}
