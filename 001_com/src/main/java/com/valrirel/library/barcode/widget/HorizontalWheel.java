/*
 * Draws a horizontal selector over the labels in mArray, with the current label centred in bold
 * and its neighbours one spacing away on each side, wrapping from mMaxValue back to 0. A drag
 * shifts all labels by mMove. On release, a tap on a neighbour or a fling faster than 10 px/s sets
 * FLAG, and computeScroll then moves mMove 15 px per frame until one spacing is covered.
 * countMoveEnd commits the step, wraps mValue and reports it. During the animation isComplete is
 * false and touches are refused; a handler message posted 500 ms after an idle draw restores it.
 */
package com.valrirel.library.barcode.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

@SuppressLint("ClickableViewAccessibility")
public class HorizontalWheel extends View {

	private int mWidth;
	private boolean isComplete = true;
	private int mLastX;
	/**
	 * Horizontal offset in px, where a positive value slides the labels left.
	 */
	private int mMove;
	
	/**
	 * RIGHT grows mMove so the next label moves to the centre, and LEFT shrinks it so the previous
	 * one does.
	 */
	private int FLAG = 1;// scroll state: NONE, LEFT or RIGHT
	private static final int NONE = 1;
	private static final int LEFT = 2;//left
	private static final int RIGHT = 3;//right
	
	private int mDownX;
    private int mDownY;
    private int mCurrentX;
    private int mCurrentY;

	private float mVelocity = 0;
	private VelocityTracker mVelocityTracker;

	/**
	 * drawScaleLine uses mValue directly as an index into mArray, so it and mMaxValue must stay
	 * within its bounds; the default 2 fits the three labels.
	 */
	private int mValue = 0;
	private int mMaxValue = 2;
	private int mModType = MOD_TYPE_ONE;
	/**
	 * Label spacing in dp, multiplied by mDensity to get px; for example, 80 dp at density 2 gives
	 * 160 px.
	 */
	private int mLineDivider = ITEM_ONE_DIVIDER;
	public static final int MOD_TYPE_ONE = 1;
	public static final int MOD_TYPE_HALF = 2;

	private static final int ITEM_ONE_DIVIDER = 80;
	private static final int ITEM_HALF_DIVIDER = 40;
	private float mDensity;

	private static final int TEXT_SIZE = 15;
	
	private String[] mArray = {"条形码","二维码","诚信码"};

	private OnValueChangeListener mListener;

