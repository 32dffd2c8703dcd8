/*
 * A TextView drawn on a filled circle that reports clicks and long clicks together with its slot
 * position. onMeasure makes the view square at its larger side and records half of that as the
 * radius. The parent reads that radius for layout and keeps the stored centre and colour for its
 * own drawing.
 */
package com.valrirel.library.barcode.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class CircleTextView extends TextView implements View.OnClickListener,
		View.OnLongClickListener {

	private int position;
	private float radius;
	private Paint paint;
	private float cx;
	private float cy;
	/**
	 * Fill colour of the circle, also read by the parent for its connecting line.
	 */
	private int color;
	PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0,
			Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private float downX;
	private float downY;
	private float distance = 100;
	private OnCTVClickListener clickListener;
	private OnCTVLongClickListener longClickListener;

	public CircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public CircleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void setOnCTVClickListener(OnCTVClickListener l) {
		this.clickListener = l;
	}

	public void setOnCTVLongClickListener(OnCTVLongClickListener l) {
		this.longClickListener = l;
	}

	/**
	 * The constructor used by BigCircleView when it builds children in code.
	 */
	public CircleTextView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);

		// The view listens to itself so it can add its position. Calling setOnClickListener or
		// setOnLongClickListener from outside would replace this and stop the CTV callbacks.
		this.setOnClickListener(this);
		this.setOnLongClickListener(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int circelSize = Math
				.max(getMeasuredWidth(), getMeasuredHeight());
		// Integer division comes first: a 101px square gives a radius of 50.0.
		radius = circelSize / 2;
		setMeasuredDimension(circelSize, circelSize);
	}

	public float getCx() {
		return cx;
	}

	public void setCx(float cx) {
		this.cx = cx;
	}

	public float getCy() {
		return cy;
	}

	public void setCy(float cy) {
		this.cy = cy;
	}

	public void setColor(int color) {
		this.color = color;
		this.paint.setColor(color);
	}

	public int getColor() {
		return color;
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.setDrawFilter(pfd);
		// The circle is filled before super.draw, so the background and text are painted over it.
		canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2,
				Math.max(this.getWidth(), this.getHeight()) / 2, paint);
		super.draw(canvas);

	}

	private void refresh() {
		this.postInvalidate();
	}

	public float getRadius() {
		return radius;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onClick(v, position);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if (longClickListener != null) {
			longClickListener.onLongClick(v, position);
		}
		// Returning true consumes the long press, so no click is reported after it, even when no
		// listener is set.
		return true;
	}

	public interface OnCTVLongClickListener {
		public void onLongClick(View v, int position);
	}

	public interface OnCTVClickListener {
		public void onClick(View v, int position);
	}
}
