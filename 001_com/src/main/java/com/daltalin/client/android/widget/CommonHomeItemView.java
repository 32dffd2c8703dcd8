/*
 * Builds a home-screen row from an inflated layout with an icon, a colored strip, a title, a
 * subtitle, a value text, a divider and a next arrow. Each setter writes straight into those child
 * views. The attribute constructor reads the app-namespace attributes and applies each one only
 * when it is present, using -1 to mean "not given" for resource ids. The other two constructors
 * only inflate. initView must run before any setter, because every setter dereferences a field
 * that initView assigns.
 */
package com.daltalin.client.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltalin.client.android.R;

public class CommonHomeItemView extends RelativeLayout {
	private ImageView iv;
	private View v_strip;
	private TextView tv_title;
	private TextView tv_subtitle;
	private TextView tv_value;
	private View divider_line;
	private ImageView iv_next;

	/**
	 * Inflating with this as root attaches the layout's children to this view, so the findViewById
	 * lookups below search the tree that was just inflated.
	 */
	private void initView(Context context) {
		View.inflate(context, R.layout.view_common_home_item, this);
		iv = (ImageView) findViewById(R.id.iv);
		v_strip = findViewById(R.id.v_strip);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_subtitle = (TextView) findViewById(R.id.tv_subtitle);
		tv_value = (TextView) findViewById(R.id.tv_value);
		divider_line = findViewById(R.id.divider_line);
		iv_next = (ImageView) findViewById(R.id.iv_next);
	}

	public CommonHomeItemView(Context context) {
		super(context);
		initView(context);
	}

	public CommonHomeItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		// getAttributeResourceValue returns an id only for a resource reference; a missing
		// attribute yields -1, which each later guard treats as unset.
		int title = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto", "item_title", -1);
		int sub_title = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto", "item_subtitle", -1);
		int img = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto", "item_img", -1);
		setIvResource(img);
		int value = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto", "item_value", -1);
		int color = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto", "item_color", -1);
		setColor(color);
		boolean line_visibility = attrs.getAttributeBooleanValue(
				"http://schemas.android.com/apk/res-auto", "line_visibility",
				true);

		if (line_visibility) {
			setDividerLineVisibility(VISIBLE);
		} else {
			setDividerLineVisibility(GONE);
		}

		// When the arrow is turned off it becomes INVISIBLE rather than GONE, so it still keeps
		// its space in the row.
		boolean next = attrs.getAttributeBooleanValue(
				"http://schemas.android.com/apk/res-auto", "next_visibility",
				true);

		if (next) {
			setIvNextVisibility(VISIBLE);
		} else {
			setIvNextVisibility(INVISIBLE);
		}

		if (sub_title != -1) {
			setSubTitle(sub_title);
		}

		if (title != -1) {
			setTitle(title);
		}
		if (value != -1) {
			setValueHint(value);
		}
	}
	
	/**
	 * One color resource id feeds both the strip background and the value text color. A -1 leaves
	 * both untouched, so an attribute that may be missing can be passed straight in.
	 */
	public void setColor(int color) {
		if (color != -1) {
			v_strip.setBackgroundResource(color);
			tv_value.setTextColor(getResources().getColor(color));
		}
		
	}

	public CommonHomeItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public String getValue() {
		return tv_value.getText().toString();
	}

	/**
	 * The hint shows only while the value text is empty, so it acts as the placeholder for an
	 * unset value.
	 */
	public void setValueHint(int hint) {
		tv_value.setHint(hint);
	}

	public void setValue(int value) {
		tv_value.setText(value);
	}

	public void setValue(String value) {
		tv_value.setText(value);
	}

	public void setIvResource(int resource) {
		if (resource != -1) {
			iv.setImageResource(resource);
		}
	}

	public void setSubTitle(int sub_title) {
		tv_subtitle.setText(sub_title);
	}

	public void setSubTitle(String sub_title) {
		tv_subtitle.setText(sub_title);
	}

	public void setTitle(int title) {
		tv_title.setText(title);
	}

	public void setTitle(String title) {
		tv_title.setText(title);
	}

	public void setSubTitleVisibility(int visibility) {
		tv_subtitle.setVisibility(visibility);
	}

	public void setDividerLineVisibility(int visibility) {
		divider_line.setVisibility(visibility);
	}

	public void setIvNextVisibility(int visibility) {
		iv_next.setVisibility(visibility);
	}

}
