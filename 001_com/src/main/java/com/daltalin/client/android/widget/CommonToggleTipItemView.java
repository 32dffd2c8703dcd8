/*
 * Builds a toggle row like the plain toggle item, adding a description line under the title that
 * disappears when no description is given. A title per state comes from either a resource id or a
 * string, and the id wins whenever it is not -1. The button callback set up in initView stores the
 * state, calls this view's listener and swaps the title. The attribute constructor reads the
 * titles, divider, description and starting state, then applies the state through open or close
 * without notifying anyone. setToggle is the path that does notify: it calls the listener and then
 * moves the button.
 */
package com.daltalin.client.android.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrirel.library.barcode.widget.ToggleButton;
import com.daltalin.client.android.R;

public class CommonToggleTipItemView extends RelativeLayout {
	private RelativeLayout rl_toggle;
	private TextView tv_title;
	private TextView tv_desc;
	private View divider_line;
	private ToggleButton btn_toggle;

	private OnToggleChanged listener;

	/**
	 * Written by setEnable alongside the button's own enabled flag.
	 */
	private boolean isEnable = true;
	
	private int on_title = -1;
	private int off_title = -1;
	
	private String on_tips;
	private String off_tips;
	
	/**
	 * Mirrors the last state seen: the button callback, setDefaultToggle and setToggle each write
	 * it.
	 */
	private boolean toggle;


	private void initView(Context context) {
		View.inflate(context, R.layout.view_common_toggle_tip_item, this);
		rl_toggle = (RelativeLayout) findViewById(R.id.rl_toggle);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		divider_line = findViewById(R.id.divider_line);
		btn_toggle = (ToggleButton) findViewById(R.id.btn_toggle);
		setToggle();
	}

	public CommonToggleTipItemView(Context context) {
		super(context);
		initView(context);
	}

	public CommonToggleTipItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		on_title = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto", "on_title", -1);
		off_title = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto", "off_title", -1);
		
		// Reads the same on_title and off_title attributes as raw text, so a literal string in the
		// layout reaches the title through these fields while the resource lookups above return
		// -1.
		on_tips = attrs.getAttributeValue(
				"http://schemas.android.com/apk/res-auto", "on_title");
		off_tips = attrs.getAttributeValue(
				"http://schemas.android.com/apk/res-auto", "off_title");
		
		toggle = attrs.getAttributeBooleanValue(
				"http://schemas.android.com/apk/res-auto", "default_toggle", false);
		
		boolean line_visibility = attrs.getAttributeBooleanValue(
				"http://schemas.android.com/apk/res-auto",
				"divider_line_visibility", true);

		if (line_visibility) {
			setDividerLineVisibility(VISIBLE);
		} else {
			setDividerLineVisibility(GONE);
		}
		
		// The description is taken only as a resource reference; otherwise the view becomes GONE
		// and the row shows just the title.
		int desc = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto", "item_desc", -1);
		if (desc != -1) {
			tv_desc.setText(desc);
		}else {
			tv_desc.setVisibility(GONE);
		}
		
		// Applied last, after the titles and description exist, so the starting title matches
		// default_toggle, which is off when absent.
		if (toggle) {
			open();
		}else {
			close();
		}
	}
	

	public CommonToggleTipItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void setToggle() {
		btn_toggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			
			@Override
			public void onToggle(boolean value) {
				// Stored before the listener runs, so a listener calling getToggleValue already
				// sees the new value.
				toggle = value;
				if (listener != null) {
					listener.onToggle(value);
				}
				if (value) {
					if (on_title != -1) {
						setTitle(on_title);
					}else if (!TextUtils.isEmpty(on_tips)) {
						setTitle(on_tips);
					}
				}else {
					// If neither an off id nor a non-empty off string exists, the title is left
					// showing whatever it had before.
					if (off_title != -1) {
						setTitle(off_title);
					}else if (!TextUtils.isEmpty(off_tips)) {
						setTitle(off_tips);
					}
				}
				
			}
		});
	}
	
	private void close(){
		if (off_title != -1) {
			setTitle(off_title);
		}else if (!TextUtils.isEmpty(off_tips)) {
			setTitle(off_tips);
		}
		btn_toggle.setDefaultToggle(false);
	}
	
	/**
	 * The on title is chosen by the same id-then-string rule as the callback; the button is then
	 * set through its setDefaultToggle.
	 */
	private void open(){
		if (on_title != -1) {
			setTitle(on_title);
		}else if (!TextUtils.isEmpty(on_tips)) {
			setTitle(on_tips);
		}
		btn_toggle.setDefaultToggle(true);
	}
	
	/**
	 * Changing a tip does not refresh the title; the new text appears on the next state change or
	 * the next call to setDefaultToggle.
	 */
	public void setOnTips(int tips){
		on_title = tips;
	}
	
	public void setOnTips(String tips){
		on_tips = tips;
	}
	
	public void setOffTips(int tips){
		off_title = tips;
	}
	
	public void setOffTips(String tips){
		off_tips = tips;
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

	public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
		this.listener = onToggleChanged;
	}

	public boolean getToggleValue() {
		return toggle;
	}

	/**
	 * 右侧按钮初始化开关状态，不会触发接口方法
	 * */
	public void setDefaultToggle(boolean toggle) {
		this.toggle = toggle;
		if (toggle) {
			open();
		}else {
			close();
		}
		
	}

	/**
	 * 设置右侧按钮开关状态，会触发接口方法
	 * */
	public void setToggle(boolean toggle) {
		// With a listener set, it is called here even if the state did not change, for example
		// setToggle(true) while already on.
		this.toggle = toggle;
		if (listener != null) {
			listener.onToggle(toggle);
		}
		if (toggle) {
			btn_toggle.setToggleOn();
		}else {
			btn_toggle.setToggleOff();
		}
	}
	
	/**
	 * Disables only the button; the title and description stay as they are.
	 */
	public void setEnable(boolean enable){
		isEnable = enable;
		btn_toggle.setEnabled(enable);
	}
	
	/**
	 * Attaches a touch listener to the button alone, despite the method name.
	 */
	public void setOnClickListener(OnTouchListener listener){
		btn_toggle.setOnTouchListener(listener);
	}

	public interface OnToggleChanged {
		public void onToggle(boolean toggle);
	}

}
