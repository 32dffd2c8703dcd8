/*
 * Runs the splash screen that prepares the app and then opens CaptureActivity. onCreate sets the
 * layout, channel id and wake lock, and starts a network-only Baidu location request. onResume
 * sets globals and starts the plugin service, and once per instance either sends message 1 at
 * once, when the version is unchanged and the bundled HTML exists, or first runs
 * InitSystemResource on a worker thread to build the databases and copy the assets. Message 1
 * starts the server services and waits until the splash has shown for 1.5 seconds. Message 2 then
 * opens the scan screen and finishes this activity. The location listener writes coordinates to
 * Globals and starts UserActiveService when it stops.
 */
package com.daltalin.client.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.Display;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.daltalin.client.android.R;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.dbservice.BaseDatabaseOpenHelper;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.scan.CaptureActivity;
import com.daltalin.client.android.service.CheckUpgradeService;
import com.daltalin.client.android.service.GetSJImageScanIPPortService;
import com.daltalin.client.android.service.MyMessageService;
import com.daltalin.client.android.service.UpdateResourceService;
import com.daltalin.client.android.service.UserActiveService;
import com.daltalin.client.android.shopping.init.InitScanShopping;
import com.daltalin.client.android.update.dbservice.ParserTableService;
import com.daltalin.client.android.user.dbservice.InformationService;
import com.daltalin.client.android.user.service.LoginAction;
import com.daltalin.client.android.utils.FileUtils;
import com.daltalin.client.android.utils.HttpController;
import com.daltalin.client.android.utils.LayoutUtils;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.utils.NetWorkUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.client.ClientProtocolException;

/**
 * 启动panel
 */
public class StartUpActivity extends BaseActivity {
    private static final String TAG = "StartUpActivity";
    /**
     * Delay in milliseconds passed to Timer.schedule in navToScanCaptureActivity.
     */
    private int timeout = 10;
    // 背景图片
    private ImageView bgImageView;
    // 图片
    private Bitmap bitmap;
    // 屏幕常亮
    private PowerManager.WakeLock mWakeLock;
    // 用户信息文件
    private SharedPreferences settings;
    /**
     * Counts location callbacks that brought no usable fix; stopLocation resets it to zero.
     */
    private int gpstimeout = 0;
    private Matrix matrix = new Matrix();
    public LocationClient mLocationClient = null;
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * timeStart and timeEnd are only written by InitSystemResource.run. When resources are already
     * valid, both stay 0, so navToScanCaptureActivity_2 waits the full 1500 ms.
     */
    private long timeStart = 0;
    private long timeEnd = 0;
    private boolean resourceStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置view
        setContentView(R.layout.start_up_ui);
        String chlId = getResources().getString(R.string.chlId);
        Globals.CHLID = chlId;

        // Activity-private preferences, separate from the "daltalin" file used for the cache flag,
        // image id and versions.
        settings = getPreferences(0);

        // 屏幕常亮
        mWakeLock = LayoutUtils.screenWake(this);

        bgImageView = (ImageView) findViewById(R.id.background);

