/*
 * Drives a nearby-activities screen: it finds the user's city, shows any cached banner and
 * activity JSON for that city, checks whether the cache is stale, and fetches fresh data with
 * paging, pull-to-refresh and load-more. On start, getCurrentCity either shows database content
 * when offline, starts a location request when the "0.0" coordinate pair shows no fix yet, or
 * reuses Globals.currentCity. From there queryTableNearInfo_2 chooses between fetching banners and
 * checking the cached banners, and the banner result then leads to fetching or checking
 * activities. Results from worker threads and from the tasks that are given mHandler come back as
 * messages on mHandler, which updates the list and stores the first page in the database and
 * shared preferences. A location listener also refreshes the stored coordinates every five minutes
 * while the activity lives.
 */
package com.daltalin.client.android.activity.near;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.ScanResultActivity;
import com.daltalin.client.android.activity.StartUpActivity;
import com.daltalin.client.android.adapter.NearListAdapter;
import com.daltalin.client.android.bean.NearAct;
import com.daltalin.client.android.bean.NearBanner;
import com.daltalin.client.android.bean.NearCity;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.image.cache.ImageLoader;
import com.daltalin.client.android.tasks.NearBannersTask;
import com.daltalin.client.android.tasks.NearCheckTask;
import com.daltalin.client.android.tasks.NearGetCurrnetCityTask;
import com.daltalin.client.android.tasks.NearImageCacheTask;
import com.daltalin.client.android.tasks.PostStatisticTask;
import com.daltalin.client.android.update.dbservice.ParserTableService;
import com.daltalin.client.android.utils.HttpController;
import com.daltalin.client.android.utils.JsonUtil;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.utils.NetWorkUtils;
import com.daltalin.client.android.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @desc 附近
 * 
 */
public class NearMainActivity extends Activity implements XListView.IXListViewListener {
    private static final String TAG = "NearMainActivity";
    public static final String PAGE_ = "page_";
    public static final String CURRENT_CITY_NAME = "mCurrentCityName";
    public static final String CURRENTPOSITION_CITY_NAME = "currentPositionCityName";
    public static final String MCURRENT_CITY_ID = "mCurrentCityId";
    public static final String CURRENTPOSITION_CITY_ID = "currentPositionCityID";
    /**
     * Request codes let onActivityResult tell a city pick from a return from the Wi-Fi settings
     * screen.
     */
    public static final int REQUEST_CODE_NEARBY_CITY = 1000;
    public static final int REQUEST_CODE_WIFI_SETTINGS = 2000;

    public static final String LAST_LONGITUDE = "last_longitude";
    public static final String LAST_LATITUDE = "last_latitude";
    public static final String LAST_CITY_ID = "last_city_id";
    public static final String LAST_CITY_NAME = "last_city_name";
    public static final String LAST_DELETE_TIME = "Image_cache_delete_time";
    /**
     * 1000 * 60 * 60 * 24 * 7 is 604,800,000 ms, which still fits in an int.
     */
    public static final int DELETE_PERIOD = 1000 * 60 * 60 * 24 * 7; // 删除周期，一周时间
    public static final int IMAGE_CHACHE_MAX_SIZE = 1024 * 20; // 文件缓存上线20M
    /**
     * One day is 86,400,000 ms; handleImageCache starts a cleanup only once at least this much
     * time has passed since the stored delete time.
     */
    public static final int DELETE_FREQUENCY = 1000 * 60 * 60 * 24; // 删除频率，1天删除一次

    public static final String DEFALT_CITY_NAME = "北京市";
    public static final String DEFALT_CITY_ID = "10002";
    /**
     * Location request types. The listener reads the type to decide what follows a fix or a
     * failure: nothing, a city lookup, or the next periodic coordinate update.
     */
    private static final int TYPE_NULL = 0;
    private static final int TYPE_GET_CURRENT_CITY = 1;
    private static final int TYPE_UPDATA_COORDINATE = 2;
    
    // 标识处理
    public static final int LOAD_CITY_SUCCESS = 1;
    /**
     * Message codes 1 to 14 are handled by mHandler; each is distinct, so one switch can route
     * city, banner, activity, cache-check and paging results.
     */
    public static final int LOAD_CITY_FAILED = 2;
    public static final int LOAD_BANNERS_SUCCESS = 7;
    public static final int LOAD_BANNERS_FAILED = 8;
    public static final int LOAD_ACT_SUCCESS = 9;
    public static final int LOAD_ACT_FAILED = 10;
    public static final int NO_MORE_DATA = 11;

    public static final int LOAD_MORE_SUCCESS = 12;
    public static final int LOAD_MORE_TIMEOUT = 13;
    public static final int DO_NOT_REFRESH = 14;
    public static final int CHECK_BANNER_TURE = 3;
    public static final int CHECK_BANNER_FALSE = 4;
    public static final int CHECK_ACT_TURE = 5;
    public static final int CHECK_ACT_FALSE = 6;
    // 临时存放当前城市
    public static final String CHECKED_CITY = "checked_city";

    /**
     * Kept outside the 1 to 14 range so the periodic location message never matches a load result;
     * 1000 * 60 * 5 is 300,000 ms.
     */
    private static final int UPDATA_COORDINATE = 20;
    private static final int UPDATA_COORDINATE_INTERVAL = 1000 * 60 * 5; // 更新坐标间隔时间

    private Context context = this;
    private TextView tv_search, tv_nearby_city;
    private XListView mListView;

