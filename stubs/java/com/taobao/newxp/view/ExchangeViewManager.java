/*
 * Stand-in for the Alimama "newxp" ad-exchange SDK (served by no registry): puts the ad views of
 * a slot into the screen. The stand-in has no ads, so it puts a plain "no ads" line there.
 */
package com.taobao.newxp.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.newxp.controller.ExchangeDataService;

public class ExchangeViewManager {

	private static final String EMPTY = "暂无推荐";

	private final Context context;

	public ExchangeViewManager(Context context, ExchangeDataService service) {
		this.context = context;
	}

	public void addView(ViewGroup parent, ListView listView) {
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
				new String[] { EMPTY }));
	}

	public void addView(int type, View view) {
		if (view instanceof ViewGroup) {
			TextView text = new TextView(context);
			text.setText(EMPTY);
			((ViewGroup) view).addView(text);
		}
	}
}
