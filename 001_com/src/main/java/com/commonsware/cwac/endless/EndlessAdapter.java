package com.commonsware.cwac.endless;

import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.teltania.foursquare.parsers.Parser;
import com.teltania.foursquare.types.FoursquareType;
import com.teltania.foursquare.types.Group;

import java.util.ArrayList;
import java.util.List;

import mobi.daltalin.Daltalin;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Wraps a list adapter and puts a pending row after its rows while more may come. When that row is
 * shown, the next page of url (the list parameters and page_no) is fetched in the background and
 * read with parser; appendCachedData gets the result. Loading ends on a failed or empty page, on
 * the last page a Group reports, or when cacheInBackground says no.
 */
public abstract class EndlessAdapter<T extends FoursquareType> extends BaseAdapter {

	protected List<NameValuePair> listParams;
	protected String url;
	protected Parser<T> parser;
	protected EndlessListCallBack callback;
	protected Daltalin daltalin;

	private final ListAdapter wrapped;
	private final PageInfo pageInfo = new PageInfo();
	private View pendingView;
	private boolean keepOnAppending = true;
	private AppendTask task;

	public EndlessAdapter(ListAdapter wrapped) {
		this.wrapped = wrapped;
		wrapped.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	protected abstract View getPendingView(ViewGroup parent);

	protected abstract void rebindPendingView(int position, View pendingView);

	protected abstract boolean cacheInBackground();

	protected abstract void appendCachedData(T data);

	protected ListAdapter getWrappedAdapter() {
		return wrapped;
	}

	public List<NameValuePair> getListParams() {
		return listParams;
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	protected List<NameValuePair> stripNulls(NameValuePair... params) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (NameValuePair param : params) {
			if (param != null) {
				list.add(param);
			}
		}
		return list;
	}

	/** Fetches the page after pageInfo's current one; a query still running is dropped. */
	public void execAppendTask() {
		if (task != null) {
			task.cancel(false);
		}
		keepOnAppending = true;
		task = new AppendTask();
		task.execute();
	}

	@Override
	public int getCount() {
		return wrapped.getCount() + (keepOnAppending ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		return position < wrapped.getCount() ? wrapped.getItem(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position < wrapped.getCount() ? wrapped.getItemId(position) : -1;
	}

	@Override
	public int getItemViewType(int position) {
		return position < wrapped.getCount() ? wrapped.getItemViewType(position) : IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public int getViewTypeCount() {
		return wrapped.getViewTypeCount();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return position < wrapped.getCount() && wrapped.isEnabled(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < wrapped.getCount()) {
			return wrapped.getView(position, convertView, parent);
		}
		if (pendingView == null) {
			pendingView = getPendingView(parent);
			if (task == null) {
				execAppendTask();
			}
		}
		return pendingView;
	}

	class AppendTask extends AsyncTask<Void, Void, T> {

		@SuppressWarnings("unchecked")
		@Override
		protected T doInBackground(Void... unused) {
			List<NameValuePair> params = new ArrayList<NameValuePair>(listParams);
			params.add(new BasicNameValuePair("page_no", String.valueOf(pageInfo.getCurPage() + 1)));
			try {
				return (T) daltalin.getRecords(url, parser, params.toArray(new NameValuePair[params.size()]));
			} catch (Exception e) {
				Log.w("EndlessAdapter", "no page from " + url, e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(T data) {
			task = null;
			int pendingPosition = wrapped.getCount();
			boolean empty = data == null || (data instanceof Group && ((Group<?>) data).isEmpty());
			if (!empty) {
				pageInfo.setCurPage(pageInfo.getCurPage() + 1);
				if (data instanceof Group) {
					PageInfo got = ((Group<?>) data).getPageInfo();
					pageInfo.setMaxPage(got.getMaxPage());
					pageInfo.setMaxRowCout(got.getMaxRowCout());
				}
				appendCachedData(data);
			}
			int maxPage = pageInfo.getMaxPage();
			keepOnAppending = !empty && cacheInBackground() && (maxPage < 0 || pageInfo.getCurPage() < maxPage);
			if (pendingView != null) {
				rebindPendingView(pendingPosition, pendingView);
				pendingView = null;
			}
			notifyDataSetChanged();
		}
	}
}
