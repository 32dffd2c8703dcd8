/*
 * Shows one of two ad-exchange screens, chosen by the "solt_id" extra: the recommendation list
 * when it matches recommend_solt_id, otherwise the discount layout. onCreate initializes
 * AlimmContext, reads the slot id and title from the intent extras, then builds the view. onResume
 * and onRestart rebuild it, so the content view and the exchange manager are recreated each time
 * the activity returns to the front, and twice on first start (onCreate then onResume). Both
 * builders set the shared static ExchangeConstants.CONTAINER_AUTOEXPANDED flag before creating an
 * ExchangeViewManager bound to the slot.
 */
package com.daltalin.client.android.activity.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.daltalin.client.android.R;
import com.taobao.newxp.common.AlimmContext;
import com.taobao.newxp.common.ExchangeConstants;
import com.taobao.newxp.controller.ExchangeDataService;
import com.taobao.newxp.controller.XpListenersCenter;
import com.taobao.newxp.view.ExchangeViewManager;

public class MoreCooperationActivity extends Activity
{
	/**
	 * Public so the navigation actions can pass these ids as the "solt_id" extra.
	 */
	public static String recommend_solt_id = "62571";
	public static String discount_solt_id = "60338";

	private String solt_id = discount_solt_id;
	private String title_text = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AlimmContext.getAliContext().init(this);
		// Replaces the discount default with the caller's slot id; both navigation actions put
		// solt_id and title_text in the extras.
		solt_id = getIntent().getExtras().getString("solt_id");
		title_text = getIntent().getExtras().getString("title_text");
		initView();

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		initView();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		initView();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * 初始化界面
	 */
	private void initView()
	{
		// equals is called on the constant, so a missing or null solt_id falls through to the
		// discount view.
		if (recommend_solt_id.equals(solt_id))
		{
			initRecommendView();
		} else
		{
			initDiscountView();
		}
	}

	/**
	 * 初始化应用推荐界面
	 */
	private void initRecommendView()
	{
		setContentView(R.layout.more_cooperation_recommend);
		TextView titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText(title_text);
		ViewGroup fatherLayout = (ViewGroup) findViewById(R.id.ad);
		ListView listView = (ListView) findViewById(R.id.list);
		ExchangeConstants.CONTAINER_AUTOEXPANDED = true;
		ExchangeDataService preloadDataService = new ExchangeDataService(solt_id);
		// The preload listener ignores change notifications; the manager below is built on this
		// same preloaded service.
		preloadDataService.preloadData(this, new XpListenersCenter.NTipsChangedListener()
		{
			@Override
			public void onChanged(int flag)
			{
			}
		}, 8);
		ExchangeViewManager exchangeViewManager = new ExchangeViewManager(this,preloadDataService);
		exchangeViewManager.addView(fatherLayout, listView);
	}

	/**
	 * 初始化天天特价界面
	 */
	private void initDiscountView()
	{
		setContentView(R.layout.more_cooperation_discount);
		TextView titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText(title_text);
		View view = findViewById(R.id.rlayout1);
		ExchangeConstants.CONTAINER_AUTOEXPANDED = true;
		// Unlike the recommend view, this data service is created without a preload call.
		ExchangeViewManager exchangeViewManager = new ExchangeViewManager(this,new ExchangeDataService(solt_id));
		exchangeViewManager.addView(7, view);
	}

}
