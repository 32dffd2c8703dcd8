/*
 * A circular TextView like CircleTextView, but it reports taps from raw touch events instead of
 * click listeners. A press dims the fill and records where it started. Lifting the finger restores
 * the fill and, if the finger moved less than distance on both axes, calls OnTouchUpListener with
 * the view's position. Measuring, drawing and the stored centre work the same as in
 * CircleTextView.
 */
package com.valrirel.library.barcode.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class CircleTextView2 extends TextView implements View.OnTouchListener{

	private int position;
	private float radius;
	private Paint paint;
	private float cx;
	private float cy;
	private int color;
	PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0,
			Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private float downX;
	private float downY;
	/**
	 * Tap tolerance in pixels, checked separately on each axis against the press point.
	 */
	private float distance = 100;
	private OnTouchUpListener mOnTouchUpListener;

	public CircleTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public CircleTextView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircleTextView2(Context context) {
		super(context);
		init();
	}

	private void init() {
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		setOnTouchListener(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int circelSize = Math
				.max(getMeasuredWidth(), getMeasuredHeight());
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
	public boolean onTouch(View v, MotionEvent event) {
		// Moves are not handled, so the dimmed colour stays on until up or cancel.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Same RGB with alpha 200 of 255. Only the paint changes, so color still holds the
				// original for the restore.
				int c = Color.argb(200, Color.red(color), Color.green(color),
						Color.blue(color));
				this.paint.setColor(c);
				downX = event.getX();
				downY = event.getY();
				refresh();
				break;
			// Cancel is handled like up for the colour restore, but only up can report a tap.
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				this.paint.setColor(color);
				float upX = event.getX();
				float upY = event.getY();
				float offX = Math.abs(upX - downX);
				float offY = Math.abs(upY - downY);
				// Press at (10,10) and release at (80,150): offX is 70 but offY is 140, which is
				// not below 100, so no tap is reported.
				if (event.getAction() == MotionEvent.ACTION_UP
						&& offX < distance && offY < distance
						&& mOnTouchUpListener != null) {
					mOnTouchUpListener.onTouchUp(this, position);
				}
				refresh();
				break;
		}
		// Every event is consumed, so the TextView's own touch handling never runs and normal
		// click and long-click listeners never fire.
		return true;
	}
	
	public void setOnTouchUpListener(OnTouchUpListener l) {
		this.mOnTouchUpListener = l;

	}

	public interface OnTouchUpListener {
		void onTouchUp(View v, int position);
	}
}
