/*
 * Extends a list view so that when scrolling comes to rest with the last row in view, it shows a
 * footer with a loading message and asks a listener for more data. The busy flag keeps a second
 * request from starting, and the caller must call onLoadComplete to clear it and remove the
 * footer. The view registers itself as its own scroll listener, so onScroll records positions that
 * onScrollStateChanged then checks.
 */
package com.valrirel.library.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrirel.library.common.R;

/**
 * 可加载更多数据的ListView
 *
 */
public class LoadListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Inflated once and reused: load requests and completion only detach and reattach this same
     * view.
     */
    View footerView;
    OnLoadListener loadListener;
    /**
     * Index just past the last visible row, including the footer, because the footer counts as a
     * list item.
     */
    int visibleEnd;
    int totalCount;
    boolean loading;
    private TextView loadingText;

    public LoadListView(Context context) {
        super(context);
        initFooter(context);
    }

    public LoadListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initFooter(context);
    }

    public LoadListView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initFooter(context);
    }

    /**
     * 初始化Footer
     */
    private void initFooter(Context context) {
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_layout, null);
        loadingText = (TextView) footerView.findViewById(R.id.tv_load);
        addFooterView(footerView);
        setOnScrollListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        visibleEnd = firstVisibleItem + visibleItemCount;
        totalCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // True only at rest with the end in view. For example, first 10 plus 5 visible gives 15,
        // matching a total of 15.
        if (totalCount == visibleEnd && scrollState == SCROLL_STATE_IDLE) {
            if (!loading) {
                loading = true;
                // Removing before adding leaves exactly one footer, whether or not onLoadComplete
                // has already detached it.
                removeFooterView(footerView);
                addFooterView(footerView);
                // The busy flag is set even with no listener, so without one no load is requested
                // until onLoadComplete runs.
                if (loadListener != null) {
                    loadListener.onLoadMore();
                    loadingText.setText("正在加载...");
                }
            }
        }
        // A value of 1 is the finger-drag scroll state, reported to the listener apart from any
        // load check.
        if (scrollState == 1 && loadListener != null) {
            loadListener.onTouchScroll();
        }
    }

    /**
     * Reopens loading; until this is called, reaching the end again does nothing.
     */
    public void onLoadComplete() {
        loading = false;
        removeFooterView(footerView);
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public interface OnLoadListener {

        public void onLoadMore();

        public void onTouchScroll();

    }

}
