/*
 * Displays feedback entries, each a map of values, as rows showing the user's question type, text
 * and send time, plus a customer-service reply and its time when present. getView reuses row views
 * through a Holder stored in the view tag and rebinds every field and visibility on each call.
 * Every row reports itself disabled, so the list does not treat taps as item clicks. addListener
 * instead attaches click, long-press and touch handlers to one row layout, where a long press
 * turns the texts white and opens a FeedbackInfoManageDialog.
 */
package com.daltalin.client.android.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltalin.client.android.R;
import com.daltalin.client.android.utils.FeedbackInfoManageDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedbackAdapter extends BaseAdapter {
  
	private Context context;
	/**
	 * Each map is read for CharSequence values under the keys local_type, local_content,
	 * local_time, customer_content and customer_time.
	 */
	private List<Map<String,Object>> list=new ArrayList<Map<String,Object>>();
	
	public FeedbackAdapter(Context context,List<Map<String,Object>>list){
		this.context=context;
		// The caller's list is kept as is, so getList hands back that same object.
		this.list=list;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
    /**
     * Edits made through the returned list change what later getView calls show.
     */
    public List<Map<String,Object>>getList(){
    	return list;
    }
    @Override
    public boolean isEnabled(int position) {
    	return false;
    }
    @Override
    public boolean areAllItemsEnabled() {
    	return true;
    }
    @Override
    public int getItemViewType(int position) {
    	// All rows share one view type. getView rebinds every field, so any row view may be reused.
    	return 0;
    }
     @Override
    public int getViewTypeCount() {
        return 1;
    }
     @Override
    public boolean isEmpty() {
         return true;
     }
    /**
     * Caches the child views of one inflated row so that recycled rows skip the findViewById
     * lookups.
     */
    public class Holder {
    	private LinearLayout customerItemLayoutId;//item第一行
    	private LinearLayout contentLinearLayout;  //整个item背景布局
		private TextView local_problem_type;//问题类型
		private TextView local_problem_text;//用户反馈信息
		private TextView local_problem_time_id;//发送时间
		private TextView customer_feedback_content;//客服回复
		private TextView show_customer_time_id;//回复时间
		/**
		 * Looked up from the same id as contentLinearLayout, so both fields point at one view.
		 */
		private LinearLayout contentLinear;
	}
    
    
    @Override
    public boolean hasStableIds() {
        return true;
    }
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    	super.registerDataSetObserver(observer);
    }
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    	super.unregisterDataSetObserver(observer);
    }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		try {
			LayoutInflater inflater=LayoutInflater.from(context);
			Holder h;
			// Only a new row is inflated and wired; a recycled convertView already carries its
			// Holder as the tag.
			if (convertView == null) {
				h = new Holder();
				convertView = inflater.inflate(
					R.layout.feedback_list_adapter_layout, null);
				h.contentLinearLayout=((LinearLayout)convertView.findViewById(R.id.content_linearLayout));
				h.customerItemLayoutId=((LinearLayout)convertView.findViewById(R.id.customer_item_layout_id));
				h.local_problem_type = ((TextView)convertView.findViewById(R.id.local_problem_type));
				h.local_problem_text =((TextView)convertView.findViewById(R.id.local_problem_text));
				h.local_problem_time_id =((TextView)convertView.findViewById(R.id.local_problem_time_id));
				h.customer_feedback_content = ((TextView)convertView.findViewById(R.id.customer_feedback_content));
				h.show_customer_time_id = ((TextView)convertView.findViewById(R.id.show_customer_time_id));
				h.contentLinear =(LinearLayout)convertView.findViewById(R.id.content_linearLayout);
				convertView.setTag(h);
			} else {
				h = (Holder) convertView.getTag();
			}
			h.contentLinear.setVisibility(View.VISIBLE);
			// A missing or null customer_content means no reply yet, so the reply row is hidden
			// and the plain background used; otherwise the reply row shows on the second
			// background. Both branches set visibility, so a recycled row never keeps the previous
			// entry's state.
			if(list.get(position).get("customer_content")==null){
				h.customerItemLayoutId.setVisibility(View.GONE);
				h.contentLinearLayout.setBackgroundResource(R.drawable.feedback_content_bg);
			}else{
				h.customerItemLayoutId.setVisibility(View.VISIBLE);
				h.contentLinearLayout.setBackgroundResource(R.drawable.feedback_content_bg2);
			}
			// Values are cast straight to CharSequence; a value of another type throws
			// ClassCastException, which the catch below prints, leaving the row partly bound.
			h.local_problem_type.setText((CharSequence)list.get(position).get("local_type"));
			h.local_problem_text.setText((CharSequence)list.get(position).get("local_content"));
			h.local_problem_time_id.setText((CharSequence)list.get(position).get("local_time"));
			// For an entry without a reply this sets null text on the hidden reply view.
			h.customer_feedback_content.setText((CharSequence)list.get(position).get("customer_content"));
			h.show_customer_time_id.setText((CharSequence)list.get(position).get("customer_time"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	/**
	 * Wires handlers onto one row's content layout; the TextViews passed in are the ones turned
	 * white on a long press or touch.
	 */
	public void addListener(final TextView local_problem_type,final TextView local_problem_text,final TextView customer_feedback_content,LinearLayout contentLinear){
		contentLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// Returning true marks the long press as consumed, so the click listener above does not
		// also fire for it.
		contentLinear.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				local_problem_type.setTextColor(Color.WHITE);
			    local_problem_text.setTextColor(Color.WHITE);
			    customer_feedback_content.setTextColor(Color.WHITE);
			    //长按以后显示对话框
				new FeedbackInfoManageDialog(context).ShowDialog();
				return true;
			}
		});
		contentLinear.setOnTouchListener(new View.OnTouchListener() {	
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					local_problem_type.setTextColor(Color.WHITE);
				    local_problem_text.setTextColor(Color.WHITE);
				    customer_feedback_content.setTextColor(Color.WHITE);
				case MotionEvent.ACTION_MOVE:
					local_problem_type.setTextColor(Color.WHITE);
				    local_problem_text.setTextColor(Color.WHITE);
				    customer_feedback_content.setTextColor(Color.WHITE);
					break;
					default:
						local_problem_type.setTextColor(Color.WHITE);
					    local_problem_text.setTextColor(Color.WHITE);
					    customer_feedback_content.setTextColor(Color.WHITE);
					    break;
				}
				// Returning false leaves the event to the view's own handling, which is what
				// detects the click and long press above.
				return false;
			}
		});
	}
}
