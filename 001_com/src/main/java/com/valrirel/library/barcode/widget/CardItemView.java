/*
 * Shows one title and description pair, inflating a row layout and adding it as the only child;
 * the two-argument constructor fills both texts from XML attributes.
 */
package com.valrirel.library.barcode.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrirel.library.barcode.R;

public class CardItemView extends LinearLayout {
	private TextView title;
	private TextView desc;

	public CardItemView(Context context) {
		super(context);
		initView();
	}

	/**
	 * Reads title and desc from the library's custom attribute namespace. A missing attribute
	 * gives null, which TextView shows as empty text. A title may name a string resource.
	 */
	public CardItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int keyId = attrs.getAttributeResourceValue(
				"http://schemas.android.com/com.valrirel.library.barcode",
				"title", 0);
		String key = keyId != 0 ? context.getString(keyId) : attrs.getAttributeValue(
				"http://schemas.android.com/com.valrirel.library.barcode",
				"title");
		String value = attrs.getAttributeValue(
				"http://schemas.android.com/com.valrirel.library.barcode",
				"desc");
		initView();
		setKey(key);
		setValue(value);
	}

	private void initView() {
		// Because it is inflated with no parent, the layout's root layout_* attributes are
		// dropped, and addView gives it default LinearLayout params.
		View v = View.inflate(getContext(),
				R.layout.scan_result_qrcode_namecard_item, null);
		title = (TextView) v.findViewById(R.id.tv_key);
		desc = (TextView) v.findViewById(R.id.tv_value);
		addView(v);
	}

	public void setKey(String key) {
		title.setText(key);
	}

	public void setValue(String value) {
		desc.setText(value);
	}

	/**
	 * Returns the description text currently shown, or an empty string if none was set.
	 */
	public String getVaule() {
		return desc.getText().toString();
	}
}
