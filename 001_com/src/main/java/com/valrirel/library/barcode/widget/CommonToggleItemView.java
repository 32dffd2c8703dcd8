/*
 * Builds a settings row from an inflated layout holding a title, a ToggleButton and a divider, and
 * keeps a local on/off flag in step with the button. Tapping the row toggles the button, and the
 * button callback stores the new state, forwards it to an optional listener and swaps the title. A
 * title comes from a string resource id when that id is not -1, or else from a plain string; with
 * neither set, the title is left as it is.
 */
package com.valrirel.library.barcode.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrirel.library.barcode.R;

public class CommonToggleItemView extends RelativeLayout {



	private TextView tv_title;

	private ToggleButton btn_toggle;
	
	private RelativeLayout rl_toggle;

	private View divider_line;

	/**
	 * -1 means no resource id was given, and every title choice checks this before falling back to
	 * the string tips.
	 */
	private int on_title = -1;

	private int off_title = -1;

	private String on_tips;

	private String off_tips;

	private boolean toggle;

	private OnToggleChanged listener;
	
	private boolean isEnable=true;

	public CommonToggleItemView(Context context) {
		super(context);
		initView(context);
	}

	public CommonToggleItemView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Children must be inflated first, or the divider and title calls below would reach null
		// views.
		initView(context);

		// The on_title attribute is read twice: a resource reference yields its id here, while
		// literal text leaves -1 here and is then kept as on_tips.
		on_title = attrs.getAttributeResourceValue(
				"http://schemas.android.com/com.valrirel.library.barcode",
				"on_title", -1);

		off_title = attrs.getAttributeResourceValue(
				"http://schemas.android.com/com.valrirel.library.barcode",
				"off_title", -1);

		on_tips = attrs.getAttributeValue(
				"http://schemas.android.com/com.valrirel.library.barcode",
				"on_title");

		off_tips = attrs.getAttributeValue(
				"http://schemas.android.com/com.valrirel.library.barcode",
				"off_title");

		toggle = attrs.getAttributeBooleanValue(
				"http://schemas.android.com/com.valrirel.library.barcode",
				"default_toggle", false);

		boolean divider_line_visibility = attrs
				.getAttributeBooleanValue(
						"http://schemas.android.com/com.valrirel.library.barcode",
						"divider_line_visibility", true);

		if (divider_line_visibility) {
			setDividerLineVisibility(View.VISIBLE);
		} else {
			setDividerLineVisibility(View.GONE);
		}

		// The toggle field is already set at this point, so only the title and the button are
		// updated.
		if (toggle) {
			open();
		} else {
			close();
		}
	}

	public CommonToggleItemView(Context context, AttributeSet attrs,
			int defStyle) {
		// Reads no custom attributes, so the titles, toggle flag and divider keep their field
		// defaults.
		super(context, attrs, defStyle);

		initView(context);
	}

	private void initView(Context context) {
		View.inflate(context, R.layout.view_common_toggle_libray_item, this);

		rl_toggle = (RelativeLayout) findViewById(R.id.rl_toggle);
		tv_title = (TextView) findViewById(R.id.tv_title);
		divider_line = findViewById(R.id.divider_line);
		btn_toggle = (ToggleButton) findViewById(R.id.btn_toggle);

		setToggle();

		// The whole row is the tap target, and it leaves the state and title updates to the
		// callback registered in setToggle().
		rl_toggle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btn_toggle.toggle();
			}
		});
		
	}

	private void setToggle() {
		// The listener is notified before the title changes, and for each state the resource id
		// takes precedence over the string.
		btn_toggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

			@Override
			public void onToggle(boolean on) {

				/** 触发事件 */
				toggle = on;

				if (CommonToggleItemView.this.listener != null) {
					CommonToggleItemView.this.listener.onToggle(on);
				}

				if (on) {

					if (CommonToggleItemView.this.on_title != -1) {
						setTitle(on_title);
					} else if (!TextUtils.isEmpty(on_tips)) {
						setTitle(on_tips);
					}

				} else {

					if (CommonToggleItemView.this.off_title != -1) {
						setTitle(off_title);
					} else if (!TextUtils.isEmpty(off_tips)) {
						setTitle(off_tips);
					}
				}

			}
		});
	}

	/**
	 * Shows the off title and sets the button off; neither the toggle field nor the listener is
	 * touched here.
	 */
	private void close() {
		if (off_title != -1) {
			setTitle(off_title);
		} else if (!TextUtils.isEmpty(off_tips)) {
			setTitle(off_tips);
		}

		btn_toggle.setDefaultToggle(false);
	}

	private void open() {
		if (on_title != -1) {
			setTitle(on_title);
		} else if (!TextUtils.isEmpty(on_tips)) {
			setTitle(on_tips);
		}

		btn_toggle.setDefaultToggle(true);
	}

	/**
	 * The tip setters only store values, so the visible title changes on the next open(), close()
	 * or button callback.
	 */
	public void setOnTips(int on_title) {
		this.on_title = on_title;
	}

	public void setOnTips(String on_tips) {
		this.on_tips = on_tips;
	}

	public void setOffTips(int off_title) {
		this.off_title = off_title;
	}

	public void setOffTips(String off_tips) {
		this.off_tips = off_tips;
	}

	private void setTitle(int title) {
		tv_title.setText(title);
	}

	private void setTitle(String title) {
		tv_title.setText(title);
	}

	public void setDividerLineVisibility(int visibility) {
		divider_line.setVisibility(visibility);
	}

	public void setOnToggleChanged(OnToggleChanged listener) {
		this.listener = listener;
	}

	public boolean getToggleValue() {
		return toggle;
	}
	
	/**
	 * Does not call the listener directly; it stores the state and then updates the title and
	 * button through open() or close().
	 */
	public void setDefaultToggle(boolean toggle) {
		this.toggle=toggle;
		
		if(toggle) {
			open();
		} else {
			close();
		}
	}

	/**
	 * Unlike setDefaultToggle, this notifies the listener itself before switching the button, and
	 * it does not set the title directly.
	 */
	public void setToggle(boolean toggle) {

		this.toggle = toggle;

		if (this.listener != null) {
			this.listener.onToggle(toggle);
		}

		if (toggle) {
			btn_toggle.setToggleOn();
		} else {
			btn_toggle.setToggleOff();
		}

	}
	
	public void setEnable(boolean enable) {
		this.isEnable=enable;
		btn_toggle.setEnabled(enable);
	}
	
	/**
	 * This overloads View.setOnClickListener rather than overriding it, because it takes an
	 * OnTouchListener, and the listener goes to the inner button.
	 */
	public void setOnClickListener(OnTouchListener listener) {
		btn_toggle.setOnTouchListener(listener);
	}
	
	public interface OnToggleChanged{
		public void onToggle(boolean on);
	}

}
