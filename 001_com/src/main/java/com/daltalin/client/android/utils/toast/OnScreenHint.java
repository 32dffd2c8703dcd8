package com.daltalin.client.android.utils.toast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltalin.client.android.R;

/**
 * 屏幕上的提示（像Toast，但一直显示到cancel()），布局为R.layout.on_screen_hint，
 * 进出动画为R.style.Animation_OnScreenHint
 */
public class OnScreenHint {

	private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
	private final WindowManager mWM;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private View mView;
	private View mNextView;

	private OnScreenHint(Context context) {
		mWM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		mParams.y = context.getResources().getDimensionPixelSize(
				R.dimen.hint_y_offset);
		mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		mParams.format = PixelFormat.TRANSLUCENT;
		mParams.windowAnimations = R.style.Animation_OnScreenHint;
		mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
		mParams.setTitle("OnScreenHint");
	}

	public static OnScreenHint makeText(Context context, CharSequence text) {
		OnScreenHint result = new OnScreenHint(context);
		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflate.inflate(R.layout.on_screen_hint, null);
		TextView tv = (TextView) v.findViewById(R.id.message);
		tv.setText(text);
		result.mNextView = v;
		return result;
	}

	public static OnScreenHint makeText(Context context, int resId) {
		return makeText(context, context.getResources().getText(resId));
	}

	/**
	 * 显示提示（可在任何线程调用）
	 */
	public void show() {
		mHandler.post(mShow);
	}

	/**
	 * 隐藏提示（可在任何线程调用，如Timer中）
	 */
	public void cancel() {
		mHandler.post(mHide);
	}

	private synchronized void handleShow() {
		if (mView != mNextView) {
			handleHide();
			mView = mNextView;
			if (mView.getParent() != null) {
				mWM.removeView(mView);
			}
			mWM.addView(mView, mParams);
		}
	}

	private synchronized void handleHide() {
		if (mView != null) {
			if (mView.getParent() != null) {
				mWM.removeView(mView);
			}
			mView = null;
		}
	}

	private final Runnable mShow = new Runnable() {
		public void run() {
			handleShow();
		}
	};

	private final Runnable mHide = new Runnable() {
		public void run() {
			handleHide();
		}
	};
}
