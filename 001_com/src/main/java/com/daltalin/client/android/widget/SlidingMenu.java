package com.daltalin.client.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A side menu: its one child is a horizontal row of the menu and the content. The menu takes the
 * screen width less a strip of the content, the content the whole width; scrolled to the menu's
 * width the menu is closed, scrolled to 0 it is open.
 */
public class SlidingMenu extends HorizontalScrollView {

    private static final float CONTENT_STRIP = 0.2f;

    private int menuWidth;
    private boolean open;

    public SlidingMenu(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width > 0 && getChildCount() > 0) {
            LinearLayout row = (LinearLayout) getChildAt(0);
            ViewGroup menu = (ViewGroup) row.getChildAt(0);
            ViewGroup content = (ViewGroup) row.getChildAt(1);
            menuWidth = (int) (width * (1 - CONTENT_STRIP));
            menu.getLayoutParams().width = menuWidth;
            content.getLayoutParams().width = width;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            scrollTo(open ? 0 : menuWidth, 0);
        }
    }

    /** A child taking focus (the menu list does at start) keeps the menu where it is. */
    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        scrollTo(open ? 0 : menuWidth, 0);
    }

    private void openMenu() {
        open = true;
        smoothScrollTo(0, 0);
    }

    public void closeMenu() {
        open = false;
        smoothScrollTo(menuWidth, 0);
    }

    public void toggle() {
        if (open) {
            closeMenu();
        } else {
            openMenu();
        }
    }
}
