/*
 * Lists system notices fetched from the server, showing a cached copy first. initViews wires up
 * the list, item taps and pull-to-refresh, and both the first load and every refresh go through
 * loadNotices. loadNotices draws the cached JSON at once via showNotices, then requests fresh
 * data, and a successful response replaces the cache and is drawn again. results is the single
 * list the adapter reads and the tap listener indexes.
 */
package com.daltalin.client.android.message;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.baoyz.widget.PullRefreshLayout;
import com.google.gson.Gson;
import com.valrirel.library.common.bean.DataCacheDao;
import com.valrirel.library.common.util.ErrorHandler;
import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.WebViewActivity;
import com.daltalin.client.android.base.BaseActivity2;
import com.daltalin.client.android.bean.SystemResult;
import com.daltalin.client.android.db.DataCacheUtil;
import com.daltalin.client.android.util.DateUtil;
import com.daltalin.client.android.util.HttpUtil;
import com.daltalin.client.android.utils.LogUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 此类描述的是： 消息页面
 * 
 */
public class SystemNotifyActivity extends BaseActivity2 {

	/**
	 * Replaced, not appended to, each time showNotices parses a response.
	 */
	private List<SystemResult.Result> results;
	@Bind(R.id.pcfl_lv)
	PullRefreshLayout pcfl_lv;
	public SystemNotifyAdapter adapter;
	@Bind(R.id.lv_msg)
	public ListView lv_msg;
	@Bind(R.id.tv_description)
	TextView tv_description;

	private DataCacheDao dataCacheDao;

	@Override
	protected void initViews() {
		titleBar.setTitle(R.string.systerm_msg);
		results = new ArrayList<>();
		// daoSession is taken from the app before the cache DAO is read from it.
		daoSession = app.getDbHelper();
		dataCacheDao = daoSession.getDataCacheDao();
		adapter = new SystemNotifyAdapter();
		lv_msg.setAdapter(adapter);
		// Opens the tapped notice's url in the web view, indexing the same results list the
		// adapter shows.
		lv_msg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("title", "消息");
				intent.putExtra("url", results.get(position).url);
				startActivity(intent);
			}
		});
		pcfl_lv.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadNotices();
			}
		});
		loadNotices();
	}

	private void loadNotices() {
		if (progressDialog != null) {
			progressDialog.show();
		}
		String noticesUrl = "http://app.example/support/api/notice/list.do";
		// The cache is keyed by the request URL, and the success handler saves under the same
		// literal string, so the two must stay identical for the cached copy to be found. An empty
		// cache shows the description view until the network answers.
		String cache = DataCacheUtil.getCache(dataCacheDao, noticesUrl);
		showNotices(cache);
		HttpUtil.get(noticesUrl, new JsonHttpResponseHandler() {
			// Both failure overloads stop the refresh spinner, report the status code and close
			// the dialog, leaving the list as drawn from the cache.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				pcfl_lv.setRefreshing(false);
				ErrorHandler.handleFailure(statusCode, getApplicationContext());
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				pcfl_lv.setRefreshing(false);
				ErrorHandler.handleFailure(statusCode, getApplicationContext());
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				pcfl_lv.setRefreshing(false);
				LogUtil.info(response.toString());
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// Only responses that pass ErrorHandler.isSuccess are cached and shown; others
				// leave earlier data in place, although the spinner and dialog are already closed.
				if (ErrorHandler.isSuccess(response, getApplicationContext())) {
					DataCacheUtil.saveCache(dataCacheDao,
							"http://app.example/support/api/notice/list.do",
							response.toString());
					showNotices(response.toString());
				}
			}
		});
	}

	private void showNotices(String response) {
		// Empty input reveals tv_description and keeps whatever results already holds.
		if (TextUtils.isEmpty(response)) {
			tv_description.setVisibility(View.VISIBLE);
		} else {
			tv_description.setVisibility(View.GONE);
			Gson gson = new Gson();
			SystemResult systemResult = gson.fromJson(response, SystemResult.class);
			// If the parsed value has no result list, results becomes null and getCount reports 0.
			results = systemResult.value.result;
			adapter.notifyDataSetChanged();
		}
	}

	class SystemNotifyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return results == null ? 0 : results.size();
		}

		@Override
		public Object getItem(int position) {
			return results.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				// Inflated against parent without attaching it, so the list's layout params apply.
				convertView = getLayoutInflater().inflate(
						R.layout.item_system, parent, false);
				holder = new ViewHolder();
				holder.titleView = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.contentView = (TextView) convertView
						.findViewById(R.id.tv_content);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.tv_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.titleView.setText(results.get(position).title);
			holder.contentView.setText(results.get(position).content);
			// Date errors are caught so that one bad createtime does not stop the row from being
			// drawn.
			try {
				holder.timeView.setText(DateUtil.format("yyyy/MM/dd HH:mm",
						DateUtil.parseDate(null,
								results.get(position).createtime)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

		class ViewHolder {
			TextView titleView;
			TextView contentView;
			TextView timeView;
		}
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_system_notify);
	}

}
