package com.daltalin.client.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新、上拉加载更多的列表：第0行是刷新头（在顶部下拉松开即刷新），最后一行是“加载更多”
 * （点击或在底部上拉松开即加载）。
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** 触发刷新或加载所需的拖动距离（dp） */
	private static final int PULL_DISTANCE_DP = 60;

	private final TextView mHeaderView;
	private final TextView mFooterView;
	private IXListViewListener mListener;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad = false;
	private boolean mPullRefreshing = false;
	private boolean mPullLoading = false;
	private String mRefreshTime = "";
	private float mDownY = -1;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeaderView = new TextView(context);
		mHeaderView.setText("下拉刷新");
		addHeaderView(mHeaderView, null, false);
		mFooterView = new TextView(context);
		mFooterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooterView, null, false);
		setPullLoadEnable(false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterView.setText(enable ? "加载更多" : "");
	}

	public void setPullLoadVisible(boolean visible) {
		mFooterView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
		mPullRefreshing = false;
		mHeaderView.setText("下拉刷新" + mRefreshTime);
	}

	public void stopLoadMore() {
		mPullLoading = false;
		setPullLoadEnable(mEnablePullLoad);
	}

	/** 记下最近一次刷新的时间，显示在刷新头上 */
	public void setRefreshTime() {
		mRefreshTime = "  最近更新: " + new SimpleDateFormat("HH:mm").format(new Date());
		mHeaderView.setText("下拉刷新" + mRefreshTime);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			float distance = (ev.getRawY() - mDownY) / getResources().getDisplayMetrics().density;
			if (mDownY >= 0 && distance > PULL_DISTANCE_DP && getFirstVisiblePosition() == 0) {
				startRefresh();
			} else if (mDownY >= 0 && -distance > PULL_DISTANCE_DP
					&& getLastVisiblePosition() == getCount() - 1) {
				startLoadMore();
			}
			mDownY = -1;
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void startRefresh() {
		if (mEnablePullRefresh && !mPullRefreshing && mListener != null) {
			mPullRefreshing = true;
			mHeaderView.setText("正在刷新...");
			mListener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (mEnablePullLoad && !mPullLoading && mListener != null) {
			mPullLoading = true;
			mFooterView.setText("正在加载...");
			mListener.onLoadMore();
		}
	}
}
