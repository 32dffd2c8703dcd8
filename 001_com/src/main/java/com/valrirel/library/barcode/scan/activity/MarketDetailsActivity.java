/*
 * Lists shop prices for one product, taken from a JSON array passed in the "result" intent extra,
 * with the "title" extra as the screen title. initViews parses the array into priceList before it
 * attaches the adapter. priceList is a list of maps with the keys name, logo and price, and the
 * adapter reads it directly for each row. Nothing is fetched here; the screen shows only what the
 * intent carried.
 */
package com.valrirel.library.barcode.scan.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.activity.BaseActivity2;
import com.valrirel.library.common.util.ImageLoaderHelper;
import com.valrirel.library.common.widget.TitleView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketDetailsActivity extends BaseActivity2 {

	private ImageLoader imageLoader;

	private ListView listView;

	private MallPriceAdapter adapter;

	/**
	 * Stays null when the extra is empty or unparsable, and the adapter then shows no rows.
	 */
	private List<Map<String, String>> priceList;

	/**
	 * Each loop pass stores a fresh map here, so rows never share one map.
	 */
	private Map<String, String> currentItem = null;

	private String resultJson;

	private String title;

	@Override
	protected void setLayout() {
		setContentView(R.layout.market_des_activity);

	}

	@Override
	protected void initViews() {
		titleView.setRightButton("", R.drawable.icon_more,
				new TitleView.OnRightClickListener() {
					@Override
					public void onClick3(View view) {
						popupMenu.showAsDropDown(view);
					}
				});
		resultJson = getIntent().getStringExtra("result");
		title = getIntent().getStringExtra("title");
		titleView.setTitle(title);
		titleView.clearRightButton();
		imageLoader = ImageLoaderHelper.getImageLoader(this);
		listView = (ListView) findViewById(R.id.lv_list);
		parseMallList(resultJson);
		adapter = new MallPriceAdapter();
		listView.setAdapter(adapter);
	}

	/**
	 * 解析商城列表
	 */
	private void parseMallList(String json) {
		// A null, empty or "[]" string skips parsing, which leaves priceList null.
		if (!TextUtils.isEmpty(json) && !"[]".equals(json)) {
			JSONArray array;
			try {
				array = new JSONArray(json);
				priceList = new ArrayList<Map<String, String>>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					// getString throws when a key is missing, and the catch then ends the loop
					// while keeping the rows already added. For example, if the third element
					// lacks "price", two rows are shown.
					String name = jsonObject.getString("name");
					String logo = jsonObject.getString("logo");
					String price = jsonObject.getString("price");
					currentItem = new HashMap<String, String>();
					currentItem.put("name", name);
					currentItem.put("logo", logo);
					currentItem.put("price", price);
					priceList.add(currentItem);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	private class MallPriceAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Null-safe because parsing may never have created the list.
			return priceList == null ? 0 : priceList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MallViewHolder viewHolder;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.scan_result_barcode_mall_list, null);
				viewHolder = new MallViewHolder();
				viewHolder.nameView = (TextView) convertView
						.findViewById(R.id.tv_name);
				viewHolder.priceView = (TextView) convertView
						.findViewById(R.id.tv_price);
				viewHolder.logoView = (ImageView) convertView
						.findViewById(R.id.iv_image);
				viewHolder.arrowView = (ImageView) convertView
						.findViewById(R.id.iv_next);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (MallViewHolder) convertView.getTag();
			}
			// The arrow is hidden on every row.
			viewHolder.arrowView.setVisibility(View.INVISIBLE);
			viewHolder.nameView.setText(priceList.get(position).get("name"));
			viewHolder.priceView.setText(priceList.get(position).get("price"));
			// For a row without a logo, any pending load is cancelled and the drawable cleared, so
			// a recycled view neither keeps nor later receives another row's logo. The default
			// background is then shown.
			if (TextUtils.isEmpty(priceList.get(position).get("logo"))) {
				imageLoader.cancelDisplayTask(viewHolder.logoView);
				viewHolder.logoView.setImageDrawable(null);
				viewHolder.logoView
						.setBackgroundResource(R.drawable.button_photo_default);
			} else {
				imageLoader.displayImage(priceList.get(position).get("logo"),
						viewHolder.logoView, ImageLoaderHelper.getDisplayOptions());
			}
			return convertView;
		}

		/**
		 * Caches the four child views, looked up once per inflated row.
		 */
		private class MallViewHolder {
			private TextView nameView, priceView;
			private ImageView logoView, arrowView;
		}

	}

}
