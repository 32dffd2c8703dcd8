/*
 * Shows history records as one flat list, in which header rows showing the value from getDate sit
 * between content rows for single records. Each HistoryAdapterBean is either a header, marked by
 * its flag, or wraps a HistoryBean. The bean's type label picks an icon, and its value string is
 * split into a name line and an optional detail line. Three caller-supplied position lists choose
 * each content row's background shape. In manage mode every content row shows a checkbox whose
 * state lives in checkBoxesStatus, keyed by record id and read back by the caller through
 * getCheckBoxesStatus.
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
import com.daltalin.client.android.database.HistoryAdapterBean;
import com.daltalin.client.android.database.HistoryBean;
import com.daltalin.client.android.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryByTimeAdapter extends BaseAdapter {
	private List<HistoryAdapterBean> cardList = new ArrayList<HistoryAdapterBean>();
	/**
	 * Positions in the flat list, not record ids: content rows that open a group, close a group,
	 * or are a group's only row; they must match the current cardList order.
	 */
	private List<Integer> headerBgList, footerBgList, onlyOneList;
	/**
	 * Formats a record's time as hours and minutes on a 24-hour clock, e.g. 14:05.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("HH:mm");
	private boolean isManage;
	private String TAG = "HistoryByTimeAdapter";
	/**
	 * Maps a record id to its checked flag, starting false for every bean in the list given to the
	 * constructor.
	 */
	private Map<Integer, Boolean> checkBoxesStatus;
	private Context context;

	public HistoryByTimeAdapter(Context context, List<HistoryAdapterBean> list,
			boolean isManage, List<Integer> headerBgList,
			List<Integer> footerBgList, List<Integer> onlyOneList) {
		super();
		this.context = context;
		this.cardList = list;
		this.isManage = isManage;
		cardList.size();
		this.headerBgList = headerBgList;
		this.footerBgList = footerBgList;
		this.onlyOneList = onlyOneList;
		// 定义多选状态 未初始化
		checkBoxesStatus = new HashMap<Integer, Boolean>();
		for (int i = 0; i < cardList.size(); i++) {
			// Entries without a bean get no entry in the map.
			if (null != cardList.get(i).getBean()) {
				checkBoxesStatus.put(cardList.get(i).getBean().getId(), false);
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

	/**
	 * Returns the live map, so the caller sees later checkbox changes and can read which ids are
	 * checked.
	 */
	public Map<Integer, Boolean> getCheckBoxesStatus() {
		return checkBoxesStatus;
	}
	/**
	 * Counts getView calls for the log line below; it only grows.
	 */
	int i;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		LogUtil.i(TAG, "" + i++);
		LayoutInflater inflater = LayoutInflater.from(context);
		final HistoryAdapterBean bean = cardList.get(position);
		// Only a new row is inflated and wired; a recycled convertView already carries its Holder
		// as the tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.fav_bytime_model, null);
			holder.cardImage = ((ImageView) convertView
					.findViewById(R.id.msg_image));
			holder.detailName = ((TextView) convertView
					.findViewById(R.id.msg_name));
			holder.timeText = ((TextView) convertView
					.findViewById(R.id.timeTextView));
			holder.detailText = ((TextView) convertView
					.findViewById(R.id.msg_detail));
			holder.checkBox = ((CheckBox) convertView
					.findViewById(R.id.msg_check_box));
			holder.detailTime = ((TextView) convertView
					.findViewById(R.id.msg_time));
			holder.timeLinear = (LinearLayout) (convertView
					.findViewById(R.id.time_linearLayout));
			holder.contentLinear = (LinearLayout) (convertView
					.findViewById(R.id.content_linearLayout));
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// 1代表时间
		if (Integer.valueOf(cardList.get(position).getFlag()) == 1) {
			// A header row shows only the time strip. Each branch gives both layouts an explicit
			// visibility, so a recycled view switches cleanly between header and content.
			holder.timeLinear
					.setBackgroundResource(R.drawable.fav_time_bg_selector);
			holder.timeLinear.setVisibility(View.VISIBLE);
			holder.contentLinear.setVisibility(View.GONE);
			holder.timeText.setText(cardList.get(position)
					.getDate());
		} else {
			// 内容详情
			holder.contentLinear.setVisibility(View.VISIBLE);
			holder.timeLinear.setVisibility(View.GONE);
			// Backgrounds are applied in rising priority, each later match overriding the earlier:
			// center, header, footer, last position, only-one. For example, with six rows,
			// position 5 listed in headerBgList ends with the bottom background, and a position in
			// both headerBgList and onlyOneList ends with the only-one background.
			holder.contentLinear
					.setBackgroundResource(R.drawable.listitem_center_bg_selector);

			if (headerBgList.contains(position)) {
				holder.contentLinear
						.setBackgroundResource(R.drawable.listitem_header_bg_selector);
			}
			if (footerBgList.contains(position)) {
				holder.contentLinear
						.setBackgroundResource(R.drawable.listitem_bottom_bg_selector);
			}
			if (position == cardList.size() - 1) {
				holder.contentLinear
						.setBackgroundResource(R.drawable.listitem_bottom_bg_selector);
			}
			if (onlyOneList.contains(position)) {
				holder.contentLinear
						.setBackgroundResource(R.drawable.listitem_onlyone_bg_selector);
			}
			// The type label must match a listed string exactly; any other label gets the generic
			// text icon.
			HistoryBean temp = cardList.get(position).getBean();
			String type = temp.getCodeTypeCH();

			if (type.equals("名片")) {
				holder.cardImage.setImageResource(R.drawable.card_right);
			}

			else if (type.equals("电话")) {
				holder.cardImage.setImageResource(R.drawable.tel_right);
			}

			else if (type.equals("邮箱")) {
				holder.cardImage.setImageResource(R.drawable.email_right);
			}

			else if (type.equals("网址")) {
				holder.cardImage.setImageResource(R.drawable.net_right);
			}

			else if (type.equals("短信")) {
				holder.cardImage.setImageResource(R.drawable.message_right);
			}

			else if (type.equals("火车票")) {
				holder.cardImage.setImageResource(R.drawable.ticket_right);
			}

			else if (type.equals("日程")) {
				holder.cardImage.setImageResource(R.drawable.schedule_right);
			}

			else if (type.equals("商品")) {
				holder.cardImage.setImageResource(R.drawable.product_right);
			}

			else if (type.equals("书籍")) {
				holder.cardImage.setImageResource(R.drawable.book_right);
			}

			else if (type.equals("位置")) {
				holder.cardImage.setImageResource(R.drawable.position_right);
			}

			else if (type.equals("应用")) {
				holder.cardImage.setImageResource(R.drawable.application_right);
			}

			else if (type.equals("WIFI")) {
				holder.cardImage.setImageResource(R.drawable.wifi_right);
			}

			else if (type.equals("杂志")) {
				holder.cardImage.setImageResource(R.drawable.magazine_right);
			}

			else if (type.equals("活动")) {
				holder.cardImage.setImageResource(R.drawable.huodong_right);
			}

			else if (type.equals("下载")) {
				holder.cardImage.setImageResource(R.drawable.download_right);
			}

			else if (type.equals("溯源")) {
				holder.cardImage.setImageResource(R.drawable.suyuan_right);
			}

			else if (type.equals("发票")) {
				holder.cardImage.setImageResource(R.drawable.invoice_right);
			}

			else if (type.equals("合作")) {
				holder.cardImage
						.setImageResource(R.drawable.cooperation_right);
			}
			else if (type.equals("购物")) {
				holder.cardImage
						.setImageResource(R.drawable.pm_right);
			}

			else if (type.equals("支付宝")) {
				holder.cardImage.setImageResource(R.drawable.alipay_right);
			}
			else if (type.equals("酷码")) {
				holder.cardImage.setImageResource(R.drawable.kuma_right);
			}
			else if (type.equals("抽奖")) {
				holder.cardImage.setImageResource(R.drawable.right_kms);
			}
			else if (type.equals("凭证")) {
				holder.cardImage.setImageResource(R.drawable.right_ticket);
			}
			
			else if (type.equals("地图")) {
				holder.cardImage.setImageResource(R.drawable.right_map);
			}
			else {
				holder.cardImage.setImageResource(R.drawable.text_right);

			}

			String nameText = temp.getName();
			String detailContent = temp.getValue();
			LogUtil.i(TAG, "name---" + nameText);
			LogUtil.i(TAG, "value---" + detailContent);
			// For the five labels listed, the value is read as comma-separated fields, name first
			// and detail second. A plain split drops trailing empty strings, so "Title," gives one
			// field and shows only the name, while "Title,9.90" shows Title with 9.90 as the
			// detail.
			if (detailContent != null && (type.equals("网址") || type.equals("名片") || type.equals("商品")
					|| type.equals("书籍") || type.equals("杂志"))) {
				String[] temp_detail = detailContent.split(",");
				if (temp_detail.length > 1) {
					holder.detailText.setVisibility(View.VISIBLE);
					holder.detailName.setText(temp_detail[0]);

					// A detail equal to the currency sign followed by 0 is replaced by the fixed
					// placeholder text instead of being shown as a zero amount.
					if (!temp_detail[1].equals("\u00a50")) {
						holder.detailText.setText(temp_detail[1]);
					} else {
						holder.detailText.setText("暂无！");
					}
				} else {
					holder.detailText.setVisibility(View.GONE);
					holder.detailName.setText(temp_detail[0]);
					LogUtil.i(TAG, "holder.detailName---xxx---"
							+ temp_detail[0]);
					LogUtil.i(TAG,
							"holder.detailText.setVisibility(View.GONE);---xxx---111");
				}
			} else {
				// With no value, the record's name stands alone and the detail line is hidden.
				if (detailContent == null || "".equals(detailContent)) {
					holder.detailName.setText(temp.getName());
					holder.detailText.setVisibility(View.GONE);
					LogUtil.i(TAG, "holder.detailName---" + temp.getName());
					LogUtil.i(TAG,
							"holder.detailText.setVisibility(View.GONE);---2222");
				} else if (detailContent.contains(",")) {
					holder.detailText.setVisibility(View.VISIBLE);
					// A value beginning with the null-prefix marker has every occurrence of that
					// marker removed, since replace is global. The rest is shown as the name with
					// no detail line; for example, "null:,abc" shows abc.
					if (detailContent.startsWith("null:,")) {
						detailContent = detailContent.replace("null:,", "");
						holder.detailName.setText(detailContent);
						holder.detailText.setVisibility(View.GONE);
					} else {
						// Text after the first comma may be empty. The limit of -1 keeps trailing
						// empty strings, so "abc," yields two elements.
						String[] temp_detail = detailContent.split(",", -1);
						holder.detailName.setText(temp_detail[0]);
						holder.detailText.setText(temp_detail[1]);
					}
				} else {
					// A value without commas is shown whole as the name.
					holder.detailText.setVisibility(View.GONE);
					holder.detailName.setText(detailContent);
				}
			}
			if (!isManage) {
				holder.checkBox.setVisibility(View.GONE);
			} else {
				// The checkbox id is set to the record id before setChecked, because the listener
				// keys the map by buttonView.getId(); a listener left on a recycled view therefore
				// also writes under this record's id.
				holder.checkBox.setId(temp.getId());

				holder.checkBox.setChecked(checkBoxesStatus.get((bean.getBean()
						.getId())));
				holder.checkBox.setVisibility(View.VISIBLE);
				// Each toggle stores the new state and asks the list to redraw, so rows rebinding
				// from the map pick it up.
				holder.checkBox
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView,
									boolean isChecked) {
								checkBoxesStatus
										.put(buttonView.getId(), isChecked);
								notifyDataSetChanged();
							}
						});
			}

			// getTime is taken as milliseconds since the epoch and shown in hours and minutes
			// only.
			holder.detailTime.setText(format.format(new Date(temp.getTime())));
		}

		return convertView;
	}


	/**
	 * Caches the child views of one row; a recycled row keeps both its header and content parts,
	 * and getView toggles which one shows.
	 */
	public class Holder {
		private ImageView cardImage;
		private TextView detailName;
		private TextView timeText;
		private CheckBox checkBox;
		private TextView detailTime;
		private TextView detailText;
		private LinearLayout timeLinear;
		private LinearLayout contentLinear;
	}
}