	public interface OnValueChangeListener {
		void onValueChange(float value);
	}
	
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isComplete = true;
		}
	};

	public HorizontalWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDensity = getContext().getResources().getDisplayMetrics().density;
	}

	/**
	 * Half mode stores values doubled so that each step is 0.5: startvalue 1 becomes mValue 2, and
	 * the listener receives 1.0. An unknown type keeps the old values but still resets the offset
	 * and notifies.
	 */
	public void initViewParam(int startvalue, int maxvalue, int type) {
		switch (type) {
		case MOD_TYPE_ONE:
			mModType = MOD_TYPE_ONE;
			mLineDivider = ITEM_ONE_DIVIDER;
			mValue = startvalue;
			mMaxValue = maxvalue;
			break;
		case MOD_TYPE_HALF:
			mModType = MOD_TYPE_HALF;
			mLineDivider = ITEM_HALF_DIVIDER;
			mValue = startvalue * 2;// 0.5 step
			mMaxValue = maxvalue * 2;// 0.5 step
			break;
		default:
			break;
		}
		invalidate();
		mLastX = 0;
		mMove = 0;
		notifyValueChange();
	}

	public void setValueChangeListener(OnValueChangeListener listener) {
		mListener = listener;
	}

	/**
	 * Stores the raw index without redrawing or notifying the listener.
	 */
	public void setValue(int value) {
		mValue = value;
	}

	/**
	 * Returns the stored index, which in half mode is doubled, unlike the value given to the
	 * listener.
	 */
	public float getValue() {
		return mValue;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Width is cached here for drawing and hit testing, and it is 0 before the first layout.
		mWidth = getWidth();
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawScaleLine(canvas);
		drawMiddlePoint(canvas);
        // Each idle draw schedules the message that sets isComplete back to true.
        if(FLAG == NONE) {
            handler.sendMessageDelayed(new Message(), 500);
        }
	}
	
	private int clamp(int value , int min , int max) {
		return Math.min(Math.max(value, min), max);
	}

	private void drawScaleLine(Canvas canvas) {
		canvas.save();
		Color.blue(Color.WHITE);
		Color.red(Color.WHITE);
		Color.green(Color.WHITE);
		Color.blue(Color.YELLOW);
		Color.red(Color.YELLOW);
		Color.green(Color.YELLOW);
		// tp draws the centred label bold at 1.2x size, tp2 draws the resting neighbours and the
		// label moving toward the centre, and tp3 draws the smaller labels moving away.
		TextPaint tp2 = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		tp2.setTextSize(TEXT_SIZE * 1.2f * mDensity);
		tp2.setColor(Color.YELLOW);// set color
		TextPaint tp3 = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		tp3.setTextSize(TEXT_SIZE * mDensity);
		tp3.setColor(Color.WHITE);
		tp2.setColor(Color.WHITE);
		TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		tp.setTextSize(TEXT_SIZE * 1.2f * mDensity);
		tp.setColor(0xff0077ff);
		tp.setFakeBoldText(true);
		float text_1_left = Layout.getDesiredWidth(mArray[mValue], tp);
		float text_width = Layout.getDesiredWidth(mArray[(mValue + 1) > mMaxValue ? 0
				: mValue + 1], tp2);
		float text_small_width = Layout.getDesiredWidth(mArray[(mValue + 1) > mMaxValue ? 0
				: mValue + 1], tp3);
		// At rest, the next label sits one spacing right and the previous one spacing left, and
		// both indices wrap past the ends.
		if (mMove == 0) {// not move
			canvas.drawText(mArray[mValue], (mWidth / 2) - text_1_left / 2f,
					getHeight() / 2 - 20, tp);
			canvas.drawText(mArray[(mValue + 1) > mMaxValue ? 0 : (mValue + 1)],
					mWidth / 2 + mLineDivider * mDensity - text_width / 2f,
					getHeight() / 2 - 20, tp2);
			canvas.drawText(mArray[(mValue - 1) < 0 ? mMaxValue : (mValue - 1)],
					mWidth / 2 - mLineDivider * mDensity - text_width / 2f,
					getHeight() / 2 - 20, tp2);
		} else {// move
			canvas.drawText(mArray[mValue], (mWidth / 2) - mMove - text_1_left
					/ 2f, getHeight() / 2 - 20, tp);
			// On a leftward drag, the next label approaches in tp2 while the previous label leaves
			// in tp3.
			if (mMove > 0) {
				canvas.drawText(mArray[(mValue + 1) > mMaxValue ? 0
						: (mValue + 1)], mWidth / 2 - mMove + mLineDivider
						* mDensity - text_width / 2f, getHeight() / 2 - 20, tp2);
				canvas.drawText(mArray[(mValue - 1) < 0 ? mMaxValue
						: (mValue - 1)], mWidth / 2 - mMove - mLineDivider
						* mDensity - text_width / 2f, getHeight() / 2 - 20, tp3);
				// The previous label is drawn two spacings right, which with mMaxValue 2 is also
				// the label after next, so it fills the slot entering from the right edge.
				canvas.drawText(mArray[(mValue - 1) < 0 ? mMaxValue
						: (mValue - 1)],
								mWidth / 2 - mMove + mLineDivider * 2
										* mDensity - text_small_width / 2f,
								getHeight() / 2 - 20, tp3);

			} else if (mMove < 0) {
				canvas.drawText(mArray[(mValue + 1) > mMaxValue ? 0
						: (mValue + 1)], mWidth / 2 - mMove + mLineDivider
						* mDensity - text_width / 2f, getHeight() / 2 - 20,
						tp3);
				canvas.drawText(mArray[(mValue - 1) < 0 ? mMaxValue
						: (mValue - 1)], mWidth / 2 - mMove - mLineDivider
						* mDensity - text_width / 2f, getHeight() / 2 - 20, tp2);
				// This mirrors the case above: the next label fills the slot entering from the
				// left.
				canvas.drawText(mArray[(mValue + 1) > mMaxValue ? 0
						: (mValue + 1)], mWidth / 2 - mMove - 2* mLineDivider
						* mDensity - text_small_width / 2f, getHeight() / 2 - 20,
						tp3);
			}
		}
		canvas.restore();
	}

	private void drawMiddlePoint(Canvas canvas) {
		canvas.save();
		Paint tp1 = new Paint();
		tp1.setColor(Color.YELLOW);
		// Draws a marker at the top centre with radius width/100, for example 10 px on a view 1000
		// px wide.
		canvas.drawCircle(mWidth/2, 20, mWidth/100, tp1);
		canvas.restore();
	}
	
	/**
	 * Runs before countMoveEnd, so a tap's FLAG survives the snap branch there.
	 */
	private void isClick() {

		TextPaint tp2 = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		tp2.setTextSize(TEXT_SIZE * mDensity);
		tp2.setColor(Color.WHITE);// set color
		// The hit box uses the middle label's width plus 10 px, widened by 30 px on each side
		// around the ±spacing positions.
		float text_width2 = Layout.getDesiredWidth(mArray[1], tp2) + 10;
        float text_height2 = tp2.getFontMetrics().descent-tp2.getFontMetrics().ascent+10;
		float middleX = getWidth() / 2;
		// A release within 5 px of the down point on both axes counts as a tap; a larger move sets
		// FLAG to NONE.
		if (Math.abs(mDownX-mCurrentX)<=5&&Math.abs(mDownY-mCurrentY)<=5){
			Log.i("debug", "y is " + mDownY + "x is " + mDownX);
			if ((mDownY >= (getHeight() / 2 - 100))
					&& (mDownY <= (getHeight() / 2 -10)+text_height2)) {

				if ((mDownX >= middleX + mLineDivider * mDensity
						- text_width2 / 2f - 30)
						&& (mDownX <= middleX + mLineDivider * mDensity
								+ text_width2 / 2f + 30)) {
					FLAG = RIGHT;
					mMove = 0;
                    postInvalidate();
				} else if ((mDownX >= middleX - mLineDivider * mDensity
						- text_width2 / 2f - 30)
						&& (mDownX <= middleX - mLineDivider * mDensity
								+ text_width2 / 2f + 30)) {
					FLAG = LEFT;
					mMove = 0;
                    postInvalidate();
				}

			}
		} else {
            FLAG = NONE;
        }
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		
		// Refusing ACTION_DOWN here also keeps the rest of that gesture from reaching this view.
		if (!isComplete) {
			return false;
		} else {
			final int action = event.getAction();// 获取类型
			int x = (int) event.getX();

            //计算移动速度
			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
			}
			mVelocityTracker.addMovement(event);
			mCurrentX = (int) event.getX();
			mCurrentY = (int) event.getY();

			switch (action) {
			case MotionEvent.ACTION_DOWN://起始
				
				mDownX = (int) event.getX();
				mDownY = (int) event.getY();
				mLastX = x;
				mMove = 0;

				result = true;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
                final VelocityTracker tracker = mVelocityTracker;
				// A unit of 1000 gives the velocity in px per second, and a positive value means
				// the finger moved right.
				tracker.computeCurrentVelocity(1000);
				mVelocity = tracker.getXVelocity();
				Log.i("debug", "mVelocity is " + mVelocity);
				isClick();
				countMoveEnd();
				
				break;
				
			case MotionEvent.ACTION_MOVE:
				final int deltaX = mLastX - x;
				mMove += deltaX;
				Log.i("debug", "move is " + mMove);
				invalidate();
				break;
				
			}
			mLastX = x;
			result = true;
		}
		return result;

	}

	private void countMoveEnd() {

		 // A rightward fling sets LEFT and a leftward fling sets RIGHT; mMove restarts from 0, so
		 // the drag offset is dropped.
		 if (mVelocity != 0 && (Math.abs(mVelocity)) > 10) {

             if (mVelocity > 0) {
                 FLAG = LEFT;
                 mMove = 0;
                 postInvalidate();
             } else {
                 FLAG = RIGHT;
                 mMove = 0;
                 postInvalidate();
             }
         } else {
             // With 160 px spacing, an offset of 81 commits a step but 80 does not; the index
             // wraps at both ends.
             if (mMove > (mLineDivider * mDensity) / 2f) {
                 mValue++;
                 if (mValue > mMaxValue) {
                     mValue = 0;
                 }
                 notifyValueChange();
             } else if (mMove < -((mLineDivider * mDensity) / 2f)) {
                 mValue--;
                 if (mValue < 0) {
                     mValue = mMaxValue;
                 }
                 notifyValueChange();
             }
             mLastX = 0;
             mMove = 0;
             postInvalidate();
         }
	}
	
	private void notifyValueChange() {
		if (mListener != null) {
			if (mModType == MOD_TYPE_ONE) {
				mListener.onValueChange(mValue);
			}
			if (mModType == MOD_TYPE_HALF) {
				// Half mode reports the doubled index halved, for example 3 as 1.5.
				mListener.onValueChange(mValue / 2f);
			}
		}
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		if (FLAG != NONE) {
			isComplete = false;
			if (FLAG == RIGHT) {
				if (mMove < (int) (mLineDivider * mDensity)) {
					mMove += 15;
                    postInvalidate();
				} else {
					mVelocity = 0;
					FLAG = NONE;
					countMoveEnd();
				}
			} else {
				if (mMove > -(int) (mLineDivider * mDensity)) {
					mMove -= 15;
                    postInvalidate();
				} else {
					mVelocity = 0;
					FLAG = NONE;
					countMoveEnd();
				}
			}
		}
	}

}
