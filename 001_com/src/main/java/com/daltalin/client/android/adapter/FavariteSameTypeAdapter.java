/*
 * Feeds a list of favorite entries where each row shows a type icon, a name and an optional detail
 * line, plus a checkbox in manage mode. The constructor seeds checkBoxesStatus with false for each
 * non-null bean id. getView reads and writes that map by bean id, and callers read it back through
 * getCheckBoxesStatus to learn which entries were ticked. Rows are recycled through a Holder
 * stored as the view tag.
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
import com.daltalin.client.android.database.FavoriteBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavariteSameTypeAdapter extends BaseAdapter {

	private Context context;
	private List<FavoriteBean> cardList = new ArrayList<FavoriteBean>();
	/**
	 * Keyed by FavoriteBean id, not by list position; callers share it through
	 * getCheckBoxesStatus.
	 */
	private Map<Integer,Boolean> checkBoxesStatus;
	/**
	 * When false, checkboxes are hidden and the rows never change the status map.
	 */
	private boolean isManage;
	public FavariteSameTypeAdapter(Context context, List<FavoriteBean> cardList,boolean isManage) {
		this.context = context;
		this.cardList = cardList;
		this.isManage = isManage;
		int size = cardList.size();
		checkBoxesStatus = new HashMap<Integer, Boolean>();
		// Null entries get no map slot, and every non-null id starts unchecked; a repeated id
		// keeps a single entry.
		for(int i=0;i<cardList.size();i++) {
			FavoriteBean bean = cardList.get(i);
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
		// The row position serves as the item id; bean ids are used only for checkbox state.
		return position;
	}
	
	public Map<Integer, Boolean> getCheckBoxesStatus() {
		return checkBoxesStatus;
	}
	
	/**
	 * Caches a row's child views so that recycled rows skip findViewById.
	 */
	public class Holder {
		private ImageView cardImage;
		private TextView cardName;
		private TextView detailName;
		private TextView detailText;
		private CheckBox checkBox;
		private LinearLayout line;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		final FavoriteBean bean = cardList.get(position);
		final Holder holder;
		Boolean  checkValue = checkBoxesStatus.get(position);
		// A fresh row is inflated and its holder filled; a recycled convertView already carries
		// its holder as the tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.fav_bytype_right, null);
			holder.cardImage = (ImageView) convertView.findViewById(R.id.msg_image);
			holder.cardName = (TextView) convertView.findViewById(R.id.msg_title);
			holder.detailName = (TextView) convertView.findViewById(R.id.msg_name);
			holder.detailText = (TextView) convertView.findViewById(R.id.msg_detail);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.msg_check_box);
			holder.line = (LinearLayout) convertView.findViewById(R.id.linear_right_line);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// codeTypeCH must be non-null, since equals is called on it. A type not listed below sets
		// no icon, so the image view keeps whatever it already shows.
		String codeTypeCH = bean.getCodeTypeCH();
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
		}
		//details
		String detail = bean.getValue();
		// For these types the value holds comma-separated parts: the first is shown as the name
		// and the second as the detail line. For example, "A,B" shows A and B. A second part equal
		// to a yen sign followed by 0 is replaced by the placeholder text.
		if (codeTypeCH.equals("名片") || codeTypeCH.equals("商品") || codeTypeCH.equals("书籍")
				|| codeTypeCH.equals("杂志") || codeTypeCH.equals("网址")) {
			holder.detailText.setMaxLines(2);

			// The value must be non-null for these types; split drops trailing empty strings, so
			// "A," yields one part and takes the else branch.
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
				// With a single part, the detail line is hidden and only the name is shown.
				holder.detailText.setVisibility(View.GONE);
				holder.detailName.setText(details[0]);
			}
		} else {
			// Other types show the whole value as the name; the detail line's visibility is left
			// as the recycled view had it.
			if(detail != null && !"".equals(detail)){
				holder.detailName.setText(detail);
			}else {
				holder.detailName.setText(bean.getValue());
			}
		}
		
		// The divider is hidden only on the last row; with 5 items, that is position 4.
		if(cardList.size() == position+1){
			holder.line.setVisibility(View.GONE);
		}else{
			holder.line.setVisibility(View.VISIBLE);
		}
		
		if(!isManage){
			holder.checkBox.setVisibility(View.GONE);
		}else {
			// The checkbox's view id is set to the bean id, so the listener can map a change back
			// through buttonView.getId().
			holder.checkBox.setId(bean.getId());
			holder.checkBox.setChecked(checkBoxesStatus.get(bean.getId()));
			holder.checkBox.setVisibility(View.VISIBLE);
			// A new listener replaces the one from the recycled row's earlier bean; each change
			// records the state under the bean id and redraws the list.
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
					checkBoxesStatus.put(buttonView.getId(), isChecked);
					notifyDataSetChanged();
				}
			});
		}
		return convertView;
	}
	

}
