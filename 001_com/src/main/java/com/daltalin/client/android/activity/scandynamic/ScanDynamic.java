/*
 * Shows a pull-to-refresh list of scan "dynamic" entries. Both onCreate and onRefresh go through
 * getDynamic, which checks the network and starts a DynamicTask with mHandler. mHandler handles
 * GET_DYNAMIC messages whose Bundle carries JSON under DYNAMIC_JSON, and hadlerResult turns that
 * JSON into dynamicList and a fresh adapter. The isRefresh flag marks a pull refresh in flight: it
 * hides the centered progress layout and blocks repeated refreshes until onLoad resets it. When
 * the "ugly" extra is "true", every touch also goes to a GestureDetector, so horizontal flings
 * either open a browser page or send a back key.
 */
package com.daltalin.client.android.activity.scandynamic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.more.BrowserActivity;
import com.daltalin.client.android.adapter.ScanDynamicListAdapter;
import com.daltalin.client.android.bean.DynamicBean;
import com.daltalin.client.android.scan.result.HandleBarcodeResult;
import com.daltalin.client.android.tasks.DynamicTask;
import com.daltalin.client.android.utils.JsonUtil;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.utils.NetWorkUtils;
import com.daltalin.client.android.view.XListView;

import java.io.IOException;
import java.util.List;

