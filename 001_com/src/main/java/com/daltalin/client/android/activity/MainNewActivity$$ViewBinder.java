/*
 * Binds fifteen views of MainNewActivity's layout to its public fields by resource id, and clears
 * them again. bind looks up each view in the given source, casts it to the field's type and
 * assigns it to the target. unbind sets the same fields to null so the activity holds no
 * references to those views. The ids and field names here must stay in step with the @Bind
 * annotations on MainNewActivity.
 */
package com.daltalin.client.android.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.daltalin.client.android.R;

/**
 * T is MainNewActivity or a subclass, so the binder writes the fields directly; they must stay
 * visible outside the activity class for these assignments to compile.
 */
public class MainNewActivity$$ViewBinder<T extends MainNewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required: findRequiredView fails when the id is absent from source, and the
   * quoted field description goes into that error message. castView then converts the view to the
   * declared field type and fails if it is of another class.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single view local is reused for each lookup, and each find-and-cast pair is independent
    // of the others, so their order does not matter.
    view = finder.findRequiredView(source, R.id.iv_user_head, "field 'iv_user_head'");
    target.iv_user_head = finder.castView(view, R.id.iv_user_head, "field 'iv_user_head'");
    view = finder.findRequiredView(source, R.id.ll_login, "field 'll_login'");
    target.ll_login = finder.castView(view, R.id.ll_login, "field 'll_login'");
    view = finder.findRequiredView(source, R.id.iv_card, "field 'iv_card'");
    target.iv_card = finder.castView(view, R.id.iv_card, "field 'iv_card'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name'");
    target.tv_user_name = finder.castView(view, R.id.tv_user_name, "field 'tv_user_name'");
    view = finder.findRequiredView(source, R.id.tv_signature, "field 'tv_signature'");
    target.tv_signature = finder.castView(view, R.id.tv_signature, "field 'tv_signature'");
    view = finder.findRequiredView(source, R.id.tv_guanjia_id, "field 'tv_guanjia_id'");
    target.tv_guanjia_id = finder.castView(view, R.id.tv_guanjia_id, "field 'tv_guanjia_id'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.rb_found, "field 'rb_found'");
    target.rb_found = finder.castView(view, R.id.rb_found, "field 'rb_found'");
    view = finder.findRequiredView(source, R.id.rb_scan_barcode, "field 'rb_scan_barcode'");
    target.rb_scan_barcode = finder.castView(view, R.id.rb_scan_barcode, "field 'rb_scan_barcode'");
    view = finder.findRequiredView(source, R.id.rb_shopping_cart, "field 'rb_shopping_cart'");
    target.rb_shopping_cart = finder.castView(view, R.id.rb_shopping_cart, "field 'rb_shopping_cart'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lv_list'");
    target.lv_list = finder.castView(view, R.id.lv_list, "field 'lv_list'");
    view = finder.findRequiredView(source, R.id.tv_main_title, "field 'tv_main_title'");
    target.tv_main_title = finder.castView(view, R.id.tv_main_title, "field 'tv_main_title'");
    view = finder.findRequiredView(source, R.id.fl_remind, "field 'fl_remind'");
    target.fl_remind = finder.castView(view, R.id.fl_remind, "field 'fl_remind'");
    view = finder.findRequiredView(source, R.id.iv_title_head, "field 'iv_title_head'");
    target.iv_title_head = finder.castView(view, R.id.iv_title_head, "field 'iv_title_head'");
    view = finder.findRequiredView(source, R.id.iv_notify_new, "field 'iv_notify_new'");
    target.iv_notify_new = finder.castView(view, R.id.iv_notify_new, "field 'iv_notify_new'");
  }

  /**
   * Clears exactly the fifteen fields that bind assigned; a field added to bind needs a matching
   * null here.
   */
  @Override public void unbind(T target) {
    target.iv_user_head = null;
    target.ll_login = null;
    target.iv_card = null;
    target.tv_user_name = null;
    target.tv_signature = null;
    target.tv_guanjia_id = null;
    target.viewpager = null;
    target.rb_found = null;
    target.rb_scan_barcode = null;
    target.rb_shopping_cart = null;
    target.lv_list = null;
    target.tv_main_title = null;
    target.fl_remind = null;
    target.iv_title_head = null;
    target.iv_notify_new = null;
  }
}
