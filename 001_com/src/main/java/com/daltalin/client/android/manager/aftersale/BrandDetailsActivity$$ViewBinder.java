/*
 * Connects BrandDetailsActivity's fields to its layout. bind finds each required view by id, casts
 * it to the field's type and stores it, and gives the brand_message view a debounced listener that
 * calls brandMessage(). unbind nulls every field. The two list fields come from different ids,
 * list_view and listview, so swapping those ids would swap the link list and the after-sale list.
 * A missing id or a wrong view type makes the lookup fail while binding.
 */
package com.daltalin.client.android.manager.aftersale;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrirel.library.barcode.widget.AutoScrollViewPager;
import com.daltalin.client.android.R;
import com.daltalin.client.android.widget.MyListView;
import com.viewpagerindicator.CirclePageIndicator;

public class BrandDetailsActivity$$ViewBinder<T extends BrandDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.listview, "field 'brandList'");
    target.brandList = finder.castView(view, R.id.listview, "field 'brandList'");
    // One lookup serves both the field and the click handler, which is why the description names
    // the field and the method.
    view = finder.findRequiredView(source, R.id.brand_message, "field 'brand_message' and method 'brandMessage'");
    target.brand_message = finder.castView(view, R.id.brand_message, "field 'brand_message'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.brandMessage();
      }
    });
    view = finder.findRequiredView(source, R.id.cpi, "field 'cpi'");
    target.cpi = finder.castView(view, R.id.cpi, "field 'cpi'");
    view = finder.findRequiredView(source, R.id.asvp, "field 'asvp'");
    target.asvp = finder.castView(view, R.id.asvp, "field 'asvp'");
    view = finder.findRequiredView(source, R.id.fl_banner, "field 'fl_banner'");
    target.fl_banner = finder.castView(view, R.id.fl_banner, "field 'fl_banner'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.brandList = null;
    target.brand_message = null;
    target.cpi = null;
    target.asvp = null;
    target.fl_banner = null;
  }
}
