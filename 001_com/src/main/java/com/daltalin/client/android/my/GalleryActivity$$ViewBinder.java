/*
 * Connects GalleryActivity to its layout: bind looks up the grid by id, stores it in gv_bg and
 * forwards item taps to onItemClick with only the position; unbind clears the field.
 */
package com.daltalin.client.android.my;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.daltalin.client.android.R;

public class GalleryActivity$$ViewBinder<T extends GalleryActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks gv_bg, and the message names both the field and
    // the method that needed it.
    view = finder.findRequiredView(source, R.id.gv_bg, "field 'gv_bg' and method 'onItemClick'");
    target.gv_bg = finder.castView(view, R.id.gv_bg, "field 'gv_bg'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          target.onItemClick(p2);
        }
      });
  }

  @Override 
  public void unbind(T target) {
    target.gv_bg = null;
  }
}
