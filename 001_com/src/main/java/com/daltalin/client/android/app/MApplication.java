/*
 * Sets up shared services when the process starts: onCreate copies the channel values into the
 * barcode library's config classes, then creates Settings, removes a legacy database file and
 * opens a per-user DBHelper whose file name comes from the encrypted uuid, or from the IMEI when
 * no uuid is stored. The set and clear method pairs install or remove static callbacks on the
 * library's result and history screens, and those callbacks read and write through getDbHelper.
 * Other components reach the single instance through getInstance and get lazily built, cached
 * objects from it: the media player, image loader, display options and settings. Activities
 * registered with addActivity are finished together by exitApp before the process exits.
 */
package com.daltalin.client.android.app;

import android.app.Activity;
import android.app.Application;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valrirel.library.barcode.config.AppConfig2;
import com.valrirel.library.barcode.scan.activity.BarcodeResultActivity;
import com.valrirel.library.barcode.scan.activity.ScanHistoryActivity;
import com.valrirel.library.common.config.UserAgentConfig;
import com.valrirel.library.common.callback.CollectDao2;
import com.valrirel.library.common.callback.HistorySource;
import com.valrirel.library.common.bean.Collect;
import com.valrirel.library.common.bean.CollectDao;
import com.valrirel.library.common.bean.History;
import com.valrirel.library.common.bean.HistoryDao;
import com.valrirel.library.common.settings.Settings;
import com.daltalin.client.android.R;
import com.valrirel.library.barcode.config.AppConfig;
import com.daltalin.client.android.db.DBHelper;
import com.daltalin.client.android.util.NotificationUtil;
import com.daltalin.client.android.util.Encryptor;
import com.daltalin.client.android.util.ChannelUtil;
import com.daltalin.client.android.utils.PhoneInfo;

