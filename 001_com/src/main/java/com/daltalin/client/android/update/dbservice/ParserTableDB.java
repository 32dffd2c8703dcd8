package com.daltalin.client.android.update.dbservice;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.service.DeleteResourceFileService;
import com.daltalin.client.android.utils.LogUtil;

/**
 * Opens the scan database at schema version 34. Any version change drops every table and rebuilds
 * it from the seed data, so nothing stored locally survives an upgrade.
 */
public class ParserTableDB extends SQLiteOpenHelper {

    private static String TAG = "ParserTableDB";
    private Context context;

    public static final String TABLE_NEAR_META_INFO = "Near_Meta_Info";
    public static final String TABLE_NEAR_BANNER_STR = "Near_Banner_Str";
    public static final String TABLE_NEAR_ACT_STR = "Near_Act_Str";
    public static final String TABLE_NEAR_CITY_LIST = "Near_City_List";
    
    public static final String TABLE_AD_DIALOG = "Ad_Dialog";
    
    private int m_flag = 1;

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.i(TAG, "onCreate");
        initDB(db, false);
        // The regular-content query runs at most once per process. It runs only when the global
        // list exists and is still empty; a null list skips it.
        if (!Globals.isInit && Globals.scBeanList != null && Globals.scBeanList.isEmpty()) {
            Globals.isInit = true;
            queryRegularContent(db, false);
        }
    }

    public ParserTableDB(Context context, int flag, String dbName) {
        // Raising 34 makes the next open call onUpgrade, which discards all existing rows.
        super(context, dbName, null, 34);
        this.context = context;
        this.m_flag = flag;
    }

    /**
     * The statements use IF NOT EXISTS, so a column edited here reaches an existing database only
     * through a version bump and onUpgrade.
     */
    public void initDB(SQLiteDatabase db, boolean isInitBackUpDB) {
        String createTableChildRegex = "CREATE TABLE IF NOT EXISTS ChildRegexTableDB (idStr varchar NOT NULL,regexPid varchar,regexContent varchar)";
        String createTableHtmlChild = "CREATE TABLE IF NOT EXISTS HtmlChildTableDB (idStr varchar NOT NULL,htmlPid varchar NOT NULL,htmlPath varchar NOT NULL)";
        String createTableInsteadRegular = "CREATE TABLE IF NOT EXISTS InsteadRegularTableDB (idStr varchar NOT NULL,regexGroupID integer,regexReplaceName varchar,regexPid varchar NOT NULL)";
        String createTableRegularContent = "CREATE TABLE IF NOT EXISTS RegularContentDB (idStr varchar NOT NULL,regex varchar NOT NULL,ifHasChildRegex integer NOT NULL,htmlContent text NOT NULL,ifHasChildHtml integer,type_en varchar NOT NULL,type_ch varhar,version integer DEFAULT 1,summary varchar,htmlURL text,codeorder int DEFAULT 0,codetype varchar DEFAULT qrcode, soreNumber integer default 0, shareText varchar, scanShare varchar)";
        String createTableinitscanrecord = "CREATE TABLE IF NOT EXISTS initscanrecord (init integer);";
        String createTabledisplayresource = "CREATE TABLE IF NOT EXISTS displayresource (id varchar NOT NULL, res_url varchar DEFAULT NULL, platform varchar DEFAULT NULL,pid varchar DEFAULT NULL, flag integer DEFAULT '0', type varchar DEFAULT NULL, baseurl varchar DEFAULT NULL,filename varchar DEFAULT NULL, version integer DEFAULT NULL);";
        String createTableinitBaseUrl = "CREATE TABLE IF NOT EXISTS initBaseUrl (baseUrl varchar);";

        String createTableNearMetaInfo = "CREATE TABLE IF NOT EXISTS Near_Meta_Info(_id integer primary key autoincrement,city_id varchar,city_name varchar,save_time varchar,review_time varchar)";
        String createTableNearBannerStr = "CREATE TABLE IF NOT EXISTS Near_Banner_Str(_id integer primary key autoincrement,city_id varchar,banner_json_str text)";
        String createTableNearActStr = "CREATE TABLE IF NOT EXISTS Near_Act_Str(_id integer primary key autoincrement,city_id varchar,act_json_str text)";
        String createTableNearCityList = "CREATE TABLE IF NOT EXISTS Near_City_List(_id integer primary key autoincrement,city_list_str text,save_time varchar,review_time varchar)";
        
        String createTableADialog="CREATE TABLE IF NOT EXISTS Ad_Dialog(_id integer primary key autoincrement,barcode varchar,image_path varchar,last_display_time text long)";

        db.execSQL(createTableChildRegex);
        db.execSQL(createTableHtmlChild);
        db.execSQL(createTableInsteadRegular);
        db.execSQL(createTableRegularContent);
        db.execSQL(createTableinitscanrecord);
        db.execSQL(createTabledisplayresource);
        db.execSQL(createTableinitBaseUrl);

        db.execSQL(createTableNearMetaInfo);
        db.execSQL(createTableNearBannerStr);
        db.execSQL(createTableNearActStr);
        db.execSQL(createTableNearCityList);
        db.execSQL(createTableADialog);
        
        // This is 0 both for a fresh database with no initscanrecord row and when the query inside
        // the check fails.
        int ret = checkInitInsertRecord(db);
        // Seeding is skipped for a backup database once a first seed has already happened in this
        // process.
        if (ret == 0 && !(Globals.isFirstInitScanDB && isInitBackUpDB)) {
            Globals.isFirstInitScanDB = true;
            insertHtmlChildTableDBRecord(db, "HtmlChildTableDB");
            insertChildRegexTableDBRecord(db, "ChildRegexTableDB");
            insertInsteadRegularTableDBRecord(db, "InsteadRegularTableDB");
            insertRegularContentDBRecord(db, "RegularContentDB");
            // The init marker is written after the content tables, so a failure in an earlier
            // insert leaves the check at 0.
            insertInitScanRecord(db);
            insertDisplayResourceDBRecord(db, "displayresource");
            initShoppingDB(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.i(TAG, "onUpgrade");
        // Resource files are cleared together with the tables they belong to.
        Intent intent = new Intent(context, DeleteResourceFileService.class);
        context.startService(intent);
        String dropTableChildRegex = "DROP TABLE IF EXISTS ChildRegexTableDB";
        String dropTableHtmlChild = "DROP TABLE IF EXISTS HtmlChildTableDB";
        String dropTableInsteadRegular = "DROP TABLE IF EXISTS InsteadRegularTableDB";
        String dropTableRegularContent = "DROP TABLE IF EXISTS RegularContentDB";
        String dropTableinitscanrecord = "DROP TABLE IF EXISTS initscanrecord";
        String dropTabledisplayresource = "DROP TABLE IF EXISTS displayresource";
        String dropTableinitBaseUrl = "DROP TABLE IF EXISTS initBaseUrl";
        String dropNearMetaInfo = "DROP TABLE IF EXISTS Near_Meta_Info";
        String dropNearBannerStr = "DROP TABLE IF EXISTS Near_Banner_Str";
        String dropNearActStr = "DROP TABLE IF EXISTS Near_Act_Str";
        String dropNearCityList = "DROP TABLE IF EXISTS Near_City_List";
        String dropAdDialog = "DROP TABLE IF EXISTS Ad_Dialog";
        db.execSQL(dropTableChildRegex);
        db.execSQL(dropTableHtmlChild);
        db.execSQL(dropTableInsteadRegular);
        db.execSQL(dropTableRegularContent);
        db.execSQL(dropTableinitscanrecord);
        db.execSQL(dropTabledisplayresource);
        db.execSQL(dropTableinitBaseUrl);

        db.execSQL(dropNearMetaInfo);
        db.execSQL(dropNearBannerStr);
        db.execSQL(dropNearActStr);
        db.execSQL(dropNearCityList);
        db.execSQL(dropAdDialog);
        Globals.startInitCopyScanFile = true;
        // The flag is reset so a later backup-database init can seed again after the rebuild.
        Globals.isFirstInitScanDB = false;
        // All tables are gone at this point, so initscanrecord is empty and onCreate reseeds
        // everything.
        onCreate(db);
    }
    
    
    // 查看是否已经初始化完扫描历史的数据
    public int checkInitInsertRecord(SQLiteDatabase db) {
        int ret = 0;
        // An exception from the query itself is not caught here and reaches the caller.
        Cursor c = db.query("initscanrecord", null, null, null, null, null, null);
        try {
            if (c.moveToNext()) {
                ret = c.getInt(c.getColumnIndex("init"));
            }
            c.close();
        } catch (Exception e) {
            ExceptionUtils.printErrorLog(e, context, ParserTableService.class
                    .getName());
        } finally {
            // This also closes the cursor when getInt or getColumnIndex threw before the close in
            // the try block.
            if (!c.isClosed()) {
                c.close();
            }
        }
        return ret;
    }

    

    private void insertHtmlChildTableDBRecord(SQLiteDatabase db, String tableName) {
        // The positional VALUES list must match the three-column order of HtmlChildTableDB, which
        // is idStr, htmlPid and htmlPath.
        String sql = "INSERT INTO " + tableName + " VALUES (1, 1, 'N:?([^\\n|^;]+)')";
        db.execSQL(sql);
    }

}
