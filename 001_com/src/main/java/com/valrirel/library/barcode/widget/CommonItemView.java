/*
 * A settings-style row with a title, a value, an arrow icon and a divider line, inflated straight
 * into this RelativeLayout. The two-argument constructor reads optional XML attributes for the
 * title, the value hint and whether the divider shows. The setters change those parts afterwards.
 */
package com.valrirel.library.barcode.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrirel.library.barcode.R;

public class CommonItemView extends RelativeLayout {

	private TextView tv_value;
	private TextView tv_title;
	private View divider_line;
	private ImageView iv_next;

	private void initView(Context context) {
		// Inflating with this as the root attaches the layout's children directly, so findViewById
		// works on this view right away.
		View.inflate(context, R.layout.view_common_item, this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_value = (TextView) findViewById(R.id.tv_value);
		divider_line = findViewById(R.id.divider_line);
		iv_next = (ImageView) findViewById(R.id.iv_next);
	}

	public CommonItemView(Context context) {
		super(context);
		initView(context);
	}

	public CommonItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);

		// Both ids fall back to -1 when the attribute is missing, and the checks below then leave
		// that text unset.
		int item_title = attrs
				.getAttributeResourceValue(
						"http://schemas.android.com/com.valrirel.library.barcode",
						"item_title", -1);
		int item_value = attrs
				.getAttributeResourceValue(
						"http://schemas.android.com/com.valrirel.library.barcode",
						"item_value", -1);
		// The divider is shown unless the attribute is explicitly false.
		boolean line_visibility = attrs
				.getAttributeBooleanValue(
						"http://schemas.android.com/com.valrirel.library.barcode",
						"line_visibility", true);

		if (line_visibility)
			setDividerLineVisibility(View.VISIBLE);
		else
			setDividerLineVisibility(View.GONE);
		if (item_title != -1)
			setTitle(item_title);

		// item_value becomes a hint, not text, so getValue still returns an empty string until
		// setValue is called.
		if (item_value != -1)
			setValueHint(item_value);

	}

	/**
	 * This constructor does not read the custom attributes, so it only gets the layout's defaults.
	 */
	public CommonItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Returns only the entered text, never the hint, so an untouched row gives an empty string.
	 */
	public String getValue() {
		return tv_value.getText().toString();
	}

	public void setValueHint(int id) {
		tv_value.setHint(id);
	}

	public void setValue(int id) {
		tv_value.setText(id);
	}

	public void setValue(String value) {
		tv_value.setText(value);
	}

	public void setTitle(int id) {
		tv_title.setText(id);
	}

	public void setTitle(String title) {
		tv_title.setText(title);
	}

	public void setDividerLineVisibility(int visibility) {
		divider_line.setVisibility(visibility);
	}

	public void setIvNextVisibility(int visibility) {
		iv_next.setVisibility(visibility);
	}

}