import com.teltania.foursquared.Foursquared;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class MApplication extends Foursquared {
    /**
     * Activities registered through addActivity, kept so exitApp can finish them all; each one
     * leaves through removeActivity when it is destroyed.
     */
    private List<Activity> activities = new LinkedList<Activity>();
    /**
     * Set in onCreate and read through getInstance; it stays null until onCreate has run.
     */
    private static MApplication instance;
    /**
     * Replaced on every initDatabase call; getDbHelper creates it on demand while it is still
     * null.
     */
    private DBHelper dbHelper;
    private Settings settings;
    private MediaPlayer mediaPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup, so getInstance is non-null for the rest of onCreate and
        // afterwards.
        instance = this;
        // The market channel comes from the manifest metadata key, while both config classes
        // receive the same ChannelUtil.getChannel value as their channel.
        AppConfig2.marketChannel = ChannelUtil.readMetaData(this, "BaiduMobAd_CHANNEL");
        AppConfig.channel = ChannelUtil.getChannel(this);
        AppConfig2.channel = ChannelUtil.getChannel(this);
        com.valrirel.library.barcode.config.AppConfig.init(getApplicationContext());

        // Must run after the channel fields are set, because initDatabase builds the user agent
        // from AppConfig.channel.
        initSettings();
    }

    /**
     * Lets the barcode result screen ask whether a scanned item is already saved: a Collect counts
     * as collected when at least one stored row has exactly the same content string, and a null
     * Collect or empty content returns false without a query. BarcodeResultActivity holds the
     * callback statically until clearCollectChecker replaces it with null.
     */
    public void setCollectChecker(){
        BarcodeResultActivity.setCollectDao(new CollectDao2() {
            @Override
            public boolean isCollected(com.valrirel.library.common.bean.Collect collect) {
                if (collect != null && !TextUtils.isEmpty(collect.getContent())) {
                    // Exact match on content; for example, two saved rows with the same text give
                    // a list of size 2, which still returns true.
                    List<Collect> list = getDbHelper().getCollectDao().queryBuilder().where(CollectDao.Properties.Content.eq(collect.getContent())).build().list();
                    if (list != null && list.size()>0){
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void clearCollectChecker(){
        BarcodeResultActivity.setCollectDao(null);
    }

    /**
     * Installs the data source for the scan history screen, backed by the History table of the
     * current user's database; clearHistoryProvider removes it again.
     */
    public void setHistoryProvider(){
        ScanHistoryActivity.setHistorySource(new HistorySource() {
            @Override
            public List<History> getMainHistory() {
                // The conditions are joined with AND, so a row needs a status other than -1 and a
                // type of book, product or magazine; the newest id comes first.
                return getDbHelper().getHistoryDao().queryBuilder()
                    .where(HistoryDao.Properties.Status.notEq(-1))
                    .whereOr(HistoryDao.Properties.TypeEn.eq("book"),
                            HistoryDao.Properties.TypeEn.eq("product"),
                            HistoryDao.Properties.TypeEn.eq("magazine"))
                    .orderDesc(HistoryDao.Properties.Id).build().list();
            }

            // Every other type, newest id first, hidden rows left out. In SQL a NULL type fails
            // every <> and = test, so rows without a type appear in neither list.
            @Override
            public List<History> getOtherHistory() {
                return getDbHelper().getHistoryDao().queryBuilder()
                    .where(HistoryDao.Properties.Status.notEq(-1), HistoryDao.Properties.TypeEn.notEq("book"),
                            HistoryDao.Properties.TypeEn.notEq("product"),
                            HistoryDao.Properties.TypeEn.notEq("magazine"))
                        .orderDesc(HistoryDao.Properties.Id).build().list();
            }

            // Hiding keeps the row and sets status -1, which both lists filter out; an
            // unknown id is ignored.
            @Override
            public void hideHistory(long id) {
                HistoryDao dao = getDbHelper().getHistoryDao();
                History history = dao.load(id);
                if (history != null) {
                    history.setStatus(-1);
                    dao.update(history);
                }
            }
        });
    }

    public void clearHistoryProvider(){
        ScanHistoryActivity.setHistorySource(null);
    }

    /**
     * Created once from the bundled sound resource and then reused; synchronized so two threads
     * cannot create two players. If MediaPlayer.create returns null, the field stays null and the
     * next call tries again.
     */
    public synchronized MediaPlayer getMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.sound);
        }
        return mediaPlayer;
    }

    private ImageLoader imageLoader;

    /**
     * Returns the library's shared ImageLoader and initialises it with the default configuration
     * only when nothing has initialised it yet, so a configuration set elsewhere beforehand is
     * kept.
     */
    public ImageLoader getImageLoader(){
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
        }
        if (!imageLoader.isInited()) {
            ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(getApplicationContext());
            imageLoader.init(config);
        }
        return imageLoader;
    }

    private DisplayImageOptions avatarOptions;
    /**
     * Built once and cached: the same placeholder drawable shows while loading, for an empty URI
     * and on failure; images are cached in memory and on disk, and EXIF data is honoured.
     */
    public DisplayImageOptions getAvatarOptions() {
        if (avatarOptions == null) {
            avatarOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.head_pic_momo)
            .showImageForEmptyUri(R.drawable.head_pic_momo)
            .showImageOnFail(R.drawable.head_pic_momo)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();
        }
        return avatarOptions;
    }

    private DisplayImageOptions buttonPhotoOptions;
    /**
     * Same settings as getAvatarOptions, but with the default photo-button drawable as the
     * placeholder.
     */
    public DisplayImageOptions getButtonPhotoOptions() {
        if (buttonPhotoOptions == null) {
            buttonPhotoOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.button_photo_default)
            .showImageForEmptyUri(R.drawable.button_photo_default)
            .showImageOnFail(R.drawable.button_photo_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();
        }
        return buttonPhotoOptions;
    }

    private DisplayImageOptions transparentOptions;
    /**
     * Same caching as the other option sets, but with a transparent placeholder and EXIF
     * orientation ignored.
     */
    public DisplayImageOptions getTransparentOptions() {
        if (transparentOptions == null) {
            transparentOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.transparent)
                    .showImageForEmptyUri(R.drawable.transparent)
                    .showImageOnFail(R.drawable.transparent)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(false)
                    .build();
        }
        return transparentOptions;
    }

    /**
     * 添加Activity到容器中
     *
     * @param activity
     */

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Keeps the list free of activities that are going away; removing one that was never added
     * changes nothing.
     */
    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every registered activity, then ends the process with System.exit(0), so no code
     * after this call runs.
     */
    public void exitApp() {
        for (Activity activity : activities) {
            activity.finish();
        }
        System.exit(0);
    }

    public static synchronized MApplication getInstance() {
        return instance;
    }

    /**
     * Acts only when the legacy guanjia.db file exists. The file is deleted, and if settings still
     * need migration, the stored login and profile fields are reset to empty values, auto-login is
     * switched on, notifications are switched off, the IMEI is refreshed and the migration flag is
     * set. Needs settings to be created first.
     */
    private void clearOldDatabase() {
        File file = getDatabasePath("guanjia.db");
        if (file != null && file.exists() && file.isFile()) {
            file.delete();
            if(settings.needsMigration()){
                settings.setSyncFlag(false);
                settings.setImei(PhoneInfo.getIMEI(this));
                settings.setToken("");
                settings.setAutoLogin(true);
                settings.setNotifyEnabled(false);
                settings.setUserName("");
                settings.setLocked(false);
                settings.setHasMigrated(true);
                settings.setNickname("");
                settings.setAccountNumber("");
                settings.setHeadImgUrl("");
            }
        }
    }

    /**
     * Order matters: clearOldDatabase dereferences settings, and initDatabase reads the uuid from
     * it.
     */
    private void initSettings() {
        settings = Settings.create(this);
        clearOldDatabase();
        initDatabase();
    }

    /**
     * Builds the user agent, then opens a database file named after the encrypted uuid (or the
     * IMEI when the uuid is empty), so a different uuid selects a different file. Calling it again
     * replaces dbHelper. If any step throws, the catch block repeats the file-name and DBHelper
     * steps, so an exception while building the user agent still leaves a bound dbHelper.
     */
    public void initDatabase(){
        try {
            UserAgentConfig.userAgent = AppConfig.channel+" KP_AUTH=UUID:" + (TextUtils.isEmpty(settings.getUuid()) ? PhoneInfo.getIMEI(this) : settings.getUuid()) + ";IMEI:" + PhoneInfo.getIMEI(this)
                    + ";CHL:" + ChannelUtil.readMetaData(this, "BaiduMobAd_CHANNEL");
            String uuid = settings.getUuid();
            if (TextUtils.isEmpty(uuid)) {
                uuid = PhoneInfo.getIMEI(this);
            }
            String encryptUuid = Encryptor.encrypt(uuid);
            dbHelper = new DBHelper(this, "GuanJia_"+encryptUuid+".db");
            NotificationUtil.bindDbHelper(this,dbHelper);
        } catch (Exception e) {
            String uuid = settings.getUuid();
            if (TextUtils.isEmpty(uuid)) {
                uuid = PhoneInfo.getIMEI(this);
            }
            String encryptUuid = Encryptor.encrypt(uuid);
            dbHelper = new DBHelper(this, "GuanJia_" + encryptUuid + ".db");
            NotificationUtil.bindDbHelper(this, dbHelper);
            e.printStackTrace();
        }
    }

    /**
     * Synchronized lazy access; the history and collect callbacks go through here, so they open
     * the database on first use if dbHelper is still null.
     */
    public synchronized DBHelper getDbHelper() {
        if (dbHelper == null) {
            initDatabase();
        }
        return dbHelper;
    }

    /**
     * Creates Settings on demand when called before initSettings has run.
     */
    public Settings getSettings() {
        if (settings == null) {
            settings = Settings.create(this);
        }
        return settings;
    }
}
