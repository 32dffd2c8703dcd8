package com.daltalin.client.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltalin.client.android.R;

import java.util.List;

/**
 * 应用列表：每行显示一个应用的名称（row[0]）。
 */
public class ApplicationAdapter extends BaseAdapter {

	private Context context;
	private List<String[]> list;

	public ApplicationAdapter(Context context, List<String[]> list) {
		this.context = context;
		this.list = list;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.application_listitem_model, null);
		}
		TextView appName = (TextView) convertView.findViewById(R.id.appName_textView);
		appName.setText(list.get(position)[0]);
		return convertView;
	}
}
