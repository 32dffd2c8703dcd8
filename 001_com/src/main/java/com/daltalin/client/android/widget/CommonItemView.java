/*
 * Shows a form-style row whose icon and text colors follow whether its value text holds anything.
 * A watcher on the value view switches between the enabled and disabled icon and colors on every
 * text change. The three icon ids come from attributes in the attribute constructor, which starts
 * the icon in the disabled look. setWarnning applies a third look that lasts until the next text
 * change. setValue(String) also hides the next arrow once non-empty text is set.
 */
package com.daltalin.client.android.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltalin.client.android.R;

public class CommonItemView extends RelativeLayout {
	private ImageView iv;
	private TextView tv_title;
	private TextView tv_value;
	private View divider_line;
	private ImageView iv_next;
	/**
	 * Icon resource ids for the enabled, disabled and warning looks. -1 marks an absent attribute,
	 * but the constructors without attributes leave these at 0, which the -1 guard in
	 * setIvResource does not skip.
	 */
	private int img_enable;
	private int img_disable;
	private int img_warn;

	private void initView(Context context) {
		View.inflate(context, R.layout.view_common_item, this);
		iv = (ImageView) findViewById(R.id.iv);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_value = (TextView) findViewById(R.id.tv_value);
		tv_value.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Trimming makes text of only spaces count as empty: "  " keeps the disabled look,
				// while "a" switches to the enabled one.
				if (s.toString().trim().length() > 0) {
					setColor(true);
				}else {
					setColor(false);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		divider_line = findViewById(R.id.divider_line);
		iv_next = (ImageView) findViewById(R.id.iv_next);
		
	}
	
	/**
	 * Chooses the enabled or disabled icon and the matching color for both texts. If the chosen
	 * icon id is -1, only the colors change.
	 */
	public void setColor(boolean flag){
		setIvResource(flag ? img_enable : img_disable);
		tv_title.setTextColor(getResources().getColor(flag ? R.color.civ_text_enable : R.color.civ_text_disable));
		tv_value.setTextColor(getResources().getColor(flag ? R.color.civ_text_enable : R.color.civ_text_disable));
	}
	
	/**
	 * The warning look is overwritten by the watcher as soon as the value text changes again.
	 */
	public void setWarnning(){
		setIvResource(img_warn);
		tv_title.setTextColor(getResources().getColor(R.color.civ_text_warn));
		tv_value.setTextColor(getResources().getColor(R.color.civ_text_warn));
	}

	public CommonItemView(Context context) {
		super(context);
		initView(context);
	}

	public CommonItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		int title = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto", "item_title", -1);
		img_enable = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto", "item_img_enable", -1);
		img_disable = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto", "item_img_disable", -1);
		img_warn = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto", "item_img_warn", -1);
		// Only the icon starts in the disabled look; the text colors stay as the layout defines
		// them until the first text change.
		setIvResource(img_disable);

		int value = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto", "item_value", -1);

		boolean line_visibility = attrs.getAttributeBooleanValue(
				"http://schemas.android.com/apk/res-auto", "line_visibility",
				true);
		if (line_visibility) {
			setDividerLineVisibility(VISIBLE);
		} else {
			setDividerLineVisibility(GONE);
		}

		// Unlike the home row, the arrow here defaults to hidden and, when off, is GONE, so it
		// frees its space.
		boolean next = attrs.getAttributeBooleanValue(
				"http://schemas.android.com/apk/res-auto", "next_visibility",
				false);

		if (next) {
			setIvNextVisibility(VISIBLE);
		} else {
			setIvNextVisibility(GONE);
		}

		if (title != -1) {
			setTitle(title);
		}
		if (value != -1) {
			setValueHint(value);
		}

	}

	public CommonItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public String getValue() {
		return tv_value.getText().toString();
	}

	public void setValueHint(int hint) {
		tv_value.setHint(hint);
	}

	public void setValue(int value) {
		tv_value.setText(value);
	}

	public void setValue(String value) {
		// Only non-empty text hides the arrow. Setting null or "" leaves its visibility as it was,
		// so the arrow does not come back by itself.
		if (!TextUtils.isEmpty(value)) {
			setIvNextVisibility(GONE);
		}
		tv_value.setText(value);
	}

	public void setIvResource(int resource) {
		if (resource != -1) {
			iv.setImageResource(resource);
		}
	}

	public void setTitle(int title) {
		tv_title.setText(title);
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
