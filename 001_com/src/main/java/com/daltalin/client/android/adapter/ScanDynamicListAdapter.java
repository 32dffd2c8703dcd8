/*
 * Lists product entries with name, price and a per-row count. The counts are made once in the
 * constructor. getTime reads the hour from the first entry's date-time, and setRandomMax picks an
 * upper bound from that hour. One random number between 1 and that bound is drawn per entry, and
 * bubbleSort orders the numbers ascending, so the counts never decrease from top to bottom.
 * getView only reads these numbers by position.
 */
package com.daltalin.client.android.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltalin.client.android.R;
import com.daltalin.client.android.bean.DynamicBean;
import com.daltalin.client.android.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ScanDynamicListAdapter extends BaseAdapter {

	private List<DynamicBean> dynamicList;
private Context mContext;
	private LayoutInflater mLayoutInflater;
	private static final String TAG = "ScanDynamicListAdapter";
	private int[] dynamicTime;

	public ScanDynamicListAdapter(Context context, List<DynamicBean> dynamicList) {
		mLayoutInflater =  LayoutInflater.from(context);
		mContext=context;
		this.dynamicList = dynamicList;
		// The array is sized to the list at construction, so each row's count stays fixed while
		// the view scrolls.
		dynamicTime = getTime(dynamicList);
	}

	@Override
	public int getCount() {
		return dynamicList.size();
	}

	@Override
	public Object getItem(int position) {
		return dynamicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i(TAG, "getView---i---" + i++);
		Log.i(TAG, "getView--position---" + position);

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.scan_dynamic_item, null);
			holder = new ViewHolder();
			holder.tv_product_name = (TextView) convertView
					.findViewById(R.id.tv_scan_dynamic_product_name);
			holder.tv_product_price = (TextView) convertView
					.findViewById(R.id.tv_scan_dynamic_product_price);
			holder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_scan_dynamic_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DynamicBean dynamic = dynamicList.get(position);
		holder.tv_product_name.setText(dynamic.getName());
		holder.tv_product_price.setText(dynamic.getGoodsPrice());
		// Appending "" turns the int into text; setText with a bare int would be read as a string
		// resource id.
		holder.tv_time.setText(dynamicTime[position]+"");
		return convertView;
	}

	int i = 0;

	static class ViewHolder {
		TextView tv_product_name;
		TextView tv_product_price;
		TextView tv_time;
	}

	/**
	 * 为每一条生成随机次数，并按升序排列
	 * 
	 * @param dynamicList
	 * @return
	 */
	private int[] getTime(List<DynamicBean> dynamicList) {
		int size = dynamicList.size();

		LogUtil.i(TAG, "getTime---size:"+size);

		if (size == 0) {
			return new int[0];
		}
		
		// The first entry's date-time string is parsed as epoch milliseconds; formatting with "HH"
		// in the default time zone yields an hour from 0 to 23.
		int currentHour = getCurrentHour(Long.parseLong(dynamicList.get(0).getCurrentDateTime()));

		int randonMax = setRandomMax(currentHour);
		int randonMin = 1;
		
		int[] dynamicTime = new int[size];
		for (int i = 0; i < dynamicTime.length; i++) {

			// Math.random() is in [0, 1), scaled to [1, max) and rounded, so each value lies from
			// 1 to max inclusive, e.g. 1 to 5 for a max of 5.
			int currentTimes = (int) Math.round(Math.random()
					* (randonMax - randonMin) + randonMin);
			
			dynamicTime[i] = currentTimes;
		}
		
		bubbleSort(dynamicTime);
		
		return dynamicTime;
	}

	/**
	 * 设置随机数上限
	 * @param currentHour
	 * @return
	 */
	private int setRandomMax(int currentHour) {
		int randonMax;
		// Hours 2 to 6 give 30, hours 7 to 19 give 5, and hours 0, 1 and 20 to 23 give 3.
		if (1 < currentHour && currentHour < 7) {
			randonMax = 30;
		}else if(7 <= currentHour && currentHour <= 19){
			randonMax = 5;
		}else{
			randonMax = 3;
		}
		return randonMax;
	}

	/**
	 * 获取给定时间的小时数
	 * 
	 * @param currentDateTime
	 * @return
	 */
	private int getCurrentHour(Long currentDateTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH");
		String currentHour = sdf.format(new Date(currentDateTime));
		return Integer.parseInt(currentHour);
	}

	/**
	 * 冒泡排序（升序）
	 */
	public static void bubbleSort(int[] data) {
		// Sorts in place; each outer pass moves the largest remaining value to the end, so the
		// inner loop shortens by one each time.
		for (int i = 0; i < data.length; i++) {
			for (int j = 0; j < data.length - 1 - i; j++) {
				if (data[j] > data[j + 1]) {
					int tmp = data[j];
					data[j] = data[j + 1];
					data[j + 1] = tmp;
				}
			}
		}
	}
}
