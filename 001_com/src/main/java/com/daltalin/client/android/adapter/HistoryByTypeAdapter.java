/*
 * Feeds a list view with one row per type label from the given string list, each row showing the
 * label text and an icon picked by matching that label. The caller marks one row as highlighted
 * through setSelectedPosition and must refresh the list for the change to show. Row 0 starts
 * highlighted. getItemId also records the last position it was asked about, which getPostion hands
 * back.
 */
package com.daltalin.client.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltalin.client.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：左侧栏列表适配器.
 * 
 */
public class HistoryByTypeAdapter extends BaseAdapter {

	// 类型title列表
	private List<String> cardList = new ArrayList<String>();
	// 初始化列表选中位置：默认为0
	private int selectedPosition = 0;
	private Context context;
	private LayoutInflater inflater;
	
	private int pos;   //得到当前条目的位置

	/**
	 * Keeps a reference to the caller's list rather than a copy, so later changes to that list
	 * show after a refresh. The inflater is made once here and reused by every getView call.
	 */
	public HistoryByTypeAdapter(Context context, List<String> cardList) {
		this.context = context;
		this.cardList = cardList;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return cardList.size();
	}

	public Object getItem(int position) {
		return cardList.get(position);
	}

	public long getItemId(int position) {
		// pos changes only here, so getPostion returns the position from the most recent getItemId
		// call, whichever caller made it.
		pos = position;
		return position;
	}
	
	public int getPostion() {
		return pos;
	}

	/**
	 * Only stores the index; rows are restyled on the next getView calls, for example after
	 * notifyDataSetChanged.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	/**
	 * Inflates a fresh row on every call and ignores convertView, so nothing carries over between
	 * rows. Only the selected row gets the highlighted background, and the others keep the
	 * layout's default.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = new Holder();
		convertView = inflater.inflate(R.layout.fav_bytype_left, null);
		holder.cardImage = (ImageView) convertView
				.findViewById(R.id.card_image);
		holder.cardName = (TextView) convertView
				.findViewById(R.id.cardName_textView);
		holder.line = (LinearLayout) convertView.findViewById(R.id.linear_left_line);
		// 选中的条目更换背景
		if (selectedPosition == position) {
			convertView.setBackgroundResource(R.drawable.type_select_true);
		}
		// The icon is chosen by an exact, case-sensitive match on the label. Any label outside the
		// listed ones falls through to the generic text icon.
		String codeType = cardList.get(position);
		
		if(codeType.equals("名片")) {
			holder.cardImage.setImageResource(R.drawable.card_history_left);
		} else if(codeType.equals("电话")) {
			holder.cardImage.setImageResource(R.drawable.phone_history_left);
		} else if(codeType.equals("邮箱")) {
			holder.cardImage.setImageResource(R.drawable.email_history_left);
		} else if(codeType.equals("网址")) {
			holder.cardImage.setImageResource(R.drawable.net_history_left);
		} else if(codeType.equals("短信")) {
			holder.cardImage.setImageResource(R.drawable.message_history_left);
		} else if(codeType.equals("火车票")) {
			holder.cardImage.setImageResource(R.drawable.train_history_left);
		} else if(codeType.equals("日程")) {
			holder.cardImage.setImageResource(R.drawable.schedule_history_image_left);
		} else if(codeType.equals("商品")) {
			holder.cardImage.setImageResource(R.drawable.product_history_left);
		} else if(codeType.equals("书籍")) {
			holder.cardImage.setImageResource(R.drawable.book_history_left);
		} else if(codeType.equals("位置")) {
			holder.cardImage.setImageResource(R.drawable.position_history_left);
		} else if(codeType.equals("应用")) {
			holder.cardImage.setImageResource(R.drawable.app_history_left);
		} else if(codeType.equals("WIFI")) {
			holder.cardImage.setImageResource(R.drawable.wifi_history_left);
		} else if(codeType.equals("杂志")) {
			holder.cardImage.setImageResource(R.drawable.magazine_history_left);
		} else if(codeType.equals("活动")) {
			holder.cardImage.setImageResource(R.drawable.huodong_history_left);
		} else if(codeType.equals("下载")) {
			holder.cardImage.setImageResource(R.drawable.download_history_left);
		} else if(codeType.equals("溯源")) {
			holder.cardImage.setImageResource(R.drawable.suyuan_history_left);
		} else if(codeType.equals("发票")) {
			holder.cardImage.setImageResource(R.drawable.invoice_history_left);
		} else if(codeType.equals("合作")) {
			holder.cardImage.setImageResource(R.drawable.cooperation_history_left);
		} else if(codeType.equals("购物")) {
			holder.cardImage.setImageResource(R.drawable.pm_history_left);
		} else if(codeType.equals("支付宝")) {
			holder.cardImage.setImageResource(R.drawable.alipay_history_left);
		} else if(codeType.equals("酷码")) {
			holder.cardImage.setImageResource(R.drawable.kuma_left);
		} else if(codeType.equals("抽奖")) {
			holder.cardImage.setImageResource(R.drawable.left_kms);
		} else if(codeType.equals("凭证")) {
			holder.cardImage.setImageResource(R.drawable.left_ticket);
		} else if(codeType.equals("地图")) {
			holder.cardImage.setImageResource(R.drawable.left_map);
		} else {
			holder.cardImage.setImageResource(R.drawable.text_history_left);
		}
		holder.cardName.setText(codeType);
		return convertView;
	}

	/**
	 * Plain holder for the looked-up views. It is not attached to the row with setTag, so each
	 * row's views are found again on every getView call.
	 */
	public class Holder {
		private ImageView cardImage;
		private TextView cardName;
		private LinearLayout line;
	}
}