    /**
     * Set by a successful city lookup, by a pick from the city screen, or from
     * Globals.currentCity; null means requests and saves fall back to DEFALT_CITY_ID.
     */
    private NearCity mCurrentCity = null; // 当前选择的城市
    private NearBanner mBanner = null;
    private List<NearAct> actList = new ArrayList<NearAct>();

    /**
     * Next page number to request. It is reset to 1 for a new city, a refresh or a stale cache,
     * and rises only after a page comes back with exactly pageSize rows.
     */
    private int page_ = 1;
    /**
     * Kept as a String because it goes straight into the request URL; the paging checks compare
     * against Integer.parseInt of it.
     */
    private String pageSize = "10";

    private NearListAdapter mAdapter;
    /**
     * Static, so getCurrentPositionCity can read it without an instance; only LOAD_CITY_SUCCESS
     * writes it, so a city picked by hand does not replace it.
     */
    private static NearCity currentPositionCity = null; // 当前定位的城市

    /**
     * isRefresh and isLoadMore keep a second refresh or load-more from starting while one is
     * running; onLoad clears both.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    private LinearLayout ll_progressbar_2;
    private LinearLayout ll_network_failed;
    private LinearLayout ll_near_load_timeout;
    private LinearLayout ll_near_reload;
    /** 定位客户端 **/
    public static MyLocationListenner myListener;
    /**
     * A new client is built for each getLocation call, and the old one is stopped first.
     */
    private LocationClient mLocationClient;
    
