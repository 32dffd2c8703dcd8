/*
 * Feeds a grid from parallel arrays of icon resources, item names and "rgb(r,g,b)" colour strings,
 * one cell per icon. One cell can swap its icon for an unread-message icon, chosen by
 * newMessageId. Cells are recycled through a ViewHolder kept in the view tag.
 */
package com.daltalin.client.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltalin.client.android.R;

public class MyGridViewAdapter extends BaseAdapter {

	private Context context;
	private int[] applicationList;
	private String[] ItemNames;
	private String[] colorRgb;
	/**
	 * Position whose icon is replaced to signal unread messages; only the value 3 has any effect
	 * in getView.
	 */
	private int newMessageId;
	
	public MyGridViewAdapter(Context context,
			int[] applicationList, String[] ItemNames, String[] colorRgb, int newMessageId) {
		this.context = context;
		this.applicationList = applicationList;
		this.ItemNames = ItemNames;
		this.colorRgb = colorRgb;
		this.newMessageId = newMessageId;
	}

	@Override
	public int getCount() {
		return applicationList.length;
	}

	@Override
	public Object getItem(int position) {
		return applicationList[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflater = LayoutInflater.from(context);
		ViewHolder holder;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.grid_item, null);
			holder.drawableId = (ImageView)convertView.findViewById(R.id.ItemImage);
			holder.appName = (TextView)convertView.findViewById(R.id.ItemText);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		// Set on every call, so a recycled cell never keeps the badge icon from a cell it showed
		// before.
		holder.drawableId.setBackgroundResource(applicationList[position]);
		
		//判断收件箱是否有未读消息
		if(newMessageId == position && newMessageId == 3) {
			holder.drawableId.setBackgroundResource(R.drawable.my_new_message);
		}
		
		holder.appName.setText(ItemNames[position]);
		holder.appName.setTextColor(getColorbyRgb(colorRgb[position]));
		return convertView;
	}
	
	public class ViewHolder {
		ImageView drawableId;
		TextView appName;
	}
	
	/**
	 * RGB颜色转换(将RGB字符串转换为颜色值)
	 * 
	 * @param strColor
	 *            rgb(255,255,255)
	 */
	public static int getColorbyRgb(String strColor) {
		Color color = new Color();
		int colorInt = 0;
		// "rgb(0,0,255)" is cut to "0,0,255" and yields Color.rgb(0, 0, 255). Any other string
		// gives 0, which is transparent.
		if (strColor.startsWith("rgb")) {
			String rgb = strColor.substring(4, strColor.length() - 1);
			String[] rgbs = rgb.split(",");
			colorInt = color.rgb(Integer.valueOf(rgbs[0].trim()),
					Integer.valueOf(rgbs[1].trim()),
					Integer.valueOf(rgbs[2].trim()));
		}
		return colorInt;
	}

}
