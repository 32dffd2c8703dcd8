/*
 * Feeds a list view with history records of one kind. Each row shows a type icon, a main line and
 * an optional second line parsed from the record's value, with a divider hidden under the last
 * row. In manage mode every row also shows a checkbox whose state is kept in a map keyed by record
 * id. That map is shared with callers through getCheckBoxesStatus, so they can read which records
 * are ticked. Rows are recycled through a Holder stored in each view's tag, so getView resets the
 * visibility of the divider, the second line and the checkbox on every call.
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
import com.daltalin.client.android.database.HistoryBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明：右侧栏列表适配器.
 * 
 */
public class HistorySameTypeAdapter extends BaseAdapter {

	private List<HistoryBean> cardList = new ArrayList<HistoryBean>();
	private Context context;

	/**
	 * Maps each record's id to whether its checkbox is ticked. The keys are ids, not list
	 * positions, so the state stays with the record if rows move.
	 */
	private Map<Integer, Boolean> checkBoxesStatus;

	// 是否是管理状态
	private boolean isManage;

	/**
	 * Keeps the given list reference and seeds the map with false for every non-null record; null
	 * entries get no key.
	 */
	public HistorySameTypeAdapter(final Context context,
			List<HistoryBean> dataList, boolean isManage) {

		this.context = context;

		this.cardList = dataList;
		this.isManage = isManage;

		int listsize = dataList.size();
		// 初始化checkBox的选择状态为未选中状态
		checkBoxesStatus = new HashMap<Integer, Boolean>();
		for (int i = 0; i < cardList.size(); i++) {
			HistoryBean bean = cardList.get(i);
			if (bean != null) {
				checkBoxesStatus.put(bean.getId(), false);
			}
		}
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

	public Map<Integer, Boolean> getCheckBoxesStatus() {
		return this.checkBoxesStatus;
	}

	/**
	 * Views are reused, so each branch below sets both text and visibility. A row therefore never
	 * shows a line left over from the record it showed before.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(context);

		final HistoryBean historyBean = cardList.get(position);
		final HistoryBean bean = historyBean;

		Boolean b = checkBoxesStatus.get(position);

		final Holder holder;
		if (convertView == null) {
			holder = new Holder();

			convertView = inflater.inflate(R.layout.fav_bytype_right, null);

			holder.cardImage = (ImageView) convertView
					.findViewById(R.id.msg_image);
			holder.cardName = (TextView) convertView.findViewById(R.id.msg_title);
			holder.detailName = (TextView) convertView
					.findViewById(R.id.msg_name);
			holder.detailText = (TextView) convertView
					.findViewById(R.id.msg_detail);

			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.msg_check_box);
			holder.line = (LinearLayout) convertView
					.findViewById(R.id.linear_right_line);
			
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
			// Hides the divider only under the last row: with 5 records, position 4 gives size ==
			// position + 1 and loses its line.
			if (cardList.size() == position+1) {
				holder.line.setVisibility(View.GONE);
			} else {
				holder.line.setVisibility(View.VISIBLE);
			}

		// getCodeTypeCH must not return null here, since equals is called on it. Unknown labels
		// get the generic text icon.
		String codeType = historyBean.getCodeTypeCH();
		if (codeType.equals("名片")) {
			holder.cardImage.setImageResource(R.drawable.card_right);
		} else if (codeType.equals("电话")) {
			holder.cardImage.setImageResource(R.drawable.tel_right);
		} else if (codeType.equals("邮箱")) {
			holder.cardImage.setImageResource(R.drawable.email_right);
		} else if (codeType.equals("网址")) {
			holder.cardImage.setImageResource(R.drawable.net_right);
		} else if (codeType.equals("短信")) {
			holder.cardImage.setImageResource(R.drawable.message_right);
		} else if (codeType.equals("火车票")) {
			holder.cardImage.setImageResource(R.drawable.ticket_right);
		} else if (codeType.equals("日程")) {
			holder.cardImage.setImageResource(R.drawable.schedule_right);
		} else if (codeType.equals("商品")) {
			holder.cardImage.setImageResource(R.drawable.product_right);
		} else if (codeType.equals("书籍")) {
			holder.cardImage.setImageResource(R.drawable.book_right);
		} else if (codeType.equals("位置")) {
			holder.cardImage.setImageResource(R.drawable.position_right);
		} else if (codeType.equals("应用")) {
			holder.cardImage.setImageResource(R.drawable.application_right);
		} else if (codeType.equals("WIFI")) {
			holder.cardImage.setImageResource(R.drawable.wifi_right);
		} else if (codeType.equals("杂志")) {
			holder.cardImage.setImageResource(R.drawable.magazine_right);
		} else if (codeType.equals("活动")) {
			holder.cardImage.setImageResource(R.drawable.huodong_right);
		} else if (codeType.equals("下载")) {
			holder.cardImage.setImageResource(R.drawable.download_right);
		} else if (codeType.equals("溯源")) {
			holder.cardImage.setImageResource(R.drawable.suyuan_right);
		} else if (codeType.equals("发票")) {
			holder.cardImage.setImageResource(R.drawable.invoice_right);
		} else if (codeType.equals("合作")) {
			holder.cardImage.setImageResource(R.drawable.cooperation_right);
		} else if (codeType.equals("购物")) {
			holder.cardImage.setImageResource(R.drawable.pm_right);
		} else if (codeType.equals("支付宝")) {
			holder.cardImage.setImageResource(R.drawable.alipay_right);
		} else if(codeType.equals("酷码")) {
			holder.cardImage.setImageResource(R.drawable.kuma_right);
		} else if(codeType.equals("抽奖")) {
			holder.cardImage.setImageResource(R.drawable.right_kms);
		} else if(codeType.equals("凭证")) {
			holder.cardImage.setImageResource(R.drawable.right_ticket);
		} else if(codeType.equals("地图")) {
			holder.cardImage.setImageResource(R.drawable.right_map);
		} else {
			holder.cardImage.setImageResource(R.drawable.text_right);
		}


		

		String value = historyBean.getValue();
		// For these types a non-null value is split. Only the first two comma parts are used:
		// "Title,¥25" shows "Title" and "¥25", while "Title,¥0" shows "Title" and "暂无！".
		if(value != null && (codeType.equals("名片") || codeType.equals("商品") || codeType.equals("书籍") || codeType.equals("杂志") || codeType.equals("网址"))) {
			
			// split without a limit drops trailing empty parts, so "Title," gives one part and the
			// second line is hidden, just as for "Title".
			String[] nameArray = value.split(",");
			if(nameArray.length > 1) {
				holder.detailText.setVisibility(View.VISIBLE);
				holder.detailName.setText(nameArray[0]);
				if(!nameArray[1].equals("¥0")) {
					holder.detailText.setText(nameArray[1]);
				} else {
					holder.detailText.setText("暂无！");
				}
			} else {
				holder.detailText.setVisibility(View.GONE);
				holder.detailName.setText(nameArray[0]);
			}
			
		} else {
			// For the other types, a null or empty value falls back to the record's name, and a
			// value without a comma fills only the main line.
			if (value != null && !"".equals(value)) {
				if (value.contains(",")) {
					holder.detailText.setVisibility(View.VISIBLE);
					// A value starting with "null:," loses that prefix and shows the rest on the
					// main line alone, e.g. "null:,Alice" shows "Alice".
					if (value.startsWith("null:,")) {
						value = value.replace("null:,", "");
						holder.detailName.setText(value);
						holder.detailText.setVisibility(View.GONE);
					} else {
						// The -1 limit keeps trailing empty parts, and the value is known to hold
						// a comma, so values has at least two entries. For example, "Bob," gives
						// "Bob" and an empty second line. Only the first two parts are shown.
						String[] values = value.split(",", -1);
						holder.detailName.setText(values[0]);
						holder.detailText.setText(values[1]);
					}
				} else {
					holder.detailText.setVisibility(View.GONE);
					holder.detailName.setText(value);
				}
			} else {
				holder.detailName.setText(historyBean.getName());
				holder.detailText.setVisibility(View.GONE);
			}
		}

		// 管理状态
		if (!isManage) {
			holder.checkBox.setVisibility(View.GONE);
		} else {
			// The checkbox id is set to the record id so the listener, which only receives the
			// button, can recover the map key from buttonView.getId().
			holder.checkBox.setId(historyBean.getId());
			// Unboxes the stored Boolean, which relies on the constructor having put a key for
			// this record's id.
			holder.checkBox.setChecked(checkBoxesStatus.get(bean.getId()));
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {

							// Records the new state under the record id, then refreshes the list
							// so every visible row redraws from the map.
							checkBoxesStatus.put(buttonView.getId(), isChecked);

							notifyDataSetChanged();
						}
					});
		}

		return convertView;
	}

	public class Holder {
		private ImageView cardImage;
		private TextView cardName;
		private TextView detailName;
		private TextView detailText;
		private CheckBox checkBox;
		private LinearLayout line;
	}
}
