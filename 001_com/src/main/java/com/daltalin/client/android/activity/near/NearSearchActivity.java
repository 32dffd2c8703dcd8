/*
 * Searches nearby ads by keyword and lists the matches. The search button (limited to one accepted
 * tap per 300 ms) and the reload button both call getSearchedAds, which reads the trimmed input,
 * checks the network, shows the progress layout and fetches on a worker thread. That thread stores
 * the raw response in adsJson and posts one of three message codes to mHandler. On the main
 * thread, mHandler hides the progress layout and parses adsJson into adList, then either binds
 * adList to the list view or clears the list. Tapping a row opens that ad's link through
 * ScanResultActivity.
 */
package com.daltalin.client.android.activity.near;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.ScanResultActivity;
import com.daltalin.client.android.adapter.NearSearchedListAdapter;
import com.daltalin.client.android.bean.NearAct;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.image.cache.ImageLoader;
import com.daltalin.client.android.utils.HttpController;
import com.daltalin.client.android.utils.JsonUtil;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.utils.NetWorkUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class NearSearchActivity extends Activity {
	
	/**
	 * Log tag passed to every LogUtil call in this class.
	 */
	private static String TAG = "NearSearchActivity";

	/**广告列表*/
	private List<NearAct> adList = new ArrayList<NearAct>();
	
	/**区域id*/
	private String areaId;
	
	/**搜索广告成功*/
	private static final int SEARCH_ADS_SUCCESS = 1;
	
	/**搜索广告失败*/
	private static final int SEARCH_ADS_FAILED = 2;
	
	/**搜索广告超时*/
	private static final int SEARCH_ADS_TIMEOUT = 3;
	
	/**异步加载图片*/
	private ImageLoader mImageLoader;
	
	private ListView mListView;
	
	/**搜索广告列表的适配器*/
	private NearSearchedListAdapter mAdapter = null;
	
	/**广告数据json*/
	private String adsJson;
	
	/**
	 * 超时加载布局
	 */
	private LinearLayout ll_near_load_timeout;
	/**
	 * 重新加载按钮布局
	 */
	private LinearLayout ll_near_reload;
	
	/**输入框*/
	private EditText et_nearby_search;
	
	/**取消按钮*/
	private TextView tv_cancel;
	
	/**加载进度布局*/
	private LinearLayout ll_progressbar_2;
	
	/**搜索按钮*/
	private TextView tv_nearby_search;
	
	/**上一次搜索时间*/
	private long lastSearchTime = 0;
	
	private View.OnClickListener searchClickListener = new View.OnClickListener() {
				
		@Override
		public void onClick(View v) {
			
			long currentSearchTime = System.currentTimeMillis();
			long intervalTime = currentSearchTime - lastSearchTime;
			
			// Drops taps that come within 300 ms of the last accepted one. For example, with the
			// last accepted tap at 1000 ms, a tap at 1250 gives 250 and is ignored while
			// lastSearchTime stays 1000; a tap at 1300 gives 300 and goes through.
			if (intervalTime < 300) {
				
				return;
			}
			// Updated before getSearchedAds runs, so a tap with empty input still starts a new 300
			// ms window.
			lastSearchTime = currentSearchTime;
			
			getSearchedAds();
		}
	};
	
	private View.OnClickListener cancelClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			finish();
		}
	};
	
	private AdapterView.OnItemClickListener mListViewItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			// The position indexes adList directly, because setAdapter built the adapter from this
			// same list.
			String linkUrl = adList.get(position).getImage().getLinkUrl();
			ScanResultActivity.goToDetailBrowser(NearSearchActivity.this, linkUrl);
		}
	};
	
	private View.OnClickListener reloadListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			//点击重新加载按钮，超时加载布局隐藏
			ll_near_load_timeout.setVisibility(View.GONE);
			
			if(adList != null && adList.size() > 0){
				
				adList.clear();
			}
			
			getSearchedAds();
		}
	};
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			
			switch(msg.what){
			
			// adsJson was written by the worker thread before it sent this message, so it holds
			// the response for this search.
			case SEARCH_ADS_SUCCESS:
				
				ll_progressbar_2.setVisibility(View.GONE);
				
				//解析附近广告数据
				adList = JsonUtil.ParseNearbyAd(null, adsJson);
				LogUtil.i(TAG, "SEARCH_ADS_SUCCESS---adsJson:" + adsJson);
				
				// A null or empty parse result removes the old adapter so stale matches disappear,
				// and shows a "no shop found" toast.
				if(null != adList && adList.size() > 0){
					
					setAdapter(adList);
				}else{
					mListView.setAdapter(null);
					
					Toast.makeText(NearSearchActivity.this, "没有找到您搜索的店铺", Toast.LENGTH_SHORT).show();
				}
				break;
				
			// Sent when the server answered with an empty string.
			case SEARCH_ADS_FAILED:
				
				ll_progressbar_2.setVisibility(View.GONE);
				
				Toast.makeText(NearSearchActivity.this, "没有找到您搜索的店铺", Toast.LENGTH_SHORT).show();
				break;
				
			// Sent when the request returned null; this only hides the progress layout and shows
			// no toast.
			case SEARCH_ADS_TIMEOUT:
				
				ll_progressbar_2.setVisibility(View.GONE);
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.nearby_search);
		
		mImageLoader = new ImageLoader(NearSearchActivity.this);
		// Optional extra; when it is null, getSearchUrl leaves the area filter out.
		areaId = getIntent().getStringExtra("areaId");
		
		initView();
		initEvent();
	}

	private void initView() {
		
		ll_near_load_timeout = (LinearLayout) findViewById(R.id.ll_near_load_timeout);
		ll_near_reload = (LinearLayout) findViewById(R.id.ll_near_reload);
		ll_progressbar_2 = (LinearLayout) findViewById(R.id.ll_progressbar_2);
		mListView = (ListView) findViewById(R.id.lv_nearby_search);
		et_nearby_search = (EditText) findViewById(R.id.et_nearby_search);
		tv_nearby_search = (TextView) findViewById(R.id.tv_nearby_search);//搜索
		tv_cancel = (TextView) findViewById(R.id.tv_nearby_search_cancel);
	}
	
	private void initEvent(){
		
		tv_nearby_search.setOnClickListener(searchClickListener);
		tv_cancel.setOnClickListener(cancelClickListener);
		mListView.setOnItemClickListener(mListViewItemClickListener);
		ll_near_reload.setOnClickListener(reloadListener);
	}
	
	//获取搜索数据广告
	private void getSearchedAds(){
		
		final String searchContent = et_nearby_search.getText().toString().trim();
		
		// Blank input returns before the network check, so no toast, progress layout or request
		// appears.
		if("".equals(searchContent)){
			
			return;
		}
		
		if(!NetWorkUtils.checkNetWork(NearSearchActivity.this)){//无网络连接
			
			Toast.makeText(NearSearchActivity.this, "当前无网络，请检查网络设置", Toast.LENGTH_SHORT).show();
			return;
		}
		
		ll_progressbar_2.setVisibility(View.VISIBLE);
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				LogUtil.i(TAG, "getSearchUrl()---" + getSearchUrl());
				//请求搜索广告数据
				adsJson = new HttpController(getSearchUrl(), NearSearchActivity.this).httpSendDataByUrl_2();
				// Maps the response to a message code: null gives TIMEOUT, an empty string gives
				// FAILED, and any other text gives SUCCESS.
				if(adsJson == null){
					
					mHandler.sendEmptyMessage(SEARCH_ADS_TIMEOUT);
				}else if(("").equals(adsJson)){
					
					mHandler.sendEmptyMessage(SEARCH_ADS_FAILED);
				}else{
					
					mHandler.sendEmptyMessage(SEARCH_ADS_SUCCESS);
				}
			}
			
			private String getSearchUrl(){
				
				String url ;
				
				// Builds ll as longitude, a colon, then latitude, taken from Globals. kw is the
				// URL-encoded keyword, so "tea shop" is sent as "tea+shop". The areaId parameter
				// appears only when the activity was started with one.
				if(areaId == null){
					
					url = "http://near.scanapp.example/api/activity/getListJson?" +
							"ll=" + Globals.Lon+":"+Globals.Lat +
							"&kw=" + URLEncoder.encode(searchContent);
				}else{
					
					url = "http://near.scanapp.example/api/activity/getListJson?" +
							"ll=" + Globals.Lon+":"+Globals.Lat +
							"&areaId=" + areaId + 
							"&kw=" + URLEncoder.encode(searchContent);
				}
				return url;
			}
		}).start();
	}
	
	//设置搜索广告列表
	private void setAdapter(List<NearAct> adList){
		
		// Each successful search builds a new adapter instead of updating the previous one.
		mAdapter = new NearSearchedListAdapter(NearSearchActivity.this, adList, mImageLoader);
		//适配器加载
		mListView.setAdapter(mAdapter);
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		if(adList != null && adList.size() > 0){
			
			adList.clear();
		}
	}
}
