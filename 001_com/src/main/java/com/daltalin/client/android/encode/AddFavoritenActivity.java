/*
 * Lists the system browser's bookmarks and opens a tapped one in a browser, after first saving the
 * address from the starting intent's "url" extra as a new bookmark. A header layout leads to
 * EditMakeUrlActivity for typing an address by hand. The list is rebuilt from the bookmarks
 * provider whenever it may have changed, including on each resume.
 */
package com.daltalin.client.android.encode;

import android.app.ListActivity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.daltalin.client.android.R;
import com.daltalin.client.android.exception.ExceptionUtils;

import java.util.ArrayList;
import java.util.List;

public class AddFavoritenActivity extends ListActivity{

	/**
	 * Parallel lists filled together by getMenuAdapter: index i of data is the title shown in row
	 * i, and index i of dataUrl is that row's address.
	 */
	private List<String> data,dataUrl;
	private View.OnClickListener layoutClickListener = new View.OnClickListener() {

		public void onClick(View arg0) {
			Intent intent = new Intent(AddFavoritenActivity.this,EditMakeUrlActivity.class);
			startActivity(intent);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_favoriten_url);
		LinearLayout layout = (LinearLayout) findViewById(R.id.edit_new_url);
           layout.setOnClickListener(layoutClickListener);
           getListView().setAdapter(getMenuAdapter());
           // Saving sets a fresh adapter itself, so the bookmark just added appears at once.
           insterBrowser();
           getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

   			@Override
   			public void onItemClick(AdapterView<?> parent, View view, int position,
   					long id) {
   				// Position indexes straight into dataUrl because the adapter was built from data
   				// in the same order.
   				String url = getItem(position);
   				Uri uri = Uri.parse(url); 
   	        	Intent it = new Intent(Intent.ACTION_VIEW, uri); 
   	        	startActivity(it); 
   			}
           	
   		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads so bookmarks saved in EditMakeUrlActivity are listed on return.
		getListView().setAdapter(getMenuAdapter());
	}
	private void insterBrowser(){
		try {
			Browser bw = new Browser();
			Intent intent = getIntent();
			// The extra serves as both title and address; any exception from the provider shows a
			// toast saying the system lacks bookmarks, and is logged.
			Browser.saveBookmark(this,intent.getStringExtra("url"),intent.getStringExtra("url"));
			getListView().setAdapter(getMenuAdapter());
		} catch (Exception e) {
			Toast.makeText(this, "您的系统没有书签功能！", Toast.LENGTH_SHORT).show();
			ExceptionUtils.printErrorLog(e, AddFavoritenActivity.class.getName());
		}
	}
	private ListAdapter getMenuAdapter() {
		data = new ArrayList<String>();
		dataUrl = new ArrayList<String>();
		ContentResolver cr = this.getContentResolver();
		Cursor cu = cr.query(Browser.BOOKMARKS_URI,null,null,null,null);
		// A system without the bookmarks provider answers null: the list stays empty.
		while (cu != null && cu.moveToNext()) { 
			// Keeps only rows flagged as bookmarks; e.g. rows A (1), B (0), C (1) give titles [A,
			// C], so tapping position 1 opens C's address.
			if(cu.getString(cu.getColumnIndex("bookmark")).equals("1")){
				data.add(cu.getString(cu.getColumnIndex("title")));
				dataUrl.add(cu.getString(cu.getColumnIndex("url")));
			}
		}
		ListAdapter adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, data) ;
		return adapter;
	}
	private String getItem(int index){
		return dataUrl.get(index);
	}
	
}
