/*
 * Supplies rows for a list of type labels, one row per string. Each row shows the label text and
 * an icon chosen by matching the label against a fixed set of known strings, with a default icon
 * for anything unmatched. The row at selectedPosition gets a highlighted background. Callers move
 * the highlight with setSelectedPosition and must then have the list redraw, since the adapter
 * does not notify by itself. getItemId also records the position it was last asked about, and
 * getPostion hands that back.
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

public class FavoriteByTypeAdapter extends BaseAdapter {
	/**
	 * Replaced by the caller's own list in the constructor, so changes the caller makes to that
	 * list show up in getCount and getView.
	 */
	private List<String> cardList= new ArrayList<String>();
	private LayoutInflater inflater;
	private int pos;
	private int selectedPosition = 0;// position of the highlighted item

	public FavoriteByTypeAdapter(Context context, List<String> list) {
		this.cardList = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return cardList.size();
	}

	@Override
	public Object getItem(int position) {
		return cardList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Side effect kept for getPostion: remembers the most recent position passed in.
		pos = position;
		return position;
	}

	/**
	 * Returns whatever position getItemId saw last, or 0 before any call.
	 */
	public int getPostion() {
		return pos;
	}

	/**
	 * Only stores the index; the new highlight appears once the list view calls getView again.
	 */
	public void setSelectedPosition(int pos) {

		selectedPosition = pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = new Holder();
		// A fresh row is inflated on every call and convertView is ignored, so the highlight
		// background set below never stays on a row that is no longer selected.
		View v = this.inflater.inflate(R.layout.fav_bytype_left, null);
		holder.cardImage = ((ImageView) v.findViewById(R.id.card_image));
		holder.cardName = ((TextView) v.findViewById(R.id.cardName_textView));
		holder.line = ((LinearLayout) v.findViewById(R.id.linear_left_line));
		if (selectedPosition == position) {
			v.setBackgroundResource(R.drawable.type_select_true);
		}
		// Labels are compared with equals, so a label must match one of the strings below exactly;
		// for example, a label with a trailing space falls through to the default icon at the end
		// of the chain.
		String temp = cardList.get(position);
		if (temp.equals("名片")) {
			holder.cardImage.setImageResource(R.drawable.card_history_left);
		}

		else if (temp.equals("电话")) {
			holder.cardImage.setImageResource(R.drawable.phone_history_left);
		}

		else if (temp.equals("邮箱")) {
			holder.cardImage.setImageResource(R.drawable.email_history_left);
		}

		else if (temp.equals("网址")) {

			holder.cardImage.setImageResource(R.drawable.net_history_left);

		}

		else if (temp.equals("短信")) {
			holder.cardImage.setImageResource(R.drawable.message_history_left);
		}

		else if (temp.equals("火车票")) {
			holder.cardImage.setImageResource(R.drawable.train_history_left);
		}

		else if (temp.equals("日程")) {
			holder.cardImage
					.setImageResource(R.drawable.schedule_history_image_left);
		}

		else if (temp.equals("商品")) {
			holder.cardImage
					.setImageResource(R.drawable.product_history_left);
		}

		else if (temp.equals("书籍")) {
			holder.cardImage.setImageResource(R.drawable.book_history_left);
		}

		else if (temp.equals("位置")) {
			holder.cardImage.setImageResource(R.drawable.position_history_left);
		}

		else if (temp.equals("应用")) {
			holder.cardImage.setImageResource(R.drawable.app_history_left);
		}

		else if (temp.equals("WIFI")) {
			holder.cardImage.setImageResource(R.drawable.wifi_history_left);
		}

		else if (temp.equals("杂志")) {
			holder.cardImage.setImageResource(R.drawable.magazine_history_left);
		}

		else if (temp.equals("活动")) {
			holder.cardImage.setImageResource(R.drawable.huodong_history_left);
		}

		else if (temp.equals("下载")) {
			holder.cardImage.setImageResource(R.drawable.download_history_left);
		}

		else if (temp.equals("溯源")) {
			holder.cardImage.setImageResource(R.drawable.suyuan_history_left);
		}

		else if (temp.equals("发票")) {
			holder.cardImage.setImageResource(R.drawable.invoice_history_left);
		}

		else if (temp.equals("合作")) {
			holder.cardImage
					.setImageResource(R.drawable.cooperation_history_left);
		}

		else if (temp.equals("支付宝")) {
			holder.cardImage.setImageResource(R.drawable.alipay_history_left);
		}
		else if (temp.equals("酷码")) {
			holder.cardImage.setImageResource(R.drawable.kuma_left);
		}
		else if (temp.equals("抽奖")) {
			holder.cardImage.setImageResource(R.drawable.left_kms);
		}
		else if (temp.equals("凭证")) {
			holder.cardImage.setImageResource(R.drawable.left_ticket);
		}
		else if (temp.equals("地图")) {
			holder.cardImage.setImageResource(R.drawable.left_map);
		} 
		else {

			holder.cardImage.setImageResource(R.drawable.text_history_left);

		}
		// The raw label is shown as the row name, whatever icon was chosen.
		holder.cardName.setText(temp);
		return v;
	}
	
	public class Holder {
		private ImageView cardImage;
		private TextView cardName;
		private LinearLayout line;
	}
}
