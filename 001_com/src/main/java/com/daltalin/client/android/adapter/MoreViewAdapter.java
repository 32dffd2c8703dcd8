/*
 * Feeds a list or grid from three parallel arrays. Each position shows the drawable from
 * moreImageList as an icon background, the matching name, and a text colour parsed from an
 * "rgb(r,g,b)" string. The image array sets the item count, so the name and colour arrays must be
 * at least as long. Rows are recycled through a ViewHolder kept in the view tag.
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
import com.daltalin.client.android.bean.MoreLayoutBean;

import java.util.ArrayList;
import java.util.List;

public class MoreViewAdapter extends BaseAdapter {

	private Context context;
	private int[] moreImageList;
	private String[] moreItemNames;
	private List<MoreLayoutBean> beanist = new ArrayList<MoreLayoutBean>();
	private String[] colorRgb;

	public MoreViewAdapter(Context context, int[] moreImageList,
			String[] moreItemNames, String[] colorRgb) {

		this.context = context;
		this.moreImageList = moreImageList;
		this.moreItemNames = moreItemNames;
		this.colorRgb = colorRgb;

	}

	@Override
	public int getCount() {
		return moreImageList.length;
	}

	@Override
	public Object getItem(int position) {

		// Returns the drawable resource id at this position, boxed as an Integer.
		return moreImageList[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(context);
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.more_resource, null);
			holder.moreDrawableId = (ImageView) convertView
					.findViewById(R.id.more_image);
			holder.moreName = (TextView) convertView.findViewById(R.id.more_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The icon is applied as a background, not as the image source, so it stretches to the
		// ImageView's size.
		holder.moreDrawableId.setBackgroundResource(moreImageList[position]);
		holder.moreName.setText(moreItemNames[position]);
		holder.moreName
				.setTextColor(getColorbyRgb(colorRgb[position]));

		return convertView;
	}

	public class ViewHolder {
		ImageView moreDrawableId;
		TextView moreName;
	}
	
	
	 /** 
     * 获取颜色值 rgb(r,g,b)，转为Java中Color对应的int值 
     */  
    public static int getColorbyRgb(String strColor){  
        Color color=new Color();  
        int colorInt=0;  
        // Drops the first four characters and the last one, then parses three comma-separated
        // parts. For example, "rgb(255,128,0)" becomes "255,128,0" and then Color.rgb(255, 128,
        // 0), an opaque colour. Any string not starting with "rgb" returns 0, which is fully
        // transparent.
        if(strColor.startsWith("rgb")){  
            String rgb=strColor.substring(4, strColor.length()-1);  
            String[] rgbs=rgb.split(",");  
            colorInt=color.rgb(Integer.valueOf(rgbs[0].trim()),Integer.valueOf(rgbs[1].trim()),Integer.valueOf(rgbs[2].trim()));  
        }  
        return colorInt;  
    }
}
