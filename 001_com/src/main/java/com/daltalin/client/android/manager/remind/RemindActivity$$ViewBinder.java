/*
 * Connects RemindActivity to its inflated layout. bind looks up each required view by id in
 * source, casts it to the type of the matching activity field and assigns it. For the completion
 * checkbox, the three item rows and the add row it also installs listeners that forward to the
 * activity's handler methods. unbind clears the same fields so the activity stops holding the
 * views; it belongs after bind and leaves the listeners attached.
 */
package com.daltalin.client.android.manager.remind;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daltalin.client.android.R;
import com.daltalin.client.android.widget.ClearEditText;
import com.daltalin.client.android.widget.CommonItemView;
import com.daltalin.client.android.widget.CommonStarItemView;
import com.daltalin.client.android.widget.CommonToggleTipItemView;
import com.valrirel.library.barcode.widget.MyGridView;
import com.daltalin.client.android.widget.MyListView;

public class RemindActivity$$ViewBinder<T extends RemindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description when the id is absent, so every id bound
    // here must exist in the layout the activity sets. castView then converts the plain View to
    // the declared field type.
    target.csiv_home = finder.castView((View) finder.findRequiredView(source, R.id.csiv_home, "field 'csiv_home'"), R.id.csiv_home, "field 'csiv_home'");
    target.cet_remark = finder.castView((View) finder.findRequiredView(source, R.id.cet_remark, "field 'cet_remark'"), R.id.cet_remark, "field 'cet_remark'");
    View view;
    // One lookup serves both the field and the check listener. The listener passes the button and
    // its new state straight to onCheckChange.
    view = finder.findRequiredView(source, R.id.cb_complete, "field 'cb_complete' and method 'onCheckChange'");
    target.cb_complete = finder.castView(view, R.id.cb_complete, "field 'cb_complete'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onCheckChange(p0, p1);
        }
      });
    target.tv_count = finder.castView((View) finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'"), R.id.tv_count, "field 'tv_count'");
    target.cet_name = finder.castView((View) finder.findRequiredView(source, R.id.cet_name, "field 'cet_name'"), R.id.cet_name, "field 'cet_name'");
    target.tv_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.civ_rate, "field 'civ_rate' and method 'rate'");
    target.civ_rate = finder.castView(view, R.id.civ_rate, "field 'civ_rate'");
    // The debouncing listener from ButterKnife ignores further clicks until the next main-thread
    // cycle, so a quick double tap calls rate only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.rate();
        }
      });
    view = finder.findRequiredView(source, R.id.civ_end_time, "field 'civ_end_time' and method 'choiceEndTime'");
    target.civ_end_time = finder.castView(view, R.id.civ_end_time, "field 'civ_end_time'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.choiceEndTime();
        }
      });
    view = finder.findRequiredView(source, R.id.civ_tip_time, "field 'civ_tip_time' and method 'choiceTipTime'");
    target.civ_tip_time = finder.castView(view, R.id.civ_tip_time, "field 'civ_tip_time'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.choiceTipTime();
        }
      });
    target.mgv_family = finder.castView((View) finder.findRequiredView(source, R.id.mgv_family, "field 'mgv_family'"), R.id.mgv_family, "field 'mgv_family'");
    target.ctiv_visiable = finder.castView((View) finder.findRequiredView(source, R.id.ctiv_visiable, "field 'ctiv_visiable'"), R.id.ctiv_visiable, "field 'ctiv_visiable'");
    target.mlv_sub = finder.castView((View) finder.findRequiredView(source, R.id.mlv_sub, "field 'mlv_sub'"), R.id.mlv_sub, "field 'mlv_sub'");
    target.rt_comment = finder.castView((View) finder.findRequiredView(source, R.id.rt_comment, "field 'rt_comment'"), R.id.rt_comment, "field 'rt_comment'");
    // ll_add is looked up only for its click handler, so no field is assigned and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_add, "method 'addSub'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.addSub();
        }
      });
  }

  @Override public void unbind(T target) {
    // Only the fields are nulled; the listeners set in bind stay on the views.
    target.csiv_home = null;
    target.cet_remark = null;
    target.cb_complete = null;
    target.tv_count = null;
    target.cet_name = null;
    target.tv_title = null;
    target.civ_rate = null;
    target.civ_end_time = null;
    target.civ_tip_time = null;
    target.mgv_family = null;
    target.ctiv_visiable = null;
    target.mlv_sub = null;
    target.rt_comment = null;
  }
}
