/*
 * Builds a title bar from an inflated layout, with a back area on the left, a centred title, and a
 * right button that start hidden and appear only when their setters run. Clicks on the left area
 * and the right button reach this view, which forwards them to whichever listener has been set.
 * Background calls are redirected to the inner bar, so the colour or drawable lands on the bar
 * instead of the outer frame.
 */
package com.valrirel.library.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrirel.library.common.R;
import com.valrirel.library.barcode.widget.DisplayUtils;

public class TitleView extends FrameLayout implements View.OnClickListener {

	private LinearLayout leftLayout;

	private TextView leftText;

	private Button rightButton;

	private TextView titleText;

	/**
	 * Null until a setter assigns it, and onClick skips a null listener.
	 */
	private OnLeftClickListener leftListener;

	private OnRightClickListener rightListener;

	private RelativeLayout titleBar;

	private Context context;

	public void setLeftButton(OnLeftClickListener listener) {
		leftLayout.setVisibility(VISIBLE);
		leftListener = listener;
	}

	public void setRightButton(String text, OnRightClickListener listener) {
		rightButton.setText(text);
		rightButton.setBackgroundResource(R.drawable.titleview_button_selector);
		// Only the text and plain-id overloads force this height, and the overload taking a custom
		// background leaves the height as it was.
		rightButton.setHeight(DisplayUtils.dip2px(context, 48.0));
		rightButton.setVisibility(VISIBLE);
		rightListener = listener;
	}

	public void setRightButton(int text, OnRightClickListener listener) {
		rightButton.setText(text);
		rightButton.setBackgroundResource(R.drawable.titleview_button_selector);
		rightButton.setHeight(DisplayUtils.dip2px(context, 48.0));
		rightButton.setVisibility(VISIBLE);
		rightListener = listener;
	}

	public void setRightButton(String text, int background, OnRightClickListener listener) {
		rightButton.setBackgroundResource(background);
		rightButton.setText(text);
		rightButton.setVisibility(VISIBLE);
		rightListener = listener;
	}

	/**
	 * Unlike hideRightButton, this also drops the text and the listener, so showRightButton
	 * afterwards shows an empty button that ignores taps.
	 */
	public void clearRightButton() {
		rightButton.setText("");
		rightButton.setVisibility(INVISIBLE);
		rightListener = null;
	}
	
	/**
	 * INVISIBLE keeps the button's space in the layout and keeps its listener, so showRightButton
	 * restores it as before.
	 */
	public void hideRightButton() {
        rightButton.setVisibility(INVISIBLE);
    }
	
	public void showRightButton() {
        rightButton.setVisibility(VISIBLE);
    }

	public void setIvBackVisibility(int visibility) {
		// backIcon is assigned only in the three-argument constructor, which the other two
		// constructors reach through chaining.
		backIcon.setVisibility(visibility);
	}

	public TitleView(Context context) {
		// Chains to the full constructor, which does all inflation and lookups.
		this(context, null);
		this.context = context;
	}

	public TitleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}

	private ImageView backIcon;

	public TitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.title_view, this, true);
		// Must be found before the setBackgroundColor call below, because the override on this
		// class writes to titleBar.
		titleBar = (RelativeLayout) findViewById(R.id.rl_title);
		setBackgroundColor(0xff35495a);
		rightButton = (Button) findViewById(R.id.right_btn);
		rightButton.setVisibility(INVISIBLE);
		rightButton.setOnClickListener(this);
		leftLayout = (LinearLayout) findViewById(R.id.ll_back);
		leftLayout.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title_text);
		// Hidden until a setTitle overload makes it visible.
		titleText.setVisibility(INVISIBLE);
		leftText = (TextView) findViewById(R.id.tv_back);
		backIcon = (ImageView) findViewById(R.id.iv_back);
	}

	public void setTitle(String text) {
		titleText.setVisibility(VISIBLE);
		titleText.setText(text);
	}

	public void setTitle(int text) {
		titleText.setVisibility(VISIBLE);
		titleText.setText(text);
	}

	public void setTitleColor(int text) {
		titleText.setTextColor(text);
	}

	public void setLeftText(String text) {
		leftText.setText(text);
	}

	public void setLeftText(int text) {
		leftText.setText(text);
	}

	public void setRightText(String text) {
		rightButton.setText(text);
	}

	public void setRightText(int text) {
		rightButton.setText(text);
	}

	public void setRightIco(int resId) {
		Drawable ico = context.getResources().getDrawable(resId);
		// The left edge starts at 5 while the right stays at the minimum width, so a 40-pixel icon
		// is drawn 35 pixels wide.
		ico.setBounds(5, 0, ico.getMinimumWidth(), ico.getMinimumHeight());
		rightButton.setCompoundDrawables(null, null, ico, null);
	}

	public Button getRigthButton() {
		return rightButton;
	}

	@Override
	public void setBackgroundColor(int color) {
		// Colours the inner bar, not this frame, which also covers the colour set during
		// construction.
		titleBar.setBackgroundColor(color);
	}

	@Override
	public void setBackgroundResource(int resid) {
		titleBar.setBackgroundResource(resid);
	}

	@Override
	public void onClick(View view) {
		// Both ids are tested independently, and a view matching neither is ignored.
		if (view.getId() == R.id.ll_back && leftListener != null) {
			leftListener.onClick2(view);
		}

		if (view.getId() == R.id.right_btn && rightListener != null) {
			rightListener.onClick3(view);
		}
	}

	public interface OnLeftClickListener {
		void onClick2(View view);
	}

	public interface OnRightClickListener {
		void onClick3(View view);
	}
}
