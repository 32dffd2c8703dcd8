/*
 * Lists recent scan entries fetched by DynamicTask and lets the user open a barcode result from
 * any row. getDynamic starts the task with mHandler; a GET_DYNAMIC message hides the spinner and
 * hadlerResult parses the JSON from its bundle into the list and adapter. Pull-to-refresh goes
 * through onRefresh, which allows one refresh at a time and at most one per 300 ms; onLoad ends
 * it. When launched with "ugly" set to "true", every touch also feeds a gesture detector whose
 * horizontal flings open a promo page or simulate the back key.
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

/**
 * 扫描拍动态
 */
public class ScanDynamicActivity extends Activity implements XListView.IXListViewListener, GestureDetector.OnGestureListener, View.OnTouchListener
{
	public static final String TAG = "ScanDynamic";
	/**
	 * hadlerResult reads the reply JSON from the message bundle under DYNAMIC_JSON.
	 */
	public static final int GET_DYNAMIC = 1;
	public static final String DYNAMIC_JSON = "dynamic_json";
	/**
	 * Turns on the swipe gestures handled through dispatchTouchEvent.
	 */
	private boolean isFromMain = false;
	private LinearLayout ll_progressbar_2;
	private TextView tv_cancel;
	private ScanDynamicListAdapter mAdapter;
	private XListView mListView;
	private List<DynamicBean> dynamicList;
	private GestureDetector mGestureDetector;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_dynamic_layout);
		LogUtil.i(TAG, "onCreate");
		// 是否首页传递过来
		String ugly = getIntent().getStringExtra("ugly");
		// Only the exact string "true" enables it; null or any other value leaves it false.
		if (ugly != null && ugly.equals("true"))
		{
			isFromMain = true;
		}
		initView();
		initEvent();
		getDynamic();

	}

	/**
	 * The spinner is hidden for every GET_DYNAMIC message, whether or not the reply carries data.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case GET_DYNAMIC:
				ll_progressbar_2.setVisibility(View.GONE);
				hadlerResult(msg);
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Null or empty JSON changes nothing in the list. A refresh is always ended here; its old
	 * entries are cleared only when the reply parses to new ones.
	 */
	protected void hadlerResult(Message msg)
	{
		String dynamicJson = msg.getData().getString(DYNAMIC_JSON);
		if (!TextUtils.isEmpty(dynamicJson))
		{
			List<DynamicBean> parsed = JsonUtil.ParseDynamic(dynamicJson);
			if (isRefresh)
			{
				if (dynamicList != null && parsed != null && parsed.size() != 0)
				{
					dynamicList.clear();
				}
				onLoad();
			}
			// A null or empty parse keeps the previous list and adapter in place.
			if (parsed != null && parsed.size() != 0)
			{
				// A new adapter is built on the parsed list rather than updating the old one.
				dynamicList = parsed;
				mAdapter = new ScanDynamicListAdapter(this, dynamicList);
				mListView.setAdapter(mAdapter);
			}
			
		} else if (isRefresh)
		{
			onLoad();
		}
	}

	private void initView()
	{
		ll_progressbar_2 = (LinearLayout) findViewById(R.id.ll_progressbar_2);
		tv_cancel = (TextView) findViewById(R.id.tv_scan_dynamic_cancel);
		mListView = (XListView) findViewById(R.id.lv_scan_dynamic);
		// Pull-to-load-more stays hidden because onLoadMore does nothing.
		mListView.setPullLoadVisible(false);
		mListView.setXListViewListener(this);
		// The activity itself is the OnGestureListener, so onFling below receives the detected
		// flings.
		mGestureDetector=new GestureDetector(this);
	}

	private void initEvent()
	{
		tv_cancel.setOnClickListener(mCancelClickListener);
		mListView.setOnItemClickListener(mListViewItemClickListener);
	}

	private View.OnClickListener mCancelClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			finish();
		}
	};
	private AdapterView.OnItemClickListener mListViewItemClickListener = new AdapterView.OnItemClickListener()
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// Rows are offset by one from list indexes: tapping position 1 opens
			// dynamicList.get(0).
			String barcode = dynamicList.get(position - 1).getBarcode().trim();
			HandleBarcodeResult handleBarcode = new HandleBarcodeResult(ScanDynamicActivity.this,
					barcode, BarcodeFormat.NO_TYPE.toString());
			handleBarcode.navToBarcodeResultActivity();
		}
	};

	@SuppressLint("HandlerLeak")
	private void getDynamic()
	{

		// Without a network only a toast is shown; no task starts, and an active refresh is not
		// ended here.
		if (!NetWorkUtils.checkNetWork(this))
		{
			Toast.makeText(this, R.string.near_networt_faild, Toast.LENGTH_SHORT).show();
		} else
		{
			// The full-screen spinner is shown only for the initial load, not for a
			// pull-to-refresh.
			if (!isRefresh)
			{
				ll_progressbar_2.setVisibility(View.VISIBLE);
			}
			DynamicTask dynamicTask = new DynamicTask(this, mHandler);
			dynamicTask.execute();
		}

	}

	/**
	 * Time of the last accepted refresh in milliseconds; with a 300 ms interval, a pull at t+200
	 * ms after one at t is ignored because 200 < 300.
	 */
	private long lastRefreshTime = 0;
	private long REFRESH_INTERVAL_TIME = 300;
	private boolean isRefresh = false;

	private void onLoad()
	{

		// Clearing isRefresh lets onRefresh accept the next pull.
		isRefresh = false;
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime();
	}

	@Override
	public void onRefresh()
	{
		if (!NetWorkUtils.checkNetWork(this))
		{
			// With no network the pull is ended at once without fetching.
			onLoad();
		} else
		{

			// Only one refresh at a time; onLoad clears the flag once its result arrives.
			if (isRefresh)
			{
				return;
			}

			long currenttime = System.currentTimeMillis();
			long intervalTime = currenttime - lastRefreshTime;
			if (intervalTime < REFRESH_INTERVAL_TIME)
			{
				return;
			}
			lastRefreshTime = currenttime;
			isRefresh = true;
			getDynamic();
		}
	}

	@Override
	public void onLoadMore()
	{

	}



	@Override
	public boolean onDown(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		// Flings slower than 30 px/s horizontally are ignored.
		if (Math.abs(velocityX) < 30)
		{
			return false;
		}

		// Positive means leftward: moving from x=400 to x=200 gives 200, above 150, so the promo
		// page opens.
		float distance = e1.getX() - e2.getX();
		if (distance > 150) { // 向左滑动
			Intent intent = new Intent();
			intent.putExtra("url", "http://promo.example/ad/1/POP_list.html");
			intent.putExtra("title_text", "值得买");
			intent.putExtra("AD", "AD");
			intent.putExtra("shareContent", "noOpen");
			intent.putExtra("isShare", false);
			intent.putExtra("isDes", false);
			intent.putExtra("name", "");
			intent.putExtra("ugly", "true");
			intent.setClass(this, BrowserActivity.class);
			startActivity(intent);
		} else if (e2.getX() - e1.getX() > 150)
		{ // 向右滑动
			Runtime runtime = Runtime.getRuntime();
			try
			{
				// Runs the shell input command with key code 4, Android's BACK key.
				runtime.exec("input keyevent 4");
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		// Returns false so the fling never consumes the event.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{
		
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// The detector only observes here; every event still reaches normal dispatch, so list
		// scrolling and taps keep working.
		if(isFromMain){
			mGestureDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}


}
