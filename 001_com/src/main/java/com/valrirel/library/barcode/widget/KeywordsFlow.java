package com.valrirel.library.barcode.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valrirel.library.barcode.bean.LableListResultBean.LableList;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Floating keywords: go2Show puts every label's name at a random place in a random size, flying
 * in from small (1) or shrinking in from large (2) over the set duration. A tap on a word reports
 * the word's index in the label list.
 */
public class KeywordsFlow extends FrameLayout {

	public interface OnKeywordsClickListener {
		void onItemClick(View view, int id);
	}

	private long duration = 800;
	private List<LableList> lables = new ArrayList<LableList>();
	private OnKeywordsClickListener listener;
	private Random random = new Random();

	public KeywordsFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setLables(List<LableList> lables) {
		this.lables = lables;
	}

	public void setOnKeywordsClick(OnKeywordsClickListener listener) {
		this.listener = listener;
	}

	/** Forgets the words shown, so the next setLables/go2Show starts afresh. */
	public void rubKeywords() {
		lables = new ArrayList<LableList>();
	}

	public void go2Show(final int animType) {
		if (getWidth() == 0 || getHeight() == 0) {
			post(new Runnable() {
				@Override
				public void run() {
					show(animType);
				}
			});
		} else {
			show(animType);
		}
	}

	private void show(int animType) {
		removeAllViews();
		for (int i = 0; i < lables.size(); i++) {
			final int index = i;
			TextView word = new TextView(getContext());
			word.setText(lables.get(i).name);
			word.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 + random.nextInt(11));
			word.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.leftMargin = random.nextInt(Math.max(1, getWidth() - word.getMeasuredWidth()));
			params.topMargin = random.nextInt(Math.max(1, getHeight() - word.getMeasuredHeight()));
			word.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onItemClick(v, index);
					}
				}
			});
			float from = animType == 1 ? 0f : 2f;
			AnimationSet animation = new AnimationSet(true);
			animation.addAnimation(new AlphaAnimation(0f, 1f));
			animation.addAnimation(new ScaleAnimation(from, 1f, from, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
			animation.setDuration(duration);
			addView(word, params);
			word.startAnimation(animation);
		}
	}
}
