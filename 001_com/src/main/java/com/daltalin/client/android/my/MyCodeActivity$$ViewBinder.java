/*
 * Wires MyCodeActivity to its layout: bind looks up the QR image, the id and nickname text views
 * and the round avatar view, and stores them in the matching fields. unbind clears all four, and
 * no listeners are attached.
 */
package com.daltalin.client.android.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daltalin.client.android.R;
import com.daltalin.client.android.widget.RoundImageViewTwo;

public class MyCodeActivity$$ViewBinder<T extends MyCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws when an id is missing, and castView fails if the view is not of the
    // field's type; for example, iv_user_head must be a RoundImageViewTwo.
    view = finder.findRequiredView(source, R.id.iv_qr_code, "field 'iv_qr_code'");
    target.iv_qr_code = finder.castView(view, R.id.iv_qr_code, "field 'iv_qr_code'");
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tv_id'");
    target.tv_id = finder.castView(view, R.id.tv_id, "field 'tv_id'");
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tv_nick_name'");
    target.tv_nick_name = finder.castView(view, R.id.tv_nick_name, "field 'tv_nick_name'");
    view = finder.findRequiredView(source, R.id.iv_user_head, "field 'iv_user_head'");
    target.iv_user_head = finder.castView(view, R.id.iv_user_head, "field 'iv_user_head'");
  }

  @Override 
  public void unbind(T target) {
    target.iv_qr_code = null;
    target.tv_id = null;
    target.tv_nick_name = null;
    target.iv_user_head = null;
  }
}
