package com.daltalin.client.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The home screen's pager. Pages change only through the bottom bar (setCurrentItem), which also
 * keeps the bar's buttons in step, so swiping is switched off.
 */
public class MyViewPager extends LazyViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
