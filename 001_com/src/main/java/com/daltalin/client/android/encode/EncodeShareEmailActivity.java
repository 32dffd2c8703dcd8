/*
 * Shows the email addresses held in EncodeShareActivity.dataEmail as a list and opens
 * EncodeShareEmailEditActivity. Tapping an address passes it under the "mainEmail" extra, while
 * the new-contact row passes no extra. onCreate builds the adapter first, which fills
 * notNullemail, and the item-click handler later reads from that same list by position.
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
import java.util.List;

public class EncodeShareEmailActivity extends ListActivity{
	
	private List<String> dataemail;
	/**
	 * Holds only the non-null entries of the shared email list, in their original order; list
	 * positions index into it, so it must match what the adapter shows.
	 */
	List<String> notNullemail = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.encode_email);
			LinearLayout layout = (LinearLayout)findViewById(R.id.edit_new_contact);
			layout.setOnClickListener(layoutClickListener);
			getListView().setAdapter(getMenuAdapter());
			getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
					// arg2 is the tapped row's position, valid in notNullemail because the adapter
					// was built from that list.
					String email = getItem(arg2);
					Intent intent = new Intent(EncodeShareEmailActivity.this, EncodeShareEmailEditActivity.class);
					intent.putExtra("mainEmail", email);
					startActivity(intent);
				}
			});
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, EncodeShareEmailActivity.class.getName());
			e.printStackTrace();
		}
	}
	
	/**
	* Click the button to the email edit activity.
	*/
	private View.OnClickListener layoutClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(EncodeShareEmailActivity.this, EncodeShareEmailEditActivity.class);
			startActivity(intent);
		}
	};
	
	/**
    * Returns a list adapter for email memory management.
    */
   private ListAdapter getMenuAdapter() {
	// Reads the shared static list directly; if it is null, the for-each throws and onCreate's
	// catch logs the error before the click listener is set.
	dataemail=EncodeShareActivity.dataEmail;
		// Null entries are dropped, so with dataEmail = [a, null, b] the list shows a and b at
		// positions 0 and 1.
		for(String email:dataemail){
			if(email!=null){
				notNullemail.add(email);
			}
		}
       ListAdapter listAdapter = 
           new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, notNullemail);
       return listAdapter;
   }
   
   /**
    * Get an entry.
    */
   private String getItem(int position) {
       // Index into the filtered list, not into dataEmail, since nulls were skipped.
       return notNullemail.get(position);
   }
}
