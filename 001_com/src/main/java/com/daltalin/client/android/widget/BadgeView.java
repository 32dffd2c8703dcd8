package com.daltalin.client.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The unread-count badge of a message row; its look comes from the layout.
 */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		super(context);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BadgeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
