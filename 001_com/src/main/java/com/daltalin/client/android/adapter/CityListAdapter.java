package com.daltalin.client.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltalin.client.android.R;
import com.daltalin.client.android.bean.City;

import java.util.ArrayList;
import java.util.List;

/**
 * 按首字母分组的城市列表：每组第一行显示字母。
 */
public class CityListAdapter extends BaseAdapter {

	private final Context context;
	private List<City.Value> list;

	public CityListAdapter(Context context, List<City.Value> list) {
		this.context = context;
		this.list = list == null ? new ArrayList<City.Value>() : list;
	}

	public void updateList(List<City.Value> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 首字母（大写字符值）第一次出现的位置，没有时-1 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).letter.toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_location_city, null);
		}
		City.Value city = list.get(position);
		TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
		boolean first = position == getPositionForSection(city.letter.toUpperCase().charAt(0));
		catalog.setVisibility(first ? View.VISIBLE : View.GONE);
		catalog.setText(city.letter.toUpperCase());
		((TextView) convertView.findViewById(R.id.title)).setText(city.name);
		return convertView;
	}
}
