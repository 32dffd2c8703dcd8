/*
 * Connects an AfterSaleActivity to its inflated layout. bind looks up each view by resource id in
 * source, casts it to the type of the matching field and stores it on the target. It also attaches
 * debounced click listeners that send taps on the buy date, warranty end date, brand, product
 * image and add-attachment views to the activity's handler methods. unbind later nulls the same
 * fields so the target stops holding the views. bind must run after the layout is set, because
 * every lookup is required and fails for a missing id.
 */
package com.daltalin.client.android.manager.aftersale;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daltalin.client.android.R;

/**
 * Generic over T, so a subclass of the activity binds through the same code; the fields it writes
 * are package-visible or public members of AfterSaleActivity.
 */
public class AfterSaleActivity$$ViewBinder<T extends AfterSaleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first finds the view and then casts it to the field's type; the description string
    // names the field, so a failed lookup or cast reports which binding broke.
    view = finder.findRequiredView(source, R.id.mgv_warranty, "field 'mgv_warranty'");
    target.mgv_warranty = finder.castView(view, R.id.mgv_warranty, "field 'mgv_warranty'");
    view = finder.findRequiredView(source, R.id.mgv_direction, "field 'mgv_direction'");
    target.mgv_direction = finder.castView(view, R.id.mgv_direction, "field 'mgv_direction'");
    view = finder.findRequiredView(source, R.id.cet_product_name, "field 'cet_product_name'");
    target.cet_product_name = finder.castView(view, R.id.cet_product_name, "field 'cet_product_name'");
    view = finder.findRequiredView(source, R.id.cet_product_barcode, "field 'cet_product_barcode'");
    target.cet_product_barcode = finder.castView(view, R.id.cet_product_barcode, "field 'cet_product_barcode'");
    // The plain View field needs no cast, so the found view is assigned directly.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.cet_price, "field 'cet_price'");
    target.cet_price = finder.castView(view, R.id.cet_price, "field 'cet_price'");
    // The description names both the field and the click method because this one view serves as
    // both.
    view = finder.findRequiredView(source, R.id.civ_buy_time, "field 'civ_buy_time' and method 'choiceBuyDate'");
    target.civ_buy_time = finder.castView(view, R.id.civ_buy_time, "field 'civ_buy_time'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not open the date
    // picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choiceBuyDate();
      }
    });
    view = finder.findRequiredView(source, R.id.civ_over_time, "field 'civ_over_time' and method 'choiceEndTime'");
    target.civ_over_time = finder.castView(view, R.id.civ_over_time, "field 'civ_over_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choiceEndTime();
      }
    });
    view = finder.findRequiredView(source, R.id.civ_select_brand, "field 'civ_select_brand' and method 'selectBrand'");
    target.civ_select_brand = finder.castView(view, R.id.civ_select_brand, "field 'civ_select_brand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectBrand();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_image, "field 'iv_image' and method 'image'");
    target.iv_image = finder.castView(view, R.id.iv_image, "field 'iv_image'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.image();
      }
    });
    view = finder.findRequiredView(source, R.id.cet_remark, "field 'cet_remark'");
    target.cet_remark = finder.castView(view, R.id.cet_remark, "field 'cet_remark'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'll_title'");
    target.ll_title = finder.castView(view, R.id.ll_title, "field 'll_title'");
    view = finder.findRequiredView(source, R.id.rt_comment, "field 'rt_comment'");
    target.rt_comment = finder.castView(view, R.id.rt_comment, "field 'rt_comment'");
    view = finder.findRequiredView(source, R.id.mlv_remark, "field 'mlv_remark'");
    target.mlv_remark = finder.castView(view, R.id.mlv_remark, "field 'mlv_remark'");
    // ll_add is bound only for its click and no field keeps it, which is why unbind has no
    // matching line.
    view = finder.findRequiredView(source, R.id.ll_add, "method 'addFile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addFile();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mgv_warranty = null;
    target.mgv_direction = null;
    target.cet_product_name = null;
    target.cet_product_barcode = null;
    target.view = null;
    target.cet_price = null;
    target.civ_buy_time = null;
    target.civ_over_time = null;
    target.civ_select_brand = null;
    target.iv_image = null;
    target.cet_remark = null;
    target.ll_title = null;
    target.rt_comment = null;
    target.mlv_remark = null;
  }
}
