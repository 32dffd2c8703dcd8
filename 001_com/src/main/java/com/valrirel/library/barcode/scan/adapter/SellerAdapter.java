package com.valrirel.library.barcode.scan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrirel.library.barcode.R;
import com.valrirel.library.common.util.ImageLoaderHelper;

import java.util.List;
import java.util.Map;

/**
 * Price comparison list: each title is a group holding every shop row (name, logo, price). Shop
 * rows use the mall row layout (scan_result_barcode_mall_list); a row names its shop by
 * "seller_name" (online shops) or "market" (supermarkets). The group row is item_seller_group
 * (id tv_title).
 */
public class SellerAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<String> titles;
	private List<Map<String, String>> sellers;
	private ImageLoader imageLoader;

	public SellerAdapter(Context context, List<String> titles, List<Map<String, String>> sellers) {
		this.context = context;
		this.titles = titles;
		this.sellers = sellers;
		this.imageLoader = ImageLoaderHelper.getImageLoader(context);
	}

	@Override
	public int getGroupCount() {
		return titles == null ? 0 : titles.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return sellers == null ? 0 : sellers.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return titles.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return sellers.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_seller_group, null);
		}
		((TextView) convertView.findViewById(R.id.tv_title)).setText(titles.get(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.scan_result_barcode_mall_list, null);
		}
		Map<String, String> seller = sellers.get(childPosition);
		String name = seller.containsKey("seller_name") ? seller.get("seller_name") : seller.get("market");
		((TextView) convertView.findViewById(R.id.tv_name)).setText(name);
		((TextView) convertView.findViewById(R.id.tv_price)).setText(seller.get("price"));
		ImageView logoView = (ImageView) convertView.findViewById(R.id.iv_image);
		if (TextUtils.isEmpty(seller.get("logo"))) {
			logoView.setImageResource(R.drawable.button_photo_default);
		} else {
			imageLoader.displayImage(seller.get("logo"), logoView, ImageLoaderHelper.getDisplayOptions());
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