        // The application context is used, so the client does not hold this activity's context.
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(myListener);
        this.setLocationOption();
        mLocationClient.start();
    }

    /**
     * Alternative entry to the scan screen through a Timer. The TimerTask runs on the Timer's own
     * thread rather than the main thread.
     */
    public void navToScanCaptureActivity() {
        try {

            Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    settings.getInt("first_open_2.11", 0);
                    Intent scanIntent = new Intent(StartUpActivity.this,
                            CaptureActivity.class);
                    scanIntent.addCategory(Intent.CATEGORY_HOME);
                    scanIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    StartUpActivity.this.startActivity(scanIntent);
                    finish();
                }
            };
            timer.schedule(task, timeout);
        } catch (Exception e) {
            ExceptionUtils.printErrorLog(e, this,
                    StartUpActivity.class.getName());
        }
    }

    // 启动画面至少显示1.5秒后进入扫码界面
    private void navToScanCaptureActivity_2() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Example: if init took 400 ms, this sleeps 1100 ms; if it took 2000 ms, the value
                // is negative and there is no sleep.
                long timeSleep = 1500 - (timeEnd - timeStart);
                LogUtil.i("scanapp", "timeSleep---" + timeSleep);
                if (timeSleep > 0) {
                    SystemClock.sleep(timeSleep);
                }
                // The activity switch is posted as message 2, so it runs on the main thread and
                // not on this worker thread.
                mHandler.sendEmptyMessage(2);
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs on every resume, not only the first, so services repeat each time the activity
            // returns. The resource check runs once: a second one would copy again beside the
            // first and open the scan screen twice.
            initSystemGlobal();
            if (!resourceStarted) {
                initSystemResource();
                resourceStarted = true;
            }
        } catch (Exception e) {
            ExceptionUtils.printErrorLog(e, this, StartUpActivity.class.getName());
        }
    }

    /**
     * Called only from message 1, after resources are ready. The upgrade, message and resource
     * services start only with a network connection, while checkPhoneNo always runs.
     */
    private void getInfoFromServer() {
        updateVersion();
        checkPhoneNo();
        getMyMessage();
        updateSystemOnline();
    }

    private void initSystemGlobal() {
        // 全局变量
        initGlobalVar();
        initPlugin();
        changeLogoImage();

        // 检查广告是否显示
        isShowBaiduAd();
    }

    private void initSystemResource() {
        InitSystemResource init = new InitSystemResource(StartUpActivity.this);
        // isFirstInstalled is evaluated first and also stores the new version when it differs, so
        // the next launch sees the version as unchanged. verifySystem is only checked when the
        // version is unchanged. After an upgrade, init always runs.
        if (!init.isFirstInstalled() && init.verifySystem()) {
            mHandler.sendEmptyMessage(1);
        } else {
            // The thread sends message 1 itself when init finishes, so both branches converge on
            // the same handler path.
            new Thread(init).start();
        }
    }

    private void updateSystemOnline() {
        // 更新校验检测
        if (NetWorkUtils.checkNetWork(StartUpActivity.this)) {
            Intent intent = new Intent(StartUpActivity.this,
                    UpdateResourceService.class);
            startService(intent);
        }
    }

    private void getMyMessage() {
        // 获取我的消息
        if (NetWorkUtils.checkNetWork(StartUpActivity.this)) {
            Intent intent = new Intent(StartUpActivity.this,
                    MyMessageService.class);
            startService(intent);
        }
    }

    private void updateVersion() {
        // 升级检测
        if (NetWorkUtils.checkNetWork(StartUpActivity.this)) {
            Intent intent1 = new Intent(StartUpActivity.this,
                    CheckUpgradeService.class);
            startService(intent1);
        }
    }

    private void isShowBaiduAd() {
        Thread baiduAd = new Thread(new Runnable() {
            @Override
            public void run() {
                String isShow = "";
                String url = "http://g.app.example/api/advert/getBaiduAdvertStatus?os=android";
                HttpController httpController = new HttpController(url, "", StartUpActivity.this);
                try {
                    isShow = httpController.httpSendDataBody();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The flag becomes true if the response contains a "1" anywhere. A failed request
                // leaves isShow empty, which sets it to false.
                if (isShow != null && isShow.contains("1")) {
                    Globals.isShowBaiduAd = true;
                } else {
                    Globals.isShowBaiduAd = false;
                }
            }
        });
        baiduAd.start();

    }

    private void initPlugin() {
        // 启动获取扫描图片服务IP端口的服务
        Intent intent1 = new Intent(StartUpActivity.this,
                GetSJImageScanIPPortService.class);
        startService(intent1);

    }

    /**
     * A stored id above 0 loads "<id>.png" from app-private files, for example 3 gives "3.png". A
     * missing file keeps the layout's default background. The bitmap is kept in a field so
     * onDestroy can recycle it.
     */
    private void changeLogoImage() {
        // 切换panel
        SharedPreferences preferences = getSharedPreferences("daltalin",
                Context.MODE_PRIVATE);
        int start_image_id = preferences.getInt("start_image_id", 0);
        if (start_image_id > 0) {
            try {
                FileInputStream fis = openFileInput(start_image_id + ".png");
                bitmap = BitmapFactory.decodeStream(fis);
                BitmapDrawable bd = new BitmapDrawable(bitmap);
                bgImageView.setImageDrawable(bd);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        }
    }

    private void initGlobalVar() {
        // 全局变量
        String chlId = getResources().getString(R.string.chlId);
        // The same channel id is also set in onCreate; repeating it here refreshes it on every
        // resume.
        Globals.CHLID = chlId;
        checkHasSD();
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Globals.display = display;
    }

    /**
     * 保存本地手机号和IMEI，并获取手机号码
     */
    private void checkPhoneNo() {
        // Copies the stored username and IMEI into two separate preference files, under keys item0
        // and item1, before LoginAction requests the phone number.
        InformationService informationService = new InformationService(
                StartUpActivity.this);
        String mobile_number = informationService.getUsername();
        String login_imei = informationService.getLocalImei();
        SharedPreferences.Editor sharedata = getSharedPreferences(
                "mobile_number", 0).edit();
        sharedata.putString("item0", mobile_number);
        sharedata.commit();
        SharedPreferences.Editor sharedata2 = getSharedPreferences("login_imei",
                0).edit();
        sharedata2.putString("item1", login_imei);
        sharedata2.commit();

        // 调用登录服务函数 获取手机号码
        LoginAction loginAction = new LoginAction(StartUpActivity.this);
        loginAction.getPhoneNum();
    }

    private void checkHasSD() {
        // hasSD is true only when external storage is mounted and its root directory exists.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File sdDir = Environment.getExternalStorageDirectory();
            if (!sdDir.exists()) {
                Globals.hasSD = false;
            } else {
                Globals.hasSD = true;
            }
        } else {
            Globals.hasSD = false;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each restart forces landscape orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    // 用户激活请求
    private void activeUserInfo() {
        Intent intent = new Intent(StartUpActivity.this, UserActiveService.class);
        startService(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the menu, focus and camera keys, so the splash ignores them.
        if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA)
            return true;
        else
            return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the splash bitmap and releases the wake lock taken in onCreate. Both are then
        // nulled so a second call does nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    /**
     * Prepares local data once per install or version. The constructor reads CacheFlag from
     * "daltalin" (default 1) and resolves basePath through FileUtils, so verifySystem,
     * isFirstInstalled and initHtmlPage all work on the same directory.
     */
    class InitSystemResource implements Runnable {
        private Context mContext;
        private String basePath;
        private int m_cacheFlag;

        public InitSystemResource(Context c) {
            mContext = c;
            m_cacheFlag = mContext.getSharedPreferences("daltalin",
                    Context.MODE_PRIVATE).getInt("CacheFlag", 1);
            basePath = FileUtils.getScanResulFilePath(mContext, m_cacheFlag);
        }

        @Override
        public void run() {
            // The time spent in init is what navToScanCaptureActivity_2 subtracts from its 1500 ms
            // minimum.
            timeStart = System.currentTimeMillis();
            init();
            timeEnd = System.currentTimeMillis();
            mHandler.sendEmptyMessage(1);
        }

        /**
         * The databases are built before the HTML is copied into basePath. verifySystem later
         * checks files under basePath.
         */
        private void init() {// 初始化
            // 初始化用户数据库
            initUserDb();
            // 初始化扫码数据库
            initShoppingDb();
            // 初始化系统数据库
            initSysDb();
            // 释放staticContent
            initHtmlPage();
        }

        /**
         * Returns true only if about.html, saoma/index.html, saoma/pm.html and
         * saoma/controller/book.js all exist under basePath.
         */
        public boolean verifySystem() {

            boolean bResult = true;
            File filePath = new File(basePath + "/about.html");
            boolean resultAbout = filePath.exists();
            File bookPath = new File(basePath + "/saoma/controller/book.js");
            File pmPath = new File(basePath + "/saoma/pm.html");
            File fileIndexPath = new File(basePath + "/saoma/index.html");
            boolean bookExist = bookPath.exists();
            boolean scanExist = fileIndexPath.exists();
            boolean pmExist = pmPath.exists();

            if (!resultAbout || !scanExist || !bookExist || !pmExist) {
                bResult = false;
            }

            return bResult;
        }

        /**
         * Compares the stored version for the current storage location with the installed version
         * name. It returns true and saves the new one when they differ. The default "0.0" makes a
         * fresh install count as first.
         */
        public boolean isFirstInstalled() {


            boolean bResult = false;
            SharedPreferences m_sharePrefs = mContext.getSharedPreferences(
                    "daltalin", Context.MODE_PRIVATE);
            String flagpath1 = "/data/data/com.daltalin.client.android/app_web2/";
            String oldVersion = null;
            String newVersion = getVersion();
            String flagName = null;
            // A basePath inside app_web2 uses key VersionName02, and any other path uses
            // VersionName01, so each location tracks its own copied version.
            int flag = (basePath.indexOf(flagpath1) > -1) ? 2 : 1;
            if (flag == 2) {
                oldVersion = m_sharePrefs.getString("VersionName02", "0.0");
                flagName = "VersionName02";
            } else {
                oldVersion = m_sharePrefs.getString("VersionName01", "0.0");
                flagName = "VersionName01";
            }

            if (!oldVersion.equals(newVersion)) {
                bResult = true;
                SharedPreferences.Editor updateVersion = m_sharePrefs.edit();
                updateVersion.putString(flagName, newVersion);
                updateVersion.commit();
            }
            return bResult;
        }

        private void initUserDb() {
            BaseDatabaseOpenHelper db = new BaseDatabaseOpenHelper(mContext);
            SQLiteDatabase dbs = db.getWritableDatabase();
            dbs.close();
        }

        private void initShoppingDb() {
            InitScanShopping initShopping = new InitScanShopping(mContext);
            initShopping.initShopping();
            Globals.isInitQuery = true;

        }

        private void initHtmlPage() {// copy html to file directory
            FileUtils.copyAssetsAll("html", basePath, mContext);
        }

        private void initSysDb() {

            ParserTableService ptService = new ParserTableService(mContext, false);
            ptService.initParserTableDB();
        }

        private String getVersion() {// 系统当前版本
            String versionName = null;
            try {
                PackageManager manager = mContext.getPackageManager();
                PackageInfo info = manager.getPackageInfo(
                        mContext.getPackageName(), 0);
                versionName = info.versionName;
            } catch (Exception e) {
                e.printStackTrace();
                // On failure, "No Version" is stored and compared like any other version string.
                versionName = "No Version";
            }
            return versionName;
        }
    }

    /**
     * 本地变化监听器
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location counts as a failure; the fourth failure stops the client.
            if (null == location) {
                gpstimeout++;
                if (gpstimeout >= 4) {
                    stopLocation();
                    return;
                }
                return;
            }
            // 65: 缓存定位结果
            if (location.getLocType() == 65
                    || location.getLocType() == BDLocation.TypeNetWorkLocation) {

                Globals.Lat = location.getLatitude() + "";// 纬度
                Globals.Lon = location.getLongitude() + "";// 经度
                Globals.location = location.getAddrStr();
                Globals.locationCity = location.getCity();

                LogUtil.i(TAG, "经度" + Globals.Lon);
                LogUtil.i(TAG, "维度" + Globals.Lat);
                LogUtil.i(TAG, "地址" + Globals.location);
                LogUtil.i(TAG, "地址" + Globals.locationCity);
                // One accepted fix is enough, so location updates stop here.
                stopLocation();
            } else {
                gpstimeout++;
                if (gpstimeout >= 4) {
                    stopLocation();
                    return;
                }
            }
        }

        @Override
        public void onReceivePoi(BDLocation poiLocation) {

        }
    }

    /**
     * 关闭位置监听
     */
    private void stopLocation() {
        // Resetting the counter means a later start begins at zero. UserActiveService is started
        // only after location ends, so Globals.Lat and Lon are already set whenever a fix arrived.
        gpstimeout = 0;
        try {
            mLocationClient.stop();
            // 注销掉监听
            mLocationClient.unRegisterLocationListener(myListener);
        } catch (Exception ee) {
            ExceptionUtils.printErrorLog(ee, StartUpActivity.this,
                    StartUpActivity.class.getName());
        }
        activeUserInfo();
    }

    /**
     * 设置定位参数
     */
    private void setLocationOption() {
        LocationClientOption option = new LocationClientOption();
        // GPS is disabled, so fixes come from network or cache. The 5000 ms scan span sets the
        // time between location requests.
        option.setOpenGps(false);
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setAddrType("all");
        option.setScanSpan(5000);
        mLocationClient.setLocOption(option);
    }

    /**
     * The handler is created with the activity, so it binds to the main thread's looper. Message 1
     * means resources are ready, and message 2 means the minimum splash time has passed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getInfoFromServer();
                    navToScanCaptureActivity_2();
                    break;
                case 2:
                    settings.getInt("first_open_2.11", 0);
                    Intent scanIntent = new Intent(StartUpActivity.this,
                            CaptureActivity.class);
                    scanIntent.addCategory(Intent.CATEGORY_HOME);
                    scanIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    StartUpActivity.this.startActivity(scanIntent);
                    finish();
                    break;

                default:
                    break;
            }

        }

    };
}
