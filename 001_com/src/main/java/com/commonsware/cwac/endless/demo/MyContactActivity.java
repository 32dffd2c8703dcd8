/*
 * Shows MyContact items in an endless list. onCreate wraps a MyContactAdapter in a PagingAdapter
 * that fetches from a fixed URL and parses with GroupParser over MyContactParser. This activity is
 * the EndlessListCallBack, so each parsed result comes back to appendCachedData and is added to
 * the wrapped adapter. The row click handlers are empty, so taps on a row's info area or its
 * ignore and add buttons have no effect.
 */
package com.commonsware.cwac.endless.demo;

import android.os.Bundle;

import com.commonsware.cwac.endless.EndlessListCallBack;
import com.commonsware.cwac.endless.PagingAdapter;
import com.teltania.foursquare.parsers.GroupParser;
import com.teltania.foursquare.types.FoursquareType;
import com.teltania.foursquare.types.Group;
import com.teltania.foursquared.Foursquared;
import com.daltalin.client.android.R;
import com.daltalin.client.android.exception.ExceptionUtils;

import java.util.ArrayList;

import mobi.daltalin.parsers.MyContactParser;
import mobi.daltalin.types.MyContact;
import mobi.daltalin.widget.MyContactAdapter;

public class MyContactActivity extends DaltalinActivity implements
		EndlessListCallBack {
	protected PagingAdapter<MyContact> demoAdapter;
	protected ArrayList<String> list;
	protected MyContactAdapter mListAdapter;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Setup failures are logged and swallowed, which can leave the list without an adapter.
		try {
			super.onCreate(savedInstanceState);

			setContentView(R.layout.mycontact_activity);

			mListAdapter = new MyContactAdapter(this,
					mButtonRowClickHandler, ((Foursquared) getApplication())
							.getRemoteResourceManager());

			// No name-value parameters follow the callback, so the adapter receives an empty
			// parameter array.
			demoAdapter = new PagingAdapter<MyContact>(mListAdapter,
					MyContactActivity.this, list,
					"http://192.168.2.183:8080/mycontact.jsp",
					new GroupParser(new MyContactParser()),
					MyContactActivity.this);

			getListView().setAdapter(demoAdapter);
			// Lets focusable views inside each row take focus, rather than only the row as a
			// whole.
			getListView().setItemsCanFocus(true);
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, MyContactActivity.class.getName());
			e.printStackTrace();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void appendCachedData(FoursquareType t) {

		// This cast holds because the adapter was built with GroupParser over MyContactParser.
		// Each page is added after the ones before it.
		@SuppressWarnings("unchecked")
		Group<MyContact> g = (Group<MyContact>) t;
		mListAdapter.addGroup(g);
	}

	private mobi.daltalin.widget.MyContactAdapter.ButtonRowClickHandler mButtonRowClickHandler = new mobi.daltalin.widget.MyContactAdapter.ButtonRowClickHandler() {

		@Override
		public void onInfoAreaClick(MyContact myContact) {

		}

		@Override
		public void onBtnClickIgnore(MyContact myContact) {

		}

		@Override
		public void onBtnClickAdd(MyContact myContact) {

		}

	};
}
