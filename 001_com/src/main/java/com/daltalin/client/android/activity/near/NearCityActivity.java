/*
 * Shows a searchable, letter-indexed list of nearby cities and returns the city the user picks to
 * the calling screen. On start it reads the saved city JSON and save time from the local table,
 * then either shows that copy, asks NearCheckTask whether it is out of date, or fetches a new one
 * with NearGetAllCityTask. Both tasks report back through mHandler2. A fresh download replaces
 * Globals.NearbyCityListCache and is written to the table. The cache is the unfiltered source that
 * the search box filters into allCityList. A floating overlay shows the letter touched on the
 * AlphaView side bar and jumps the list to that letter's first row.
 */
package com.daltalin.client.android.activity.near;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.MainActivity;
import com.daltalin.client.android.bean.NearCity;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.tasks.NearCheckTask;
import com.daltalin.client.android.tasks.NearGetAllCityTask;
import com.daltalin.client.android.update.dbservice.ParserTableService;
import com.daltalin.client.android.utils.JsonUtil;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.utils.NetWorkUtils;
import com.daltalin.client.android.view.AlphaView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A pick ends the activity with RESULT_OK and a "checked_city" extra holding a NearCity.
 */
public class NearCityActivity extends Activity implements
		AlphaView.OnAlphaChangedListener {

	private static final String TAG = "NearCityActivity";
	private AlphaView alphaView;
	private ListView mListView;
	private ListAdapter mAdapter;
	/**
	 * The rows currently shown; filtered in place by the search box or replaced by a parse, and
	 * the adapter always reads this field, so a replaced list is picked up on the next notify.
	 */
	private List<NearCity> allCityList = new ArrayList<NearCity>();
	/**
	 * Maps each alpha value to the position of its first row in allCityList; rebuilt on every
	 * adapter notify.
	 */
	private HashMap<String, Integer> alphaIndexer;
	private TextView overlay;
	private OverlayThread overlayThread;
	private WindowManager windowManager;
	private TextView tv_city_list_cancel;
	private EditText et_search;
	/**
	 * Used only to post the delayed hide of the letter overlay.
	 */
	private Handler mHandler;
	private LinearLayout ll_near_load_timeout;
	private LinearLayout ll_progressbar_2;
	/**
	 * Raw JSON behind the current list; saveToDb writes this string, not the parsed list.
	 */
	private String allCityJson;
	public static final int LOAD_ALL_CITY_SUCCESS = 1;
	public static final int LOAD_ALL_CITY_FAILED = 2;
	public static final int CHECK_ALL_CITY_TURE = 3;
	public static final int CHECK_ALL_CITY_FALSE = 4;
	private LinearLayout ll_get_city_success;
	private LinearLayout ll_get_city_failed;
	private TextView tv_near_crrent_city;
	/**
	 * Request code for the wireless settings screen; onActivityResult only logs it.
	 */
	private static final int OPEN_SETTING = 100;
	
	
	
	private ParserTableService parserTableService;
	private SharedPreferences defaltSp;
	/**
	 * Values read back from the local table under "city_list_str" and "save_time".
	 */
	private String allCityJsonDb;
	private String lastTimeDb;
	private LinearLayout ll_near_reload;
	
	/**
	 * 城市列表操作的handler
	 */
	private Handler mHandler2 = new Handler() {
		// Runs on the main thread, so the views and the shared lists can be touched here without
		// locking.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_ALL_CITY_SUCCESS:
				ll_progressbar_2.setVisibility(View.GONE);
				allCityJson = msg.getData().getString("allCityJson");
				allCityList = JsonUtil.ParseNearbyAllCity(allCityJson);
				// An empty or unparsable download leaves the old cache and list untouched and
				// skips the save.
				if (allCityList == null || allCityList.size() == 0) {
					return;
				}

				// The global cache is cleared and refilled rather than reassigned, so other
				// holders of the same list see the new cities.
				if (Globals.NearbyCityListCache.size() > 0) {
					Globals.NearbyCityListCache.clear();
				}
				Globals.NearbyCityListCache.addAll(allCityList);
				setAdapter();
				// The save happens only after a successful parse, so bad JSON never replaces the
				// stored copy.
				saveToDb();
				LogUtil.i(TAG, "allCityList.size()---" + allCityList.size());
				
				
				break;
			case LOAD_ALL_CITY_FAILED:
				ll_progressbar_2.setVisibility(View.GONE);
				ll_near_load_timeout.setVisibility(View.VISIBLE);
				break;
			case CHECK_ALL_CITY_TURE:
				// The check reported the stored copy as stale, so a full download follows.
				loadAllCity();
				break;
			case CHECK_ALL_CITY_FALSE:
				ll_progressbar_2.setVisibility(View.GONE);
				// The stored copy is current, so it is shown without a download.
				disPlayDbInfo();
				break;
			default:
				break;
			}
		}
	};
	
	
	
	/**
	 * 返回
	 */
	private View.OnClickListener cancelClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby_city_layout);
		// Created before initView because initOverlay and the alpha listener depend on this
		// thread's looper.
		mHandler = new Handler();
		alphaIndexer = new HashMap<String, Integer>();
		overlayThread = new OverlayThread();
		parserTableService = new ParserTableService(this, false);
		defaltSp = PreferenceManager.getDefaultSharedPreferences(this);
		initView();
		initEvent();
		
		// The cache must be non-null before queryTableNearCityList, since disPlayDbInfo clears and
		// fills it. A cache that already holds cities is kept as is.
		if(Globals.NearbyCityListCache == null || Globals.NearbyCityListCache.size() == 0){
			Globals.NearbyCityListCache = new ArrayList<NearCity>();
		}
		queryTableNearCityList();
	}
	
	//保存城市列表数据到数据库
	protected void saveToDb() {
		if(parserTableService == null){
			parserTableService = new ParserTableService(this, false);
		}
		// Stores the last shown or downloaded JSON string. When offline this runs only after a
		// download, so in practice it follows a network fetch.
		parserTableService.insertToNearCityList(allCityJson);
	}

	//查询数据库的数据
	private void queryTableNearCityList() {
		if(parserTableService == null){
			parserTableService = new ParserTableService(this, false);
		}
		Map<String, String> map = parserTableService.queryNearCityList();
		
		// Offline with a stored copy, the list is shown at once. The branches below still run, but
		// loadAllCity and checkAllCity do nothing without a network.
		if (!NetWorkUtils.checkNetWork(this)) {
			if(map == null || map.size() == 0){
				return;
			}
			allCityJsonDb = map.get("city_list_str");
			disPlayDbInfo();
		}
		
		// Nothing stored triggers a download. A stored list with a missing or empty time is also
		// treated as nothing stored.
		if (map == null || map.size() == 0) {
			loadAllCity();
		}else {
			allCityJsonDb = map.get("city_list_str");
			lastTimeDb = map.get("save_time");
			if (hasNotCityInfo(allCityJsonDb, lastTimeDb)) {
				loadAllCity();
			}else {
				checkAllCity(allCityJsonDb, lastTimeDb);
			}
		}
	}

	/**
	 * 更新数据显示
	 */
	private void disPlayDbInfo() {
		// Shows the stored JSON through the same parse and cache path as a download, but without
		// saving it again.
		allCityJson = allCityJsonDb;
		allCityList = JsonUtil.ParseNearbyAllCity(allCityJson);
		if (allCityList == null || allCityList.size() == 0) {
			return;
		}

		if (Globals.NearbyCityListCache.size() > 0) {
			Globals.NearbyCityListCache.clear();
		}
		Globals.NearbyCityListCache.addAll(allCityList);
		setAdapter();
	}
	
	/**
	 * 判断是否数据库没有城市列表数据
	 */
	private boolean hasNotCityInfo(String allCityJsonDb, String lastTimeDb) {
		// True if either stored value is null or empty; for example, a list with a save_time of ""
		// counts as missing.
		return  allCityJsonDb == null || "".equals(allCityJsonDb) || 
				lastTimeDb == null || "".equals(lastTimeDb);
	}
	/**
	 * 检查是否需要更新
	 */
	private void checkAllCity(String allCityJsonDb, String lastTimeDb) {
		// The task receives the stored time and JSON plus mHandler2. Offline nothing is sent, and
		// the progress bar stays as it is.
		if (NetWorkUtils.checkNetWork(this)) {
			//检查服务器数据是否最新
			new NearCheckTask(this, 2, "", lastTimeDb, allCityJsonDb, mHandler2, ll_progressbar_2, defaltSp).execute();
		}
	}

	private void initView() {
		tv_near_crrent_city = (TextView) findViewById(R.id.tv_near_crrent_city);
		ll_near_load_timeout = (LinearLayout) findViewById(R.id.ll_near_load_timeout);
		ll_near_reload = (LinearLayout) findViewById(R.id.ll_near_reload);
		ll_progressbar_2 = (LinearLayout) findViewById(R.id.ll_progressbar_2);
		tv_city_list_cancel = (TextView) findViewById(R.id.tv_city_list_cancel);
		ll_get_city_success = (LinearLayout) findViewById(R.id.ll_get_city_success);
		ll_get_city_failed = (LinearLayout) findViewById(R.id.ll_get_city_failed);
		
		// && binds tighter than ||, so location counts as failed when both Lat and Lon are "0.0",
		// or when there is no current position city at all.
		if ("0.0".equals(Globals.Lat) && "0.0".equals(Globals.Lon) || 
				NearMainActivity.getCurrentPositionCity() == null) {//定位失败
			ll_get_city_success.setVisibility(View.GONE);
			ll_get_city_failed.setVisibility(View.VISIBLE);
		}else {//定位成功
			ll_get_city_success.setVisibility(View.VISIBLE);
			ll_get_city_failed.setVisibility(View.GONE);
			String name = NearMainActivity.getCurrentPositionCity().getName();
			if (!TextUtils.isEmpty(name)) {
				tv_near_crrent_city.setText(name);
			}
		}
		
		
		et_search = (EditText) findViewById(R.id.et_search);
		intitWidget();
		initOverlay();
	}

	private void intitWidget() {
		alphaView = (AlphaView) findViewById(R.id.alphaView);
		alphaView.setOnAlphaChangedListener(this);
		mListView = (ListView) this.findViewById(R.id.list_view);
	}

	private void setAdapter() {
		// The first call builds the adapter and its index; later calls only notify, which also
		// rebuilds alphaIndexer.
		if (mAdapter == null) {
			mAdapter = new ListAdapter();
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}

	private void initOverlay() {
		LayoutInflater inflater = LayoutInflater.from(this);
		// The overlay is not part of the layout: it is added straight to the window, is neither
		// focusable nor touchable so taps pass through, and must be removed in onDestroy.
		overlay = (TextView) inflater.inflate(R.layout.nearby_overlay, null);
		overlay.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlay, lp);
	}

	private class ListAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		/**
		 * alphaIndexer is filled here when the adapter is first built, and refilled from the
		 * current list on each notify. With letters [热门, 热门, A, A, B] it maps 热门→0, A→2, B→4.
		 */
		public ListAdapter() {

			inflater = LayoutInflater.from(NearCityActivity.this);
			
			indexLetters();
		}

		/**
		 * A run starts when a row's alpha differs from the row above; row 0 is compared with " ".
		 * If a letter appears in two separate runs, the later run's position overwrites the
		 * earlier one.
		 */
		private void indexLetters() {
			for (int i = 0; i < allCityList.size(); i++) {
				// 当前汉语拼音首字母
				String currentStr = allCityList.get(i).getAlpha();
				// 上面汉语拼音首字母
				String previewStr = (i - 1) >= 0 ? allCityList.get(i - 1)
						.getAlpha() : " ";
				if (!previewStr.equals(currentStr)) {
					String name = allCityList.get(i).getAlpha();
					alphaIndexer.put(name, i);
				}
			}
		}

		@Override
		public void notifyDataSetChanged() {
			// Cleared first, so letters that no longer occur after a search drop out of the index.
			alphaIndexer.clear();
			indexLetters();
			super.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return allCityList.size();
		}

		@Override
		public Object getItem(int position) {
			return allCityList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder vh;
			// Reuses recycled rows through the tag, so every field of the holder must be set on
			// every call, including the header's visibility.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.nearby_city_item, null);
				vh = new ViewHolder(convertView);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			
			NearCity nearCity = allCityList.get(position);
			vh.name.setText(nearCity.getName());
            
			
			String currentStr = allCityList.get(position).getAlpha();
			// 上面汉语拼音首字母
			String previewStr = (position - 1) >= 0 ? allCityList.get(
					position - 1).getAlpha() : " ";
			// Uses the same run rule as indexLetters, so a header appears exactly at the positions
			// stored in alphaIndexer.
			if (!previewStr.equals(currentStr)) {
				vh.alpha.setVisibility(View.VISIBLE);
				// The "热门" group gets a longer header label; other letters are shown as they are.
				if("热门".equals(currentStr)){
					vh.alpha.setText("热门城市");
				}else{
					vh.alpha.setText(currentStr);
				}
			} else {
				vh.alpha.setVisibility(View.GONE);
			}
			
			
			
			return convertView;
		}

	}

	private final class ViewHolder {
		TextView alpha;
		TextView name;
	

		public ViewHolder(View convertView) {
			alpha = (TextView) convertView.findViewById(R.id.alpha_text);
			name = (TextView) convertView.findViewById(R.id.name);
		}
	}

	/**
	 * Must run after initView, because each listener is attached to a view found there.
	 */
	private void initEvent() {
		tv_city_list_cancel.setOnClickListener(cancelClickListener);
		et_search.addTextChangedListener(searchWatcher);
		mListView.setOnItemClickListener(mListViewItemClickListener);
		
		ll_get_city_success.setOnClickListener(goToCurrentCity);
		
		ll_near_reload.setOnClickListener(reloadListener);
	}
	
	
	/**
	 * 开启设置
	 */
	private View.OnClickListener openSetting = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();  
			ComponentName comp = new ComponentName("com.android.settings.Settings","com.android.settings.WirelessSettings");
			intent.setComponent(comp);
			intent.setAction("android.intent.action.VIEW");
			startActivityForResult(intent, OPEN_SETTING);
		}
	};

	
	/**
	 * 选择当前定位城市
	 */
	private View.OnClickListener goToCurrentCity = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!NetWorkUtils.checkNetWork(NearCityActivity.this)) {
				Toast.makeText(NearCityActivity.this, R.string.near_networt_faild, Toast.LENGTH_SHORT).show();
			}else {
				Globals.nearLoadTime = System.currentTimeMillis();
				Intent data = new Intent(NearCityActivity.this, MainActivity.class);
				data.putExtra("checked_city", NearMainActivity.getCurrentPositionCity());
				NearCityActivity.this.setResult(Activity.RESULT_OK, data);
				finish();
			}
		}
	};
	
	
	/**
	 * 城市列表添加数据的观察者
	 */
	private TextWatcher searchWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Before any list has loaded, typing changes nothing.
			if (Globals.NearbyCityListCache == null || Globals.NearbyCityListCache.size() == 0) {
				return;
			}
			// Filters into the same list object the adapter reads, so the notify in setAdapter
			// redraws it.
			allCityList.clear();
			String city = s.toString();
			if (!"".equals(city)) {//不等于""
				for (int i = 0; i < Globals.NearbyCityListCache.size(); i++) {
					// Matches on the name, or on the alias in all lower or all upper case. For
					// example, an alias "Beijing" is matched by "bei" or "BEI".
					if (Globals.NearbyCityListCache.get(i).getName().contains(city)||
							Globals.NearbyCityListCache.get(i).getAlias().toLowerCase().contains(city)||
							Globals.NearbyCityListCache.get(i).getAlias().toUpperCase().contains(city)) {
						allCityList.add(Globals.NearbyCityListCache.get(i));
					}
				}
				setAdapter();
			}else{//等于""
				allCityList.addAll(Globals.NearbyCityListCache);
				setAdapter();
			}
		}
	};
	
	/**
	 * 城市列表项点击监听器
	 */
	private AdapterView.OnItemClickListener mListViewItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (!NetWorkUtils.checkNetWork(NearCityActivity.this)) {
				Toast.makeText(NearCityActivity.this, R.string.near_networt_faild, Toast.LENGTH_SHORT).show();
			}else {
				Globals.nearLoadTime = System.currentTimeMillis();
				Intent data = new Intent(NearCityActivity.this, MainActivity.class);
				// The position indexes the filtered list, so the city picked is the one shown even
				// while a search is active.
				data.putExtra("checked_city", allCityList.get(position));
				NearCityActivity.this.setResult(Activity.RESULT_OK, data);
				finish();
			}
		}
	};

	/**
	 * 联网获取城市数据
	 */
	private void loadAllCity() {
		// Offline this does nothing, so the progress bar and timeout views keep their current
		// state.
		if (NetWorkUtils.checkNetWork(NearCityActivity.this)) {
			new NearGetAllCityTask(this, mHandler2, ll_progressbar_2).execute();
		}
	}
	
	
	/**
	 * 重新加载城市列表
	 */
	private View.OnClickListener reloadListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Hides the timeout panel before retrying; a new failure shows it again through
			// LOAD_ALL_CITY_FAILED.
			ll_near_load_timeout.setVisibility(View.GONE);
			loadAllCity();
		}
	};
	
	/**
	 * 是否开启GPS
	 */
	public boolean isGpsAvailable(Context context) {
        // Reports whether the GPS provider is switched on, using the context that is passed in.
        LocationManager locationMgr = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        return locationMgr.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
	
	/**
	 * 打开GPS设置页面
	 */
	private void openGpsSetting() {
		// Tries the location settings screen first, then the general settings screen if no
		// activity handles that. NEW_TASK lets the screen start in its own task.
		Intent intent = new Intent();
		intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
			return;
		} catch (ActivityNotFoundException e) {

		}

		intent.setAction(android.provider.Settings.ACTION_SETTINGS);
		try {
			startActivity(intent);
		} catch (Exception e) {

		}
	}

	/**
	 * Hides the letter overlay; it is posted with a delay after each side bar change.
	 */
	private class OverlayThread implements Runnable {
		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}
	}

	@Override
	public void OnAlphaChanged(String s, int index) {
		// Blank or null letters are ignored. "热门" is shown on the overlay as "#".
		if (s != null && s.trim().length() > 0) {

			if(s.equals("热门")){
				overlay.setText("#");
			}else{
				overlay.setText(s);
			}
			overlay.setVisibility(View.VISIBLE);
			// Removing the pending hide first means the overlay disappears 700 ms after the last
			// letter change, not the first.
			mHandler.removeCallbacks(overlayThread);
			mHandler.postDelayed(overlayThread, 700);
			// Letters with no rows, such as after a narrow search, show the overlay but do not
			// scroll the list.
			if (alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				mListView.setSelection(position);// 选择到首字母出现的位置
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with addView in initOverlay; the window manager keeps the overlay otherwise.
		windowManager.removeView(overlay);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the settings request code is recognised, and it is just logged.
		switch (requestCode) {
		case OPEN_SETTING:
			LogUtil.i(TAG, "OPEN_SETTING");
			break;
		default:break;
		}
	}
}
