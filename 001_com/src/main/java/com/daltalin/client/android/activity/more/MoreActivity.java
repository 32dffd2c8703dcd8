/*
 * Builds the "more" menu grid from three parallel arrays of titles, icons and colours, which it
 * trims by the channel id read from resources. The channel id is also stored in Globals. Tapping a
 * cell finds the MoreLayoutBean with the same layout name in MoreLayout's list and hands that
 * bean's class name to HandleMoreAction. The settings button goes to HandleSettingAction.
 */
package com.daltalin.client.android.activity.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.daltalin.client.android.R;
import com.daltalin.client.android.adapter.MoreViewAdapter;
import com.daltalin.client.android.adapter.more.HandleMoreAction;
import com.daltalin.client.android.adapter.more.HandleSettingAction;
import com.daltalin.client.android.adapter.more.MoreLayout;
import com.daltalin.client.android.bean.MoreLayoutBean;
import com.daltalin.client.android.config.Globals;

import java.util.List;

public class MoreActivity extends Activity {
	/**
	 * These three arrays are indexed by grid position, so each must have the same length and
	 * order; the channel branches below replace all three together.
	 */
	private int[] moreContent_img_res = {
		R.drawable.more_generate_qr, R.drawable.more_freeback,
		R.drawable.more_tuijian_app,
		R.drawable.more_help, R.drawable.more_checkup, R.drawable.more_about };
	private String moreColorRgb[] = { "rgb(219,88,72)", "rgb(62,122,184)","rgb(109,89,177)", 
		"rgb(108,215,59)", "rgb(196,197,71)","rgb(75,182,214)"};
	private String[] moreContent_title = { "生成二维码","意见反馈","精品推荐",
		"帮助", "检查更新","关于我们"};
	private GridView moreGridView;
	private MoreViewAdapter moreViewAdapter;
	private List<MoreLayoutBean> beanList = null;
	private TextView setting;
	private String chlId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_ui);
		// 动态控制控制应用使用数据
		chlId = getResources().getString(R.string.chlId);
		// Stored globally so that other code can read the channel id.
		Globals.CHLID = chlId;
		// The channels listed here drop the third entry, leaving five cells.
		if (chlId.equals("goapk") || chlId.equals("10086")
				|| chlId.equals("189") || chlId.equals("at")
				|| chlId.equals("10010")|| chlId.equals("zhongxing")) {
			moreContent_title = new String[] { "生成二维码","意见反馈", "帮助","检查更新", "关于我们" };
			moreContent_img_res = new int[]{
				R.drawable.more_generate_qr, R.drawable.more_freeback,R.drawable.more_help,
					R.drawable.more_checkup, R.drawable.more_about };
			moreColorRgb = new String[]{"rgb(219,88,72)", "rgb(62,122,184)",
				"rgb(108,215,59)", "rgb(196,197,71)","rgb(75,182,214)"};
		}

		// This channel also drops the update check, leaving four cells.
		if (chlId.equals("samsungapps")) {
			moreContent_title = new String[] { "生成二维码","意见反馈", "帮助", "关于我们" };
			moreContent_img_res = new int[]{
				R.drawable.more_generate_qr, R.drawable.more_freeback,R.drawable.more_help,
					 R.drawable.more_about };
			moreColorRgb = new String[]{"rgb(219,88,72)", "rgb(62,122,184)",
				"rgb(108,215,59)","rgb(75,182,214)"};
		}

		beanList = getData();
		initView();
	}
	

	private void initView() {
		setting = (TextView) findViewById(R.id.setting_id);
		setting.setOnClickListener(settingOnClickListener);
		moreGridView = (GridView) findViewById(R.id.moreistView_id);
		moreViewAdapter = new MoreViewAdapter(MoreActivity.this, moreContent_img_res,moreContent_title,moreColorRgb);
		moreGridView.setAdapter(moreViewAdapter);
		moreGridView.setOnItemClickListener(moreistItemClickListener);
	}

	private List<MoreLayoutBean> getData() {
		List<MoreLayoutBean> moreList = MoreLayout.getInstance()
				.getMoreLayoutList();
		return moreList;
	}

	/**
	 * 设置监听事件
	 */
	private View.OnClickListener settingOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			new HandleSettingAction().navToNextAction(MoreActivity.this);
		}
	};

	/**
	 * 父菜单的点击事件
	 * */
	private AdapterView.OnItemClickListener moreistItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// An empty list ignores the tap, but the grid may still show cells, because it is
			// built from the arrays.
			if (beanList.size() == 0) {
				return;
			}
			// the grid shows moreContent_title, a part of MoreLayout's list: the item is found by its name
			MoreLayoutBean bean = null;
			// Matching is by display title, so each title must equal a bean's layout name. The
			// loop keeps the last match, and if nothing matches, bean stays null when it is used
			// below.
			for (MoreLayoutBean item : beanList) {
				if (item.getLayoutName().equals(moreContent_title[position])) {
					bean = item;
				}
			}
			HandleMoreAction handleMoreAction = new HandleMoreAction(
					MoreActivity.this, bean.getClassName());
			handleMoreAction.handleMoreAction();
		}
	};

}
