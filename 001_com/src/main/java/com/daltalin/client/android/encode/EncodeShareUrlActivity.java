/*
 * Lists the device's browser bookmarks by title and opens EncodeShareUrlEditActivity. A tapped
 * bookmark's URL is passed under its INTENT_EXTRA_URL key, and the new-URL row passes no extra.
 * getMenuAdapter rebuilds data and dataUrl during onCreate, before the click handler can read
 * them.
 */
package com.daltalin.client.android.encode;

import android.app.ListActivity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.Browser;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.daltalin.client.android.R;
import com.daltalin.client.android.exception.ExceptionUtils;

import java.util.ArrayList;
import java.util.List;

public class EncodeShareUrlActivity extends ListActivity{
	/**
	 * Bookmark titles shown in the list, in the same length and order as dataUrl.
	 */
	private List<String> data;
	/**
	 * Bookmark URLs, indexed by list position.
	 */
	private List<String> dataUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.encode_url);
			LinearLayout layout = (LinearLayout)findViewById(R.id.edit_new_url);
			layout.setOnClickListener(layoutClickListener);
			getListView().setAdapter(getMenuAdapter());
			getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
					String url = getItem(arg2);
					Intent intent = new Intent(EncodeShareUrlActivity.this, EncodeShareUrlEditActivity.class);
					// Uses the edit screen's own constant for the key, so sender and receiver
					// agree.
					intent.putExtra(EncodeShareUrlEditActivity.INTENT_EXTRA_URL, url);
					startActivity(intent);
				}
			});
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, EncodeShareUrlActivity.class.getName());
			e.printStackTrace();
		}
	}
	
	/**
	 * Click the button to the URL edit activity.
	 */
	private View.OnClickListener layoutClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(EncodeShareUrlActivity.this, EncodeShareUrlEditActivity.class);
			startActivity(intent);
		}
	};
	
	/**
	 * Returns a list adapter for URL contacts  memory management.
	 */
	private ListAdapter getMenuAdapter() {
		data = new ArrayList<String>();
		dataUrl = new ArrayList<String>();
		ContentResolver contentResolver = getContentResolver();
		// Queries all columns of every row at Browser.BOOKMARKS_URI; a null cursor leaves both
		// lists empty and the list blank.
		Cursor cursor = contentResolver.query(Browser.BOOKMARKS_URI,null,null,null,null);
		if(cursor !=null){
			while(cursor.moveToNext()){
				// Rows whose bookmark column is not "1" are skipped; each kept row adds a title
				// and a URL together, so index i in data matches index i in dataUrl.
				if(cursor.getString(cursor.getColumnIndex("bookmark")).equals("1")){
					data.add(cursor.getString(cursor.getColumnIndex("title")));
					dataUrl.add(cursor.getString(cursor.getColumnIndex("url")));
				}
			}
			// Closed once all rows are read, after the loop and before the adapter is built.
			cursor.close();
		}
		
		ListAdapter listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, data);
		return listAdapter;
	}
	
	/**
	 * Get an entry.
	 */
	private String getItem(int position) {
		// Returns the URL, not the title shown at that position.
		return dataUrl.get(position);
	}
}