public class ScanDynamic extends Activity implements XListView.IXListViewListener,
GestureDetector.OnGestureListener, View.OnTouchListener{

	public static final String TAG = "ScanDynamic";
	private LinearLayout ll_progressbar_2;
	private TextView tv_cancel;
	private XListView mListView;
	private ScanDynamicListAdapter mAdapter;
	private List<DynamicBean> dynamicList;
	/**
	 * GET_DYNAMIC is the only message code mHandler handles. DYNAMIC_JSON is the Bundle key that
	 * hadlerResult reads the JSON from.
	 */
	public static final int GET_DYNAMIC = 1;
	public static final String DYNAMIC_JSON = "dynamic_json";
	/**
	 * Set only when the "ugly" extra equals "true". It decides whether dispatchTouchEvent feeds
	 * touches to the gesture detector.
	 */
	private boolean isFromMain = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_dynamic_layout);
		
		LogUtil.i(TAG, "onCreate");
		String ugly = getIntent().getStringExtra("ugly");
		if(ugly != null && ugly.equals("true")) {
			isFromMain = true;
		}
		initView();
		initEvent();
		getDynamic();
	}

	
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			
			switch (msg.what) {
			case GET_DYNAMIC:
				// The progress layout is hidden before the JSON is checked, so it goes away even
				// when the result is empty.
				ll_progressbar_2.setVisibility(View.GONE);
				hadlerResult(msg);
				break;
			}
		};
	};
	
	/**
	 * Null or empty JSON leaves the current list and adapter untouched. During a refresh, the
	 * refresh header is always stopped, and the old entries are cleared only when parsing yields
	 * new ones. The adapter is replaced only when parsing yields entries.
	 */
	protected void hadlerResult(Message msg) {
		String json = msg.getData().getString(DYNAMIC_JSON);
		if (!TextUtils.isEmpty(json)) {
			
			List<DynamicBean> parsed = JsonUtil.ParseDynamic(json);
			
			if (isRefresh) {
				if (dynamicList != null && parsed != null && parsed.size() != 0) {
					dynamicList.clear();
				}
				onLoad();
			}
			
			if (parsed != null && parsed.size() != 0) {
				dynamicList = parsed;
				
				mAdapter = new ScanDynamicListAdapter(ScanDynamic.this, dynamicList);
				mListView.setAdapter(mAdapter);
			}
		} else if (isRefresh) {
			onLoad();
		}
	}



	private void initView() {
		ll_progressbar_2 = (LinearLayout) findViewById(R.id.ll_progressbar_2);
		tv_cancel = (TextView) findViewById(R.id.tv_scan_dynamic_cancel);
		mListView = (XListView) findViewById(R.id.lv_scan_dynamic);
		// The pull-up footer is hidden, which matches the empty onLoadMore.
		mListView.setPullLoadVisible(false);
		mListView.setXListViewListener(this);
		// The activity is its own gesture listener, so the detector's fling callbacks arrive in
		// onFling below.
		mGestureDetector = new GestureDetector(this);
	}
	
	private void initEvent() {
		tv_cancel.setOnClickListener(mCancelClickListener);
		mListView.setOnItemClickListener(mListViewItemClickListener);
	}

	@SuppressLint("HandlerLeak")
	private void getDynamic() {
		
		if(!NetWorkUtils.checkNetWork(this)){
			Toast.makeText(ScanDynamic.this,R.string.near_networt_faild, Toast.LENGTH_SHORT)
			.show();
			return;
		}
		
		// During a pull refresh the list's own header shows progress, so the centered progress
		// layout is shown only for the first load.
		if (!isRefresh) {
			ll_progressbar_2.setVisibility(View.VISIBLE);
		}
		
		new DynamicTask(this, mHandler).execute();
	}

	private View.OnClickListener mCancelClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	private AdapterView.OnItemClickListener mListViewItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			// The position is shifted down by one before indexing, so position 1 maps to
			// dynamicList entry 0.
			String code = dynamicList.get(position -1).getBarcode().trim();
			
			HandleBarcodeResult handler = new HandleBarcodeResult(
					ScanDynamic.this, code,
					BarcodeFormat.NO_TYPE.toString());
			handler.navToBarcodeResultActivity();
		}
	};
	private GestureDetector mGestureDetector;
	
	
	private long lastRefreshTime = 0;
	
	/**
	 * Minimum gap in milliseconds between two accepted pull refreshes.
	 */
	private long REFRESH_INTERVAL_TIME = 300;
	
	private boolean isRefresh = false;
	
	/**
	 * Clears isRefresh so the next pull is accepted, stops both the header and the footer, and
	 * updates the shown refresh time.
	 */
	private void onLoad() {
		isRefresh = false;
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime();
	}

	@Override
	public void onRefresh() {
		
		// With no network, the refresh ends at once so the pulled header does not wait for a
		// result that never comes.
		if(!NetWorkUtils.checkNetWork(this)){
			onLoad();
			return;
		}
		
		// Pulls made while a refresh is in flight are ignored. Otherwise, a pull at 5200 ms after
		// one at 5000 ms gives 200, which is under 300, and is dropped.
		if (!isRefresh) {//isRefresh==false表示当前不是刷新页面状态
			long currentTime = System.currentTimeMillis();
			long intervalRefreshTime = currentTime - lastRefreshTime;

			if (intervalRefreshTime < REFRESH_INTERVAL_TIME) {// 表示当前是快速刷新

				return;
			}
			
			lastRefreshTime = currentTime;
			
			isRefresh = true;
			
			getDynamic();
		}
	}


	@Override
	public void onLoadMore() {
		
		
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// 当手指滑动的速度不小于30时
		if (Math.abs(velocityX) < 30) {
			return false;
		}
		// A leftward move of more than 150 px opens the recommendation page, for example from
		// x=400 to x=200. A rightward move of more than 150 px, for example from x=100 to x=300,
		// triggers back.
		if (e1.getX() - e2.getX() > 150) { // 当手指从右端往左滑动150px,跳转到推荐页面
			Intent localIntent = new Intent();
			localIntent.putExtra("url", "http://kms5.scanapp.example/ad/1/POP_list.html");
			localIntent.putExtra("title_text", "推荐");
			localIntent.putExtra("AD", "AD");
			localIntent.putExtra("shareContent", "noOpen");
			localIntent.putExtra("isShare", false);
			localIntent.putExtra("isDes", false);
			localIntent.putExtra("name", "");
			localIntent.putExtra("ugly", "true");
			localIntent.setClass(this, BrowserActivity.class);
			startActivity(localIntent);
		} else if (e2.getX() - e1.getX() > 150) { // 当手指从左端往右滑动150px,返回上一个页面
			// 模拟按下返回键
			Runtime runtime = Runtime.getRuntime();
			try {
				// Runs the shell "input keyevent" command with the back key code to imitate a back
				// press.
				runtime.exec("input keyevent " + KeyEvent.KEYCODE_BACK);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Returns false in every case, so the fling is never marked as consumed.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if(isFromMain) {
			// The detector's return value is ignored and normal dispatch always follows, so the
			// list still receives every touch.
			mGestureDetector.onTouchEvent(event);
		}
		return super.dispatchTouchEvent(event);
	}
}
