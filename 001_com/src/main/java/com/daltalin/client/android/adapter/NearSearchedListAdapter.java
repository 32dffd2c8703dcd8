/*
 * Feeds a list of nearby activities found by search, one row per NearAct, using the same row
 * layout as the nearby list but with no banner and with the distance area always hidden. getView
 * inflates a row only when no recycled view is offered and keeps its child views in a ViewHolder
 * tag. It then fills the business, title and address texts and hands the image URL to the
 * ImageLoader passed to the constructor.
 */
package com.daltalin.client.android.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltalin.client.android.R;
import com.daltalin.client.android.bean.NearAct;
import com.daltalin.client.android.bean.NearBanner;
import com.daltalin.client.android.image.cache.ImageLoader;
import com.daltalin.client.android.view.RoundAngleImageView;

import java.util.List;

public class NearSearchedListAdapter extends BaseAdapter {

	private List<NearAct> adList;
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private ImageLoader mImageLoader;
	private NearBanner mBanner;
	private static final String TAG = "NearbyListAdapter";

	public NearSearchedListAdapter(Context context, List<NearAct> mList,ImageLoader mImageLoader) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		// The list is kept as given, not copied; getCount reads its size directly, so it must not
		// be null, and changes show after notifyDataSetChanged.
		this.adList = mList;
		this.mImageLoader=mImageLoader;
	}

	@Override
	public int getCount() {
		return adList.size();
	}

	@Override
	public Object getItem(int position) {
		return adList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Log.i(TAG, "getView---i---" + i++);

		ViewHolder holder = null;
		// A recycled row already carries its ViewHolder in its tag, so only new rows are inflated
		// and looked up.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.nearby_list_item,
					null);
			holder = new ViewHolder();
			holder.tv_business = (TextView) convertView
					.findViewById(R.id.tv_nearby_business);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_nearby_title);
			holder.tv_ddress = (TextView) convertView
					.findViewById(R.id.tv_nearby_business_ddress);
			holder.ll_distance = (LinearLayout) convertView
					.findViewById(R.id.ll_nearby_distance);
			holder.iv_nearby_list_item = (RoundAngleImageView) convertView
					.findViewById(R.id.iv_nearby_list_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_business.setText(adList.get(position).getBusiness());
		holder.tv_title.setText(adList.get(position).getTitle());
		holder.tv_ddress.setText(adList.get(position).getBusinessAddress());
		//隐藏距离
		holder.ll_distance.setVisibility(View.GONE);
		
		// The shared loader sets the row image from the item's origin URL, so each recycled row
		// gets its image set for its new position.
		mImageLoader.DisplayImage(adList.get(position).getImage().getOriginUrl(),holder.iv_nearby_list_item,false);
		
		return convertView;
	}

	int i = 0;

	/**
	 * No distance text field is kept because this list never shows distance.
	 */
	static class ViewHolder {
		TextView tv_title;
		TextView tv_business;
		TextView tv_ddress;
		RoundAngleImageView iv_nearby_list_item;
		LinearLayout ll_distance;
	}

}
