/*
 * Presents a titled row with a description, a check box and two independent divider lines, all
 * configured from app-namespace attributes in the attribute constructor. The check state lives
 * only in the check box: getChecked and setChecked read and write it directly. setOnCheckedChange
 * stores the listener and attaches it to the box in one step. The one- and three-argument
 * constructors only inflate the layout.
 */
package com.daltalin.client.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltalin.client.android.R;

public class CommonStarItemView extends RelativeLayout {
	private TextView tv_title;
	private TextView tv_desc;
	private CheckBox cb_star;
	private View divider_line;
	private View view_divider_line;
	
	/**
	 * Starts null and is set only by setOnCheckedChange, which also attaches it to the check box.
	 */
	private CompoundButton.OnCheckedChangeListener listener;
	
	private void initView(Context context) {
		View.inflate(context, R.layout.view_common_star_item, this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		cb_star = (CheckBox) findViewById(R.id.cb_star);
		divider_line = findViewById(R.id.divider_line);
		view_divider_line = findViewById(R.id.view_divider_line);
	}

	public CommonStarItemView(Context context) {
		super(context);
		initView(context);
	}

	public CommonStarItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		// The description and title are set only when given as resource references; otherwise the
		// layout's own text stays.
		int desc = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto", "item_desc", -1);
		if (desc != -1) {
			tv_desc.setText(desc);
		}
		
		int title = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto", "item_title", -1);
		if (title != -1) {
			tv_title.setText(title);
		}
		
		// Drives the second divider view, separate from the one controlled by line_visibility;
		// both default to visible.
		boolean marginLeftDividerLineVisibility = attrs.getAttributeBooleanValue(
				"http://schemas.android.com/apk/res-auto", "margin_left_line_visibility",
				true);
		if (marginLeftDividerLineVisibility) {
			setMarginDividerLineVisibility(VISIBLE);
		} else {
			setMarginDividerLineVisibility(GONE);
		}
		
		boolean line_visibility = attrs.getAttributeBooleanValue(
				"http://schemas.android.com/apk/res-auto", "line_visibility",
				true);
		if (line_visibility) {
			setDividerLineVisibility(VISIBLE);
		} else {
			setDividerLineVisibility(GONE);
		}
		
		boolean star_visibility = attrs.getAttributeBooleanValue(
				"http://schemas.android.com/apk/res-auto", "star_visibility",
				true);
		
		if (star_visibility) {
			setAsteriskVisibility(VISIBLE);
		} else {
			setAsteriskVisibility(GONE);
		}
		
		// The initial check state is applied while no listener is attached to the box yet, so no
		// caller is notified of it.
		boolean item_check = attrs.getAttributeBooleanValue(
				"http://schemas.android.com/apk/res-auto", "item_check", false);
		cb_star.setChecked(item_check);
		if (listener != null) {
			cb_star.setOnCheckedChangeListener(listener);
		}
	}

	public CommonStarItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	public void setMarginDividerLineVisibility(int visibility) {
		view_divider_line.setVisibility(visibility);
	}

	public void setDividerLineVisibility(int visibility) {
		divider_line.setVisibility(visibility);
	}
	
	/**
	 * Despite the name, this shows or hides the check box itself.
	 */
	public void setAsteriskVisibility(int visibility) {
		cb_star.setVisibility(visibility);
	}
	
	public void setOnCheckedChange(CompoundButton.OnCheckedChangeListener listener) {
		this.listener = listener;
		cb_star.setOnCheckedChangeListener(listener);
	}
	
	public boolean getChecked() {
		return cb_star.isChecked();
	}
	
	/**
	 * Once a listener is attached through setOnCheckedChange, it fires whenever this call actually
	 * changes the state, as CheckBox does for any change.
	 */
	public void setChecked(boolean checked) {
		cb_star.setChecked(checked);
	}

	public interface OnToggleChanged{
		public void onToggle(boolean toggle);
	}
}
