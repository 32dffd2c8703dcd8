/*
 * Pairs a title with a third-party toggle button and keeps the title in step with the switch. Each
 * state has an optional title, given as a resource id or as a string, and the one that applies is
 * shown when the state changes. initView registers the button callback, which records the state,
 * notifies this view's listener and swaps the title. The attribute constructor then reads the
 * titles and the starting state and applies them through open or close. setDefaultToggle uses
 * those same helpers and calls no listener itself, while setToggle notifies the listener first and
 * then flips the button.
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

public class CommonToggleItemView extends RelativeLayout {
	private RelativeLayout rl_toggle;
	private TextView tv_title;
	private View divider_line;
	private ToggleButton btn_toggle;

	private OnToggleChanged listener;

	private boolean isEnable = true;
	
	/**
	 * -1 means there is no resource title; when one is set it takes priority over the matching
	 * string.
	 */
	private int on_title = -1;
	private int off_title = -1;
	
	/**
	 * String forms of the state titles, read from the same attributes as the ids above; they are
	 * used only while the id is -1.
	 */
	private String on_tips;
	private String off_tips;
	
	private boolean toggle;


	private void initView(Context context) {
		View.inflate(context, R.layout.view_common_toggle_item, this);
		rl_toggle = (RelativeLayout) findViewById(R.id.rl_toggle);
		tv_title = (TextView) findViewById(R.id.tv_title);
		divider_line = findViewById(R.id.divider_line);
		btn_toggle = (ToggleButton) findViewById(R.id.btn_toggle);
		setToggle();
	}

	public CommonToggleItemView(Context context) {
		super(context);
		initView(context);
	}

	public CommonToggleItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		on_title = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto", "on_title", -1);
		off_title = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto", "off_title", -1);
		
		// getAttributeValue returns the raw attribute text. A literal such as "On" lands here
		// while the resource lookup above returns -1; a reference produces an id, and the id wins.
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
		
		// Runs after the titles are read, so the starting title matches the starting state. When
		// default_toggle is absent, the row starts off.
		if (toggle) {
			open();
		}else {
			close();
		}
	}
	

	public CommonToggleItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Registered during initView, before open or close touch the button; this callback keeps
	 * toggle and the title current whenever the button reports a change.
	 */
	private void setToggle() {
		btn_toggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			
			@Override
			public void onToggle(boolean value) {
				toggle = value;
				if (listener != null) {
					listener.onToggle(value);
				}
				if (value) {
					// Title choice: resource id first, then a non-empty string. If neither is set,
					// the title stays as it was.
					if (on_title != -1) {
						setTitle(on_title);
					}else if (!TextUtils.isEmpty(on_tips)) {
						setTitle(on_tips);
					}
				}else {
					if (off_title != -1) {
						setTitle(off_title);
					}else if (!TextUtils.isEmpty(off_tips)) {
						setTitle(off_tips);
					}
				}
				
			}
		});
	}
	
	/**
	 * Shows the off title and sets the button's state through its own setDefaultToggle; this
	 * view's listener is not called from here.
	 */
	private void close(){
		if (off_title != -1) {
			setTitle(off_title);
		}else if (!TextUtils.isEmpty(off_tips)) {
			setTitle(off_tips);
		}
		btn_toggle.setDefaultToggle(false);
	}
	
	private void open(){
		if (on_title != -1) {
			setTitle(on_title);
		}else if (!TextUtils.isEmpty(on_tips)) {
			setTitle(on_tips);
		}
		btn_toggle.setDefaultToggle(true);
	}
	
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
		// The field is updated first, so getToggleValue reflects the new state even before the
		// button is updated.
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
		// The listener hears the new state before the button flips. This method sets no title
		// itself, so the title changes only if the button reports the change through its callback.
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
	
	public void setEnable(boolean enable){
		isEnable = enable;
		btn_toggle.setEnabled(enable);
	}
	
	/**
	 * Despite its name and parameter, this installs a touch listener on the button only, not a
	 * click listener on the row.
	 */
	public void setOnClickListener(OnTouchListener listener){
		btn_toggle.setOnTouchListener(listener);
	}

	public interface OnToggleChanged {
		public void onToggle(boolean toggle);
	}

}
