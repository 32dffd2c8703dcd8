/*
 * Lists SMS contacts for sharing and opens EncodeShareMessageEditActivity. A tapped contact's
 * number is passed under "mPhone", and the new-entry row passes no extra. Names come from
 * EncodeShareActivity.data while numbers come from EncodeShareActivity.dataPhone, and the two
 * lists are matched by index.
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

public class EncodeShareMessageActivity extends ListActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.encode_message);
			LinearLayout layout = (LinearLayout)findViewById(R.id.edit_new_url);
			layout.setOnClickListener(layoutClickListener);
			
			getListView().setAdapter(getMenuAdapter());
			getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					// arg2 is the position of the displayed name in data, so it selects the number
					// at the same index in dataPhone; both lists must keep the same length and
					// order.
					String phone = getItem(arg2);
					Intent intent = new Intent(EncodeShareMessageActivity.this,EncodeShareMessageEditActivity.class);
					intent.putExtra("mPhone", phone);
					startActivity(intent);
				}
			});
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, EncodeShareMessageActivity.class.getName());
			e.printStackTrace();
		}
	}
	
	/**
	 * Click the button to the message edit activity.
	 */
	private View.OnClickListener layoutClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Opens the edit screen with no number, for a recipient not in the list.
			Intent intent = new Intent(EncodeShareMessageActivity.this, EncodeShareMessageEditActivity.class);
			startActivity(intent);
		}
	};
	
	/**
	 * Returns a list adapter for SMS contacts  memory management.
	 */
	private ListAdapter getMenuAdapter() {
		// The adapter wraps the shared static list itself, so it shows whatever
		// EncodeShareActivity has loaded when this screen is created.
		ListAdapter listAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, EncodeShareActivity.data);
		return listAdapter;
	}
	
	/**
	 * Get short message phone number for an entry.
	 */
	private String getItem(int position) {
		return EncodeShareActivity.dataPhone.get(position);
	}
}