    private Handler coordinateHandler = null;
    private ParserTableService parserTableService = null;
    private SharedPreferences defaltSp;
    /**
     * onCreate already starts loading, so this flag makes the first onResume return early instead
     * of loading again.
     */
    private boolean isOnCreate = false;
    /**
     * Set by onActivityResult so that the onResume that follows does not repeat the work the
     * result handler has just done.
     */
    private boolean isOnActivityResult = false;
    private ImageLoader mImageLoader;
    /**
     * 搜索商家
     */
    private View.OnClickListener shopSearchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(NearMainActivity.this, NearSearchActivity.class);
            // Falls back to the default city id when no city is known yet.
            intent.putExtra("areaId", mCurrentCity == null ? DEFALT_CITY_ID : mCurrentCity.getId());
            startActivity(intent);
        }

    };
    /**
     * 当前附近城市
     */
    private View.OnClickListener getNearbyCityListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(NearMainActivity.this, NearCityActivity.class);
            // The chosen city comes back in onActivityResult under REQUEST_CODE_NEARBY_CITY.
            startActivityForResult(intent, REQUEST_CODE_NEARBY_CITY);
        }
    };
    /**
     * 重新加载
     */
    private View.OnClickListener reloadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ll_near_load_timeout.setVisibility(View.GONE);
            // After a manual city pick, reload only re-reads that city's cache and data; otherwise
            // it starts again from locating the user.
            if (currentCityChanged)
                queryTableNearInfo_2();
            else
                getCurrentCity();
        }
    };
    /**
     * 设置网络
     */
    private View.OnClickListener openSettingsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openWifiSettings();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nearby_main);
        mImageLoader = new ImageLoader(this);
        parserTableService = new ParserTableService(context, false);
        defaltSp = PreferenceManager.getDefaultSharedPreferences(this);
        initView();
        initEvent();
        // getCurrentCity needs the views from initView and the listeners from initEvent, so it
        // must run after them.
        getCurrentCity();
        handleImageCache();
        // The first periodic coordinate update is scheduled only when a network is present; later
        // ones are scheduled again by the location listener.
        if (NetWorkUtils.checkNetWork(this)) {
            mHandler.removeMessages(UPDATA_COORDINATE);
            mHandler.sendEmptyMessageDelayed(UPDATA_COORDINATE, UPDATA_COORDINATE_INTERVAL);
        }
        isOnCreate = true;
        new PostStatisticTask(100,"附近",this).execute();
    }

    /**
     * 1000 * 60 * 2 is 120,000 ms, the shortest time allowed between two real pull-to-refresh
     * requests.
     */
    private static final long REFRESH_INTERVAL_TIME = 1000 * 60 * 2;

    /**
     * Starts at 0, so the first refresh is always far enough from it to go ahead.
     */
    private long lastRefreshTime = 0;

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onResume");
        // Returns at once after onCreate or a result from another screen; later resumes only
        // update the offline banner and retry location if there is still no fix.
        if (isOnCreate) {
            isOnCreate = false;
            return;
        }
        
        if(isOnActivityResult){
            isOnActivityResult = false;
            return;
        }
        if (!NetWorkUtils.checkNetWork(this)) {
            ll_network_failed.setVisibility(View.VISIBLE);
        } else {
            ll_network_failed.setVisibility(View.GONE);
            // Both coordinates still read "0.0", which this class treats as no location fix yet.
            if ("0.0".equals(Globals.Lon) && "0.0".equals(Globals.Lat)) {
                Toast.makeText(context, "正在获取当前位置...", Toast.LENGTH_SHORT).show();
                getCurrentCity();
                LogUtil.i(TAG, "onResume---getLocation");
            }
        }
    }

    /**
     * 附近屏幕
     */
    private AdapterView.OnItemClickListener myOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (NetWorkUtils.checkNetWork(NearMainActivity.this)) {
                String linkUrl = null;
                // The list's row positions count the rows that come before the activities, so the
                // index into actList takes off two when the banner has images and one otherwise;
                // for example, with a banner, position 2 opens actList.get(0).
                if (mBanner != null && mBanner.getImages().size() > 0) {
                    linkUrl = actList.get(position - 2).getImage().getLinkUrl();
                } else {
                    linkUrl = actList.get(position - 1).getImage().getLinkUrl();
                }
                ScanResultActivity.goToDetailBrowser(NearMainActivity.this, linkUrl);
            }
        }
    };

    private String actJson;
    private boolean isLoadActFirstPage = false;
    private boolean actJsonIsLaterPage = false;
    /**
     * Created on the main thread, so every case below runs there; worker threads reach the UI only
     * by sending these messages.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

            case LOAD_CITY_SUCCESS:// 获取当前城市成功
                // The city arrives as a Serializable in the message bundle under "current_city"; a
                // null city still goes on to the cache query, which then does nothing.
                mCurrentCity = (NearCity) msg.getData().getSerializable("current_city");
                if (mCurrentCity != null) {
                    tv_nearby_city.setText(mCurrentCity.getName());
                    currentPositionCity = mCurrentCity;
                }
                // The cache query starts the banner step, so banners always come before
                // activities.
                queryTableNearInfo_2();
                break;
            case LOAD_CITY_FAILED:// 获取当前城市失败
                ll_progressbar_2.setVisibility(View.GONE);
                tv_nearby_city.setText(DEFALT_CITY_NAME);
                displayErrorUi();
                break;
            case LOAD_BANNERS_SUCCESS:// 获取当前城市的banner图
                // Keeps the raw banner JSON so that saveDataToDbNearbyInfo can store it with the
                // first activity page.
                bannersJson = msg.getData().getString("bannersJson");
                mBanner = (NearBanner) msg.getData().getSerializable("mBanner");
                setAdapter();
                // An empty cached activity string means there is nothing to check, so the first
                // page is fetched straight away; otherwise the cached copy is checked for
                // staleness.
                if ("".equals(actJsonStrDb)) {
                    getAct();
                } else {
                    checkAct();
                }
                break;
                
            case LOAD_BANNERS_FAILED:// 获取当前城市的banner图失败
                // Removing the old banner state keeps stale banner JSON out of the next database
                // save.
                clearBanner();
                if ("".equals(actJsonStrDb)) {
                    getAct();
                } else {
                    checkAct();
                }
                break;
            case LOAD_ACT_SUCCESS:// 获取附近活动
                // This is a first-page network result, so handleResult may save it, and onDestroy
                // may save actJson because it now holds the first page.
                isLoadActFirstPage = true;
                actJsonIsLaterPage = false;
                ll_progressbar_2.setVisibility(View.GONE);
                LogUtil.i(TAG, "totalLoadTime:" + (System.currentTimeMillis() - Globals.nearLoadTime));
                if (isRefresh) {
                    onLoad();
                }
                // A fresh first page replaces the whole list rather than being added to it.
                if (actList != null && actList.size() > 0) {
                    actList.clear();
                }
                LogUtil.i(TAG, "adsJson---" + actJson);
                // Passing null as the first argument makes the parser build a new list instead of
                // appending to an existing one.
                actList = JsonUtil.ParseNearbyAd(null, actJson);
                handleResult(isLoadActFirstPage);
                break;
            case LOAD_ACT_FAILED:
                ll_progressbar_2.setVisibility(View.GONE);

                // During a pull-to-refresh the old list stays and only a toast reports the
                // failure; on a first load the error view with the reload button is shown instead.
                if (isRefresh) {
                    onLoad();
                    Toast.makeText(context, R.string.near_networt_timeout, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    displayErrorUi();
                }
                break;
            case LOAD_MORE_SUCCESS:// 加载更多
                onLoad();
                // The size before and after parsing tells how many rows this page added. For
                // example, 10 rows plus a full page of 10 gives a count of 10, so more loading
                // stays on and page_ goes up.
                int beforeLoadMoreSize = actList.size();
                // actJson now holds only this later page, so onDestroy must not save it as the
                // city's first page.
                actJsonIsLaterPage = true;
                actList = JsonUtil.ParseNearbyAd(actList, actJson);
                int loadMoreCount = actList.size() - beforeLoadMoreSize;
                LogUtil.i(TAG, "loadMoreCount---" + loadMoreCount);
                // A count of zero or a short page turns off load-more; only a full page advances
                // page_.
                if (loadMoreCount == 0) {
                    mListView.setPullLoadEnable(false);
                } else if (loadMoreCount == Integer.parseInt(pageSize)) {
                    mListView.setPullLoadEnable(true);
                    mAdapter.notifyDataSetChanged();
                    page_++;
                } else if (loadMoreCount < Integer.parseInt(pageSize)) {
                    mAdapter.notifyDataSetChanged();
                    mListView.setPullLoadEnable(false);
                }
                break;
            case NO_MORE_DATA:// 没有更多数据了
                onLoad();
                mListView.setPullLoadEnable(false);
                break;
            case LOAD_MORE_TIMEOUT:// 加载更多超时
                onLoad();
                Toast.makeText(context, R.string.near_networt_timeout, Toast.LENGTH_SHORT).show();
                break;
            case DO_NOT_REFRESH:// 刷新时间限制
                onLoad();
                break;
               
            case CHECK_BANNER_TURE:
                getBanners();
                break; 
                
            case CHECK_BANNER_FALSE:
                // The cache is still current, so the stored banner JSON is used without a request;
                // setAdapter runs only when it really holds images.
                bannersJson = bannerJsonStrDb;
                mBanner = JsonUtil.ParseNearbyBanners(bannersJson);
                if(hasBanner()){
                    setAdapter();
                }
                
                checkAct();
                break;
                
            case CHECK_ACT_TURE:
                // The cached activities are stale, so paging restarts from the first page before
                // fetching.
                page_ = 1;
                getAct();
                break;
                
            case CHECK_ACT_FALSE:
                
                // False here keeps handleResult from saving the cache back into the database
                // unchanged.
                isLoadActFirstPage = false;
                
                ll_progressbar_2.setVisibility(View.GONE);
                actJson = actJsonStrDb;
                actJsonIsLaterPage = false;
                // Parses the cached activity JSON into a new list, as LOAD_ACT_SUCCESS does for
                // network data.
                actList = JsonUtil.ParseNearbyAd(null, actJson);
                handleResult(isLoadActFirstPage);
                break;
            case UPDATA_COORDINATE:// 更新定位信息
                // The listener schedules the next update after each fix or after four failed
                // callbacks.
                getLocation(TYPE_UPDATA_COORDINATE);
                break;
            }
        };
    };
    /**
     * Cached banner JSON, cached activity JSON and their save time for the current city, filled by
     * the cache query and passed to NearCheckTask.
     */
    private String bannerJsonStrDb = "";
    private String actJsonStrDb = "";
    private String lastTimeDb = "";
    /**
     * Becomes true after the first city picked by hand, and changes what the reload button does.
     */
    private boolean currentCityChanged = false;
    /**
     * Counts location callbacks that gave no usable fix; stopLocation sets it back to 0.
     */
    private int gpstimeout = 0;
    
    protected void clearBanner() {
        if(mBanner!=null){
            mBanner = null;
        }
        // All three banner sources are reset, so no banner is shown or saved until new data comes
        // in.
        if(bannersJson!=null && !"".equals(bannersJson)){
            bannersJson = "";
        }
        if(bannerJsonStrDb!=null && !"".equals(bannerJsonStrDb)){
            bannerJsonStrDb = "";
        }
    }

    protected void displayErrorUi() {
        ll_near_load_timeout.setVisibility(View.VISIBLE);
    }

    /**
     * 判断本地是否存有附近的缓存
     */
    private void queryTableNearInfo() {
        // Reads the cache through the metadata table and separate banner and activity queries,
        // with the save time under "save_time"; it routes to getBanners or checkBanner the same
        // way queryTableNearInfo_2 does.
        if (mCurrentCity == null || mCurrentCity.getId() == null)
            return;
        if (parserTableService == null)
            parserTableService = new ParserTableService(context, false);
        String cityId = mCurrentCity.getId();
        Map<String, String> nearMetaInfoMap = parserTableService.queryNearbyMetaInfo(cityId);
        if (nearMetaInfoMap == null) {
            getBanners();
        } else {
            bannerJsonStrDb = parserTableService.queryNearbyBannerStr(cityId);
            actJsonStrDb = parserTableService.queryNearbyActStr(cityId);
            lastTimeDb = nearMetaInfoMap.get("save_time");
            if ("".equals(bannerJsonStrDb)) {
                getBanners();
            } else {
                checkBanner(cityId, lastTimeDb);
            }
        }

    }

    private boolean lessThanFrequency(long currentTimeMillis, long lastDeleteTime) {
        // With no stored time the stored value is 0, so the difference is huge and cleanup runs.
        return currentTimeMillis - lastDeleteTime < DELETE_FREQUENCY;

    }

    protected void openWifiSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        startActivityForResult(intent, REQUEST_CODE_WIFI_SETTINGS);

    }

    private void handleImageCache() {
        // The default of 0 means a first launch always starts a cleanup.
        long lastDeleteTime = defaltSp.getLong(LAST_DELETE_TIME, 0);
        long currentTimeMillis = System.currentTimeMillis();
        if (!lessThanFrequency(currentTimeMillis, lastDeleteTime)) {
            new NearImageCacheTask(defaltSp).execute();
        }

    }

    /**
     * 获取当前城市
     */
    private void getCurrentCity() {
        // With no saved city, the defaults are used for the offline path.
        String last_city_id = defaltSp.getString(LAST_CITY_ID, DEFALT_CITY_ID);
        String last_city_name = defaltSp.getString(LAST_CITY_NAME, DEFALT_CITY_NAME);

        // Offline, the screen can only show what the database holds for the last saved city.
        if (!NetWorkUtils.checkNetWork(context)) {
            ll_network_failed.setVisibility(View.VISIBLE);
            displayDbInfo_2(last_city_id, last_city_name);
        } else { // 有网络连接
            ll_network_failed.setVisibility(View.GONE);
            // With no fix, locating comes first; the TYPE_GET_CURRENT_CITY listener starts the
            // city lookup once coordinates arrive.
            if ("0.0".equals(Globals.Lon) && "0.0".equals(Globals.Lat)) {
                Toast.makeText(context, "正在获取当前位置...", Toast.LENGTH_SHORT).show();
                LogUtil.i(TAG, "getCurrentCity---getLocation");
                getLocation(TYPE_GET_CURRENT_CITY);
            } else {
                // A complete city saved in Globals by an earlier save skips the lookup task and
                // goes straight to the cache.
                if (Globals.currentCity != null && Globals.currentCity.getId() != null
                        && Globals.currentCity.getName() != null) {
                    setCurrentCity(Globals.currentCity);
                    queryTableNearInfo_2();
                } else {
                    // Without a stored city, the task looks up the city for the current
                    // coordinates and reports through mHandler.
                    new NearGetCurrnetCityTask(this, mHandler, ll_progressbar_2).execute();
                }
            }

        }
    }

    /**
     * 从数据库获取缓存数据显示
     * 
     * @param _city_id
     * @param _city_name
     */
    private void displayDbInfo_2(String _city_id, String _city_name) {
        if (parserTableService == null)
            parserTableService = new ParserTableService(context, false);
        // Uses the same per-city cache as queryTableNearInfo_2, keyed by "bannerJsonStr" and
        // "actJsonStr".
        Map<String, String> nearAllInfoMap = parserTableService.queryNearAllInfo(_city_id);

        String bannerJsonStrDb = null;
        // The locals declared here hide the fields with the same names, so this offline display
        // leaves the cache fields used by the check flow untouched.
        if (nearAllInfoMap == null || TextUtils.isEmpty(nearAllInfoMap.get("actJsonStr"))) {
            // 获取falut 城市无缓存
            if (_city_id.equals("10002")) {
                ll_near_load_timeout.setVisibility(View.VISIBLE);
            } else {
                displayDbInfo_2("10002", "北京市");
            }
        } else {

            bannerJsonStrDb = nearAllInfoMap.get("bannerJsonStr");
            String actJsonStrDb = nearAllInfoMap.get("actJsonStr");
            ll_near_load_timeout.setVisibility(View.GONE);
            // If the cached JSON parses to no rows, the list is left as it was.
            actList = JsonUtil.ParseNearbyAd(null, actJsonStrDb);

            if (actList.size() != 0) {
                if (!TextUtils.isEmpty(bannerJsonStrDb)) {
                    mBanner = JsonUtil.ParseNearbyBanners(bannerJsonStrDb);
                }
                tv_nearby_city.setText(_city_name);

                // Refresh and load-more are turned off offline; setCurrentCity and a located city
                // turn them on again.
                mListView.setPullLoadEnable(false);
                mListView.setPullRefreshEnable(false);
                mAdapter = new NearListAdapter(this, actList,mBanner,mImageLoader);
                mListView.setAdapter(mAdapter);
            }

        }
    }

    /**
     * 停止刷新或加载更多动画，并更新时间
     */
    private void onLoad() {
        LogUtil.i(TAG, "onLoad");
        // Clearing both flags here is what lets the next refresh or load-more go ahead.
        isRefresh = false;
        isLoadMore = false;
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime();
    }

    @Override
    public void onRefresh() {
        // With no network the gesture is closed at once, so the header does not keep spinning.
        if (!NetWorkUtils.checkNetWork(this)) {
            onLoad();
        } else if (!isRefresh) {
            LogUtil.i(TAG, "onRefresh");
            long currentTime = System.currentTimeMillis();
            long intervalTime = currentTime - lastRefreshTime;
            // Within 120,000 ms of the last real refresh, the request is skipped, but
            // DO_NOT_REFRESH is posted after 800 ms so the refresh header shows for a moment
            // before it closes.
            if (intervalTime < REFRESH_INTERVAL_TIME) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        SystemClock.sleep(800);
                        mHandler.sendEmptyMessage(DO_NOT_REFRESH);
                    }
                }).start();
                LogUtil.i(TAG, "intervalTime:" + intervalTime);
                return;
            }
            // Only a refresh that really goes ahead moves the throttle window.
            lastRefreshTime = currentTime;

            isRefresh = true;
            page_ = 1;
            getAct();
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetWorkUtils.checkNetWork(this)) {
            onLoad();
        } else if (!isLoadMore) {
            LogUtil.i(TAG, "onLoadMore");
            // Setting isRefresh as well makes the worker in getAct stretch this request to at
            // least 800 ms.
            isRefresh = true;
            isLoadMore = true;
            getAct();
        }
    }

    /**
     * 获取banner
     */
    private void getBanners() {
        if (!NetWorkUtils.checkNetWork(context)) {
            Toast.makeText(context, "当前无网络，请检查网络设置", Toast.LENGTH_SHORT).show();
        } else {
            // The task is given the current city and mHandler; its result is handled in the banner
            // cases of the switch.
            new NearBannersTask(this, mCurrentCity, mHandler, ll_progressbar_2).execute();
        }

    }

    /**
     * 获取附近活动
     */
    private void getAct() {

        if (!NetWorkUtils.checkNetWork(context)) {
            Toast.makeText(context, R.string.near_networt_faild, Toast.LENGTH_SHORT).show();
        } else {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // During a refresh or load-more the call takes at least 800 ms. For example, a
                    // 300 ms response sleeps another 500 ms before the result is posted.
                    Long timeStart = System.currentTimeMillis();
                    actJson = new HttpController(getAdsUrl(), context).httpSendDataByUrl_2();
                    if (isRefresh) {
                        long timeEnd = System.currentTimeMillis();
                        long timeSleep = 800 - (timeEnd - timeStart);
                        if (timeSleep > 0) {
                            SystemClock.sleep(timeSleep);
                        }
                    }
                    // The result is only posted as a message; all parsing and list changes happen
                    // on the main thread in mHandler.
                    hanlerAdsResult();
                }

                /**
                 * 获取附近活动url
                 */
                private String getAdsUrl() {
                    String url = null;
                    // Uses the global coordinates as "lon:lat" and the current city id, or the
                    // default id when no city is set, with page_ and pageSize as the page number
                    // and row count.
                    if (mCurrentCity == null) {
                        url = "http://near.example/api/activity/getListJson?ll=" + Globals.Lon
                                + ":" + Globals.Lat + "&areaId=" + DEFALT_CITY_ID + "&pages=" + page_ + "&rows="
                                + pageSize;
                    } else {
                        url = "http://near.example/api/activity/getListJson?ll=" + Globals.Lon
                                + ":" + Globals.Lat + "&areaId=" + mCurrentCity.getId() + "&pages=" + page_ + "&rows="
                                + pageSize;
                    }
                    LogUtil.i(TAG, "getAds---url---" + url);
                    return url;
                }

                /**
                 * 处理附近活动请求结果
                 */
                private void hanlerAdsResult() {
                    // For load-more, null is treated as a timeout and an empty string as the end
                    // of the data; for a first page, both mean failure.
                    if (isLoadMore) {// 加载更多
                        if (actJson == null) {
                            mHandler.sendEmptyMessage(LOAD_MORE_TIMEOUT);
                        } else if ("".equals(actJson)) {
                            mHandler.sendEmptyMessage(NO_MORE_DATA);
                        } else {
                            mHandler.sendEmptyMessage(LOAD_MORE_SUCCESS);
                        }
                    } else {

                        if (TextUtils.isEmpty(actJson)) {
                            mHandler.sendEmptyMessage(LOAD_ACT_FAILED);
                        } else {
                            mHandler.sendEmptyMessage(LOAD_ACT_SUCCESS);
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * 处理附近活动结果
     */
    private void handleResult(boolean isLoadActFirstPage) {
        // An empty or unparsable first page turns off both gestures and sets an empty adapter.
        if (actList == null || actList.size() == 0) {
            mListView.setPullLoadEnable(false);
            mListView.setPullRefreshEnable(false);
            setAdapter();
            Toast.makeText(context, R.string.near_server_error, Toast.LENGTH_SHORT).show();
        } else {
            // A full page turns load-more on and moves page_ to 2. A page of exactly pageSize rows
            // or fewer is saved only when it came from the network.
            if (actList.size() == Integer.parseInt(pageSize)) {
                mListView.setPullLoadEnable(true);

                setAdapter();
                page_++;
                if (isLoadActFirstPage) {
                    saveData();
                }
            } else if (actList.size() < Integer.parseInt(pageSize)) {
                // A short page means there are no more pages, so load-more is turned off; a page
                // longer than pageSize matches neither branch and leaves the list unchanged.
                setAdapter();
                mListView.setPullLoadEnable(false);
                if (isLoadActFirstPage) {
                    saveData();
                }
            }
        }

    }

    /**
     * 判断是否有banner
     */
    private boolean hasBanner() {
        // True only when the banner exists and holds at least one image.
        return mBanner == null || mBanner.getImages() == null || mBanner.getImages().size() == 0 ? false
                : true;
    }
    

    private void saveData() {
        // The database write and the preference commit are done off the main thread.
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                saveDataToDbNearbyInfo();
                saveCoordinationToSp();
            }
        }).start();
    }

    /**
     * 保存位置信息
     */
    private void saveCoordinationToSp() {
        // Stores the coordinates and city that getCurrentCity reads next time it runs offline.
        SharedPreferences.Editor edit = defaltSp.edit();
        edit.putString(LAST_LATITUDE, Globals.Lat);
        edit.putString(LAST_LONGITUDE, Globals.Lon);
        edit.putString(LAST_CITY_ID, mCurrentCity == null ? DEFALT_CITY_ID : mCurrentCity.getId());
        edit.putString(LAST_CITY_NAME, mCurrentCity == null ? DEFALT_CITY_NAME : mCurrentCity.getName());
        // commit writes synchronously; that is fine on saveData's worker thread, but onDestroy
        // also calls this on the main thread.
        edit.commit();
        // Publishing the city lets a later getCurrentCity with coordinates skip the lookup task.
        Globals.currentCity = mCurrentCity;
    }

    private void initEvent() {
        tv_search.setOnClickListener(shopSearchListener);
        tv_nearby_city.setOnClickListener(getNearbyCityListener);
        ll_near_reload.setOnClickListener(reloadListener);
        ll_network_failed.setOnClickListener(openSettingsListener);
        mListView.setOnItemClickListener(myOnItemClickListener);
        // Both gestures start enabled; displayDbInfo_2 and handleResult may turn them off later.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
    }

    private void initView() {
        ll_progressbar_2 = (LinearLayout) findViewById(R.id.ll_progressbar_2);
        tv_search = (TextView) findViewById(R.id.tv_shop_search);
        tv_nearby_city = (TextView) findViewById(R.id.tv_nearby_city);
        mListView = (XListView) findViewById(R.id.lv_1);
        ll_network_failed = (LinearLayout) findViewById(R.id.ll_near_main_network_failed);
        ll_near_load_timeout = (LinearLayout) findViewById(R.id.ll_near_load_timeout);
        ll_near_reload = (LinearLayout) findViewById(R.id.ll_near_reload);

    }

    /**
     * 把数据添加到Adapter
     */
    private void setAdapter() {
        // A new adapter is built each time, so banner and list changes show only after this call
        // or after notifyDataSetChanged.
        mAdapter = new NearListAdapter(this, actList, mBanner,mImageLoader);
        mListView.setAdapter(mAdapter);
    }
    
    /**
     * 检测活动是否需要更新
     */
    protected void checkAct() {
        // TYPE_NULL here marks an activity check, as opposed to the banner check below; it relies
        // on mCurrentCity having been set by the cache query path.
        new NearCheckTask(this, TYPE_NULL, mCurrentCity.getId(), lastTimeDb, actJsonStrDb, mHandler, ll_progressbar_2, defaltSp).execute();
    }
    
    /**
     * 检测Banner是否需要更新
     * @param cityId
     * @param save_time
     */
    private void checkBanner(String cityId, String save_time) {
        // Passing TYPE_GET_CURRENT_CITY as the kind marks a banner check, whose result returns as
        // CHECK_BANNER_TURE or CHECK_BANNER_FALSE.
        new NearCheckTask(this, TYPE_GET_CURRENT_CITY, cityId, save_time,bannerJsonStrDb,mHandler, ll_progressbar_2, defaltSp).execute();
    }

    
    /**
     * 把附近活动及时间保存到数据库
     */
    private void saveDataToDbNearbyInfo() {
        // Nothing is saved without a city id or activity JSON, so a failed load never replaces the
        // cache with empty data.
        if (mCurrentCity == null || mCurrentCity.getId() == null || TextUtils.isEmpty(actJson))
            return;
        if (parserTableService == null) {
            parserTableService = new ParserTableService(context, false);
        }
        // Saves the activity and banner JSON together per city; bannersJson may be empty after
        // clearBanner.
        parserTableService.insertToNearAllInfo(mCurrentCity, actJson,bannersJson);

    }

    /**
     * Raw banner JSON from the last banner load or cache hit, saved with the activities.
     */
    private String bannersJson;
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Set first so that the onResume that comes right after this result returns early.
        isOnActivityResult = true;
        // 0 is View.VISIBLE, so any error view still showing is hidden before new loading begins.
        if (ll_near_load_timeout.getVisibility() == 0) {
            ll_near_load_timeout.setVisibility(View.GONE);

        }
        LogUtil.i(TAG, "onActivityResult");
        switch (requestCode) {
        case REQUEST_CODE_NEARBY_CITY:

            if (data == null)
                return;
            NearCity passedCity = (NearCity) data.getSerializableExtra(CHECKED_CITY);

            // A missing pick or the same city as before changes nothing.
            if (passedCity == null || (mCurrentCity != null && mCurrentCity.getId().equals(passedCity.getId()))) {
                return;
            }
            // From now on the reload button re-reads this city's data instead of locating again.
            currentCityChanged = true;
            setCurrentCity(passedCity);

            // TYPE_NULL only refreshes the coordinates, so the lookup does not replace the city
            // the user picked.
            if ("0.0".equals(Globals.Lon) && "0.0".equals(Globals.Lat)) {
                Toast.makeText(context, "正在获取当前位置...", Toast.LENGTH_SHORT).show();
                LogUtil.i(TAG, "onActivityResult---getLocation");
                getLocation(0);
            }
            queryTableNearInfo_2();

            break;
        case REQUEST_CODE_WIFI_SETTINGS:// wifi设置界面
            // If the user came back from Wi-Fi settings with a connection, the whole loading flow
            // starts again; otherwise the offline view stays.
            if (NetWorkUtils.checkNetWork(this)) {
                ll_network_failed.setVisibility(View.GONE);
                ll_near_load_timeout.setVisibility(View.GONE);
                getCurrentCity();
            }
           
            break;
        }
    }

    /**
     * 重新取到悬空城市后刷新
     * 
     * @param passedCity
     */
    private void setCurrentCity(NearCity passedCity) {
        // Expects a non-null city, because its name is read right away.
        mCurrentCity = passedCity;
        tv_nearby_city.setText(mCurrentCity.getName());
        // A new city starts at the first page and turns on both gestures again.
        page_ = 1;
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
    }

    /**
     * 判断本地是否存有附近的缓存
     */
    private void queryTableNearInfo_2() {
        if (mCurrentCity == null || mCurrentCity.getId() == null)
            return;
        if (parserTableService == null)
            parserTableService = new ParserTableService(context, false);
        String cityId = mCurrentCity.getId();
        // A null map means nothing is cached for this city, so everything has to be fetched.
        Map<String, String> nearAllInfoMap = parserTableService.queryNearAllInfo(cityId);
        if (nearAllInfoMap == null) {
            getBanners();
        } else {
            // The save time goes to NearCheckTask, which compares it to decide whether the cache
            // is stale.
            lastTimeDb = nearAllInfoMap.get("saveTime");
            bannerJsonStrDb = nearAllInfoMap.get("bannerJsonStr");
            actJsonStrDb = nearAllInfoMap.get("actJsonStr");

            if (TextUtils.isEmpty(bannerJsonStrDb)) {
                getBanners();
            } else {
                checkBanner(cityId, lastTimeDb);
            }
        }

    }

    /**
     * 把数据保存到全局变量
     */
    private void saveDataToGlobals() {
        // Copies the screen state into Globals; adList is cleared first so the copy holds only the
        // current rows.
        Globals.currentCity = mCurrentCity;
        Globals.currentPositionCity = currentPositionCity;
        Globals.mBanner = mBanner;
        Globals.page_ = page_;

        if (Globals.adList.size() > 0) {
            Globals.adList.clear();
        }
        if (actList != null) {
            Globals.adList.addAll(actList);
        }

    }

    /**
     * Returns the city from the last successful lookup, or null if none has finished.
     */
    public static NearCity getCurrentPositionCity() {
        return currentPositionCity;
    }

    /**
     * 
     * 实现实位回调监听
     */
    public class MyLocationListenner implements BDLocationListener {
        /**
         * Chooses what follows a fix, matching the TYPE_* constants.
         */
        private int type;

        public MyLocationListenner(int type) {
            this.type = type;
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location counts as a failed callback; on the fourth the client is stopped
            // without any retry or message.
            if (location == null) {
                gpstimeout++;
                if (gpstimeout >= 4) {
                	stopLocation();
                }
                return;
            }

            // With GPS off, only cached and network fixes count; any other type also counts toward
            // four failures, after which each type gets its own fallback.
            if (location.getLocType() != BDLocation.TypeCacheLocation && location.getLocType() != BDLocation.TypeNetWorkLocation) {
                gpstimeout++;
                if (gpstimeout >= 4) {
                	stopLocation();
                	
                	// On failure, a city lookup ends the first load with LOAD_ACT_FAILED, which
                	// shows the error view; a periodic update tries again after 300,000 ms.
                	switch (type) {
                    case TYPE_NULL:
                        Toast.makeText(context, "无法获取当前位置，请稍后重试", Toast.LENGTH_SHORT).show();
                        break;
                    case TYPE_GET_CURRENT_CITY:
                        Toast.makeText(context, "无法获取当前位置，请稍后重试", Toast.LENGTH_SHORT).show();
                        mHandler.sendEmptyMessage(LOAD_ACT_FAILED);
                        break;
                    case TYPE_UPDATA_COORDINATE:
                        mHandler.sendEmptyMessageDelayed(UPDATA_COORDINATE, 300000);
                        break;

                    default:
                        break;
                    }
                }
                return;
            }
            
            // 保存返回经纬度、位置信息至Globals
            Globals.Lat = location.getLatitude() + "";
            Globals.Lon = location.getLongitude() + "";
            Globals.location = location.getAddrStr();
            LogUtil.i(TAG, "经度" + Globals.Lon);
            LogUtil.i(TAG, "维度" + Globals.Lat);
            LogUtil.i(TAG, "地址" + Globals.location);
            // One fix is enough, so the client is stopped before acting on the type.
            stopLocation();
            switch (type) {
            case TYPE_NULL:

                break;
            case TYPE_GET_CURRENT_CITY:
                // Both gestures are turned back on before the city lookup, since the offline
                // display may have turned them off.
                mListView.setPullLoadEnable(true);
                mListView.setPullRefreshEnable(true);
                new NearGetCurrnetCityTask(context, mHandler, ll_progressbar_2).execute();
                break;
            case TYPE_UPDATA_COORDINATE:
                // After each successful update, the next one is scheduled.
                mHandler.sendEmptyMessageDelayed(UPDATA_COORDINATE, UPDATA_COORDINATE_INTERVAL);
                break;

            default:
                break;
            }
        }

        @Override
        public void onReceivePoi(BDLocation poiLocation) {

        }
    }

    /**
     * 设置定位条件
     */
    private void setLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(false);// 不打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setAddrType("all");
        // A 5000 ms scan span asks for repeated fixes, which is why the listener stops the client
        // itself.
        option.setScanSpan(5000);
        mLocationClient.setLocOption(option);
    }

    /**
     * 开始定位，获取所在城市
     */
    private void getLocation(int type) {
        // Stopping the old client first keeps two clients from delivering to their listeners at
        // once.
        if (mLocationClient != null) {
            stopLocation();
        }
        mLocationClient = new LocationClient(getApplicationContext());
        // The static listener is replaced on every call, so stopLocation unregisters the listener
        // for the latest request.
        myListener = new MyLocationListenner(type);
        mLocationClient.registerLocationListener(myListener);
        setLocationOption();
        mLocationClient.start();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
    	// Resetting the counter here gives the next request its own four attempts.
    	gpstimeout = 0;
    	try {
    		mLocationClient.stop();
			mLocationClient.unRegisterLocationListener(myListener);
		} catch (Exception ee) {
			// Errors while stopping or unregistering are only logged, so cleanup never throws to
			// the caller.
			ExceptionUtils.printErrorLog(ee,this,StartUpActivity.class.getName());
		}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // Stops the adapter's banner pager task when the screen closes.
        if(mAdapter!=null){
            mAdapter.stopViewPagerTask();
        }

        if (NetWorkUtils.checkNetWork(this)) {
            // After a load-more, actJson holds only the last page, so it is not saved as the
            // city's cache.
            if (!actJsonIsLaterPage) {
                saveDataToDbNearbyInfo();
            }
            // The preference save runs whenever a network is present, even when the database save
            // was skipped.
            saveCoordinationToSp();
        }
        if (coordinateHandler != null) {
            coordinateHandler.removeMessages(UPDATA_COORDINATE);
        }
        // Removes any pending coordinate update so that the handler does not start location for a
        // destroyed activity.
        mHandler.removeMessages(UPDATA_COORDINATE);
        if (mLocationClient != null) {
            stopLocation();
        }

    }
}
