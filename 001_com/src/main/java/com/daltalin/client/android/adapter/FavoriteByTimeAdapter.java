/*
 * Feeds a favorites list grouped by time, which mixes date header rows with content rows wrapping
 * a FavoriteBean; each entry's flag tells the two apart. Content rows show a type icon, name,
 * optional detail line and the entry's hour and minute. In manage mode they also show a checkbox
 * whose state lives in checkBoxesStatus, keyed by bean id. The caller passes three position lists
 * that choose the background style for a group's first, last and lone content rows. Rows are
 * recycled through a Holder kept as the view tag.
 */
package com.daltalin.client.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltalin.client.android.R;
import com.daltalin.client.android.database.FavoriteAdapterBean;
import com.daltalin.client.android.database.FavoriteBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoriteByTimeAdapter extends BaseAdapter {

	private Context context;
	private List<FavoriteAdapterBean> cardList = new ArrayList<FavoriteAdapterBean>();
	/**
	 * Keyed by FavoriteBean id; entries whose getBean returns null get no slot.
	 */
	private Map<Integer,Boolean> checkBoxesStatus;
	private boolean isManage;
	/**
	 * Shows only hour and minute on a 24-hour clock, so entries on different days at the same time
	 * print the same.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("HH:mm");
	
	/**
	 * Positions of content rows that open a group, used by getView to pick the header background.
	 */
	private List<Integer> headerBgList;
	/**
	 * Positions of content rows that close a group, used for the bottom background.
	 */
	private List<Integer> footerBgList;
	/**
	 * Positions of groups with a single content row; this background overrides the header and
	 * footer styles.
	 */
	private List<Integer> onlyOneList;
	
	public FavoriteByTimeAdapter(Context context, List<FavoriteAdapterBean> cardList,boolean isManage,List<Integer> headerBgList,List<Integer> footerBgList,List<Integer> onlyOneList) {
		this.context = context;
		this.cardList = cardList;
		this.isManage = isManage;
		int size = cardList.size();
		this.headerBgList = headerBgList;
		this.footerBgList = footerBgList;
		this.onlyOneList = onlyOneList;
		checkBoxesStatus = new HashMap<Integer, Boolean>();
		// Every entry with a non-null bean starts unchecked; a repeated id keeps a single entry.
		for(int i=0;i<cardList.size();i++) {
			FavoriteBean bean = cardList.get(i).getBean();
			if(null != bean){
				checkBoxesStatus.put(bean.getId(), false);
			}
		}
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
		return position;
	}
	
	public Map<Integer, Boolean> getCheckBoxesStatus() {
		return checkBoxesStatus;
	}
	
	public class Holder {
		private ImageView cardImage;
		private TextView detailName;
		private TextView detailText;
		private CheckBox checkBox;
		private TextView detailTime;
		private LinearLayout contentLinear;
		private TextView timeText;
		private LinearLayout timeLinear;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		final FavoriteAdapterBean bean = cardList.get(position);
		final Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.fav_bytime_model, null);
			holder.cardImage = (ImageView) convertView.findViewById(R.id.msg_image);
			holder.detailName = (TextView) convertView.findViewById(R.id.msg_name);
			holder.timeText = (TextView) convertView.findViewById(R.id.timeTextView);
			holder.detailText = (TextView) convertView.findViewById(R.id.msg_detail);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.msg_check_box);
			holder.detailTime = (TextView) convertView.findViewById(R.id.msg_time);
			holder.timeLinear = (LinearLayout) convertView.findViewById(R.id.time_linearLayout);
			holder.contentLinear = (LinearLayout) convertView.findViewById(R.id.content_linearLayout);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// Flag 1 marks a date header row that shows getDate and hides the content part; any other
		// value is a content row.
		if(Integer.valueOf(bean.getFlag()) == 1){//时间
			holder.timeLinear.setBackgroundResource(R.drawable.fav_time_bg_selector);
			holder.timeLinear.setVisibility(View.VISIBLE);
			holder.contentLinear.setVisibility(View.GONE);
			holder.timeText.setText(bean.getDate());
		} else {
			holder.contentLinear.setVisibility(View.VISIBLE);
			holder.timeLinear.setVisibility(View.GONE);
			
			// Backgrounds are applied in rising priority, since each later match overwrites the
			// earlier one: center by default, then header, footer, the last list row, and finally
			// the lone-row style. For example, a position in both headerBgList and onlyOneList
			// ends with the lone-row background.
			holder.contentLinear.setBackgroundResource(R.drawable.listitem_center_bg_selector);
			if(headerBgList.contains(position)){
				holder.contentLinear.setBackgroundResource(R.drawable.listitem_header_bg_selector);
			}
			
			if(footerBgList.contains(position)){
				holder.contentLinear.setBackgroundResource(R.drawable.listitem_bottom_bg_selector);
			}
			
			// The final list row gets the bottom style even when footerBgList does not list it,
			// unless onlyOneList also lists it.
			if(position == cardList.size() - 1){
				holder.contentLinear.setBackgroundResource(R.drawable.listitem_bottom_bg_selector);
			}
			
			if(onlyOneList.contains(position)){
				holder.contentLinear.setBackgroundResource(R.drawable.listitem_onlyone_bg_selector);
			}
			
			// Content rows need a non-null bean with a non-null codeTypeCH, since equals is called
			// on it.
			final FavoriteBean favoriteBean = bean.getBean();
			String codeTypeCH = favoriteBean.getCodeTypeCH();
			if (codeTypeCH.equals("名片")) {
				holder.cardImage.setImageResource(R.drawable.card_right);
			} else if (codeTypeCH.equals("电话")) {
				holder.cardImage.setImageResource(R.drawable.tel_right);
			} else if (codeTypeCH.equals("邮箱")) {
				holder.cardImage.setImageResource(R.drawable.email_right);
			} else if (codeTypeCH.equals("网址")) {
				holder.cardImage.setImageResource(R.drawable.net_right);
			} else if (codeTypeCH.equals("短信")) {
				holder.cardImage.setImageResource(R.drawable.message_right);
			} else if (codeTypeCH.equals("火车票")) {
				holder.cardImage.setImageResource(R.drawable.ticket_right);
			} else if (codeTypeCH.equals("日程")) {
				holder.cardImage.setImageResource(R.drawable.schedule_right);
			} else if (codeTypeCH.equals("商品")) {
				holder.cardImage.setImageResource(R.drawable.product_right);
			} else if (codeTypeCH.equals("书籍")) {
				holder.cardImage.setImageResource(R.drawable.book_right);
			} else if (codeTypeCH.equals("位置")) {
				holder.cardImage.setImageResource(R.drawable.position_right);
			} else if (codeTypeCH.equals("应用")) {
				holder.cardImage.setImageResource(R.drawable.application_right);
			} else if (codeTypeCH.equals("WIFI")) {
				holder.cardImage.setImageResource(R.drawable.wifi_right);
			} else if (codeTypeCH.equals("杂志")) {
				holder.cardImage.setImageResource(R.drawable.magazine_right);
			} else if (codeTypeCH.equals("活动")) {
				holder.cardImage.setImageResource(R.drawable.huodong_right);
			} else if (codeTypeCH.equals("下载")) {
				holder.cardImage.setImageResource(R.drawable.download_right);
			} else if (codeTypeCH.equals("溯源")) {
				holder.cardImage.setImageResource(R.drawable.suyuan_right);
			} else if (codeTypeCH.equals("发票")) {
				holder.cardImage.setImageResource(R.drawable.invoice_right);
			} else if (codeTypeCH.equals("合作")) {
				holder.cardImage.setImageResource(R.drawable.cooperation_right);
			} else if (codeTypeCH.equals("支付宝")) {
				holder.cardImage.setImageResource(R.drawable.alipay_right);
			} else if (codeTypeCH.equals("酷码")) {
				holder.cardImage.setImageResource(R.drawable.kuma_right);
			} else if (codeTypeCH.equals("抽奖")) {
				holder.cardImage.setImageResource(R.drawable.right_kms);
			} else if (codeTypeCH.equals("凭证")) {
				holder.cardImage.setImageResource(R.drawable.right_ticket);
			} else if (codeTypeCH.equals("地图")) {
				holder.cardImage.setImageResource(R.drawable.right_map);
			} else {
				// Unmatched types fall back to a generic icon, so every content row sets an image.
				holder.cardImage.setImageResource(R.drawable.text_right);
			}
			
			//details
			String detail = favoriteBean.getValue();
			// For these types, the text before the first comma is the name and the next part is
			// the detail line. For example, "A,B" shows A and B, and a second part equal to a yen
			// sign followed by 0 is replaced by the placeholder text.
			if (codeTypeCH.equals("名片") || codeTypeCH.equals("商品") || codeTypeCH.equals("书籍")
					|| codeTypeCH.equals("杂志") || codeTypeCH.equals("网址")) {
				holder.detailText.setMaxLines(2);
	
				// The value must be non-null for these types; split drops trailing empty strings,
				// so "A," yields one part and hides the detail line.
				String[] details= detail.split(",");
	
				if (details.length > 1) {
					holder.detailText.setVisibility(View.VISIBLE);
					holder.detailName.setText(details[0]);
					if (!details[1].equals("\u00a50")) {
						holder.detailText.setText(details[1]);
					} else {
						holder.detailText.setText("暂无！");
					}
				} else {
					holder.detailText.setVisibility(View.GONE);
					holder.detailName.setText(details[0]);
				}
			} else {
				// Other types hide the detail line and show the whole value as the name.
				holder.detailText.setVisibility(View.GONE);
				
				if(detail != null && !"".equals(detail)){
					holder.detailName.setText(detail);
				}else {
					holder.detailName.setText(favoriteBean.getValue());
				}
			}
			
			if(!isManage){
				holder.checkBox.setVisibility(View.GONE);
			}else {
				// The bean id becomes the checkbox's view id, so the listener can key the map by
				// buttonView.getId().
				holder.checkBox.setId(favoriteBean.getId());
				holder.checkBox.setChecked(checkBoxesStatus.get(bean.getBean().getId()));
				holder.checkBox.setVisibility(View.VISIBLE);
				// Replaces the listener left by the recycled row's earlier bean; each change
				// stores the new state under the bean id and redraws the list.
				holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
						checkBoxesStatus.put(buttonView.getId(), isChecked);
						notifyDataSetChanged();
					}
				});
			}
			
			// The Date constructor reads getTime as milliseconds since the epoch; only the hour
			// and minute in the device's default time zone are shown.
			holder.detailTime.setText(format.format(new Date(favoriteBean.getTime())));
		
		}
		
		return convertView;
	}
	

}
