/*
 * Shows the contact names in EncodeShareActivity.data and opens EncodeSharePhoneEditActivity. A
 * tapped row passes the number at that position in EncodeShareActivity.dataPhone under
 * "mainPhone", while the new-contact row passes no extra. Both shared lists are read by index, so
 * their orders must agree.
 */
package com.daltalin.client.android.encode;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.daltalin.client.android.R;
import com.daltalin.client.android.exception.ExceptionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EncodeSharePhoneActivity extends ListActivity{
	/**
     * contacts data.
     */
	private List<String> dataPhone;
	private List<String> data;
    private ArrayList<HashMap<String, String>> dataList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.encode_phone);
			
			LinearLayout layout = (LinearLayout)findViewById(R.id.edit_new_contact);
			layout.setOnClickListener(layoutClickListener);
			getListView().setAdapter(getMenuAdapter());
			getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
					// arg2 is the position of the tapped name, used unchanged as an index into
					// dataPhone.
					String phone = getItem(arg2);
					Intent intent = new Intent(EncodeSharePhoneActivity.this, EncodeSharePhoneEditActivity.class);
					intent.putExtra("mainPhone", phone);
					startActivity(intent);
				}
			});
		} catch (Exception e) {
			// Errors here are only logged, without a printed stack trace.
			ExceptionUtils.printErrorLog(e, EncodeSharePhoneActivity.class.getName());
		}
	}
	/**
	 * Opens the edit screen empty, for a number not in the list.
	 */
	private View.OnClickListener layoutClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(EncodeSharePhoneActivity.this, EncodeSharePhoneEditActivity.class);
			startActivity(intent);
		}
	};
	
	/**
    * Returns a list adapter for phone contacts  memory management.
    */
   private ListAdapter getMenuAdapter() {
       ListAdapter listAdapter ;
	
			// If building the adapter throws, the error is logged and null is returned, so
			// setAdapter receives null.
			try {
				listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, EncodeShareActivity.data);
			} catch (Exception e) {
				ExceptionUtils.printErrorLog(e, EncodeSharePhoneActivity.class.getName());
				listAdapter=null;
			}
       return listAdapter;
   }
   
   /**
    * Get an entry.
    */
   private String getItem(int position) {
       // Reads the number list parallel to the displayed names, not the names themselves.
       return EncodeShareActivity.dataPhone.get(position);
   }
   
}
