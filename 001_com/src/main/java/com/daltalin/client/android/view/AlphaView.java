package com.daltalin.client.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的字母条：“热门”和A-Z，按下或滑过一个字母时通知监听者（字母及其序号）。
 * 子类可换字母、字号和选中字母的颜色，并接管选中与松开。
 */
public class AlphaView extends View {

	public interface OnAlphaChangedListener {
		void OnAlphaChanged(String s, int index);
	}

	private static final String[] ALPHAS = { "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final String[] letters;
	private final float widthShare;
	private final int chosenColor;
	private OnAlphaChangedListener listener;
	private int choose = -1;

	public AlphaView(Context context) {
		this(context, null);
	}

	public AlphaView(Context context, AttributeSet attrs) {
		this(context, attrs, ALPHAS, 0.5f, Color.DKGRAY);
	}

	/** widthShare: the largest text size as a share of the width. */
	protected AlphaView(Context context, AttributeSet attrs, String[] letters, float widthShare, int chosenColor) {
		super(context, attrs);
		this.letters = letters;
		this.widthShare = widthShare;
		this.chosenColor = chosenColor;
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnAlphaChangedListener(OnAlphaChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float itemHeight = (float) getHeight() / letters.length;
		paint.setTextSize(Math.min(itemHeight * 0.8f, getWidth() * widthShare));
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? chosenColor : Color.DKGRAY);
			canvas.drawText(letters[i], getWidth() / 2f, itemHeight * (i + 1) - itemHeight * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int index = getHeight() == 0 ? 0 : (int) (event.getY() / getHeight() * letters.length);
		index = Math.max(0, Math.min(letters.length - 1, index));
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			onReleased();
		} else if (index != choose) {
			choose = index;
			onChosen(letters[index], index);
		}
		invalidate();
		return true;
	}

	/** A letter was pressed or reached by sliding. */
	protected void onChosen(String letter, int index) {
		if (listener != null) {
			listener.OnAlphaChanged(letter, index);
		}
	}

	/** The finger left the bar. */
	protected void onReleased() {
	}
}
