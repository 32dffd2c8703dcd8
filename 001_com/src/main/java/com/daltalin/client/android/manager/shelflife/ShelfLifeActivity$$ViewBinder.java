/*
 * Connects the views of a ShelfLifeActivity to its fields and handlers through ButterKnife. bind
 * looks up each id in the source view, casts the view to the field's type and stores it on the
 * target. For the completion checkbox and six clickable items, bind also installs listeners that
 * call the matching handler methods on the activity. unbind sets the same twenty fields back to
 * null but leaves the listeners on the views. Every lookup is required, so bind can only succeed
 * once the activity's layout containing all these ids exists.
 */
package com.daltalin.client.android.manager.shelflife;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class ShelfLifeActivity$$ViewBinder<T extends ShelfLifeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the field and, where present, the handler. ButterKnife puts it
   * into the error it raises when an id is missing or the view has another type, and the whole
   * bind stops at the first such error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.csiv_home, "field 'csiv_home'");
    target.csiv_home = finder.castView(view, R.id.csiv_home, "field 'csiv_home'");
    // One lookup serves both the field and the listener. The listener calls onCheckChange on every
    // state change, including a programmatic setChecked that changes the state, not only on user
    // taps.
    view = finder.findRequiredView(source, R.id.cb_complete, "field 'cb_complete' and method 'onCheckChange'");
    target.cb_complete = finder.castView(view, R.id.cb_complete, "field 'cb_complete'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckChange(button, isChecked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.cet_title, "field 'cet_title'");
    target.cet_title = finder.castView(view, R.id.cet_title, "field 'cet_title'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'iv_image' and method 'image'");
    target.iv_image = finder.castView(view, R.id.iv_image, "field 'iv_image'");
    // ButterKnife's DebouncingOnClickListener keeps one shared enabled flag for every debounced
    // view, so rapid taps on this and the other date or rate items start only one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.image();
      }
    });
    view = finder.findRequiredView(source, R.id.cet_product_name, "field 'cet_product_name'");
    target.cet_product_name = finder.castView(view, R.id.cet_product_name, "field 'cet_product_name'");
    view = finder.findRequiredView(source, R.id.cet_product_barcode, "field 'cet_product_barcode'");
    target.cet_product_barcode = finder.castView(view, R.id.cet_product_barcode, "field 'cet_product_barcode'");
    view = finder.findRequiredView(source, R.id.cet_price, "field 'cet_price'");
    target.cet_price = finder.castView(view, R.id.cet_price, "field 'cet_price'");
    view = finder.findRequiredView(source, R.id.ctiv_smart, "field 'ctiv_smart'");
    target.ctiv_smart = finder.castView(view, R.id.ctiv_smart, "field 'ctiv_smart'");
    view = finder.findRequiredView(source, R.id.ctiv_visiable, "field 'ctiv_visiable'");
    target.ctiv_visiable = finder.castView(view, R.id.ctiv_visiable, "field 'ctiv_visiable'");
    view = finder.findRequiredView(source, R.id.ll_tip_set, "field 'll_tip_set'");
    target.ll_tip_set = finder.castView(view, R.id.ll_tip_set, "field 'll_tip_set'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // The field is declared as a plain View, so the found view is stored without a cast.
    target.line = view;
    view = finder.findRequiredView(source, R.id.civ_rate, "field 'civ_rate' and method 'rate'");
    target.civ_rate = finder.castView(view, R.id.civ_rate, "field 'civ_rate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.rate();
      }
    });
    view = finder.findRequiredView(source, R.id.civ_end_time, "field 'civ_end_time' and method 'choiceEndTime'");
    target.civ_end_time = finder.castView(view, R.id.civ_end_time, "field 'civ_end_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.choiceEndTime();
      }
    });
    view = finder.findRequiredView(source, R.id.civ_tip_time, "field 'civ_tip_time' and method 'choiceTipTime'");
    target.civ_tip_time = finder.castView(view, R.id.civ_tip_time, "field 'civ_tip_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.choiceTipTime();
      }
    });
    view = finder.findRequiredView(source, R.id.civ_production_date, "field 'civ_production_date' and method 'choiceProductionDate'");
    target.civ_production_date = finder.castView(view, R.id.civ_production_date, "field 'civ_production_date'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.choiceProductionDate();
      }
    });
    view = finder.findRequiredView(source, R.id.civ_shelflife_date, "field 'civ_shelflife_date' and method 'day'");
    target.civ_shelflife_date = finder.castView(view, R.id.civ_shelflife_date, "field 'civ_shelflife_date'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.day();
      }
    });
    view = finder.findRequiredView(source, R.id.mgv_family, "field 'mgv_family'");
    target.mgv_family = finder.castView(view, R.id.mgv_family, "field 'mgv_family'");
    view = finder.findRequiredView(source, R.id.rt_comment, "field 'rt_comment'");
    target.rt_comment = finder.castView(view, R.id.rt_comment, "field 'rt_comment'");
    view = finder.findRequiredView(source, R.id.cet_remark, "field 'cet_remark'");
    target.cet_remark = finder.castView(view, R.id.cet_remark, "field 'cet_remark'");
  }

  /**
   * Drops the view references held by the activity. The anonymous listeners set in bind still
   * reference the target for as long as the views themselves live.
   */
  @Override public void unbind(T target) {
    target.csiv_home = null;
    target.cb_complete = null;
    target.tv_count = null;
    target.cet_title = null;
    target.iv_image = null;
    target.cet_product_name = null;
    target.cet_product_barcode = null;
    target.cet_price = null;
    target.ctiv_smart = null;
    target.ctiv_visiable = null;
    target.ll_tip_set = null;
    target.line = null;
    target.civ_rate = null;
    target.civ_end_time = null;
    target.civ_tip_time = null;
    target.civ_production_date = null;
    target.civ_shelflife_date = null;
    target.mgv_family = null;
    target.rt_comment = null;
    target.cet_remark = null;
  }
}
