/*
 * Connects SelectBrandActivity to its layout: bind looks up five required views by id, casts each
 * into the matching target field, and wires the back and search buttons to the target's back and
 * search methods; unbind clears the five fields again.
 */
package com.daltalin.client.android.manager.aftersale;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daltalin.client.android.R;

public class SelectBrandActivity$$ViewBinder<T extends com.daltalin.client.android.manager.aftersale.SelectBrandActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    target.list_view = finder.castView((View) finder.findRequiredView(source, R.id.list_view, "field 'list_view'"), R.id.list_view, "field 'list_view'");
    target.lv_brand = finder.castView((View) finder.findRequiredView(source, R.id.lv_brand, "field 'lv_brand'"), R.id.lv_brand, "field 'lv_brand'");
    target.et_search = finder.castView((View) finder.findRequiredView(source, R.id.et_search, "field 'et_search'"), R.id.et_search, "field 'et_search'");
    target.tv_brand_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_brand_title, "field 'tv_brand_title'"), R.id.tv_brand_title, "field 'tv_brand_title'");
    target.tv_des = finder.castView((View) finder.findRequiredView(source, R.id.tv_des, "field 'tv_des'"), R.id.tv_des, "field 'tv_des'");
    // One local is reused for both buttons, and each lookup is required, so a layout lacking
    // ib_back or tv_search fails here rather than leaving a button with no handler.
    View view;
    view = finder.findRequiredView(source, R.id.ib_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "method 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.search();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.list_view = null;
    target.lv_brand = null;
    target.et_search = null;
    target.tv_brand_title = null;
    target.tv_des = null;
  }
}
