/*
 * Adapts EndlessAdapter to lists that load FoursquareType data from a URL through a Parser. The
 * constructor fills the inherited url, listParams, parser, callback and daltalin fields.
 * appendCachedData hands each result to the EndlessListCallBack instead of keeping it here.
 * getPendingView builds a row that shows only a spinning throbber, and rebindPendingView turns
 * such a row back into a text row.
 */
package com.commonsware.cwac.endless;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.teltania.foursquare.parsers.Parser;
import com.teltania.foursquare.types.FoursquareType;
import com.teltania.foursquared.Foursquared;
import com.daltalin.client.android.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class PagingAdapter<T extends FoursquareType> extends EndlessAdapter<T> {
	private RotateAnimation rotate=null;
	
	private Activity activity = null;
	
	public static String[] items = { "lorem", "ipsum", "dolor" };
	


	@SuppressWarnings("unchecked")
	public PagingAdapter(ListAdapter wrapped, Activity activity,
			ArrayList<String> list, String url,
			Parser<? extends FoursquareType> parser,
			EndlessListCallBack callback, NameValuePair... listParams) {
		super(wrapped);
		this.activity = activity;

		// stripNulls removes null entries before they are stored. When no parameters are passed,
		// varargs supplies an empty array.
		this.listParams = stripNulls(listParams);
		this.url = url;
		this.parser = (Parser<T>) parser;

		this.callback = callback;

		final Foursquared foursquared = ((Foursquared) activity.getApplication());
		daltalin = foursquared.getDaltalin();
		
	      // One animation instance is shared by every pending row. It makes a full turn about the
	      // view's own centre (0.5, 0.5) every 600 ms and restarts indefinitely.
	      rotate=new RotateAnimation(0f, 360f,
	                                                                          Animation.RELATIVE_TO_SELF,
	                                                                          0.5f,
	                                                                          Animation.RELATIVE_TO_SELF,
	                                                                          0.5f);
	      rotate.setDuration(600);
	      rotate.setRepeatMode(Animation.RESTART);
	      rotate.setRepeatCount(Animation.INFINITE);
	}

	@Override
	protected View getPendingView(ViewGroup parent) {
		View row = activity.getLayoutInflater().inflate(R.layout.row, null);

		row.findViewById(android.R.id.text1).setVisibility(View.GONE);

		View child = row.findViewById(R.id.throbber);
		child.setVisibility(View.VISIBLE);
		child.startAnimation(rotate);

		return (row);
	}

	@Override
	protected void rebindPendingView(int position, View row) {
		if (row != null) {

			View child = row.findViewById(android.R.id.text1);

			child.setVisibility(View.VISIBLE);
			
			// A position at or beyond the wrapped adapter's count gets empty text, so getItem is
			// never called out of range.
			if (position >= getWrappedAdapter().getCount()) {
				((TextView) child).setText("");
			} else {
				((TextView) child).setText(getWrappedAdapter().getItem(position).toString());
			}

			child = row.findViewById(R.id.throbber);

			child.setVisibility(View.GONE);
			child.clearAnimation();
		}
	}

	@Override
	protected boolean cacheInBackground() {
		// Returns true while the wrapped adapter holds fewer than 60 items, so it is true at 59
		// items and false at 60.
		return (getWrappedAdapter().getCount() < 60);
	}
	
	@Override
	protected void appendCachedData(T data) {

		callback.appendCachedData(data);
	}

}
