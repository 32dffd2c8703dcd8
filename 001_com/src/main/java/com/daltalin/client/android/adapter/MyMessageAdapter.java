/*
 * Feeds a message list whose rows are maps of two kinds. Entries with "type" 0 render as a time
 * header bar, and all others as a message with a title, a summary and a time reformatted to hours
 * and minutes. Header and footer position lists choose the background for message rows. In manage
 * mode each row shows a checkbox whose state lives in a list indexed by position and shared
 * through getCheckBoxesStatus. cu counts how many times any checkbox has been toggled.
 */
package com.daltalin.client.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltalin.client.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息列表适配器
 * 
 */
public class MyMessageAdapter extends BaseAdapter {

	private List<Map<String, Object>> cardList = new ArrayList<Map<String, Object>>();
	private Context context;
	private boolean isManage;
	//存储需要特殊背景的条目位置
	private List<Integer> headerBgList;
	/**
	 * Positions whose message row takes the header-style drawable; see getView for how it combines
	 * with headerBgList.
	 */
	private List<Integer> footerBgList;
	/**
	 * Incremented on each checkbox toggle; callers read or reset it through getCu and setCu.
	 */
	private int cu = 0;

	/**
	 * One flag per row, indexed by position. It must stay as long as cardList, or get(position) in
	 * getView fails.
	 */
	private List<Boolean> checkBoxesStatus;
	
	private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");  //消息时间格式

	public MyMessageAdapter(Context context,
			List<Map<String, Object>> dataList, boolean isManage, List<Integer> header, List<Integer> footer) {

		this.context = context;

		this.cardList = dataList;
		this.isManage = isManage;

		int listsize = dataList.size();
		this.headerBgList = header;
		this.footerBgList = footer;
		// 初始化checkBox的选择状态为未选中状态
		checkBoxesStatus = new ArrayList<Boolean>(listsize);
		for (int i = 0; i < dataList.size(); i++) {
			checkBoxesStatus.add(false);
		}
	}
	
	public int getCu() {
		return cu;
	}

	public void setCu(int cu) {
		this.cu = cu;
	}

	public int getCount() {
		return cardList.size();
	}

	public Object getItem(int position) {
		return cardList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	public List<Map<String, Object>> getList() {
		return cardList;
	}

	public List<Boolean> getCheckBoxesStatus() {
		return checkBoxesStatus;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Any failure below, such as a missing key or an unparsable time, is printed, and the
		// method returns whatever view it has reached.
		try {
			LayoutInflater inflater = LayoutInflater.from(context);
			Map<String, Object> map = cardList.get(position);
			Boolean checkBoxStatus = checkBoxesStatus.get(position);
			final Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = inflater.inflate(
						R.layout.my_mssage_item_model, null);
				
				holder.cardName = (TextView) convertView
						.findViewById(R.id.msg_title);
				holder.timeText = (TextView) convertView
						.findViewById(R.id.timeTextView);
				holder.detailText = (TextView) convertView
						.findViewById(R.id.msg_detail);
				holder.msgSummary = (TextView)convertView.findViewById(R.id.msg_summary);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.msg_check_box);
				holder.timeLinear = (LinearLayout)convertView.findViewById(R.id.time_linearLayout);
				holder.contentLinear = (LinearLayout)convertView.findViewById(R.id.content_linearLayout);
				
				convertView.setTag(holder);
				
			} else {
				holder = (Holder) convertView.getTag();
			}
			
			// Unboxes "type", so each row map must hold an Integer under that key.
			int type = (Integer)cardList.get(position).get("type");
			if(type == 0) {
				holder.timeLinear.setBackgroundResource(R.drawable.my_message_time_bg);  //时间条背景
				holder.timeLinear.setVisibility(View.VISIBLE);
				holder.contentLinear.setVisibility(View.GONE);
				holder.timeText.setText((CharSequence)(cardList.get(position).get("time")));
			} else {
				holder.contentLinear.setVisibility(View.VISIBLE);
				holder.timeLinear.setVisibility(View.GONE);
				// The normal selector is set first, and footer membership then switches the row to
				// the header-style drawable. A row in both lists also ends with that drawable.
				holder.contentLinear.setBackgroundResource(R.drawable.msg_list_item_bg_selector);  //正常显示背景
				
				if(headerBgList.contains(position)) {
					holder.contentLinear.setBackgroundResource(R.drawable.msg_list_item_bg_selector);  //第一条消息显示背景
				}
				if(footerBgList.contains(position)) {
					holder.contentLinear.setBackgroundResource(R.drawable.msg_listitem_header_bg);
				}
				if(headerBgList.contains(position) && footerBgList.contains(position)) {
					holder.contentLinear.setBackgroundResource(R.drawable.msg_listitem_header_bg);
				}
				
				holder.cardName.setText((CharSequence)(cardList.get(position).get("title")));
				String messageTime = (String)(cardList.get(position).get("msg_detail"));
				// parse reads the leading hours and minutes and format writes them back, so
				// "09:30:15" becomes "09:30". Text that does not start that way throws a
				// ParseException, which is caught below.
				messageTime = sdf.format(sdf.parse(messageTime));
				holder.detailText.setText(messageTime);
				holder.msgSummary.setText((CharSequence)(cardList.get(position).get("msg_summary")));
			}
			
			// 管理状态
			if (!isManage) {
				holder.checkBox.setVisibility(View.GONE);
			} else {
				// The checkbox id carries the row position so the listener can index
				// checkBoxesStatus from buttonView.getId().
				holder.checkBox.setId(position);
				holder.checkBox.setChecked(checkBoxStatus);
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.checkBox
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(CompoundButton buttonView,
									boolean isChecked) {
								// Stores the new state, bumps the toggle counter and refreshes the
								// list so all rows redraw from the status list.
								checkBoxesStatus.set(buttonView.getId(), isChecked);
								setCu(getCu() + 1);
								notifyDataSetChanged();
							}
						});
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public class Holder {
		private TextView cardName;
		private TextView timeText;
		private TextView detailText;
		private TextView msgSummary;
		private CheckBox checkBox;
		private LinearLayout timeLinear;
		private LinearLayout contentLinear;
	}
}
