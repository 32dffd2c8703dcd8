/*
 * Connects AfterSaleServiceActivity to its layout. bind looks up each required view by id, casts
 * it into the matching activity field and attaches debounced click listeners that call back() and
 * next(). unbind nulls the four view fields. findRequiredView fails when an id is missing from the
 * layout, and castView fails on a type mismatch, so layout ids and field types must stay in step.
 */
package com.daltalin.client.android.manager.aftersale;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daltalin.client.android.R;

public class AfterSaleServiceActivity$$ViewBinder<T extends AfterSaleServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.framelayout, "field 'framelayout'");
    target.framelayout = finder.castView(view, R.id.framelayout, "field 'framelayout'");
    view = finder.findRequiredView(source, R.id.tv_commodit, "field 'tv_commodit'");
    target.tv_commodit = finder.castView(view, R.id.tv_commodit, "field 'tv_commodit'");
    view = finder.findRequiredView(source, R.id.tv_mbrand, "field 'tv_mbrand'");
    target.tv_mbrand = finder.castView(view, R.id.tv_mbrand, "field 'tv_mbrand'");
    view = finder.findRequiredView(source, R.id.radio, "field 'radio'");
    target.radio = finder.castView(view, R.id.radio, "field 'radio'");
    view = finder.findRequiredView(source, R.id.ll_back, "method 'back'");
    // Wrapping the call in DebouncingOnClickListener filters out rapid repeat taps before they
    // reach back().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.right_btn, "method 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.next();
      }
    });
  }

  /**
   * Clears the view references so the activity no longer holds the bound views after unbinding.
   */
  @Override public void unbind(T target) {
    target.framelayout = null;
    target.tv_commodit = null;
    target.tv_mbrand = null;
    target.radio = null;
  }
}
