package com.daltalin.client.android.my.contact;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.daltalin.client.android.view.AlphaView;

/**
 * 列表右侧的A-Z索引条：按下或滑过一个字母时通知监听者，并在提示框中显示该字母，松开后隐藏提示框。
 */
public class SideBar extends AlphaView {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener listener;
	private TextView textDialog;

	public SideBar(Context context) {
		this(context, null);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs, LETTERS, 0.6f, Color.BLUE);
	}

	public void setTextView(TextView textDialog) {
		this.textDialog = textDialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onChosen(String letter, int index) {
		if (listener != null) {
			listener.onTouchingLetterChanged(letter);
		}
		if (textDialog != null) {
			textDialog.setText(letter);
			textDialog.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onReleased() {
		if (textDialog != null) {
			textDialog.setVisibility(View.INVISIBLE);
		}
	}
}
