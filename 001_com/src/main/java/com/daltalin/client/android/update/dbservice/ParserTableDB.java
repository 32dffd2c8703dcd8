/*
 * Creates, seeds and reads a SQLite database of regex rules for classifying scanned code text,
 * plus some cache tables. A RegularContentDB rule holds a regex, a page name, type labels and a
 * summary template. ChildRegexTableDB rows hang off a rule by regexPid, and InsteadRegularTableDB
 * rows pair a regex group number with a $placeholder$ pattern. onCreate and onUpgrade both go
 * through initDB, which creates every table and inserts the built-in rows only while the
 * initscanrecord marker reads 0. queryRegularContent turns the rules, highest codeorder first,
 * into ScanCodeBean objects appended to Globals.scBeanList, with Globals flags coordinating
 * loading across instances.
 */
package com.daltalin.client.android.update.dbservice;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.daltalin.client.android.R;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.database.ReplaceRegularBean;
import com.daltalin.client.android.database.ScanCodeBean;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.service.DeleteResourceFileService;
import com.daltalin.client.android.update.bean.ChildRegexBean;
import com.daltalin.client.android.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper subclass: the framework calls onCreate when the file has no schema and
 * onUpgrade when the stored schema version is below the one passed to super. All seeding SQL is
 * built from string literals with positional VALUES lists, so each insert depends on the column
 * order in the matching CREATE statement.
 */
public class ParserTableDB extends SQLiteOpenHelper {

    /**
     * Log tag passed to LogUtil by onCreate and onUpgrade.
     */
    private static String TAG = "ParserTableDB";
    //为了取资源时，确定该资源的目录
    private Context context;

    /**
     * Public names for the cache tables. initDB and onUpgrade spell the same names as literals
     * inside their SQL, so renaming a constant does not rename the table.
     */
    public static final String TABLE_NEAR_META_INFO = "Near_Meta_Info";
    /**
     * Must match the literal name in createTableNearBannerStr and dropNearBannerStr.
     */
    public static final String TABLE_NEAR_BANNER_STR = "Near_Banner_Str";
    /**
     * Must match the literal name in createTableNearActStr and dropNearActStr.
     */
    public static final String TABLE_NEAR_ACT_STR = "Near_Act_Str";
    /**
     * Must match the literal name in createTableNearCityList and dropNearCityList.
     */
    public static final String TABLE_NEAR_CITY_LIST = "Near_City_List";
    
    /**
     * Must match the literal name in createTableADialog and dropAdDialog.
     */
    public static final String TABLE_AD_DIALOG = "Ad_Dialog";
    
    /**
     * The field initializer runs before the constructor body, so this 1 is replaced at once by the
     * flag argument.
     */
    private int m_flag = 1;

    /**
     * The framework calls this once for a file with no schema, inside the transaction it opens for
     * creation. onUpgrade also calls it after dropping every table. isInitBackUpDB is false here,
     * so seeding depends only on the marker row and the Globals flags checked in initDB.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Logged once per creation, including each rebuild triggered by onUpgrade.
        LogUtil.i(TAG, "onCreate");
        // Creates all twelve tables and, on a fresh file, inserts the built-in rules, display
        // resources and optional shopping rule.
        initDB(db, false);
        // Rules are loaded into memory at most once per process through this path. isInit must be
        // false, and the shared list must exist and be empty, because queryRegularContent appends
        // to it directly. isInit is set before the query, so a second helper created in the same
        // process skips loading even if the query throws.
        if (!Globals.isInit && Globals.scBeanList != null && Globals.scBeanList.isEmpty()) {
            Globals.isInit = true;
            // isScan is false so the database stays open; the helper is still inside its own open
            // call, and closing db here would leave the caller holding a closed handle.
            queryRegularContent(db, false);
        }
    }

    /**
     * dbName picks the file, so the same schema and seed data can be built in more than one
     * database file. The null factory gives default cursors. Version 34 is what the framework
     * compares with the stored version to decide whether onUpgrade runs.
     */
    public ParserTableDB(Context context, int flag, String dbName) {
        // Raising 34 makes every existing install run onUpgrade once. That drops all tables,
        // including cached city and ad data, starts the resource-deletion service and reseeds from
        // the code below.
        super(context, dbName, null, 34);
        this.context = context;
        this.m_flag = flag;
    }

    /**
     * Idempotent for the schema, since every statement is CREATE TABLE IF NOT EXISTS. Seeding runs
     * only when checkInitInsertRecord returns 0. When isInitBackUpDB is true, it also requires
     * that no database has yet been seeded in this process, as recorded by
     * Globals.isFirstInitScanDB. Public so it can be called on a database that is already open,
     * outside onCreate.
     */
    public void initDB(SQLiteDatabase db, boolean isInitBackUpDB) {
        // regexPid holds the idStr of the parent RegularContentDB rule. getChildRegexBeanList
        // selects rows by that column, and the row's own idStr is what replacement rows point to.
        String createTableChildRegex = "CREATE TABLE IF NOT EXISTS ChildRegexTableDB (idStr varchar NOT NULL,regexPid varchar,regexContent varchar)";
        // Three text columns: the row's id, a parent id and a pattern string.
        String createTableHtmlChild = "CREATE TABLE IF NOT EXISTS HtmlChildTableDB (idStr varchar NOT NULL,htmlPid varchar NOT NULL,htmlPath varchar NOT NULL)";
        // Column order is idStr, regexGroupID, regexReplaceName, regexPid, and
        // insertInsteadRegularTableDBRecord relies on it. regexGroupID is the capture group to
        // take from the linked regex. regexReplaceName is an escaped pattern for a $placeholder$.
        // regexPid links either to a child regex idStr or directly to a rule idStr.
        String createTableInsteadRegular = "CREATE TABLE IF NOT EXISTS InsteadRegularTableDB (idStr varchar NOT NULL,regexGroupID integer,regexReplaceName varchar,regexPid varchar NOT NULL)";
        // Fifteen columns, in the order every rule insert follows: idStr, regex, ifHasChildRegex,
        // htmlContent, ifHasChildHtml, type_en, type_ch, version, summary, htmlURL, codeorder,
        // codetype, soreNumber, shareText, scanShare. Adding or moving a column shifts every
        // positional VALUES list below. codeorder drives the descending sort in
        // queryRegularContent.
        String createTableRegularContent = "CREATE TABLE IF NOT EXISTS RegularContentDB (idStr varchar NOT NULL,regex varchar NOT NULL,ifHasChildRegex integer NOT NULL,htmlContent text NOT NULL,ifHasChildHtml integer,type_en varchar NOT NULL,type_ch varhar,version integer DEFAULT 1,summary varchar,htmlURL text,codeorder int DEFAULT 0,codetype varchar DEFAULT qrcode, soreNumber integer default 0, shareText varchar, scanShare varchar)";
        // Holds a single row whose init value of 1 means seeding finished. An empty table reads as
        // 0.
        String createTableinitscanrecord = "CREATE TABLE IF NOT EXISTS initscanrecord (init integer);";
        // Nine columns in the order the display-resource inserts use: id, res_url, platform, pid,
        // flag, type, baseurl, filename, version.
        String createTabledisplayresource = "CREATE TABLE IF NOT EXISTS displayresource (id varchar NOT NULL, res_url varchar DEFAULT NULL, platform varchar DEFAULT NULL,pid varchar DEFAULT NULL, flag integer DEFAULT '0', type varchar DEFAULT NULL, baseurl varchar DEFAULT NULL,filename varchar DEFAULT NULL, version integer DEFAULT NULL);";
        // Created empty; nothing in this class inserts into or reads it.
        String createTableinitBaseUrl = "CREATE TABLE IF NOT EXISTS initBaseUrl (baseUrl varchar);";

        // The four Near tables use autoincrement _id keys, so rows are not addressed by the city
        // fields. Nothing in this class seeds them.
        String createTableNearMetaInfo = "CREATE TABLE IF NOT EXISTS Near_Meta_Info(_id integer primary key autoincrement,city_id varchar,city_name varchar,save_time varchar,review_time varchar)";
        String createTableNearBannerStr = "CREATE TABLE IF NOT EXISTS Near_Banner_Str(_id integer primary key autoincrement,city_id varchar,banner_json_str text)";
        String createTableNearActStr = "CREATE TABLE IF NOT EXISTS Near_Act_Str(_id integer primary key autoincrement,city_id varchar,act_json_str text)";
        String createTableNearCityList = "CREATE TABLE IF NOT EXISTS Near_City_List(_id integer primary key autoincrement,city_list_str text,save_time varchar,review_time varchar)";
        
        // Ad_Dialog keeps one row per barcode and image path with a last display time; it is
        // created empty.
        String createTableADialog="CREATE TABLE IF NOT EXISTS Ad_Dialog(_id integer primary key autoincrement,barcode varchar,image_path varchar,last_display_time text long)";

        // No foreign keys are declared, so the order of these CREATE statements does not matter.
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
        
        // 0 for a new or empty marker table, or when the read throws; otherwise the stored init
        // value (1 after seeding).
        int ret = checkInitInsertRecord(db);
        // Seeds when the marker is 0, except on a backup initialisation after another database was
        // already seeded in this process. Trace: the main file opens with isInitBackUpDB false and
        // marker 0, so it seeds and sets the flag. A later backup call with marker 0 and the flag
        // true skips seeding. After onUpgrade clears the flag, seeding runs again.
        if (ret == 0 && !(Globals.isFirstInitScanDB && isInitBackUpDB)) {
            // Set before the inserts, so a backup initialisation later in the same process sees it
            // even though this one is still running.
            Globals.isFirstInitScanDB = true;
            // Inserts the single HtmlChildTableDB row.
            insertHtmlChildTableDBRecord(db, "HtmlChildTableDB");
            // Child regexes go in before their replacement rows. Nothing enforces links between
            // the tables, so the order among these inserts only matters for readability.
            insertChildRegexTableDBRecord(db, "ChildRegexTableDB");
            insertInsteadRegularTableDBRecord(db, "InsteadRegularTableDB");
            // The rule rows that queryRegularContent later reads, ordered by codeorder.
            insertRegularContentDBRecord(db, "RegularContentDB");
            // Written after all rule and regex rows. In the onCreate path everything runs inside
            // the framework's creation transaction, so a failure before this line rolls back the
            // marker as well.
            insertInitScanRecord(db);
            // Lists the packaged page, script, style and image files along with the rule each page
            // belongs to.
            insertDisplayResourceDBRecord(db, "displayresource");
            // Adds one more rule and its replacement row only when the shopping string resource
            // equals "true".
            initShoppingDB(db);
        }
    }

    /**
     * Ignores oldVersion and newVersion. Any version change wipes all twelve tables and rebuilds
     * them from onCreate, so user data in the cache tables and initBaseUrl is lost on every
     * version bump. Runs inside the framework's upgrade transaction.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.i(TAG, "onUpgrade");
        // startService is asynchronous, so the deletion service runs independently of the
        // drop-and-recreate below and of its transaction.
        Intent intent = new Intent(context, DeleteResourceFileService.class);
        context.startService(intent);
        // Every table initDB creates has a matching DROP here. A table added to initDB without a
        // DROP would survive upgrades with its old columns, because initDB only creates missing
        // tables.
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
        // IF EXISTS keeps each drop from failing when an older schema never had that table.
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
        // Raised for code elsewhere that reads it after a rebuild; nothing in this class reads it.
        Globals.startInitCopyScanFile = true;
        // Cleared so the initDB guard reached through onCreate does not treat this rebuild as a
        // second seeding in the same process.
        Globals.isFirstInitScanDB = false;
        // Recreates and reseeds the same handle. It may also reload Globals.scBeanList if the
        // onCreate conditions hold.
        onCreate(db);
    }
    
    
    // 查看是否已经初始化完扫描历史的数据
    public int checkInitInsertRecord(SQLiteDatabase db) {
        // Reads only the first row of initscanrecord. Returns its init column, or 0 when the table
        // is empty or the read throws.
        int ret = 0;
        // If the query itself throws, the exception propagates, because this call sits outside the
        // try block.
        Cursor c = db.query("initscanrecord", null, null, null, null, null, null);
        try {
            // moveToNext returns false on an empty table, leaving ret at 0, which tells initDB to
            // seed.
            if (c.moveToNext()) {
                ret = c.getInt(c.getColumnIndex("init"));
            }
            // Closed in the normal path. The finally block closes it again only when an exception
            // skipped this line.
            c.close();
        } catch (Exception e) {
            // The exception is logged under ParserTableService's class name and swallowed. The
            // caller then gets whatever ret held at that point, normally 0.
            ExceptionUtils.printErrorLog(e, context, ParserTableService.class
                    .getName());
        } finally {
            if (!c.isClosed()) {
                c.close();
            }
        }
        return ret;
    }

    

    /**
     * Writes one row positionally as idStr, htmlPid, htmlPath. The two numeric values are stored
     * by SQLite under the varchar columns' text affinity.
     */
    private void insertHtmlChildTableDBRecord(SQLiteDatabase db, String tableName) {
        // The doubled backslash in Java leaves a single backslash before n in the SQL text, so the
        // stored pattern contains the regex escape for a newline, not a raw newline character.
        String sql = "INSERT INTO " + tableName + " VALUES (1, 1, 'N:?([^\\n|^;]+)')";
        db.execSQL(sql);
    }

	
	// Inserts the built-in regular content records into the given table.
	private void insertRegularContentDBRecord(SQLiteDatabase db,String table){
		// 名片
		StringBuffer sqlNameCard = new StringBuffer();
		// Each block below builds one INSERT with all fifteen RegularContentDB values in schema
		// order. Integer columns receive quoted values such as '1' or '2000', which SQLite
		// converts to integers through column affinity, so getInt in queryRegularContent reads
		// them as numbers. In this first row, ifHasChildRegex '1' makes queryRegularContent fetch
		// the fourteen child regexes keyed to this idStr.
		sqlNameCard.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		
		// This idStr is the regexPid of fourteen ChildRegexTableDB rows. Changing it here without
		// changing them leaves the rule with no children and no placeholders to fill.
		sqlNameCard.append("'65ebb782-b019-4970-9e9b-7cfa394ae11b' ");
		// Java turns each doubled backslash into one, so SQLite stores \d. The first alternative
		// matches any of several card prefixes followed by non-semicolon characters. The second
		// matches 002, at least 23 digits, a fixed lowercase word and then non-semicolon text.
		sqlNameCard.append(", '((CARD:|VCARD:|MECARD:|card:|BEGIN:VCARD)[^;]+)|(^(002)\\d{23,}mingpian[^;]+)', ");
		sqlNameCard.append("'1' ");
		sqlNameCard.append(", 'namecard.html', ");
		sqlNameCard.append("'0' ");
		sqlNameCard.append(", 'namecard', ");
		sqlNameCard.append("'名片' ");
		// version value 2, read by queryRegularContent into ScanCodeBean.setVersion.
		sqlNameCard.append(", '2' ");
		// Summary template. The replacement rows for $name$ (group 2 of the name child) and
		// $mobile$ (group 2 of the TEL child) carry escaped patterns matching these two
		// placeholders.
		sqlNameCard.append(", '$name$,$mobile$' ");
		// htmlURL is NULL, so cursor.getString returns null for it in queryRegularContent.
		sqlNameCard.append(", NULL ");
		// codeorder 0 shares a rank with the generic URL, product and several other rules; within
		// equal codeorder the query defines no order.
		sqlNameCard.append(", '0' ");
		sqlNameCard.append(", 'qrcode' ");
		// Stored in soreNumber, a column queryRegularContent does not read.
		sqlNameCard.append(", '2000' ");
		// shareText, loaded as the bean's share content. The following scanShare value becomes the
		// scan share content, and its **** marks where scanned content appears.
		sqlNameCard.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlNameCard.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlNameCard.append(")"); 
		db.execSQL(sqlNameCard.toString());
		
		// URL
		StringBuffer sqlUrl2Weima = new StringBuffer();
		// Short-link rule with codeorder 5, the highest value seeded, so it sorts ahead of the
		// generic http rule (codeorder 0) that would also match these URLs. Example: a URL on one
		// of the listed hosts followed by a19xyz matches, with (\w{1}) taking a, the code group
		// taking 19 and (.+) taking xyz.
		sqlUrl2Weima.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		
		// Referenced by the k2p1f110 replacement row, which maps group 0, the whole match, to
		// $url$.
		sqlUrl2Weima.append("'k2p910df-aee5-4d5d-aaf0-25dab3524d3b' ");
		sqlUrl2Weima.append(", '^(http://shortlink.example/|HTTP://shortlink.example/|http://k.codelink.example/|HTTP://k.codelink.example/)(\\w{1})(19|11|15|16|17|18|50|30|31|32|33|34|35|36|62|40|41|6b|68|69|6c|wn)(.+)', ");
		// ifHasChildRegex 0, so queryRegularContent looks up replacement rows by this rule's own
		// idStr.
		sqlUrl2Weima.append("'0' ");
		sqlUrl2Weima.append(", 'http.html', ");
		sqlUrl2Weima.append("'0' ");
		sqlUrl2Weima.append(", 'http', ");
		sqlUrl2Weima.append("'网址' ");
		sqlUrl2Weima.append(", '3' ");
		sqlUrl2Weima.append(", '$url$' ");
		sqlUrl2Weima.append(", NULL ");
		// codeorder 5 puts all five short-link variants ahead of every other seeded rule.
		sqlUrl2Weima.append(", '5' ");
		sqlUrl2Weima.append(", 'qrcode' ");
		sqlUrl2Weima.append(", '12000' ");
		sqlUrl2Weima.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlUrl2Weima.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlUrl2Weima.append(")");
		db.execSQL(sqlUrl2Weima.toString());
		
		// URL
		StringBuffer sqlcooperationjump = new StringBuffer();
		// Same hosts and shape as the previous rule, but only codes 61, 67 and 10 route to
		// cooperationjump.html. The code lists of the five short-link rules do not overlap, so at
		// most one of them matches a given URL.
		sqlcooperationjump.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		
		sqlcooperationjump.append("'k2p22222-aee5-4d5d-aaf0-25dab3524d3b' ");
		// Two-character codes are tested as literal text after one word character, for example
		// host/x61abc.
		sqlcooperationjump.append(", '^(http://shortlink.example/|HTTP://shortlink.example/|http://k.codelink.example/|HTTP://k.codelink.example/)(\\w{1})(61|67|10)(.+)', ");
		sqlcooperationjump.append("'0' ");
		sqlcooperationjump.append(", 'cooperationjump.html', ");
		sqlcooperationjump.append("'0' ");
		sqlcooperationjump.append(", 'cooperationjump', ");
		sqlcooperationjump.append("'凭证' ");
		sqlcooperationjump.append(", '3' ");
		sqlcooperationjump.append(", '$url$' ");
		sqlcooperationjump.append(", NULL ");
		sqlcooperationjump.append(", '5' ");
		sqlcooperationjump.append(", 'qrcode' ");
		sqlcooperationjump.append(", '12000' ");
		sqlcooperationjump.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooperationjump.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooperationjump.append(")"); 
		db.execSQL(sqlcooperationjump.toString());
		
		
		// URL
		StringBuffer sqlactivity = new StringBuffer();
		sqlactivity.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		
		// Short-link variant for code 60 only, routed to cooperationjump.html with its own type_ch
		// label and version 1.
		sqlactivity.append("'k2pf111a-655b-40ca-aced-a28b1a63511a' ");
		sqlactivity.append(", '^(http://shortlink.example/|HTTP://shortlink.example/|http://k.codelink.example/|HTTP://k.codelink.example/)(\\w{1})(60)(.+)', ");
		sqlactivity.append("'0' ");
		sqlactivity.append(", 'cooperationjump.html', ");
		sqlactivity.append("'0' ");
		sqlactivity.append(", 'cooperationjump', ");
		sqlactivity.append("'抽奖' ");
		sqlactivity.append(", '1' ");
		sqlactivity.append(", '$url$' ");
		sqlactivity.append(", NULL ");
		sqlactivity.append(", '5' ");
		sqlactivity.append(", 'qrcode' ");
		sqlactivity.append(", '12000' ");
		sqlactivity.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlactivity.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlactivity.append(")"); 
		db.execSQL(sqlactivity.toString());
		
		// URL
		StringBuffer sqlnews = new StringBuffer();
		sqlnews.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		
		// Short-link variant for codes 66, 65 and 64.
		sqlnews.append("'k2p05bd9-2c1d-4e31-b222-b5dd6ff98d5c' ");
		sqlnews.append(", '^(http://shortlink.example/|HTTP://shortlink.example/|http://k.codelink.example/|HTTP://k.codelink.example/)(\\w{1})(66|65|64)(.+)', ");
		sqlnews.append("'0' ");
		sqlnews.append(", 'cooperationjump.html', ");
		sqlnews.append("'0' ");
		sqlnews.append(", 'cooperationjump', ");
		sqlnews.append("'活动' ");
		sqlnews.append(", '1' ");
		sqlnews.append(", '$url$' ");
		sqlnews.append(", NULL ");
		sqlnews.append(", '5' ");
		sqlnews.append(", 'qrcode' ");
		sqlnews.append(", '12000' ");
		sqlnews.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlnews.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlnews.append(")"); 
		db.execSQL(sqlnews.toString());
		
		// URL
		StringBuffer sqlcooremap = new StringBuffer();
		sqlcooremap.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		
		// Short-link variant for code 12; like the other four it has codeorder 5 and soreNumber
		// 12000.
		sqlcooremap.append("'k2p55555-2c1d-4e31-b222-b5dd6ff98d5c' ");
		sqlcooremap.append(", '^(http://shortlink.example/|HTTP://shortlink.example/|http://k.codelink.example/|HTTP://k.codelink.example/)(\\w{1})(12)(.+)', ");
		sqlcooremap.append("'0' ");
		sqlcooremap.append(", 'cooperationjump.html', ");
		sqlcooremap.append("'0' ");
		sqlcooremap.append(", 'cooperationjump', ");
		sqlcooremap.append("'地图' ");
		sqlcooremap.append(", '1' ");
		sqlcooremap.append(", '$url$' ");
		sqlcooremap.append(", NULL ");
		sqlcooremap.append(", '5' ");
		sqlcooremap.append(", 'qrcode' ");
		sqlcooremap.append(", '12000' ");
		sqlcooremap.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooremap.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooremap.append(")"); 
		db.execSQL(sqlcooremap.toString());
		
		// URL
		StringBuffer sqlUrlMN = new StringBuffer();
		sqlUrlMN.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		
		sqlUrlMN.append("'172910df-aee5-4d5d-aaf0-25dab3524d3b' ");
		sqlUrlMN.append(", '(007)\\d{23,}.*URL:(.+)', ");
		sqlUrlMN.append("'1' ");
		sqlUrlMN.append(", 'http.html', ");
		sqlUrlMN.append("'0' ");
		sqlUrlMN.append(", 'http', ");
		sqlUrlMN.append("'网址' ");
		sqlUrlMN.append(", '3' ");
		sqlUrlMN.append(", '$url$' ");
		sqlUrlMN.append(", NULL ");
		sqlUrlMN.append(", '0' ");
		sqlUrlMN.append(", 'qrcode' ");
		// soreNumber 1000, shared with the generic URL rule below.
		sqlUrlMN.append(", '1000' ");
		sqlUrlMN.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlUrlMN.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlUrlMN.append(")"); 
		db.execSQL(sqlUrlMN.toString());
		
		// URL
		StringBuffer sqlUrlEasy = new StringBuffer();
		sqlUrlEasy.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		
		sqlUrlEasy.append("'bb756f01-162c-419f-9b51-6c72a285c3e1' ");
		sqlUrlEasy.append(", '(^(http://)(.+))|(^(https://)(.+))', ");
		sqlUrlEasy.append("'0' ");
		sqlUrlEasy.append(", 'http.html', ");
		sqlUrlEasy.append("'0' ");
		sqlUrlEasy.append(", 'http', ");
		sqlUrlEasy.append("'网址' ");
		sqlUrlEasy.append(", '3' ");
		sqlUrlEasy.append(", '$url$' ");
		sqlUrlEasy.append(", NULL ");
		sqlUrlEasy.append(", '0' ");
		sqlUrlEasy.append(", 'qrcode' ");
		sqlUrlEasy.append(", '1000' ");
		sqlUrlEasy.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlUrlEasy.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlUrlEasy.append(")"); 
		db.execSQL(sqlUrlEasy.toString());

		
		// 短信
		StringBuffer sqlSms = new StringBuffer();
		sqlSms.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		
		sqlSms.append("'c54876be-7dd3-473f-b206-a1b351baf704' ");
		// Two alternatives: smsto: followed by non-colon text, or 003 plus at least 23 digits,
		// then SM: and TXT: fields. Trace smsto:123:hi through the children: (smsto|SM):?([0-9]+)
		// gives group 2 = 123 for $mobile$, and (([0-9])|TXT):([^;]*);? matches 3:hi with group 3
		// = hi for $sms$.
		sqlSms.append(", '(^(smsto:)([^:]+)|^(003)\\d{23,}.+SM:([^;]+);TXT:(.*))', ");
		sqlSms.append("'1' ");
		sqlSms.append(", 'sms.html', ");
		sqlSms.append("'0' ");
		sqlSms.append(", 'sms', ");
		sqlSms.append("'短信' ");
		sqlSms.append(", '1' ");
		sqlSms.append(", '$sms$' ");
		sqlSms.append(", NULL ");
		sqlSms.append(", '0' ");
		sqlSms.append(", 'qrcode' ");
		// soreNumber 9500; like every soreNumber it is stored but not read by queryRegularContent.
		sqlSms.append(", '9500' ");
		sqlSms.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlSms.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlSms.append(")"); 
		db.execSQL(sqlSms.toString());
		
		// 电话
		StringBuffer sqlTel = new StringBuffer();
		sqlTel.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		
		sqlTel.append("'373e5b6c-5262-4b93-a599-80b950d29ddf' ");
		// Matches TEL: or tel: plus at least one character. No children, so the replacement row
		// keyed to this idStr takes group 2: tel:123 yields 123 for $tel$.
		sqlTel.append(", '^(TEL:|tel:)(.+)', ");
		sqlTel.append("'0' ");
		sqlTel.append(", 'tel.html', ");
		sqlTel.append("'0' ");
		sqlTel.append(", 'tel', ");
		sqlTel.append("'电话' ");
		sqlTel.append(", '1' ");
		sqlTel.append(", '$tel$' ");
		sqlTel.append(", NULL ");
		sqlTel.append(", '0' ");
		sqlTel.append(", 'qrcode' ");
		sqlTel.append(", '9300' ");
		sqlTel.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlTel.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlTel.append(")"); 
		db.execSQL(sqlTel.toString());
		
		
		// 邮箱
		StringBuffer sqlemail = new StringBuffer();
		sqlemail.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		
		sqlemail.append("'fb3a5725-d6f7-4643-a3ba-5a76d30be2d1' ");
		// 004 prefix and at least 23 digits, then a one-character class and non-semicolon text.
		// The three children extract MAIL:TO:, SUB: and TXT: values as group 1 for $person$,
		// $title$ and $content$.
		sqlemail.append(", '^(004)\\d{23,}[youjian|MAIL:TO:]([^;]+)', ");
		sqlemail.append("'1' ");
		sqlemail.append(", 'email.html', ");
		sqlemail.append("'0' ");
		sqlemail.append(", 'email', ");
		sqlemail.append("'邮箱' ");
		sqlemail.append(", '1' ");
		sqlemail.append(", '$person$' ");
		sqlemail.append(", NULL ");
		sqlemail.append(", '0' ");
		sqlemail.append(", 'qrcode' ");
		sqlemail.append(", '9400' ");
		sqlemail.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlemail.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlemail.append(")"); 
		db.execSQL(sqlemail.toString());
		
		
		// 邮箱
		StringBuffer sqlemailEasy = new StringBuffer();
		sqlemailEasy.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		
		sqlemailEasy.append("'c1c0a5eb-e013-43ed-ba2f-97ff0d3d1910' ");
		// mailto: form with no children. Its replacement row takes group 2, so mailto:a@b yields
		// a@b for $email$.
		sqlemailEasy.append(", '^(mailto:)(.+)', ");
		sqlemailEasy.append("'0' ");
		sqlemailEasy.append(", 'email.html', ");
		sqlemailEasy.append("'0' ");
		sqlemailEasy.append(", 'email', ");
		sqlemailEasy.append("'邮箱' ");
		sqlemailEasy.append(", '1' ");
		sqlemailEasy.append(", '$email$' ");
		sqlemailEasy.append(", NULL ");
		sqlemailEasy.append(", '0' ");
		sqlemailEasy.append(", 'qrcode' ");
		sqlemailEasy.append(", '9400' ");
		sqlemailEasy.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlemailEasy.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlemailEasy.append(")"); 
		db.execSQL(sqlemailEasy.toString());
		
		
		// wifi
		StringBuffer sqlWifi = new StringBuffer();
		sqlWifi.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		
		sqlWifi.append("'6b14e88e-7d11-46a5-8a52-5424ae5b11ac' ");
		// Children S:, P: and T: each capture up to the next semicolon or newline as group 1 for
		// $s$, $p$ and $t$. Trace WIFI:T:WPA;S:home;P:pw;; to get T = WPA, S = home and P = pw.
		// The summary shows only $s$.
		sqlWifi.append(", '^(WIFI:|wifi:)(.+)', ");
		sqlWifi.append("'1' ");
		sqlWifi.append(", 'wifi.html', ");
		sqlWifi.append("'0' ");
		sqlWifi.append(", 'wifi', ");
		sqlWifi.append("'WIFI' ");
		sqlWifi.append(", '1' ");
		sqlWifi.append(", '$s$' ");
		sqlWifi.append(", NULL ");
		sqlWifi.append(", '0' ");
		sqlWifi.append(", 'qrcode' ");
		sqlWifi.append(", '9600' ");
		sqlWifi.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		// Unlike the other rows, this scanShare text has no **** content marker.
		sqlWifi.append(", '我正在用@快拍二维码 扫描#二维码#，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlWifi.append(")"); 
		db.execSQL(sqlWifi.toString());
		
		// 日程
		StringBuffer sqlEvent = new StringBuffer();
		sqlEvent.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		
		sqlEvent.append("'c3bb1776-64f5-4783-8879-59fd2c9c2bdf' ");
		// Matches only the BEGIN:VEVENT prefix. The five children pull SUMMARY, DTSTART, DTEND,
		// LOCATION and DESCRIPTION values as group 1, each stopping at a newline or semicolon.
		sqlEvent.append(", '^(BEGIN:VEVENT)', ");
		sqlEvent.append("'1' ");
		sqlEvent.append(", 'schedule.html', ");
		sqlEvent.append("'0' ");
		sqlEvent.append(", 'schedule', ");
		sqlEvent.append("'日程' ");
		sqlEvent.append(", '1' ");
		sqlEvent.append(", '$summary$' ");
		sqlEvent.append(", null ");
		sqlEvent.append(", '0' ");
		sqlEvent.append(", 'qrcode' ");
		sqlEvent.append(", '9700' ");
		sqlEvent.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlEvent.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlEvent.append(")"); 
		db.execSQL(sqlEvent.toString());
		
		
		// 文本
		StringBuffer sqlText = new StringBuffer();
		sqlText.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		
		sqlText.append("'90b8d2d5-addb-4053-902b-9c294f4e2cb6' ");
		// Matches any text of one or more characters, including line breaks, because [\w\W] covers
		// every character.
		sqlText.append(", '([\\w\\W]+)', ");  // （[\w\W]+）
		sqlText.append("'0' ");
		sqlText.append(", 'text.html', ");
		sqlText.append("'0' ");
		sqlText.append(", 'text', ");
		sqlText.append("'文本' ");
		sqlText.append(", '2' ");
		sqlText.append(", '$result$' ");
		sqlText.append(", NULL ");
		// codeorder -1 is the lowest seeded value, so this catch-all comes after every other rule
		// in the list queryRegularContent builds.
		sqlText.append(", '-1' ");
		sqlText.append(", 'qrcode' ");
		sqlText.append(", '3000' ");
		sqlText.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlText.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlText.append(")"); 
		db.execSQL(sqlText.toString());
		
		// 书籍
		String sqlBook1 = "insert into "+table+" values('1fc42c88-afdd-4124-9254-f1fcd8594698','(^(978|979)[0-9]{1,13})', '0', 'book.html', '0', 'book', '书籍', '1', '$result$', NULL, '1', 'onedcode', '4000', " + "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'" + "," + "'购物时用#快拍二维码#拍条码查价格、辨真伪、看评论真方便，我刚扫的：（$productname$），参考价：（$price$）元，大家快下载快拍二维码试试看！下载地址：http://q.scanapp.example'" + ")";
		db.execSQL(sqlBook1);
		// 杂志期刊
		String sqlBook2 = "insert into "+table+" values('11fd0bb6-8f44-4824-b0d7-c7f322329a77','(^977[0-9]{1,13})', '0', 'book.html', '0', 'book', '杂志', '1', '$result$', NULL, '1', 'onedcode', '5000', " + "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'" + "," + "'购物时用#快拍二维码#拍条码查价格、辨真伪、看评论真方便，我刚扫的：（$productname$），参考价：（$price$）元，大家快下载快拍二维码试试看！下载地址：http://q.scanapp.example'" + ")";
		db.execSQL(sqlBook2);
		
		// 商品
		StringBuffer sqlProduct = new StringBuffer();
		sqlProduct.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		
		sqlProduct.append("'681f9b2a-1ed4-4040-9a4c-55adbbf1cb54' ");
		// Matches a string made only of 1 to 13 digits; the $ anchor rejects longer input or
		// trailing text. Group 1 fills $code$.
		sqlProduct.append(", '^([0-9]{1,13})$', ");
		
		sqlProduct.append("'0' ");
		sqlProduct.append(", 'product.html', ");
		sqlProduct.append("'0' ");
		sqlProduct.append(", 'product', ");
		sqlProduct.append("'商品' ");
		sqlProduct.append(", '1' ");
		sqlProduct.append(", '$code$' ");
		sqlProduct.append(", NULL ");
		sqlProduct.append(", '0' ");
		// codetype onedcode, which queryRegularContent copies into ScanCodeBean.setCodeType.
		sqlProduct.append(", 'onedcode' ");
		sqlProduct.append(", '0' ");
		sqlProduct.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlProduct.append(", '购物时用#快拍二维码#拍条码查价格、辨真伪、看评论真方便，我刚扫的：（$productname$），参考价：（$price$）元，大家快下载快拍二维码试试看！下载地址：http://q.scanapp.example'");
		sqlProduct.append(")"); 
		db.execSQL(sqlProduct.toString());
		
		// 活动
		StringBuffer sqlOpen = new StringBuffer();
		sqlOpen.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlOpen.append("'2fa56b4b-4a22-4a11-b22c-0a621a81d5cd' ");
		// Second alternative: any run of non-question-mark characters, then ?KD= and digits.
		// Example x?KD=42: [^\?]+ takes x and group 2 takes 42, which the replacement row maps to
		// $kd$.
		sqlOpen.append(", '(open.ewm.cc.+|[^\\?]+\\?KD=)([\\d]+)', ");
		sqlOpen.append("'0' ");
		sqlOpen.append(", 'open.html', ");
		sqlOpen.append("'0' ");
		sqlOpen.append(", 'open', ");
		sqlOpen.append("'活动' ");
		sqlOpen.append(", '1' ");
		sqlOpen.append(", '$kd$' ");
		sqlOpen.append(", null ");
		sqlOpen.append(", '1' ");
		sqlOpen.append(", 'qrcode' ");
		sqlOpen.append(", '6000' ");
		sqlOpen.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlOpen.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlOpen.append(")");
		db.execSQL(sqlOpen.toString());
		
		
		// 下载
		StringBuffer sqlcooper1 = new StringBuffer();
		// First of the download rules that route to cooperation.html. Each has no children and a
		// replacement row mapping group 0, the whole text, to $url$. Most have codeorder 2, which
		// places them after the short-link and group-3 rules and ahead of the generic http rule.
		sqlcooper1.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper1.append("'524b7a7e-1f28-4a47-af0b-1e0867139134' ");
		// Lowercase scheme characters, a host label with an escaped dot, then lowercase letters,
		// digits, dots and slashes. Any uppercase or query character ends the match.
		sqlcooper1.append(", '^[a-z:/.]+nduoa\\.com[a-z0-9./]+', ");
		sqlcooper1.append("'0' ");
		sqlcooper1.append(", 'cooperation.html', ");
		sqlcooper1.append("'0' ");
		sqlcooper1.append(", 'cooperation', ");
		sqlcooper1.append("'下载' ");
		sqlcooper1.append(", '1' ");
		sqlcooper1.append(", '$url$' ");
		sqlcooper1.append(", NULL ");
		sqlcooper1.append(", '2' ");
		sqlcooper1.append(", 'qrcode' ");
		sqlcooper1.append(", '9000' ");
		sqlcooper1.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper1.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper1.append(")");
		db.execSQL(sqlcooper1.toString());
		
		StringBuffer sqlcooper2 = new StringBuffer();
		sqlcooper2.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper2.append("'9d2a921f-34c0-43e2-b284-af7e70812bd8' ");
		// {0,} is the same as *, so the prefix may be empty and the pattern matches any text
		// starting with the fixed label.
		sqlcooper2.append(", '^[a-z0-9:/.]{0,}gfan.+', ");
		sqlcooper2.append("'0' ");
		sqlcooper2.append(", 'cooperation.html', ");
		sqlcooper2.append("'0' ");
		sqlcooper2.append(", 'cooperation', ");
		sqlcooper2.append("'下载' ");
		sqlcooper2.append(", '1' ");
		sqlcooper2.append(", '$url$' ");
		sqlcooper2.append(", NULL ");
		sqlcooper2.append(", '2' ");
		sqlcooper2.append(", 'qrcode' ");
		sqlcooper2.append(", '9000' ");
		sqlcooper2.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper2.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper2.append(")");
		db.execSQL(sqlcooper2.toString());
		
		StringBuffer sqlcooper6 = new StringBuffer();
		sqlcooper6.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper6.append("'e05a5fb9-7129-4a5c-b5f8-6acf78e80022' ");
		// Unescaped dots in the host part match any character, not only a period. $ requires the
		// whole remainder to use the listed characters.
		sqlcooper6.append(", '^[a-z:/.]+anshouji.com[a-z0-9/?&.=]+$', ");
		sqlcooper6.append("'0' ");
		sqlcooper6.append(", 'cooperation.html', ");
		sqlcooper6.append("'0' ");
		sqlcooper6.append(", 'cooperation', ");
		sqlcooper6.append("'下载' ");
		sqlcooper6.append(", '1' ");
		sqlcooper6.append(", '$url$' ");
		sqlcooper6.append(", NULL ");
		sqlcooper6.append(", '2' ");
		sqlcooper6.append(", 'qrcode' ");
		sqlcooper6.append(", '9000' ");
		sqlcooper6.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper6.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper6.append(")");
		db.execSQL(sqlcooper6.toString());
		
		StringBuffer sqlcooper7 = new StringBuffer();
		sqlcooper7.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper7.append("'52beecf1-2f8e-49c1-836d-80386ee3770f' ");
		// The tail class allows uppercase letters and underscores, unlike the first download rule.
		sqlcooper7.append(", '^[a-z:/.]+yingyong.so[A-Za-z0-9/?.&_=]+$', ");
		sqlcooper7.append("'0' ");
		sqlcooper7.append(", 'cooperation.html', ");
		sqlcooper7.append("'0' ");
		sqlcooper7.append(", 'cooperation', ");
		sqlcooper7.append("'下载' ");
		sqlcooper7.append(", '1' ");
		sqlcooper7.append(", '$url$' ");
		sqlcooper7.append(", NULL ");
		sqlcooper7.append(", '2' ");
		sqlcooper7.append(", 'qrcode' ");
		sqlcooper7.append(", '9000' ");
		sqlcooper7.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper7.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper7.append(")");
		db.execSQL(sqlcooper7.toString());
		
		StringBuffer sqlcooper8 = new StringBuffer();
		sqlcooper8.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper8.append("'68c06ad2-b6ba-4e24-9f0e-95034163ee9a' ");
		// The tail class also allows semicolons.
		sqlcooper8.append(", '^[a-z:/.]+aimi8.com[A-Za-z0-9/?.&_=;]+$', ");
		sqlcooper8.append("'0' ");
		sqlcooper8.append(", 'cooperation.html', ");
		sqlcooper8.append("'0' ");
		sqlcooper8.append(", 'cooperation', ");
		sqlcooper8.append("'下载' ");
		sqlcooper8.append(", '1' ");
		sqlcooper8.append(", '$url$' ");
		sqlcooper8.append(", NULL ");
		sqlcooper8.append(", '2' ");
		sqlcooper8.append(", 'qrcode' ");
		sqlcooper8.append(", '9000' ");
		sqlcooper8.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper8.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper8.append(")");
		db.execSQL(sqlcooper8.toString());
		
		StringBuffer sqlcooper12 = new StringBuffer();
		sqlcooper12.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper12.append("'f39184ca-5001-4726-ad29-68e38284e752' ");
		// Matches a custom scheme prefix with no ^ anchor, so whether it must sit at the start
		// depends on how the caller applies the regex.
		sqlcooper12.append(", 'iandroid://detail.+', ");
		sqlcooper12.append("'0' ");
		sqlcooper12.append(", 'cooperation.html', ");
		sqlcooper12.append("'0' ");
		sqlcooper12.append(", 'cooperation', ");
		sqlcooper12.append("'下载' ");
		sqlcooper12.append(", '1' ");
		sqlcooper12.append(", '$url$' ");
		sqlcooper12.append(", NULL ");
		sqlcooper12.append(", '2' ");
		sqlcooper12.append(", 'qrcode' ");
		sqlcooper12.append(", '9000' ");
		sqlcooper12.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper12.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper12.append(")");
		db.execSQL(sqlcooper12.toString());
		
		StringBuffer sqlcooper15 = new StringBuffer();
		sqlcooper15.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper15.append("'aa879b2a-870b-48c1-af15-0cf60b45e29d' ");
		// Host-based form; a later rule matches the same host through a plain prefix with .* and
		// codeorder 1.
		sqlcooper15.append(", '^[a-z:/.]+url.d.cn[A-Za-z0-9/?.&_=;]+$', ");
		sqlcooper15.append("'0' ");
		sqlcooper15.append(", 'cooperation.html', ");
		sqlcooper15.append("'0' ");
		sqlcooper15.append(", 'cooperation', ");
		sqlcooper15.append("'下载' ");
		sqlcooper15.append(", '1' ");
		sqlcooper15.append(", '$url$' ");
		sqlcooper15.append(", NULL ");
		sqlcooper15.append(", '2' ");
		sqlcooper15.append(", 'qrcode' ");
		sqlcooper15.append(", '9000' ");
		sqlcooper15.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper15.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper15.append(")");
		db.execSQL(sqlcooper15.toString());
		
		StringBuffer sqlcooper3 = new StringBuffer();
		sqlcooper3.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper3.append("'e2e2d7ab-00e6-4ee0-bf90-5c94f8dd9054' ");
		// Two alternatives, a web host or a market-style URI, with version 2 instead of the usual
		// 1.
		sqlcooper3.append(", '(^[a-z:/.]+anzhi.com.+)|(gomarket://details.+)', ");
		sqlcooper3.append("'0' ");
		sqlcooper3.append(", 'cooperation.html', ");
		sqlcooper3.append("'0' ");
		sqlcooper3.append(", 'cooperation', ");
		sqlcooper3.append("'下载' ");
		sqlcooper3.append(", '2' ");
		sqlcooper3.append(", '$url$' ");
		sqlcooper3.append(", NULL ");
		sqlcooper3.append(", '2' ");
		sqlcooper3.append(", 'qrcode' ");
		sqlcooper3.append(", '9000' ");
		sqlcooper3.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper3.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper3.append(")");
		db.execSQL(sqlcooper3.toString());
		
		StringBuffer sqlcooper9 = new StringBuffer();
		sqlcooper9.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper9.append("'cb47ed8c-1cbd-4149-80fe-968c5b8029c5' ");
		// Same tail character class as the semicolon-tolerant download rules.
		sqlcooper9.append(", '^[a-z:/.]+coolapk.com[A-Za-z0-9/?.&_=;]+$', ");
		sqlcooper9.append("'0' ");
		sqlcooper9.append(", 'cooperation.html', ");
		sqlcooper9.append("'0' ");
		sqlcooper9.append(", 'cooperation', ");
		sqlcooper9.append("'下载' ");
		sqlcooper9.append(", '1' ");
		sqlcooper9.append(", '$url$' ");
		sqlcooper9.append(", NULL ");
		sqlcooper9.append(", '2' ");
		sqlcooper9.append(", 'qrcode' ");
		sqlcooper9.append(", '9000' ");
		sqlcooper9.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper9.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper9.append(")");
		db.execSQL(sqlcooper9.toString());
		
		StringBuffer sqlcooper11 = new StringBuffer();
		sqlcooper11.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper11.append("'e395e21e-c2b2-4626-b551-d9c6e99a9743' ");
		// Like the other download rules, soreNumber 9000 and codeorder 2.
		sqlcooper11.append(", '^[a-z:/.]+meizumi.com[A-Za-z0-9/?.&_=;]+$', ");
		sqlcooper11.append("'0' ");
		sqlcooper11.append(", 'cooperation.html', ");
		sqlcooper11.append("'0' ");
		sqlcooper11.append(", 'cooperation', ");
		sqlcooper11.append("'下载' ");
		sqlcooper11.append(", '1' ");
		sqlcooper11.append(", '$url$' ");
		sqlcooper11.append(", NULL ");
		sqlcooper11.append(", '2' ");
		sqlcooper11.append(", 'qrcode' ");
		sqlcooper11.append(", '9000' ");
		sqlcooper11.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper11.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper11.append(")");
		db.execSQL(sqlcooper11.toString());
		
		StringBuffer sqlcooper14 = new StringBuffer();
		sqlcooper14.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper14.append("'e2a2d1b9-6d9f-4d73-9384-b7bc6dc0034a' ");
		// Host-based download rule with the semicolon-tolerant tail.
		sqlcooper14.append(", '^[a-z:/.]+fpwap.com[A-Za-z0-9/?.&_=;]+$', ");
		sqlcooper14.append("'0' ");
		sqlcooper14.append(", 'cooperation.html', ");
		sqlcooper14.append("'0' ");
		sqlcooper14.append(", 'cooperation', ");
		sqlcooper14.append("'下载' ");
		sqlcooper14.append(", '1' ");
		sqlcooper14.append(", '$url$' ");
		sqlcooper14.append(", NULL ");
		sqlcooper14.append(", '2' ");
		sqlcooper14.append(", 'qrcode' ");
		sqlcooper14.append(", '9000' ");
		sqlcooper14.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper14.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper14.append(")");
		db.execSQL(sqlcooper14.toString());
		
		StringBuffer sqlcooper13 = new StringBuffer();
		sqlcooper13.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper13.append("'571a5ed5-c4a1-4291-a402-b26b710c9183' ");
		// Host-based download rule; the replacement row keyed to this idStr maps the whole match
		// to $url$.
		sqlcooper13.append(", '^[a-z:/.]+ruan8.com[A-Za-z0-9/?.&_=;]+$', ");
		sqlcooper13.append("'0' ");
		sqlcooper13.append(", 'cooperation.html', ");
		sqlcooper13.append("'0' ");
		sqlcooper13.append(", 'cooperation', ");
		sqlcooper13.append("'下载' ");
		sqlcooper13.append(", '1' ");
		sqlcooper13.append(", '$url$' ");
		sqlcooper13.append(", NULL ");
		sqlcooper13.append(", '2' ");
		sqlcooper13.append(", 'qrcode' ");
		sqlcooper13.append(", '9000' ");
		sqlcooper13.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper13.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper13.append(")");
		db.execSQL(sqlcooper13.toString());
		
		StringBuffer sqlcooper17 = new StringBuffer();
		sqlcooper17.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper17.append("'6e785ee6-04d6-470f-81f6-bfbfaf47e447' ");
		// No ^ anchor, and .+ accepts any tail after the host text.
		sqlcooper17.append(", '[a-z:/.]+3g.189store.com.+', ");
		sqlcooper17.append("'0' ");
		sqlcooper17.append(", 'cooperation.html', ");
		sqlcooper17.append("'0' ");
		sqlcooper17.append(", 'cooperation', ");
		sqlcooper17.append("'下载' ");
		sqlcooper17.append(", '1' ");
		sqlcooper17.append(", '$url$' ");
		sqlcooper17.append(", NULL ");
		sqlcooper17.append(", '2' ");
		sqlcooper17.append(", 'qrcode' ");
		sqlcooper17.append(", '9000' ");
		sqlcooper17.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper17.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper17.append(")");
		db.execSQL(sqlcooper17.toString());
		
		StringBuffer sqlcooper19 = new StringBuffer();
		sqlcooper19.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper19.append("'9bd94757-1e8d-4713-be2d-df76fd72199c' ");
		sqlcooper19.append(", '^[a-z:/.]+coolmart.net.cn[A-Za-z0-9/?.&_=;]+$', ");
		sqlcooper19.append("'0' ");
		sqlcooper19.append(", 'cooperation.html', ");
		sqlcooper19.append("'0' ");
		sqlcooper19.append(", 'cooperation', ");
		sqlcooper19.append("'下载' ");
		sqlcooper19.append(", '1' ");
		sqlcooper19.append(", '$url$' ");
		sqlcooper19.append(", NULL ");
		sqlcooper19.append(", '2' ");
		sqlcooper19.append(", 'qrcode' ");
		// soreNumber 6600 here, unlike the 9000 used by the other download rows.
		sqlcooper19.append(", '6600' ");
		sqlcooper19.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper19.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper19.append(")");
		db.execSQL(sqlcooper19.toString());
		
		
		StringBuffer sqlcooper23 = new StringBuffer();
		sqlcooper23.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper23.append("'bb88a809-f5b2-42a9-8921-2a999fe5997f' ");
		sqlcooper23.append(", '^http://www.apkok.com[A-Za-z0-9=?./-]+$', ");
		sqlcooper23.append("'0' ");
		sqlcooper23.append(", 'cooperation.html', "); 
		sqlcooper23.append("'0' ");
		sqlcooper23.append(", 'cooperation', ");
		sqlcooper23.append("'下载' ");
		sqlcooper23.append(", '1' ");
		sqlcooper23.append(", '$url$' ");
		sqlcooper23.append(", NULL ");
		sqlcooper23.append(", '2' ");
		sqlcooper23.append(", 'qrcode' ");
		sqlcooper23.append(", '9000' ");
		sqlcooper23.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper23.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper23.append(")");
		db.execSQL(sqlcooper23.toString());
		
		StringBuffer sqlcooper24 = new StringBuffer();
		sqlcooper24.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper24.append("'01fb3a0c-940b-4e20-9302-50118c33eed6' ");
		// Matches a fixed literal prefix followed by at least one character.
		sqlcooper24.append(", '^bmVhcm1lbWFya2V0.+', ");
		sqlcooper24.append("'0' ");
		sqlcooper24.append(", 'cooperation.html', ");
		sqlcooper24.append("'0' ");
		sqlcooper24.append(", 'cooperation', ");
		sqlcooper24.append("'下载' ");
		sqlcooper24.append(", '1' ");
		sqlcooper24.append(", '$url$' ");
		sqlcooper24.append(", NULL ");
		// codeorder 1 from here on puts these download rules after the codeorder 2 group when
		// sorted.
		sqlcooper24.append(", '1' ");
		sqlcooper24.append(", 'qrcode' ");
		sqlcooper24.append(", '9000' ");
		sqlcooper24.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper24.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper24.append(")");
		db.execSQL(sqlcooper24.toString());
		
		StringBuffer sqlcooper26 = new StringBuffer();
		sqlcooper26.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper26.append("'f79347a9-4f3a-4824-aa4f-9c0e88c8b1ec' ");
		// Prefix-only match: everything after the fixed host is accepted by .*.
		sqlcooper26.append(", '^(http://url.d.cn).*', ");
		sqlcooper26.append("'0' ");
		sqlcooper26.append(", 'cooperation.html', ");
		sqlcooper26.append("'0' ");
		sqlcooper26.append(", 'cooperation', ");
		sqlcooper26.append("'下载' ");
		sqlcooper26.append(", '1' ");
		sqlcooper26.append(", '$url$' ");
		sqlcooper26.append(", NULL ");
		sqlcooper26.append(", '1' ");
		sqlcooper26.append(", 'qrcode' ");
		sqlcooper26.append(", '9000' ");
		sqlcooper26.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper26.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper26.append(")");
		db.execSQL(sqlcooper26.toString());
		
		StringBuffer sqlcooper27 = new StringBuffer();
		sqlcooper27.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper27.append("'8a10232f-cb5d-48a0-9b82-de70ecaa7e9d' ");
		// Prefix-only download rule with codeorder 1.
		sqlcooper27.append(", '^(http://wap.crossmo.com).*', ");
		sqlcooper27.append("'0' ");
		sqlcooper27.append(", 'cooperation.html', ");
		sqlcooper27.append("'0' ");
		sqlcooper27.append(", 'cooperation', ");
		sqlcooper27.append("'下载' ");
		sqlcooper27.append(", '1' ");
		sqlcooper27.append(", '$url$' ");
		sqlcooper27.append(", NULL ");
		sqlcooper27.append(", '1' ");
		sqlcooper27.append(", 'qrcode' ");
		sqlcooper27.append(", '9000' ");
		sqlcooper27.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper27.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper27.append(")");
		db.execSQL(sqlcooper27.toString());
		
		StringBuffer sqlcooper28 = new StringBuffer();
		sqlcooper28.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper28.append("'0d811562-75a9-43ab-930e-8b185a61463f' ");
		// Prefix-only download rule; the unescaped dots in the host match any character.
		sqlcooper28.append(", '^(http://www.ggg.cn).*', ");
		sqlcooper28.append("'0' ");
		sqlcooper28.append(", 'cooperation.html', ");
		sqlcooper28.append("'0' ");
		sqlcooper28.append(", 'cooperation', ");
		sqlcooper28.append("'下载' ");
		sqlcooper28.append(", '1' ");
		sqlcooper28.append(", '$url$' ");
		sqlcooper28.append(", NULL ");
		sqlcooper28.append(", '1' ");
		sqlcooper28.append(", 'qrcode' ");
		sqlcooper28.append(", '9000' ");
		sqlcooper28.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper28.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper28.append(")");
		db.execSQL(sqlcooper28.toString());
		
		StringBuffer sqlcooper29 = new StringBuffer();
		sqlcooper29.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper29.append("'2be51c1a-94ce-4b29-9c05-162c455e8cba' ");
		// Prefix-only download rule; replacement group 0 gives the whole text.
		sqlcooper29.append(", '^(http://www.paojiao.cn).*', ");
		sqlcooper29.append("'0' ");
		sqlcooper29.append(", 'cooperation.html', ");
		sqlcooper29.append("'0' ");
		sqlcooper29.append(", 'cooperation', ");
		sqlcooper29.append("'下载' ");
		sqlcooper29.append(", '1' ");
		sqlcooper29.append(", '$url$' ");
		sqlcooper29.append(", NULL ");
		sqlcooper29.append(", '1' ");
		sqlcooper29.append(", 'qrcode' ");
		sqlcooper29.append(", '9000' ");
		sqlcooper29.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper29.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper29.append(")");
		db.execSQL(sqlcooper29.toString());
		
		StringBuffer sqlcooper31 = new StringBuffer();
		sqlcooper31.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper31.append("'65473596-95e9-4b42-8050-89b7994b705e' ");
		// Prefix-only download rule with codeorder 1 and soreNumber 9000.
		sqlcooper31.append(", '^(http://down.muzhiwan.com).*', ");
		sqlcooper31.append("'0' ");
		sqlcooper31.append(", 'cooperation.html', ");
		sqlcooper31.append("'0' ");
		sqlcooper31.append(", 'cooperation', ");
		sqlcooper31.append("'下载' ");
		sqlcooper31.append(", '1' ");
		sqlcooper31.append(", '$url$' ");
		sqlcooper31.append(", NULL ");
		sqlcooper31.append(", '1' ");
		sqlcooper31.append(", 'qrcode' ");
		sqlcooper31.append(", '9000' ");
		sqlcooper31.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper31.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper31.append(")");
		db.execSQL(sqlcooper31.toString());
		
		StringBuffer sqlcooper33 = new StringBuffer();
		sqlcooper33.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper33.append("'48834da4-80ee-4aca-b7fd-f5dc01a641f4' ");
		// No ^ anchor, unlike the neighbouring prefix rules.
		sqlcooper33.append(", '(http://mstore.wo.com.cn).*', ");
		sqlcooper33.append("'0' ");
		sqlcooper33.append(", 'cooperation.html', ");
		sqlcooper33.append("'0' ");
		sqlcooper33.append(", 'cooperation', ");
		sqlcooper33.append("'下载' ");
		sqlcooper33.append(", '1' ");
		sqlcooper33.append(", '$url$' ");
		sqlcooper33.append(", NULL ");
		sqlcooper33.append(", '1' ");
		sqlcooper33.append(", 'qrcode' ");
		sqlcooper33.append(", '9000' ");
		sqlcooper33.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper33.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper33.append(")");
		db.execSQL(sqlcooper33.toString());
		
		StringBuffer sqlcooper35 = new StringBuffer();
		sqlcooper35.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper35.append("'85b74208-76b6-4a6d-ac6d-12fe40a4eef6' ");
		// Prefix-only download rule.
		sqlcooper35.append(", '^(http://app.sohu.com).*', ");
		sqlcooper35.append("'0' ");
		sqlcooper35.append(", 'cooperation.html', ");
		sqlcooper35.append("'0' ");
		sqlcooper35.append(", 'cooperation', ");
		sqlcooper35.append("'下载' ");
		sqlcooper35.append(", '1' ");
		sqlcooper35.append(", '$url$' ");
		sqlcooper35.append(", NULL ");
		sqlcooper35.append(", '1' ");
		sqlcooper35.append(", 'qrcode' ");
		sqlcooper35.append(", '9000' ");
		sqlcooper35.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper35.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper35.append(")");
		db.execSQL(sqlcooper35.toString());
		
		StringBuffer sqlcooper36 = new StringBuffer();
		sqlcooper36.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper36.append("'6664cbc0-cf81-4a66-8620-78ae75475175' ");
		// Prefix-only download rule.
		sqlcooper36.append(", '^(http://www.appchina.com).*', ");
		sqlcooper36.append("'0' ");
		sqlcooper36.append(", 'cooperation.html', ");
		sqlcooper36.append("'0' ");
		sqlcooper36.append(", 'cooperation', ");
		sqlcooper36.append("'下载' ");
		sqlcooper36.append(", '1' ");
		sqlcooper36.append(", '$url$' ");
		sqlcooper36.append(", NULL ");
		sqlcooper36.append(", '1' ");
		sqlcooper36.append(", 'qrcode' ");
		sqlcooper36.append(", '9000' ");
		sqlcooper36.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper36.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper36.append(")");
		db.execSQL(sqlcooper36.toString());
		
		StringBuffer sqlcooper37 = new StringBuffer();
		sqlcooper37.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper37.append("'b8797432-7c91-452e-81ed-456ecb674abe' ");
		// Last download rule; all of them share htmlContent cooperation.html and type_en
		// cooperation.
		sqlcooper37.append(", '^(http://www.eoemarket.com).*', ");
		sqlcooper37.append("'0' ");
		sqlcooper37.append(", 'cooperation.html', ");
		sqlcooper37.append("'0' ");
		sqlcooper37.append(", 'cooperation', ");
		sqlcooper37.append("'下载' ");
		sqlcooper37.append(", '1' ");
		sqlcooper37.append(", '$url$' ");
		sqlcooper37.append(", NULL ");
		sqlcooper37.append(", '1' ");
		sqlcooper37.append(", 'qrcode' ");
		sqlcooper37.append(", '9000' ");
		sqlcooper37.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper37.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper37.append(")");
		db.execSQL(sqlcooper37.toString());
		
		// Campaign rules route to cooperationjump.html with codeorder 1 and soreNumber 6000. This
		// one is anchored at both ends with ^ and $, so only that exact URL matches.
		String sqlCooperationJump1 = "insert into "
				+ table
				+ " values('fdb55290-614d-472d-958e-32baa0672a2d','^(http://campaign.example/infiniti.jsp)$','0','cooperationjump.html','0','cooperationjump','活动','1','$url$',NULL,'1','qrcode','6000'"
				+ "," + "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'"
				+ "," + "'我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'"
				+ ")";
		db.execSQL(sqlCooperationJump1);

		// Start-anchored only, so query strings after the page name still match.
		String sqlCooperationJump4 = "insert into "
				+ table
				+ " values('87c646ea-addb-451b-a7d2-e6981dce6acb','^(http://campaign.example/PaintedSkin2.jsp)','0','cooperationjump.html','0','cooperationjump','活动','1','$url$',NULL,'1','qrcode','6000'"
				+ "," + "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'"
				+ "," + "'我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'"
				+ ")";
		db.execSQL(sqlCooperationJump4);

		// Start-anchored campaign URL; its replacement row maps the whole match to $url$.
		String sqlCooperationJump5 = "insert into "
				+ table
				+ " values('04c05bd9-2c1d-4e31-b222-b5dd6ff98d5c','^(http://wap.adagency.example/skoda/043.aspx)','0','cooperationjump.html','0','cooperationjump','活动','1','$url$',NULL,'1','qrcode','6000'"
				+ "," + "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'"
				+ "," + "'我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'"
				+ ")";
		db.execSQL(sqlCooperationJump5);

		// JGW followed by 22 digits, codeorder 0. The next insert reuses this same idStr with a
		// stricter pattern, and the one replacement row keyed to it is returned for both rules.
		String sqlCooperationJump6 = "insert into "
				+ table
				+ " values('ea907d14-f469-42d1-9fa1-7fdccbc90e57','^(JGW)([0-9]{22})', '0', 'cooperationjump.html', '0', 'cooperationjump', '溯源', '1', '$url$', NULL, '0', 'qrcode', '10000', "
				+ "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'"
				+ "," + "'我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'"
				+ ")";
		db.execSQL(sqlCooperationJump6);

		// Requires at least one more character after the 22 digits and uses codeorder 1, so this
		// row sorts ahead of its twin above.
		String sqlCooperationJump7 = "insert into "
				+ table
				+ " values('ea907d14-f469-42d1-9fa1-7fdccbc90e57','^(JGW)([0-9]{22}).+', '0', 'cooperationjump.html', '0', 'cooperationjump', '溯源', '1', '$url$', NULL, '1', 'qrcode', '10000', "
				+ "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'"
				+ "," + "'我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'"
				+ ")";
		db.execSQL(sqlCooperationJump7);

		// Either letter case of a four-letter prefix, followed by digits.
		String sqlCooperationJump8 = "insert into "
				+ table
				+ " values('67415a82-bd09-4f27-9dcf-21bdfd30ae2d','^(shcy|SHCY)\\d+', '0', 'cooperationjump.html', '0', 'cooperationjump', '溯源', '1', '$url$', NULL, '1', 'qrcode', '10000', "
				+ "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'"
				+ ","
				+ "'我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'" + ")";
		db.execSQL(sqlCooperationJump8);

		// Any text containing a host label before the fixed domain text, with at least one
		// character after it.
		String sqlCooperationJump9 = "insert into "
				+ table
				+ " values('e501e468-2eed-401d-8468-f1654aa0d1b6','([^.]+.safefood.gov.+)', '0', 'cooperationjump.html', '0', 'cooperationjump', '溯源', '1', '$url$', NULL, '1', 'qrcode', '10000', "
				+ "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'"
				+ ","
				+ "'我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'"
				+ ")";
		db.execSQL(sqlCooperationJump9);

		// PID followed by one to four groups of an underscore and digits, ending there. PID_1_22
		// matches; PID_1_2_3_4_5 and PID_ do not.
		String sqlCooperJump600 = "insert into "
				+ table
				+ " values('cddf98bb-8cdd-4837-880e-9983463d5f5d', '^PID(_\\d+){1,4}$', '0', 'cooperationjump.html', '0', 'cooperationjump', '合作', '1', '$url$', NULL, '1', 'qrcode', '7000', "
				+ "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'"
				+ ","
				+ "'我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'" + ")";
		db.execSQL(sqlCooperJump600);

		// Start-anchored fixed page URL under the partner type label, codeorder 1.
		String sqlCooperJump6001 = "insert into "
				+ table
				+ " values('2e27c0b5-8e94-4acd-af4d-c8bc63d19df7', '^(http://mb.qq.com/step1.jsp)','0','cooperationjump.html','0','cooperationjump','合作','1','$url$',NULL,'1','qrcode','7000'"
				+ "," + "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'"
				+ "," + "'我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'"
				+ ")";
		db.execSQL(sqlCooperJump6001);
		
		// codeorder 3 lifts this partner prefix ahead of the download and campaign rules.
		String sqlCooperJump6002 = "insert into "
				+ table
				+ " values('ee0bdd81-50a5-4651-8b41-5b26b685fae8', '^(http://s.partnerlink.example/a)','0','cooperationjump.html','0','cooperationjump','合作','1','$url$',NULL,'3','qrcode','7000'"
				+ "," + "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'"
				+ "," + "'我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'"
				+ ")";
		db.execSQL(sqlCooperJump6002);
		
		// Two alternatives with escaped dots: a subdomain form and an https host. The doubled
		// backslashes become single escapes in SQL.
		String sqlCooperJump6003 = "insert into "
				+ table
				+ " values('7f290fbd-197f-420f-815a-cf1dd3806223', '([^\\.]+\\.cards\\.ecitic\\..+)|(^https:\\/\\/creditcard\\.ecitic\\.com.+)','0','cooperationjump.html','0','cooperationjump','合作','1','$url$',NULL,'1','qrcode','7000'"
				+ "," + "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'"
				+ "," + "'我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'"
				+ ")";
		db.execSQL(sqlCooperJump6003);

		// Exactly two digit runs joined by a comma, such as 12,34; {1} repeats the group once, so
		// it adds nothing. version 2.
		String sqlCooperJump6004 = "insert into "
				+ table
				+ " values('6205c3bd-1db0-475e-a28f-7c8f6a70d06a', '^(\\d+,\\d+){1}$','0','cooperationjump.html','0','cooperationjump','合作','2','$url$',NULL,'1','qrcode','7000'"
				+ "," + "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'"
				+ "," + "'我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'"
				+ ")";
		db.execSQL(sqlCooperJump6004);

		// (.+?) captures the shortest text after [PID: up to the next ], and a fixed phrase must
		// follow later in the string.
		String sqlCooperJump6005 = "insert into "
				+ table
				+ " values('7cdc976f-2685-4db2-8d39-37872d2b1172', '(\\[PID:)(.+?)\\].+丁丁优惠','0','cooperationjump.html','0','cooperationjump','合作','1','$url$',NULL,'1','qrcode','7000'"
				+ "," + "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'"
				+ "," + "'我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'"
				+ ")";
		db.execSQL(sqlCooperJump6005);

		// 火车票
		String sqlTrainTicket = "insert into "
				+ table
				+ " values('28389b88-a2de-4d70-8cc0-d96957306f14', '^\\d{144}', '1', 'trainTicket.html', '0', 'train', '火车票', '1', '火车票号:$ticket$开车时间:$hour$时$minute$分', NULL, '1', 'qrcode', '8000', "
				+ "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'"
				+ "," + "'我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'"
				+ ")";
		db.execSQL(sqlTrainTicket);

		// 发票
		String sqlInvoice1 = "insert into "
				+ table
				+ " values('6b5d1e22-070b-4e92-b6aa-fd2154ac639c', '([^\\|]+\\|){7}(.+)', '1', 'invoice.html', '0', 'invoice', '发票', '1', '发票号:$tcode2$', NULL, '1', 'qrcode', '8500', "
				+ "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'"
				+ "," + "'我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'"
				+ ")";
		db.execSQL(sqlInvoice1);

		// H010 followed by at least 50 more characters. Children take $tcode2$ as the whole
		// leading run without whitespace, $dtstart$ as the 14 digits at index 19, and $no$ as the
		// 7 characters at index 33.
		String sqlInvoice2 = "insert into "
				+ table
				+ " values('b44b2489-9255-4a9b-a811-5a255970136b', '^(H010)(.){50}', '1', 'invoice.html', '0', 'invoice', '发票', '1', '发票号:$tcode2$', NULL, '1', 'qrcode', '8500', "
				+ "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'"
				+ "," + "'我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'"
				+ ")";
		db.execSQL(sqlInvoice2);

		// htmlContent, summary and shareText are empty strings, not NULL. (?i) inside the first
		// group turns on case-insensitive matching from that point, so cpc and CPC both match.
		String sqlCooperationJump10 = "insert into "
				+ table
				+ " values('1161da5d-1635-472e-bf5a-33b5a1cb193c','^(\\*(?i)CPC)\\*(.+)', '0', '', '0', 'hcode', '溯源', '1', '', NULL, '1', 'qrcode', '10000', '', "
				+ "'我正在用@快拍二维码 扫描#二维码#,其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'"
				+ ")";
		db.execSQL(sqlCooperationJump10);
		
		// Three forms of a 16-digit code: under an http or https host, or after a bracketed tag.
		// codeorder 3 and soreNumber 5500. Its replacement row maps the whole match to $alipay$.
		String sqlCooperationJump11 = "insert into "
				+ table
				+ " values('64be2b81-7d56-4246-ae2b-3ad587fffe76','(^(http://qr.alipay.com/)(\\d{16}))|(^(https://qr.alipay.com/)(\\d{16}))|(^(\\[Alipay\\]:)(\\d{16}))', '0', '', '0', 'alipay', '支付宝', '1', '$alipay$', NULL, '3', 'qrcode', '5500', '', "
				+ "'其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'"
				+ ")";
		db.execSQL(sqlCooperationJump11);
		
		// A KP_KM_ code, either bare or after a fixed URL prefix; [\w-]+ allows letters, digits,
		// underscores and hyphens. Group 0 becomes $result$.
		String sqlCooperationJump12 = "insert into "
				+ table
				+ " values('a791840d-b286-41e3-a845-7779d8565e9d','(^(KP_KM_[\\w-]+))|(^(http://d.scanapp.example/)(KP_KM_[\\w-]+))', '0', '', '0', 'kuma', '酷码', '1', '$result$', NULL, '1', 'qrcode', '7500', '', "
				+ "'我正在用@快拍二维码  扫描#酷码#,其内容是：****，大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'"
				+ ")";
		db.execSQL(sqlCooperationJump12);
		
		// A KP_S code, either bare or after the same URL prefix. (.|\s)+ lets the tail span line
		// breaks, which . alone would not.
		String sqlCooperationJump13 = "INSERT INTO "
				+ table
				+ " VALUES ('c2080749-3502-4859-9d4a-5e9831cfd944', '(^(KP_S)(.|\\s)+)|(^(http://d.scanapp.example/)(KP_S)(.|\\s)+)', '0', 'cooperationjump.html', '0', "
				+ "'cooperationjump', '溯源', '1', '$url$', NULL, '1', 'qrcode', '10000', "
				+ "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'"
				+ ","
				+ "'我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'"
				+ ")";
		db.execSQL(sqlCooperationJump13);

		// 直接转向
		StringBuffer sqlcooperjumpdir = new StringBuffer();
		// Anything starting with this URL prefix routes to cooperationjump.html with codeorder 1.
		// It has the highest soreNumber among non-short-link rules.
		sqlcooperjumpdir.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooperjumpdir.append("'0abf111a-655b-40ca-aced-a28b1a63511a' ");
		sqlcooperjumpdir.append(", '^http://k.scanapp.example.+', ");
		sqlcooperjumpdir.append("'0' ");
		sqlcooperjumpdir.append(", 'cooperationjump.html', ");
		sqlcooperjumpdir.append("'0' ");
		sqlcooperjumpdir.append(", 'cooperationjump', ");
		sqlcooperjumpdir.append("'抽奖' ");
		sqlcooperjumpdir.append(", '1' ");
		sqlcooperjumpdir.append(", '$url$' ");
		sqlcooperjumpdir.append(", NULL ");
		sqlcooperjumpdir.append(", '1' ");
		sqlcooperjumpdir.append(", 'qrcode' ");
		sqlcooperjumpdir.append(", '11000' ");
		sqlcooperjumpdir.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooperjumpdir.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooperjumpdir.append(")");
		db.execSQL(sqlcooperjumpdir.toString());

	}


    /**
     * 插入子正则表达式记录
     */
    private void insertChildRegexTableDBRecord(SQLiteDatabase db, String tableName) {
        // Each row is idStr, regexPid, regexContent. regexPid must equal the idStr of a rule whose
        // ifHasChildRegex is 1, because only those rules have their children loaded. Each child's
        // own idStr is what InsteadRegularTableDB rows reference to say which group fills which
        // placeholder.
        String strSql;
        // Leftmost match wins. For MECARD:N:Ann;TEL:123; the :N: alternative matches at the colon
        // after MECARD, and group 2 stops at the semicolon, giving Ann for $name$.
        strSql = "INSERT INTO " + tableName + " VALUES ('78103324-8a80-437d-b985-bb304aa8fc54', '65ebb782-b019-4970-9e9b-7cfa394ae11b', '(\\nFN:;?|\\nN:;?|:N:;?|002.+N:;?)([^\\r|^\\n|^;]+)')";
        db.execSQL(strSql);
        // COR or ORG with an optional colon; group 2 fills $company$.
        strSql = "INSERT INTO " + tableName + " VALUES ('98dd8ce1-fecb-42c7-8cd6-8cc821218839', '65ebb782-b019-4970-9e9b-7cfa394ae11b', '(COR|ORG):?([^\\r|^\\n|^;]+)')";
        db.execSQL(strSql);
        // Group 1 after NICKNAME fills $nickname$.
        strSql = "INSERT INTO " + tableName + " VALUES ('5ab503ee-5a4d-449c-bbd2-2ee4d5b8533c', '65ebb782-b019-4970-9e9b-7cfa394ae11b', 'NICKNAME:?([^\\r|^\\n|^;]+)')";
        db.execSQL(strSql);
        // Four groups: the outer alternative, the TITLE: branch, the TIL branch, and the value, so
        // the replacement row asks for group 4.
        strSql = "INSERT INTO " + tableName + " VALUES ('275f3187-3059-44c7-8766-d7b30c48215b', '65ebb782-b019-4970-9e9b-7cfa394ae11b', '((TITLE:)|(TIL:?))([^\\r|^\\n|^;]+)')";
        db.execSQL(strSql);
        // TEL or the typed TEL form; group 2 is the digits and text up to CR, LF or a semicolon,
        // filling $mobile$.
        strSql = "INSERT INTO " + tableName + " VALUES ('6a612ed7-3268-4605-bf31-faee24d6db22', '65ebb782-b019-4970-9e9b-7cfa394ae11b', '(TEL|TEL;TYPE=WORK,VOICE):?([^\\r|^\\n|^;]+)')";
        db.execSQL(strSql);
        // Group 2 fills $url$.
        strSql = "INSERT INTO " + tableName + " VALUES ('88fda77f-3389-4b04-b4ee-53673c9d0b28', '65ebb782-b019-4970-9e9b-7cfa394ae11b', '(URL:微博|URL):?([^\\r|^\\n|^;]+)')";
        db.execSQL(strSql);
        // The longer EMAIL form is listed first, so it is tried before plain EMAIL at the same
        // position; group 2 fills $email$.
        strSql = "INSERT INTO " + tableName + " VALUES ('e7856573-8c08-48d2-8638-fcf922859d2c', '65ebb782-b019-4970-9e9b-7cfa394ae11b', '(EMAIL;TYPE=WORK|EMAIL|EM):?([^\\r|^\\n|^;]+)')";
        db.execSQL(strSql);
        // Group 1 fills $address$.
        strSql = "INSERT INTO " + tableName + " VALUES ('4c5151e4-c022-42d5-bf9a-269eafb769fc', '65ebb782-b019-4970-9e9b-7cfa394ae11b', 'ADR:?([^\\r|^\\n|^;]+)')";
        db.execSQL(strSql);
        // IM, NOTE or X- prefixes; group 2 fills $note$.
        strSql = "INSERT INTO " + tableName + " VALUES ('2968dac8-9cfa-43c3-b228-f4f1682fd87f', '65ebb782-b019-4970-9e9b-7cfa394ae11b', '(IM|NOTE|X-):?([^\\r|^\\n|^;]+)')";
        db.execSQL(strSql);
        // Group 2 fills $weibo$.
        strSql = "INSERT INTO " + tableName + " VALUES ('7df6f0ce-3c70-4bc4-ad24-d7f201c07a06', '65ebb782-b019-4970-9e9b-7cfa394ae11b', '(URL:微博|DIV):?([^\\r|^\\n|^;]+)')";
        db.execSQL(strSql);
        // M: followed by its value; group 1 fills $phone$. The pattern also matches the M: inside
        // longer keys such as EM:.
        strSql = "INSERT INTO " + tableName + " VALUES ('d312113b-5cfd-4c37-b0ae-968da3f6b512', '65ebb782-b019-4970-9e9b-7cfa394ae11b', 'M:([^\\r|^\\n|^;]+)')";
        db.execSQL(strSql);
        // A second source for $title$, taking group 1 after TIL; this fills $title$ alongside the
        // group 4 row above.
        strSql = "INSERT INTO " + tableName + " VALUES ('3a15e3e0-8b5e-4f70-b9ce-3b4ec5d72a40', '65ebb782-b019-4970-9e9b-7cfa394ae11b', 'TIL:?([^\\r|^\\n|^;]+)')";
        db.execSQL(strSql);
        // Group 1 fills $fax$.
        strSql = "INSERT INTO " + tableName + " VALUES ('3c59580c-de2e-4c53-866f-416827376dbe', '65ebb782-b019-4970-9e9b-7cfa394ae11b', 'FAX:?([^\\r|^\\n|^;]+)')";
        db.execSQL(strSql);
        // Last of the fourteen name-card children; group 1 fills $zip$.
        strSql = "INSERT INTO " + tableName + " VALUES ('f45b3cdd-a027-475f-acd1-d61bffbb12d1', '65ebb782-b019-4970-9e9b-7cfa394ae11b', 'ZIP:?([^\\r|^\\n|^;]+)')";
        db.execSQL(strSql);
        // SMS number child: digits after smsto or SM, as group 2.
        strSql = "INSERT INTO " + tableName + " VALUES ('dc2a6d15-1708-4503-b6cc-1608627f8ba9', 'c54876be-7dd3-473f-b206-a1b351baf704', '(smsto|SM):?([0-9]+)')";
        db.execSQL(strSql);
        // SMS body child: text after a digit-colon or TXT: up to a semicolon, as group 3.
        strSql = "INSERT INTO " + tableName + " VALUES ('47b41d0a-0173-441f-9e18-3f7d246ef098', 'c54876be-7dd3-473f-b206-a1b351baf704', '(([0-9])|TXT):([^;]*);?')";
        db.execSQL(strSql);
        // Greedy (.*) runs to the last ;URL in the text; group 1 fills $sub$.
        strSql = "INSERT INTO " + tableName + " VALUES ('79244621-acc9-4731-85c7-2e09912c1634', '172910df-aee5-4d5d-aaf0-25dab3524d3b', 'SUB:(.*);URL')";
        db.execSQL(strSql);
        // Group 2 starts with any one character and then takes non-semicolons, filling $url$.
        strSql = "INSERT INTO " + tableName + " VALUES ('3746ea9b-9dda-4f87-a7c3-11be5bb89ca2', '172910df-aee5-4d5d-aaf0-25dab3524d3b', '(URL:)(.[^;]+)')";
        db.execSQL(strSql);
        // Here \n in Java is a single escape, so the SQL literal holds a real newline character
        // inside the class; the compiled regex still excludes newlines as in rows written with
        // \\n.
        strSql = "INSERT INTO " + tableName + " VALUES ('9d4a1f6c-272e-418e-87be-e8d5704461bc', 'fb3a5725-d6f7-4643-a3ba-5a76d30be2d1', 'MAIL:TO:([^\n|^;]+)')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('144c0878-6809-43a5-9ce6-f4acfd92922d', 'fb3a5725-d6f7-4643-a3ba-5a76d30be2d1', 'SUB:([^\n|^;]+)')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('9edf5b46-cd7e-4897-ad80-957c752a9a17', 'fb3a5725-d6f7-4643-a3ba-5a76d30be2d1', 'TXT:([^\n|^;]+)')";
        db.execSQL(strSql);
        // Child of the catch-all text rule; the whole text is group 1.
        strSql = "INSERT INTO " + tableName + " VALUES ('e57d453b-cecb-4640-9a1e-4ebe9e3686c6', '90b8d2d5-addb-4053-902b-9c294f4e2cb6', '([\\w\\W]+)')";
        db.execSQL(strSql);
        // Wi-Fi children S:, P: and T: each capture up to a semicolon or newline as group 1.
        strSql = "INSERT INTO " + tableName + " VALUES ('30ad0176-9093-4c3a-9257-69ad5cdb9c43', '6b14e88e-7d11-46a5-8a52-5424ae5b11ac', 'S:([^\n|^;]+)')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('594768d2-6432-4c60-bc81-14175fe4c25b', '6b14e88e-7d11-46a5-8a52-5424ae5b11ac', 'P:([^\n|^;]+)')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('184ac255-2af0-431f-aca3-d6b22db9e1b9', '6b14e88e-7d11-46a5-8a52-5424ae5b11ac', 'T:([^\n|^;]+)')";
        db.execSQL(strSql);
        // Calendar children share one form: a key, an optional colon, then the value up to a
        // newline or semicolon as group 1.
        strSql = "INSERT INTO " + tableName + " VALUES ('a100f1e3-171d-4bae-b45f-81a27ba2f48c', 'c3bb1776-64f5-4783-8879-59fd2c9c2bdf', 'SUMMARY:?([^\\n|^;]+)')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('7d94b676-b26a-40ef-9889-4fc66478084b', 'c3bb1776-64f5-4783-8879-59fd2c9c2bdf', 'DTSTART:?([^\\n|^;]+)')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('1457dea4-2429-4b67-878f-c831fa285c26', 'c3bb1776-64f5-4783-8879-59fd2c9c2bdf', 'DTEND:?([^\\n|^;]+)')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('3803b4e1-e93a-4466-b45b-f82fca12e2b9', 'c3bb1776-64f5-4783-8879-59fd2c9c2bdf', 'LOCATION:?([^\\n|^;]+)')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('1d13a60d-c9a3-41ef-a5d7-13c7f969d206', 'c3bb1776-64f5-4783-8879-59fd2c9c2bdf', 'DESCRIPTION:?([^\\n|^;]+)')";
        db.execSQL(strSql);
        // Ticket number: 2 digits skipped, then 6 captured, with at least one digit required
        // after.
        strSql = "INSERT INTO " + tableName + " VALUES ('4655fe0f-2478-4f7c-b3d7-ded645b4a2a5', '28389b88-a2de-4d70-8cc0-d96957306f14', '\\d{2}(\\d{6})\\d+')";
        db.execSQL(strSql);
        // 2 + 135 = 137 digits skipped, then 2 captured for $hour$.
        strSql = "INSERT INTO " + tableName + " VALUES ('7b578413-46b9-47c8-b7dc-84bcfc4ebd10', '28389b88-a2de-4d70-8cc0-d96957306f14', '\\d{2}\\d{135}(\\d{2})\\d+')";
        db.execSQL(strSql);
        // 139 digits skipped, then 2 captured for $minute$, directly after the hour window.
        strSql = "INSERT INTO " + tableName + " VALUES ('92eb6b7b-a68c-4c88-8d76-25f1a3e2895a', '28389b88-a2de-4d70-8cc0-d96957306f14', '\\d{139}(\\d{2})\\d+')";
        db.execSQL(strSql);
        // 69 digits skipped, then 18 captured for $IDNUMBER$.
        strSql = "INSERT INTO " + tableName + " VALUES ('4507d7ce-8f9f-4641-ba9d-9a12833ac968', '28389b88-a2de-4d70-8cc0-d96957306f14', '\\d{69}(\\d{18})\\d+')";
        db.execSQL(strSql);
        // Two fields skipped, the third captured as group 2, and four more pipe-terminated fields
        // required after it, so the input needs at least eight fields.
        strSql = "INSERT INTO " + tableName + " VALUES ('1bb607fa-4141-4d9e-ae33-a6394c7ab80a', '6b5d1e22-070b-4e92-b6aa-fd2154ac639c', '([^\\|]+\\|){2}([^\\|]+)\\|([^\\|]+\\|){4}')";
        db.execSQL(strSql);
        // Three skipped, the fourth captured, and three more required after it.
        strSql = "INSERT INTO " + tableName + " VALUES ('f1961444-ea63-459e-82a2-a3d1b24a7312', '6b5d1e22-070b-4e92-b6aa-fd2154ac639c', '([^\\|]+\\|){3}([^\\|]+)\\|([^\\|]+\\|){3}')";
        db.execSQL(strSql);
        // Four skipped, the fifth captured, and at least one more character required.
        strSql = "INSERT INTO " + tableName + " VALUES ('1394a31a-7415-4121-9097-a17542a6622b', '6b5d1e22-070b-4e92-b6aa-fd2154ac639c', '([^\\|]+\\|){4}([^\\|]+).+')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('8fe31db1-6b06-4665-98ea-2b6ccb99ec3c', '6b5d1e22-070b-4e92-b6aa-fd2154ac639c', '([^\\|]+\\|){5}([^\\|]+).+')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('6e56c8b1-0d90-483a-9fd3-be1d31efa285', '6b5d1e22-070b-4e92-b6aa-fd2154ac639c', '([^\\|]+\\|){6}([^\\|]+).+')";
        db.execSQL(strSql);
        // Seven skipped, and everything after the seventh pipe captured as group 2.
        strSql = "INSERT INTO " + tableName + " VALUES ('0a15cb01-9a6d-46ff-ba40-b2871d20923d', '6b5d1e22-070b-4e92-b6aa-fd2154ac639c', '([^\\|]+\\|){7}(.+)')";
        db.execSQL(strSql);
        // Everything from H010 up to the first whitespace, as group 1.
        strSql = "INSERT INTO " + tableName + " VALUES ('085643ec-1e60-4a06-9122-5f3bc848b7d4', 'b44b2489-9255-4a9b-a811-5a255970136b', '^(H010[^\\s]+)')";
        db.execSQL(strSql);
        // Index 0 to 3 is H010 and 15 characters follow, so group 2 is the 14 digits starting at
        // index 19.
        strSql = "INSERT INTO " + tableName + " VALUES ('65c2c622-63db-4b38-b678-23f6df005ae5', 'b44b2489-9255-4a9b-a811-5a255970136b', '^(H010).{15}(\\d{14})')";
        db.execSQL(strSql);
        // 4 + 29 = 33, so group 2 is the 7 characters starting at index 33.
        strSql = "INSERT INTO " + tableName + " VALUES ('cc175af4-7772-4a1b-8028-8e2a92be6677', 'b44b2489-9255-4a9b-a811-5a255970136b', '^(H010).{29}(.{7})')";
        db.execSQL(strSql);

    }


	/**
	 * Rows are idStr, regexGroupID, regexReplaceName, regexPid. The Java \\$ becomes \$ in SQL, so
	 * a stored value such as \$name\$ is a regex whose escaped dollar signs match the literal
	 * placeholder $name$ in a rule summary. regexGroupID is the group to read from the regex named
	 * by regexPid, and 0 means the whole match in Java regex numbering.
	 */
	private void insertInsteadRegularTableDBRecord(SQLiteDatabase db,String tableName){
		String sql;
		// Name-card placeholders from here on point to the child regex ids, not to the name-card
		// rule, because that rule has children.
		sql="INSERT INTO "+tableName+" VALUES ('1f1c8e96-e1b9-4d74-81df-3d840d0dd47c', '2', '\\$name\\$', '78103324-8a80-437d-b985-bb304aa8fc54')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('22a0862c-9619-4f49-97de-06ec6e65bd28', '2', '\\$company\\$', '98dd8ce1-fecb-42c7-8cd6-8cc821218839')";
		db.execSQL(sql);
		// Group 4 matches the four-group layout of the title child regex.
		sql="INSERT INTO "+tableName+" VALUES ('a2a20754-7a33-45ad-b79a-cc9ae0814973', '4', '\\$title\\$', '275f3187-3059-44c7-8766-d7b30c48215b')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('7584a7ae-cf4e-4f59-bc72-3c9a559b6ab2', '2', '\\$mobile\\$', '6a612ed7-3268-4605-bf31-faee24d6db22')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('810f45c7-fd32-4dd8-8841-36613d8cce2d', '1', '\\$nickname\\$', '5ab503ee-5a4d-449c-bbd2-2ee4d5b8533c')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('1448474c-b99f-4378-8a56-c9635ae64bff', '2', '\\$url\\$', '88fda77f-3389-4b04-b4ee-53673c9d0b28')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('d0605121-1d66-4f08-b747-d29251d9882d', '2', '\\$email\\$', 'e7856573-8c08-48d2-8638-fcf922859d2c')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('0d797a20-2a00-4a14-9382-5445beb703ba', '1', '\\$address\\$', '4c5151e4-c022-42d5-bf9a-269eafb769fc')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('14aa86ad-b275-4d11-b655-276e30d9678a', '2', '\\$note\\$', '2968dac8-9cfa-43c3-b228-f4f1682fd87f')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('9c099e1e-7074-4797-bef0-ee51fa5e6e3f', '2', '\\$weibo\\$', '7df6f0ce-3c70-4bc4-ad24-d7f201c07a06')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('48fd75b4-0419-4742-96ca-fcd81c4602da', '1', '\\$phone\\$', 'd312113b-5cfd-4c37-b0ae-968da3f6b512')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('64532f4f-44c3-4adf-b0d8-27266531e017', '1', '\\$title\\$', '3a15e3e0-8b5e-4f70-b9ce-3b4ec5d72a40')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('6570d0a3-0967-4e91-a3d6-c3507b4c2467', '1', '\\$fax\\$', '3c59580c-de2e-4c53-866f-416827376dbe')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('2a55e2b8-f881-4073-bfba-25d07369a17b', '1', '\\$zip\\$', 'f45b3cdd-a027-475f-acd1-d61bffbb12d1')";
		db.execSQL(sql);
		// This $result$ row points to the text rule's child regex id.
		sql="INSERT INTO "+tableName+" VALUES ('2096361f-b2ef-4a56-929e-8cfc560a95db', '1', '\\$result\\$', 'e57d453b-cecb-4640-9a1e-4ebe9e3686c6')";
		db.execSQL(sql);
		// SMS placeholders: group 2 of the number child becomes $mobile$, and group 3 of the body
		// child becomes $sms$.
		sql="INSERT INTO "+tableName+" VALUES ('53fae70d-433a-4ec3-a185-60dde7ca475e', '2', '\\$mobile\\$', 'dc2a6d15-1708-4503-b6cc-1608627f8ba9')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('4dd37a36-1544-4689-96a9-10ed2494898a', '3', '\\$sms\\$', '47b41d0a-0173-441f-9e18-3f7d246ef098')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('7680d0c2-3077-4554-ba04-c2bdd3c5c687', '1', '\\$\\$', 'c54876be-7dd3-473f-b206-a1b351baf704')";
		db.execSQL(sql);
		// The tel rule has no children, so this row is keyed to the rule idStr itself.
		sql="INSERT INTO "+tableName+" VALUES ('341d4e1e-42f8-4b4a-9c49-9ab53f2adfef', '2', '\\$tel\\$', '373e5b6c-5262-4b93-a599-80b950d29ddf')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('3f06958e-a90c-4bd6-b2f1-b5e57707cc9d', '1', '\\$\\$', 'fb3a5725-d6f7-4643-a3ba-5a76d30be2d1')";
		db.execSQL(sql);
		// Keyed to the catch-all text rule, which has ifHasChildRegex 0, so this is the row
		// queryRegularContent attaches to it.
		sql="INSERT INTO "+tableName+" VALUES ('231c85c0-91bb-4a58-8756-9c571a7dd9b7', '1', '\\$result\\$', '90b8d2d5-addb-4053-902b-9c294f4e2cb6')";
		db.execSQL(sql);
		// Group 2 of ^(mailto:)(.+) is the address after the scheme.
		sql="INSERT INTO "+tableName+" VALUES ('38d3d878-ad1d-4673-a318-fc04d440b617', '2', '\\$email\\$', 'c1c0a5eb-e013-43ed-ba2f-97ff0d3d1910')";
		db.execSQL(sql);
		// Email children: MAIL:TO: to $person$, SUB: to $title$, TXT: to $content$, all group 1.
		sql="INSERT INTO "+tableName+" VALUES ('d241f289-5704-48e9-b13b-7be1764659a2', '1', '\\$person\\$', '9d4a1f6c-272e-418e-87be-e8d5704461bc')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('2177ad15-d579-4546-95f6-70d410fceba6', '1', '\\$title\\$', '144c0878-6809-43a5-9ce6-f4acfd92922d')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('74b5d8d5-0adb-4b4f-a1ae-932b4e744743', '1', '\\$content\\$', '9edf5b46-cd7e-4897-ad80-957c752a9a17')";
		db.execSQL(sql);
		// Group 0 of the generic URL rule is the whole scanned URL.
		sql="INSERT INTO "+tableName+" VALUES ('4941f110-5935-4b00-9283-65e751f04745', '0', '\\$url\\$', 'bb756f01-162c-419f-9b51-6c72a285c3e1')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('3373c218-c5d5-4a74-8a95-0522c171b715', '1', '\\$sub\\$', '79244621-acc9-4731-85c7-2e09912c1634')";
		db.execSQL(sql);
		// Group 2 of the child (URL:)(.[^;]+) drops the URL: label.
		sql="INSERT INTO "+tableName+" VALUES ('777af3d9-7e16-49a7-b77c-78971b0dae23', '2', '\\$url\\$', '3746ea9b-9dda-4f87-a7c3-11be5bb89ca2')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('0eba997d-1044-473a-8b60-8b8d73e712ab', '0', '\\$alipay\\$', '64be2b81-7d56-4246-ae2b-3ad587fffe76')";
		db.execSQL(sql);
		// Group 1 of ^([0-9]{1,13})$ equals the whole digit string.
		sql="INSERT INTO "+tableName+" VALUES ('b2c585a6-51a1-4e92-a7d6-e9ba0b20ac42', '1', '\\$code\\$', '681f9b2a-1ed4-4040-9a4c-55adbbf1cb54')";
		db.execSQL(sql);
		// The two one-dimensional code rules each get their own $result$ row, keyed by their rule
		// ids.
		sql="INSERT INTO "+tableName+" VALUES ('f2b88350-98bc-4d1b-86c5-13a105aa2aad', '1', '\\$result\\$', '1fc42c88-afdd-4124-9254-f1fcd8594698')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('df5c5b2c-4d75-46ef-bda6-88c5b4ad0943', '1', '\\$result\\$', '11fd0bb6-8f44-4824-b0d7-c7f322329a77')";
		db.execSQL(sql);
		// The Wi-Fi placeholders are keyed to the three child ids and read group 1 of each.
		sql="INSERT INTO "+tableName+" VALUES ('30ad0176-9093-4c3a-9257-69ad5cdb9c43', '1', '\\$s\\$', '30ad0176-9093-4c3a-9257-69ad5cdb9c43')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('4bc0716f-5c31-4884-add3-09833aa77360', '1', '\\$p\\$', '594768d2-6432-4c60-bc81-14175fe4c25b')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('45da85cb-bcb4-41a9-80df-f23d24537077', '1', '\\$t\\$', '184ac255-2af0-431f-aca3-d6b22db9e1b9')";
		db.execSQL(sql);
		// One row per calendar child, each reading group 1.
		sql="INSERT INTO "+tableName+" VALUES ('0c63f893-120b-40fd-bcf3-99b6a2ab19d8', '1', '\\$summary\\$', 'a100f1e3-171d-4bae-b45f-81a27ba2f48c')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('16b34aee-7612-4958-bc2d-0e938c41b648', '1', '\\$dtstart\\$', '7d94b676-b26a-40ef-9889-4fc66478084b')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('c7082598-a8e0-4747-9952-9a7ae4a88a00', '1', '\\$dtend\\$', '1457dea4-2429-4b67-878f-c831fa285c26')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('c37b7aa6-fb97-4b53-9f4a-ba3006db4903', '1', '\\$location\\$', '3803b4e1-e93a-4466-b45b-f82fca12e2b9')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('42f6745c-0753-4777-839e-c74455eb22cd', '1', '\\$description\\$', '1d13a60d-c9a3-41ef-a5d7-13c7f969d206')";
		db.execSQL(sql);
		// Group 2 of the rule regex holds the digits after KD= or the fixed host.
		sql="INSERT INTO "+tableName+" VALUES ('053ba604-4287-4e6c-af6c-64c10ff2f9c1', '2', '\\$kd\\$', '2fa56b4b-4a22-4a11-b22c-0a621a81d5cd')";
		db.execSQL(sql);
		// The ticket placeholders named in the train rule's summary, each keyed to its
		// fixed-window child.
		sql="INSERT INTO "+tableName+" VALUES ('b090d8eb-71af-445f-8da1-5811b7a97cbe', '1', '\\$ticket\\$', '4655fe0f-2478-4f7c-b3d7-ded645b4a2a5')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('9dd4c3fa-fa36-4ec9-890b-b0492dc0c69e', '1', '\\$hour\\$', '7b578413-46b9-47c8-b7dc-84bcfc4ebd10')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('b786d0e3-48dd-4a10-a2dc-fb9f8412bd59', '1', '\\$minute\\$', '92eb6b7b-a68c-4c88-8d76-25f1a3e2895a')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('2622d2ce-1893-4139-8afa-9a5ef7fe8974', '1', '\\$IDNUMBER\\$', '4507d7ce-8f9f-4641-ba9d-9a12833ac968')";
		db.execSQL(sql);
		// Download, campaign and partner rules from here on all map the whole match, group 0, to
		// $url$, keyed by their rule ids.
		sql="INSERT INTO "+tableName+" VALUES ('7304fb42-e520-4b70-83b4-e1c58bbd2189', '0', '\\$url\\$', '7cdc976f-2685-4db2-8d39-37872d2b1172')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('a6fec631-1418-44ea-9182-929d22c9f454', '0', '\\$url\\$', '524b7a7e-1f28-4a47-af0b-1e0867139134')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('adbfab5b-f784-43c5-a063-1bd9aafe34fa', '0', '\\$url\\$', '9d2a921f-34c0-43e2-b284-af7e70812bd8')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('749fa813-746d-4373-a9e9-7efd1095dbf9', '0', '\\$url\\$', 'e05a5fb9-7129-4a5c-b5f8-6acf78e80022')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('f20ff974-7fe6-4ccf-a9ec-dcd82a7b32cb', '0', '\\$url\\$', '52beecf1-2f8e-49c1-836d-80386ee3770f')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('434263dc-0f58-4ca3-8f08-93029883f311', '0', '\\$url\\$', '68c06ad2-b6ba-4e24-9f0e-95034163ee9a')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('d40c6438-3bd9-4988-bc75-65342c84755e', '0', '\\$url\\$', 'f39184ca-5001-4726-ad29-68e38284e752')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('5b8f4b08-0f3e-4417-9865-282f78167923', '0', '\\$url\\$', 'aa879b2a-870b-48c1-af15-0cf60b45e29d')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('c5c1fb51-8f4c-4e5e-a5c6-d8da669b8c4c', '0', '\\$url\\$', 'e2e2d7ab-00e6-4ee0-bf90-5c94f8dd9054')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('3ae5a074-318d-4402-857e-4a3276adff41', '0', '\\$url\\$', 'cb47ed8c-1cbd-4149-80fe-968c5b8029c5')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('384f6bb2-a9a3-4762-a54f-ef708cb3856b', '0', '\\$url\\$', 'e395e21e-c2b2-4626-b551-d9c6e99a9743')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('545d7921-d6c3-4a0e-b7c8-2006a06c6c34', '0', '\\$url\\$', 'e2a2d1b9-6d9f-4d73-9384-b7bc6dc0034a')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('68d09e5f-9d3a-4c7b-805d-e6a7f588829c', '0', '\\$url\\$', '571a5ed5-c4a1-4291-a402-b26b710c9183')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('666cda3e-282e-40e2-a4c1-caa2d71424bc', '0', '\\$url\\$', '6e785ee6-04d6-470f-81f6-bfbfaf47e447')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('b49abfc6-9706-4e7e-8f81-9451dfb8ff6c', '0', '\\$url\\$', '9bd94757-1e8d-4713-be2d-df76fd72199c')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('9a6ec868-eb2d-4620-8561-3f8ab8c0b1c4', '0', '\\$url\\$', 'bb88a809-f5b2-42a9-8921-2a999fe5997f')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('cf3993f2-c65f-4264-a91e-ddd04158aeb1', '0', '\\$url\\$', '01fb3a0c-940b-4e20-9302-50118c33eed6')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('1919df8c-4656-4d90-9be3-f8f48b509b8c', '0', '\\$url\\$', 'f79347a9-4f3a-4824-aa4f-9c0e88c8b1ec')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('71eff21e-d80f-4a60-9721-c534a6ba7eaf', '0', '\\$url\\$', '8a10232f-cb5d-48a0-9b82-de70ecaa7e9d')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('217540d3-d934-46b0-9ff6-7bbc40d92ca6', '0', '\\$url\\$', '65473596-95e9-4b42-8050-89b7994b705e')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('8d73ec64-eed6-4714-8fff-8ea8dca5780c', '0', '\\$url\\$', '48834da4-80ee-4aca-b7fd-f5dc01a641f4')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('7fb2a5ef-6075-4683-9321-ec4cd2ad6ad6', '0', '\\$url\\$', '85b74208-76b6-4a6d-ac6d-12fe40a4eef6')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('bc9ce977-bdbf-45f3-ba15-ce4963c830af', '0', '\\$url\\$', '6664cbc0-cf81-4a66-8620-78ae75475175')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('aa8fbc73-5176-4150-ba39-a51e24ec99aa', '0', '\\$url\\$', 'b8797432-7c91-452e-81ed-456ecb674abe')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('58364a07-33a3-483d-aa28-803305c7c9f8', '0', '\\$url\\$', '0d811562-75a9-43ab-930e-8b185a61463f')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('7da80cba-3997-4c6e-8ab3-9de26d6bb91a', '0', '\\$url\\$', '2be51c1a-94ce-4b29-9c05-162c455e8cba')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('d9931c63-946f-4313-b987-ae9dbc69d975', '0', '\\$url\\$', 'fdb55290-614d-472d-958e-32baa0672a2d')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('7addf8e0-c3dd-46f8-8c44-9b11f2f55e9f', '0', '\\$url\\$', 'e501e468-2eed-401d-8468-f1654aa0d1b6')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('fc054e27-5a14-447b-9f91-4b16710afbd9', '0', '\\$url\\$', '7f290fbd-197f-420f-815a-cf1dd3806223')";
		db.execSQL(sql);
		// One row for an idStr shared by two rule rows, so both rules receive it when queried by
		// regexPid.
		sql="INSERT INTO "+tableName+" VALUES ('c8061dd3-09d6-4c84-814f-b09dc3cff457', '0', '\\$url\\$', 'ea907d14-f469-42d1-9fa1-7fdccbc90e57')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('9468c5e7-94d8-4cb8-9022-884a95256c19', '0', '\\$url\\$', '67415a82-bd09-4f27-9dcf-21bdfd30ae2d')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('d47d8621-e7a8-410a-9888-ae96aa147557', '0', '\\$url\\$', 'c2080749-3502-4859-9d4a-5e9831cfd944')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('cc7794cf-f5ac-49d4-b15c-f850ffe62142', '0', '\\$url\\$', 'cddf98bb-8cdd-4837-880e-9983463d5f5d')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('35d89471-a6d7-4834-9d80-d3a9af74b03c', '0', '\\$url\\$', '6205c3bd-1db0-475e-a28f-7c8f6a70d06a')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('63078028-1914-4b50-99d0-b874ddfc52c3', '0', '\\$url\\$', '2e27c0b5-8e94-4acd-af4d-c8bc63d19df7')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('de788b98-980a-43b9-8a10-008603b4b7a4', '0', '\\$url\\$', 'ee0bdd81-50a5-4651-8b41-5b26b685fae8')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('411348e7-360e-4f95-af07-05635ab89186', '0', '\\$url\\$', '478acf74-1859-4aba-91cf-2be6f5bd5ac2')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('1b85cc17-930c-422c-886c-cb527575df96', '0', '\\$url\\$', '87c646ea-addb-451b-a7d2-e6981dce6acb')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('096d1cf6-8b59-461d-9a92-1fa9e353f55a', '0', '\\$url\\$', 'a68bb46e-2f32-40b0-9129-fd26f2897c13')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('08bd371d-d922-41ff-a239-4fbab645f669', '0', '\\$url\\$', '04c05bd9-2c1d-4e31-b222-b5dd6ff98d5c')";
		db.execSQL(sql);
		// Invoice placeholders from the pipe-field children, all reading group 2 as those patterns
		// define.
		sql="INSERT INTO "+tableName+" VALUES ('e54b517c-fccb-4cc8-bf34-07649c156ad9', '2', '\\$dtstart\\$', '1bb607fa-4141-4d9e-ae33-a6394c7ab80a')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('d5d8b3d1-007e-43b1-b25e-f296a2fa9360', '2', '\\$cost\\$', 'f1961444-ea63-459e-82a2-a3d1b24a7312')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('2be7417d-b9eb-4f05-ae32-0eaef27af386', '2', '\\$tcode\\$', '1394a31a-7415-4121-9097-a17542a6622b')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('86a12912-10ac-4bea-86fa-4fa5d0cf74e0', '2', '\\$tcode2\\$', '8fe31db1-6b06-4665-98ea-2b6ccb99ec3c')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('120ebe63-ca26-4c49-8fcd-37519620ebd7', '2', '\\$rcode\\$', '6e56c8b1-0d90-483a-9fd3-be1d31efa285')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('41548aa3-2caf-42f1-a513-2eab8d009fe4', '2', '\\$tname\\$', '0a15cb01-9a6d-46ff-ba40-b2871d20923d')";
		db.execSQL(sql);
		// Second invoice format: $dtstart$ and $no$ come from group 2 of the fixed-offset
		// children, and $tcode2$ below from group 1.
		sql="INSERT INTO "+tableName+" VALUES ('b4e5d15c-55ec-4684-8841-fe721b272ffc', '2', '\\$dtstart\\$', '65c2c622-63db-4b38-b678-23f6df005ae5')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('fe9b9691-07dc-4e17-8707-22b0e586aee9', '2', '\\$no\\$', 'cc175af4-7772-4a1b-8028-8e2a92be6677')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('6151b7a5-5e29-4da7-b91b-0b2e707a3cdc', '1', '\\$tcode2\\$', '085643ec-1e60-4a06-9122-5f3bc848b7d4')";
		db.execSQL(sql);
		// Group 0 of the KP_KM_ rule becomes $result$.
		sql="INSERT INTO "+tableName+" VALUES ('c5932d60-17ed-4a3a-97dc-530a3251651e', '0', '\\$result\\$', 'a791840d-b286-41e3-a845-7779d8565e9d')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('1f6cc777-8209-42fd-986c-be5aed2c5537', '0', '\\$url\\$', '0abf111a-655b-40ca-aced-a28b1a63511a')";
		db.execSQL(sql);
		// The five short-link rules each get a group 0 $url$ row. Lookup is by regexPid, so the
		// duplicated idStr on the next row does not stop either row from loading.
		sql="INSERT INTO "+tableName+" VALUES ('k2p1f110-5935-4b00-9283-65e751f04745', '0', '\\$url\\$', 'k2p910df-aee5-4d5d-aaf0-25dab3524d3b')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('k2p1f110-5935-4b00-9283-65e751f04745', '0', '\\$url\\$', 'k2p22222-aee5-4d5d-aaf0-25dab3524d3b')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('k2pcc777-8209-42fd-986c-be5aed2c5537', '0', '\\$url\\$', 'k2pf111a-655b-40ca-aced-a28b1a63511a')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('k2p44444-5935-4b00-9283-65e751f04745', '0', '\\$url\\$', 'k2p05bd9-2c1d-4e31-b222-b5dd6ff98d5c')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('k2p55555-5935-4b00-9283-65e751f04745', '0', '\\$url\\$', 'k2p55555-2c1d-4e31-b222-b5dd6ff98d5c')";
		db.execSQL(sql);
	   }
	
	 /**
	  * Writes init = 1 through ContentValues. Afterwards checkInitInsertRecord returns 1 and
	  * initDB skips seeding on later calls. db.insert returns -1 instead of throwing if the insert
	  * fails.
	  */
	 private void insertInitScanRecord(SQLiteDatabase db){
		    ContentValues cv=new ContentValues();
		    cv.put("init",1);
		    db.insert("initscanrecord", null, cv);
	   }
	

 // Inserts the built-in display resource records into the given table.
 private void insertDisplayResourceDBRecord(SQLiteDatabase db, String displayResource) {

        // Each row is id, res_url, platform, pid, flag, type, baseurl, filename, version. res_url
        // is type, a slash, then filename. pid names the rule whose page this is, and '0' marks
        // files shared by several rules. The trailing semicolon inside the string is accepted by
        // execSQL.
        String execSql = "INSERT INTO " + displayResource + " VALUES ('1a329d3c-d6f8-4ba0-a5d2-c642651c729c', 'saoma/view/namecard.html', 'android', '65ebb782-b019-4970-9e9b-7cfa394ae11b', '0', 'saoma/view', null, 'namecard.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('1de3e531-526c-41cd-be16-7409c2073c7a', 'saoma/view/http.html', 'android', '172910df-aee5-4d5d-aaf0-25dab3524d3b', '0', 'saoma/view', null, 'http.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('7738ab39-bf16-4435-9a36-f3c06052c07f', 'saoma/view/sms.html', 'android', 'c54876be-7dd3-473f-b206-a1b351baf704', '0', 'saoma/view', null, 'sms.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('633eeac4-377d-4301-850d-94471f2fe22a', 'saoma/view/tel.html', 'android', '373e5b6c-5262-4b93-a599-80b950d29ddf', '0', 'saoma/view', null, 'tel.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('0bd3ef39-848f-4fb2-80e7-9bf23360b862', 'saoma/view/email.html', 'android', 'fb3a5725-d6f7-4643-a3ba-5a76d30be2d1', '0', 'saoma/view', null, 'email.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('17a78732-c32a-4006-8bb6-87984a4cc110', 'saoma/view/train.html', 'android', '2bd76a0d-d31c-42ca-9677-5b622cf6b82d', '0', 'saoma/view', null, 'train.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('7771088a-06dd-4032-bdd3-1544bf055f59', 'saoma/view/wifi.html', 'android', '26896b5b-ec2e-4450-bd7c-eae3a77a64a4', '0', 'saoma/view', null, 'wifi.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('aa56b9ba-8491-4e14-8f79-58b899fb110a', 'saoma/view/schedule.html', 'android', 'e5852b0e-4483-4b76-9549-f13901d3d5b4', '0', 'saoma/view', null, 'schedule.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('3b532ae3-6055-4b39-afe6-0837b7f22ca0', 'saoma/view/invoice.html', 'android', '6fb2137a-c7b9-4821-8bac-f67c01e19206', '0', 'saoma/view', null, 'invoice.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('f1de8390-1238-400b-80cd-ad3c7122e888', 'saoma/view/text.html', 'android', '90b8d2d5-addb-4053-902b-9c294f4e2cb6', '0', 'saoma/view', null, 'text.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('3633b50b-613a-4b8a-8f93-2d1f8849689a', 'saoma/view/product.html', 'android', '681f9b2a-1ed4-4040-9a4c-55adbbf1cb54', '0', 'saoma/view', null, 'product.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('a8a34439-4c10-48e0-85bf-ccbffa8e50fb', 'saoma/view/open.html', 'android', '2fa56b4b-4a22-4a11-b22c-0a621a81d5cd', '0', 'saoma/view', null, 'open.html', '1');";

        db.execSQL(execSql);

        // Shared page with pid '0' and version 3, the highest file version seeded.
        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('00860897-482f-4b35-abeb-288b1ae72d97', 'saoma/view/cooperation.html', 'android', '0', '0', 'saoma/view', null, 'cooperation.html', '3');";

        db.execSQL(execSql);

        // Shared page for every rule whose htmlContent is cooperationjump.html.
        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('924d5574-7331-4738-a126-0af054f3308d', 'saoma/view/cooperationjump.html', 'android', '0', '0', 'saoma/view', null, 'cooperationjump.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('65b75a15-9dbf-46f1-8ed3-788ea84644e7', 'saoma/view/book.html', 'android', '0', '0', 'saoma/view', null, 'book.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('90d4f98f-4ebf-4a34-9a3d-8c22c292cdbe', 'saoma/view/comment.html', 'android', '0', '0', 'saoma/view', null, 'comment.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('b32b5f99-a86f-4080-9357-f8a5b6048c5d', 'saoma/view/editinfo.html', 'android', '0', '0', 'saoma/view', null, 'editinfo.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('8024c854-b12b-49a0-bf96-acd566e61888', 'saoma/view/editinfobook.html', 'android', '0', '0', 'saoma/view', null, 'editinfobook.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('e2749021-9f2d-4559-8b41-b088fd423f8c', 'saoma/view/offlineshop.html', 'android', '0', '0', 'saoma/view', null, 'offlineshop.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('3f544ddb-ea6f-4737-b279-32bda8b36d68', 'saoma/view/onlineshop.html', 'android', '0', '0', 'saoma/view', null, 'onlineshop.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('3df896cc-4d0b-4b3c-be74-7e1dc2a4e618', 'saoma/view/onlineshopbook.html', 'android', '0', '0', 'saoma/view', null, 'onlineshopbook.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('e01f6a2c-d8cd-40c2-bd8b-a3a40f3642d9', 'saoma/view/pmgoods.html', 'android', '0', '0', 'saoma/view', null, 'pmgoods.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('b8f0303a-d72c-427f-bf25-2d926fcc86a5', 'saoma/view/pmorder.html', 'android', '0', '0', 'saoma/view', null, 'pmorder.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('9348927b-89cb-43e7-9257-bf391951f5c7', 'saoma/view/pmorderdetail.html', 'android', '0', '0', 'saoma/view', null, 'pmorderdetail.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('2f6419bf-9c2b-479a-8851-e73da589d12d', 'saoma/view/pmorderlist.html', 'android', '0', '0', 'saoma/view', null, 'pmorderlist.html', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('ea246288-0126-4979-a752-074fd2b3e3fb', 'saoma/view/pmordersuccess.html', 'android', '0', '0', 'saoma/view', null, 'pmordersuccess.html', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('aab69197-8b67-48f1-9c33-2cc940c21ff8', 'saoma/view/relatedbook.html', 'android', '0', '0', 'saoma/view', null, 'relatedbook.html', '1');";
        db.execSQL(execSql);

        // Root-level pages use type saoma instead of a view subdirectory.
        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('a8b56cff-c931-403d-a03e-38f4437633bc', 'saoma/index.html', 'android', '0', '0', 'saoma', null, 'index.html', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('e113b907-b204-4f4c-8445-135613949f22', 'saoma/pm.html', 'android', '0', '0', 'saoma', null, 'pm.html', '1');";

        db.execSQL(execSql);

        // Stylesheets are listed with type saoma/css, all at version 1.
        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('0fb95e15-4b8b-4d04-8251-f625623225db', 'saoma/css/layout.css', 'android', '0', '0', 'saoma/css', null, 'layout.css', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('7fae2393-0a02-4dc8-b897-85bf6abe8ff6', 'saoma/css/css.css', 'android', '0', '0', 'saoma/css', null, 'css.css', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('f2ba13ba-df08-417b-bfa5-816c61bdb0be', 'saoma/css/main.css', 'android', '0', '0', 'saoma/css', null, 'main.css', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('29be421b-594d-4b46-9703-bfb7582196b5', 'saoma/css/pm.css', 'android', '0', '0', 'saoma/css', null, 'pm.css', '1');";

        db.execSQL(execSql);

        // Script rows have no trailing semicolon in the SQL string, which execSQL accepts either
        // way.
        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('1aa6baf5-c4c6-4a64-9b8d-4e1323bf0083', 'saoma/js/date.js', 'android', '0', '0', 'saoma/js', null, 'date.js', '1')";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('b8e43034-a041-44eb-9982-8f4d41b3b4cf', 'saoma/js/jqmini.js', 'android', '0', '0', 'saoma/js', null, 'jqmini.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('12d0873d-5286-41d8-819b-4f59905f3914', 'saoma/js/lAlert.js', 'android', '0', '0', 'saoma/js', null, 'lAlert.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('d7d9b64c-6ea1-4ae3-97c0-9f3193459f5f', 'saoma/js/lazyload.js', 'android', '0', '0', 'saoma/js', null, 'lazyload.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('03e51fe3-72ec-4bdc-8245-9ed7e9a111ca', 'saoma/js/main.js', 'android', '0', '0', 'saoma/js', null, 'main.js', '1')";
        db.execSQL(execSql);

        // version 2, one of only two script rows above version 1.
        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('581e6a89-8f96-4cce-8745-2f74f7d7dd41', 'saoma/js/script.js', 'android', '0', '0', 'saoma/js', null, 'script.js', '2')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('e9c49cc0-caf0-4ca5-b82c-ee49019d234e', 'saoma/js/tpl.js', 'android', '0', '0', 'saoma/js', null, 'tpl.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('a0aea61f-aa05-44cc-8cfe-34fb4442d2f5', 'saoma/js/zepto.js', 'android', '0', '0', 'saoma/js', null, 'zepto.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('7313ee44-a9b9-43fa-bd3e-f3256d4a6e7f', 'saoma/js/pm.js', 'android', '0', '0', 'saoma/js', null, 'pm.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('e4e1cae1-1484-404b-8045-7eca99131e96', 'saoma/js/scroll.js', 'android', '0', '0', 'saoma/js', null, 'scroll.js', '1')";
        db.execSQL(execSql);

        // Controller scripts, one per page name, under saoma/controller.
        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('4ba3c11f-0e7b-47d8-9ca7-c43b0e79c1a3', 'saoma/controller/book.js', 'android', '0', '0', 'saoma/controller', null, 'book.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('ba573442-2402-41a9-813a-d84e16ccf74d', 'saoma/controller/comment.js', 'android', '0', '0', 'saoma/controller', null, 'comment.js', '1')";
        db.execSQL(execSql);

        // The other version 2 script, paired with the cooperation page at version 3.
        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('d3d59911-2b0d-4182-b920-1abdc6d58095', 'saoma/controller/cooperation.js', 'android', '0', '0', 'saoma/controller', null, 'cooperation.js', '2')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('88043abf-eaa6-46a1-b507-0f9a06d74c9b', 'saoma/controller/cooperationjump.js', 'android', '0', '0', 'saoma/controller', null, 'cooperationjump.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('164608b3-1723-4a8c-af36-2468dab0919a', 'saoma/controller/editinfo.js', 'android', '0', '0', 'saoma/controller', null, 'editinfo.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('82670562-eebd-4da4-a8d4-392e395b9b33', 'saoma/controller/editinfobook.js', 'android', '0', '0', 'saoma/controller', null, 'editinfobook.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('2100ecdb-d6ca-4869-ba2b-86499a4ae60c', 'saoma/controller/email.js', 'android', '0', '0', 'saoma/controller', null, 'email.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('ca6d14b5-9c69-4e90-bb7f-787a04e7b248', 'saoma/controller/http.js', 'android', '0', '0', 'saoma/controller', null, 'http.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('8e0ce163-7c2b-44c3-aa7e-ab18d0065072', 'saoma/controller/invoice.js', 'android', '0', '0', 'saoma/controller', null, 'invoice.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('9702c05b-16e8-49c3-b448-6babf3db3df3', 'saoma/controller/namecard.js', 'android', '0', '0', 'saoma/controller', null, 'namecard.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('c54e5e21-befd-44e3-9191-c01ec9f04ea5', 'saoma/controller/offlineshop.js', 'android', '0', '0', 'saoma/controller', null, 'offlineshop.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('19ae43c1-2360-4e93-bbd8-609ca030ab25', 'saoma/controller/onlineshop.js', 'android', '0', '0', 'saoma/controller', null, 'onlineshop.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('2a7446a0-bb2b-4c28-9ec6-f86527dcac0b', 'saoma/controller/onlineshopbook.js', 'android', '0', '0', 'saoma/controller', null, 'onlineshopbook.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('e688b5c0-0be6-4498-addc-5ee68b99270b', 'saoma/controller/open.js', 'android', '0', '0', 'saoma/controller', null, 'open.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('9a6466f7-00a6-43a8-95eb-4ce0e7abea9d', 'saoma/controller/pmgoods.js', 'android', '0', '0', 'saoma/controller', null, 'pmgoods.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('b7dce0e0-d761-492c-8188-30722950ac34', 'saoma/controller/pmorder.js', 'android', '0', '0', 'saoma/controller', null, 'pmorder.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('dea130ec-ba98-46e2-8685-054a2959943e', 'saoma/controller/pmorderdetail.js', 'android', '0', '0', 'saoma/controller', null, 'pmorderdetail.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('ddffa4ec-94a0-46c4-a740-a49dafb60b21', 'saoma/controller/pmorderlist.js', 'android', '0', '0', 'saoma/controller', null, 'pmorderlist.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('aa36a023-3461-441c-95fc-a92cc9ab928c', 'saoma/controller/pmordersuccess.js', 'android', '0', '0', 'saoma/controller', null, 'pmordersuccess.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('2a1d3420-2e17-4ed9-a748-ba548e44b000', 'saoma/controller/product.js', 'android', '0', '0', 'saoma/controller', null, 'product.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('b0066e62-5136-40d0-9a37-3aa4368849ec', 'saoma/controller/relatedbook.js', 'android', '0', '0', 'saoma/controller', null, 'relatedbook.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('71f58b74-8bdf-4d4a-b4fe-07c79d9a9bcb', 'saoma/controller/schedule.js', 'android', '0', '0', 'saoma/controller', null, 'schedule.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('73648e4e-dbf5-4491-9a9b-a8c9054fbf04', 'saoma/controller/sms.js', 'android', '0', '0', 'saoma/controller', null, 'sms.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('424e2c68-fdf0-4a10-bb78-e831fa3c332b', 'saoma/controller/tel.js', 'android', '0', '0', 'saoma/controller', null, 'tel.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('1ddfa51b-403c-4ddf-a304-042a91a30b33', 'saoma/controller/text.js', 'android', '0', '0', 'saoma/controller', null, 'text.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('d174bf80-415a-4c98-8a19-623c9fc7e5ec', 'saoma/controller/train.js', 'android', '0', '0', 'saoma/controller', null, 'train.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('2a51cb42-9afc-4eb0-a823-7e0bd2eb9e39', 'saoma/controller/wifi.js', 'android', '0', '0', 'saoma/controller', null, 'wifi.js', '1')";
        db.execSQL(execSql);

        // Image files under saoma/images, all version 1 with pid '0'.
        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('2769d741-383a-46d7-9743-fea53c7cdb84', 'saoma/images/ar.png', 'android', '0', '0', 'saoma/images', null, 'ar.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('e6c73df3-5d49-4fcb-8733-00f282cd150d', 'saoma/images/arrow.png', 'android', '0', '0', 'saoma/images', null, 'arrow.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('7c2b38cf-3470-41f0-8b5e-d271788e25dc', 'saoma/images/bg.gif', 'android', '0', '0', 'saoma/images', null, 'bg.gif', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('4966dd96-152f-453a-8f17-921ef389f8a6', 'saoma/images/block.png', 'android', '0', '0', 'saoma/images', null, 'block.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('592b7e8b-faf5-41b6-a5e3-f3e968ad921d', 'saoma/images/btnBook.png', 'android', '0', '0', 'saoma/images', null, 'btnBook.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('7ffc4af2-7870-4a10-904e-6afebe646525', 'saoma/images/btnCmt.png', 'android', '0', '0', 'saoma/images', null, 'btnCmt.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('d3a716d3-5521-4e60-8b46-23248910cdda', 'saoma/images/btnIdt.png', 'android', '0', '0', 'saoma/images', null, 'btnIdt.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('89c4a652-811c-4d81-9641-e686bc4fd5d0', 'saoma/images/btnOfl.png', 'android', '0', '0', 'saoma/images', null, 'btnOfl.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('fd80a833-7307-422f-84c8-725367ab9f66', 'saoma/images/btnOfl-v.png', 'android', '0', '0', 'saoma/images', null, 'btnOfl-v.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('7edf0c6c-6e29-4814-9f3d-016314981945', 'saoma/images/btnOnl.png', 'android', '0', '0', 'saoma/images', null, 'btnOnl.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('7b14f052-6707-48ac-b446-c6df6b1e78ef', 'saoma/images/btnOnl-v.png', 'android', '0', '0', 'saoma/images', null, 'btnOnl-v.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('01ad891c-994b-4dea-8799-29c409c45cb2', 'saoma/images/ckj.png', 'android', '0', '0', 'saoma/images', null, 'ckj.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('194d308d-3709-47b0-afd7-9b123aaecf59', 'saoma/images/company.png', 'android', '0', '0', 'saoma/images', null, 'company.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('d5eb0a60-663b-4bed-ad90-256344fe1b04', 'saoma/images/cpzq1.png', 'android', '0', '0', 'saoma/images', null, 'cpzq1.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('2993ccdc-8db4-44a0-831f-f597aa9babf8', 'saoma/images/cpzq2.png', 'android', '0', '0', 'saoma/images', null, 'cpzq2.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('fb82ccb6-fb96-43db-a987-ce4eedb26df1', 'saoma/images/dashed.png', 'android', '0', '0', 'saoma/images', null, 'dashed.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('85694a50-9451-41d3-8d38-413afb65f96b', 'saoma/images/empty-star.png', 'android', '0', '0', 'saoma/images', null, 'empty-star.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('2a131c32-0f39-4519-9135-0bba1728e039', 'saoma/images/favmin.png', 'android', '0', '0', 'saoma/images', null, 'favmin.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('87dc32d8-3330-47cf-a6be-aa489f7a4a41', 'saoma/images/favmin2.png', 'android', '0', '0', 'saoma/images', null, 'favmin2.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('16eb1f51-a536-4fc7-ad32-1bfbf53bde78', 'saoma/images/full-star.png', 'android', '0', '0', 'saoma/images', null, 'full-star.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('ff8f25df-fbc2-4b35-b63c-b2b3de0cc9aa', 'saoma/images/fx1.png', 'android', '0', '0', 'saoma/images', null, 'fx1.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('a4e42158-80d9-4b6d-aa0f-022e639c5cb8', 'saoma/images/fx2.png', 'android', '0', '0', 'saoma/images', null, 'fx2.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('4c94c986-9c15-458c-a249-63f315449b3d', 'saoma/images/loading.gif', 'android', '0', '0', 'saoma/images', null, 'loading.gif', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('399d8cf9-6573-4a70-8a27-f342c3538290', 'saoma/images/loading2.gif', 'android', '0', '0', 'saoma/images', null, 'loading2.gif', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('4b04c6fa-7893-49e2-b032-ce4923213036', 'saoma/images/location.png', 'android', '0', '0', 'saoma/images', null, 'location.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('9eff411e-ba93-4de3-85b3-1f7b38fc924d', 'saoma/images/mobile.png', 'android', '0', '0', 'saoma/images', null, 'mobile.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('3d447450-1efd-4e1f-b993-eccebab0c886', 'saoma/images/nickname.png', 'android', '0', '0', 'saoma/images', null, 'nickname.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('32465cb6-ac6d-4449-9e30-5fc1f74ba55c', 'saoma/images/none_pic.jpg', 'android', '0', '0', 'saoma/images', null, 'none_pic.jpg', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('cf0df43f-c813-4f4a-8976-2a39297d3f52', 'saoma/images/noresult.png', 'android', '0', '0', 'saoma/images', null, 'noresult.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('6ecd70ad-0aa4-4a6c-b510-61d2f38e744d', 'saoma/images/offline.jpg', 'android', '0', '0', 'saoma/images', null, 'offline.jpg', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('90c08dd3-d7e1-48d3-bdaf-58762941c8cb', 'saoma/images/online.jpg', 'android', '0', '0', 'saoma/images', null, 'online.jpg', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('275c1523-3ebe-4776-b7c3-4e8712318e47', 'saoma/images/pic_bbg001.jpg', 'android', '0', '0', 'saoma/images', null, 'pic_bbg001.jpg', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('301d56a2-71c5-4306-b417-e296a6717704', 'saoma/images/pic_bbg002.jpg', 'android', '0', '0', 'saoma/images', null, 'pic_bbg002.jpg', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('ac04074f-22ed-410f-841b-8626df71c6a9', 'saoma/images/pic_bbg003.jpg', 'android', '0', '0', 'saoma/images', null, 'pic_bbg003.jpg', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('71fd66ad-dd5f-415a-a681-5ae7b72329a0', 'saoma/images/pic_bbg004.jpg', 'android', '0', '0', 'saoma/images', null, 'pic_bbg004.jpg', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('7bb9b8f6-2768-4709-8e12-beb042c87ab1', 'saoma/images/pic_logo.jpg', 'android', '0', '0', 'saoma/images', null, 'pic_logo.jpg', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('50b4ae7d-308b-4968-9cd6-c0eaa1900678', 'saoma/images/qq_scan.png', 'android', '0', '0', 'saoma/images', null, 'qq_scan.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('aac385b2-fb6b-41db-a1cb-1be283be8ec7', 'saoma/images/QQgjlogo.png', 'android', '0', '0', 'saoma/images', null, 'QQgjlogo.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('833e3b34-8b1c-4ab6-8de7-d19e0ea0f22a', 'saoma/images/qx1.png', 'android', '0', '0', 'saoma/images', null, 'qx1.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('90564a90-40e6-4f37-ae2f-7d261f6aca54', 'saoma/images/qx2.png', 'android', '0', '0', 'saoma/images', null, 'qx2.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('7fa43c7d-aa06-4e93-99ed-b64be7ab8875', 'saoma/images/richeng_dizhi.png', 'android', '0', '0', 'saoma/images', null, 'richeng_dizhi.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('0f701c0c-54fb-43a6-a5c9-0f2272fa06d9', 'saoma/images/richeng_shuoming.png', 'android', '0', '0', 'saoma/images', null, 'richeng_shuoming.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('efd466f3-0a72-42b5-90aa-91eb446b2903', 'saoma/images/sc1.png', 'android', '0', '0', 'saoma/images', null, 'sc1.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('010e99bc-c4e1-45da-a37f-9dbabfc97f7e', 'saoma/images/sc2.png', 'android', '0', '0', 'saoma/images', null, 'sc2.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('cf6a155b-e1f8-4e6a-913a-d50067e8fe3f', 'saoma/images/search1.png', 'android', '0', '0', 'saoma/images', null, 'search1.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('fdb50fdf-f7b8-4a77-95d0-ffe1c9ed42d6', 'saoma/images/search2.png', 'android', '0', '0', 'saoma/images', null, 'search2.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('3126d1e8-cb3f-4e2a-91bf-db631cad2dcb', 'saoma/images/sjjs1.png', 'android', '0', '0', 'saoma/images', null, 'sjjs1.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('6cf2f1aa-d0dc-44de-87f7-feb943353939', 'saoma/images/sjjs2.png', 'android', '0', '0', 'saoma/images', null, 'sjjs2.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('ab27b35d-6f0c-4959-9209-1e06add18c06', 'saoma/images/star-mini.png', 'android', '0', '0', 'saoma/images', null, 'star-mini.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('dbdab177-1f43-4b29-8fa7-46c9f1566f7b', 'saoma/images/tj1.png', 'android', '0', '0', 'saoma/images', null, 'tj1.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('a6b7fd8b-3cf7-4b04-aaeb-46ebf449bf89', 'saoma/images/tj2.png', 'android', '0', '0', 'saoma/images', null, 'tj2.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('80e228c8-e28e-4797-bca5-8ef57b8acaf9', 'saoma/images/ttsafe.png', 'android', '0', '0', 'saoma/images', null, 'ttsafe.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('7be23291-f85a-49df-b687-447551e3d802', 'saoma/images/type_cph.png', 'android', '0', '0', 'saoma/images', null, 'type_cph.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('6b2a83d1-ba92-40e8-bef2-76b466f5e0e1', 'saoma/images/type_dh.png', 'android', '0', '0', 'saoma/images', null, 'type_dh.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('cd44abf1-89fc-40a8-ac6e-be4af4854307', 'saoma/images/type_fp.png', 'android', '0', '0', 'saoma/images', null, 'type_fp.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('624c1ff0-d3ef-44e8-994a-7ab5b697433d', 'saoma/images/type_fpdm.png', 'android', '0', '0', 'saoma/images', null, 'type_fpdm.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('add36343-ef3a-4463-bedd-bd685c1bc9a6', 'saoma/images/type_fpje.png', 'android', '0', '0', 'saoma/images', null, 'type_fpje.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('18c9c82a-185d-4451-8c1e-070568267cc5', 'saoma/images/type_fpskfsbh.png', 'android', '0', '0', 'saoma/images', null, 'type_fpskfsbh.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('adaf49f8-4aed-47f3-91a9-9c974f6923e6', 'saoma/images/type_hcp.png', 'android', '0', '0', 'saoma/images', null, 'type_hcp.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('6f6f7c69-bed4-4075-bc7c-c418f0c521b8', 'saoma/images/type_kpsj.png', 'android', '0', '0', 'saoma/images', null, 'type_kpsj.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('45390c01-f358-45ba-aa91-1f961bf81add', 'saoma/images/type_mima.png', 'android', '0', '0', 'saoma/images', null, 'type_mima.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('a0b96d91-19c4-459b-bb71-b1a64ae1c128', 'saoma/images/type_mp.png', 'android', '0', '0', 'saoma/images', null, 'type_mp.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('c7dd6cf6-454c-4615-908a-f006f35bca44', 'saoma/images/type_rc.png', 'android', '0', '0', 'saoma/images', null, 'type_rc.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('38ee918c-f9d8-4091-ac45-16f5bfebecfb', 'saoma/images/type_rcbt.png', 'android', '0', '0', 'saoma/images', null, 'type_rcbt.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('42df84c2-9c4a-4bd6-bfce-47b06306c6b5', 'saoma/images/type_rcjssj.png', 'android', '0', '0', 'saoma/images', null, 'type_rcjssj.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('0e105d23-42d1-49ce-80b9-150635d76352', 'saoma/images/type_rckssj.png', 'android', '0', '0', 'saoma/images', null, 'type_rckssj.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('46b9fc70-b0a0-42ee-a63c-58bd440737c4', 'saoma/images/type_sms.png', 'android', '0', '0', 'saoma/images', null, 'type_sms.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('ab4969db-a9c6-41a1-87eb-1a5d80dcb68e', 'saoma/images/type_text.png', 'android', '0', '0', 'saoma/images', null, 'type_text.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('2cc92867-d1e3-4b7b-b6b8-b7bb6ce8348d', 'saoma/images/type_web.png', 'android', '0', '0', 'saoma/images', null, 'type_web.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('98e2b95a-606b-4468-9c90-d1502fae9001', 'saoma/images/type_wifi.png', 'android', '0', '0', 'saoma/images', null, 'type_wifi.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('1d2d33ba-c85f-43f0-b666-3c963f1c2b1e', 'saoma/images/type_wifiname.png', 'android', '0', '0', 'saoma/images', null, 'type_wifiname.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('fe099fbf-08fb-432a-91dc-d9335f88c369', 'saoma/images/type_wz.png', 'android', '0', '0', 'saoma/images', null, 'type_wz.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('12441e95-c5ca-4923-b712-e74433edadbe', 'saoma/images/type_xiazai.png', 'android', '0', '0', 'saoma/images', null, 'type_xiazai.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('ad4f9bd4-0232-4544-b75a-1b8174748152', 'saoma/images/type_yx.png', 'android', '0', '0', 'saoma/images', null, 'type_yx.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('943450ed-6e74-4728-a9d5-0f6ff1f5f15f', 'saoma/images/type_yy.png', 'android', '0', '0', 'saoma/images', null, 'type_yy.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('1ad9cd1f-f221-495a-ac6a-307d5f27249f', 'saoma/images/yhxx1.png', 'android', '0', '0', 'saoma/images', null, 'yhxx1.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('d3d5d1cf-871a-4b72-9149-11d237e8e33b', 'saoma/images/yhxx2.png', 'android', '0', '0', 'saoma/images', null, 'yhxx2.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('18d373e8-2700-42b3-8d32-1e57649bde5a', 'saoma/images/zhiwei.png', 'android', '0', '0', 'saoma/images', null, 'zhiwei.png', '1');";
        db.execSQL(execSql);

        // A nested directory: type saoma/images/shopping keeps res_url equal to type plus
        // filename.
        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('c8b0f0e4-8928-423d-b24a-39108ec5bd2b', 'saoma/images/shopping/arrdown.png', 'android', '0', '0', 'saoma/images/shopping', null, 'arrdown.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('7528dec9-64f6-4480-9a84-81dd637c1406', 'saoma/images/shopping/complete_redcion.gif', 'android', '0', '0', 'saoma/images/shopping', null, 'complete_redcion.gif', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('3692f328-05e2-48ce-b2c8-ed10853a555e', 'saoma/images/shopping/conten_bgbot.png', 'android', '0', '0', 'saoma/images/shopping', null, 'conten_bgbot.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('e6a999ce-fb19-41ef-a792-5f8a89f9fe8b', 'saoma/images/shopping/delivery.gif', 'android', '0', '0', 'saoma/images/shopping', null, 'delivery.gif', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('ff61aa2f-a552-4d04-bb2e-f1b50b99a3f9', 'saoma/images/shopping/face_laugh.png', 'android', '0', '0', 'saoma/images/shopping', null, 'face_laugh.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('832e34c6-12e3-44fb-95f7-3966ae127eb2', 'saoma/images/shopping/goods_datecion.gif', 'android', '0', '0', 'saoma/images/shopping', null, 'goods_datecion.gif', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('4cb95558-47ef-4f0f-a2fb-4fbd735fc5fc', 'saoma/images/shopping/listmenu.gif', 'android', '0', '0', 'saoma/images/shopping', null, 'listmenu.gif', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('200fdc80-e7b9-4140-8c6c-4bffe0f2baad', 'saoma/images/shopping/loading.gif', 'android', '0', '0', 'saoma/images/shopping', null, 'loading.gif', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('02ad3389-4250-4c80-92cb-d7a743034d7b', 'saoma/images/shopping/mainbox_bg.gif', 'android', '0', '0', 'saoma/images/shopping', null, 'mainbox_bg.gif', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('81ebdc07-8450-4ea9-acf0-a431b6bb263a', 'saoma/images/shopping/mainbox_bgbot.gif', 'android', '0', '0', 'saoma/images/shopping', null, 'mainbox_bgbot.gif', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('3d154c84-ab6b-4b52-9a1a-329ed061c7c6', 'saoma/images/shopping/money.gif', 'android', '0', '0', 'saoma/images/shopping', null, 'money.gif', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('2b84efeb-6594-4b9c-8c26-91b69e22021d', 'saoma/images/shopping/phcion.png', 'android', '0', '0', 'saoma/images/shopping', null, 'phcion.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('61f2dbe0-b7ec-4e13-9205-93c865b644da', 'saoma/images/shopping/web.gif', 'android', '0', '0', 'saoma/images/shopping', null, 'web.gif', '1');";
        // Last of the display-resource inserts; initDB runs initShoppingDB after this method
        // returns.
        db.execSQL(execSql);

    }


    /**
     * 加载购物二维码 个别的正则表
     */
    public void initShoppingDB(SQLiteDatabase db){
        // Reads the string resource named shopping. Only the exact lowercase text true enables the
        // extra rule; any other value, including True, leaves it out.
        String shopping = context.getResources().getString(R.string.shopping);

        if (shopping != null && shopping.equals("true")) {
            // Inserts the shopping rule, then the replacement row keyed to its idStr.
            insertShoppingRegularContentDBRecord(db,"RegularContentDB");
            insertShoppingInsteadRegularTableDBRecord(db,"InsteadRegularTableDB");
        }
    }

    /**
     * 自定义二维正则替换表记录
     * @param InsteadRegularTableDBName 表名
     */
    private void insertShoppingInsteadRegularTableDBRecord(SQLiteDatabase db, String InsteadRegularTableDBName) {
        // 向替换正则表中插入数据
        String insertSql = "INSERT INTO " + InsteadRegularTableDBName + " VALUES ('404b4e2f-03ce-436f-828e-c052dddb25e0', '0', '\\$pm\\$', '98456cf3-b5ec-4ade-a02f-e84a6e3e9235')";
        // Maps group 0, the whole scanned code, to $pm$ for the rule with idStr 98456cf3.
        db.execSQL(insertSql);
    }

    /**
     * 自定义二维码内容插入
     *
     * @param rcdn 表名
     */
    private void insertShoppingRegularContentDBRecord(SQLiteDatabase db, String rcdn) {
        // 向正则内容表中插入数据
        String insertSql = "INSERT INTO " + rcdn + " VALUES ('98456cf3-b5ec-4ade-a02f-e84a6e3e9235','(^(((?i)KP)_((?i)PM)_)\\d+_\\w+$)|(^(http://d.vendor.example/)((((?i)KP)_((?i)PM)_)\\d+_\\w+$))'," +
                " '0', 'pm.html', '0', 'pm', '购物', '1', '$pm$,$goods_name$', NULL, '1', 'qrcode', '500', '', '我正在用@示例二维码 扫描#购物二维码#，其内容是：****，推荐给大家！大家快下载@示例二维码 试试看！下载地址： http://q.vendor.example')";
        // Case-insensitive KP_PM_ code, digits, an underscore and word characters, either bare or
        // after a fixed URL prefix, with the string ending there. kp_pm_12_ab matches. codeorder 1
        // and soreNumber 500. shareText is an empty string.
        db.execSQL(insertSql);
    }

    /**
     * Appends one ScanCodeBean per rule to Globals.scBeanList without clearing it, so calling this
     * twice without emptying the list first duplicates every rule. The list order follows
     * codeorder descending: 5 for short links, then 3, 2, 1, 0 and finally -1 for the catch-all
     * text rule. When isScan is true, db is closed before returning and must not be used again by
     * the caller.
     */
    public void queryRegularContent(SQLiteDatabase db,boolean isScan) {

        // 2、从RegularContentDB 表中查出所有正则表后，遍历并同时将匹配内容集合置入ScanCodeBean中
        String tableName = "RegularContentDB";
        // With no selection every rule is returned. Rules with the same codeorder come back in no
        // defined order.
        Cursor cursor = db.query(tableName, null, null, null, null, null, "codeorder desc");
        while (cursor.moveToNext()) {
            ScanCodeBean scanCodeBean = new ScanCodeBean();
            scanCodeBean.setIdStr(cursor.getString(cursor
                    .getColumnIndex("idStr")));
            scanCodeBean.setRegex(cursor.getString(cursor
                    .getColumnIndex("regex")));
            scanCodeBean.setIfHasChildRegex(cursor.getInt(cursor
                    .getColumnIndex("ifHasChildRegex")));
            scanCodeBean.setHtmlContent(cursor.getString(cursor
                    .getColumnIndex("htmlContent")));
            scanCodeBean.setIfHasChildHtml(cursor.getInt(cursor
                    .getColumnIndex("ifHasChildHtml")));
            scanCodeBean.setTypeEn(cursor.getString(cursor
                    .getColumnIndex("type_en")));
            scanCodeBean.setTypeCh(cursor.getString(cursor
                    .getColumnIndex("type_ch")));
            scanCodeBean.setVersion(cursor.getInt(cursor
                    .getColumnIndex("version")));
            scanCodeBean.setSummary(cursor.getString(cursor
                    .getColumnIndex("summary")));
            scanCodeBean.setHtmlURL(cursor.getString(cursor
                    .getColumnIndex("htmlURL")));
            scanCodeBean.setCodeOrder(cursor.getInt(cursor
                    .getColumnIndex("codeorder")));
            scanCodeBean.setShareContent(cursor.getString(cursor
                    .getColumnIndex("shareText")));
            scanCodeBean.setScanShareContent(cursor.getString(cursor
                    .getColumnIndex("scanShare")));
            // Either qrcode or onedcode in the seeded rows.
            String codeType = cursor.getString(cursor.getColumnIndex("codetype"));
            scanCodeBean.setCodeType(codeType);


            // 3、取子正则内容与所有要替换的内容列表
            if (1 == scanCodeBean.getIfHasChildRegex()) {// 有需要提取的子正则
                // 获取相应正则表中的子正则集合
                List<ChildRegexBean> childRegexBeanList = getChildRegexBeanList(
                        scanCodeBean.getIdStr(), db);
                // Child regexes are attached to the bean before the replacement list is built from
                // their ids.
                scanCodeBean.setChildRegexList(childRegexBeanList);
                // 获取指定子正则中需要替换的正则内容集合
                List<ReplaceRegularBean> regularContentList = new ArrayList<ReplaceRegularBean>();
                // One extra query per child, so a rule with N children costs N + 1 queries.
                for (ChildRegexBean childRegexBean : childRegexBeanList) {
                    regularContentList.addAll(getRegularContentList(
                            childRegexBean.getIdStr(), db));
                }
                scanCodeBean.setRegularList(regularContentList);
            } else {//无带提取的子正则
                // Replacement rows keyed straight to the rule idStr, as for the generic URL rule
                // with its group 0 $url$ row.
                scanCodeBean.setRegularList(getRegularContentList(
                        scanCodeBean.getIdStr(), db));
            }
            // 4、添加至集合中
            Globals.scBeanList.add(scanCodeBean);
        }
        // Closed only after the loop. An exception in the loop leaves the cursor open.
        cursor.close();
        // True only for callers that opened db for this one read; onCreate passes false because
        // the helper still owns the handle.
        if(isScan){
            db.close();
        }
    }

    /**
     * 根据指定的正则表id 取响应的子正则表中所有的子正则
     *
     * @param regexPid 正则表id
     * @param db       SQLiteDatabase
     * @return 子正则集合
     */
    private List<ChildRegexBean> getChildRegexBeanList(String regexPid,
                                                       SQLiteDatabase db) {
        // Returns an empty list when no child has this regexPid, never null.
        List<ChildRegexBean> childRegexBeanslist = new ArrayList<ChildRegexBean>();
        String tableName = "ChildRegexTableDB";
        // Exact match on regexPid with a bound argument. The empty orderBy string means no ORDER
        // BY, so rows arrive in whatever order SQLite returns them.
        Cursor cursor = db.query(tableName, null, "regexPid=?",
                new String[]{regexPid}, null, null, "");
        while (cursor.moveToNext()) {
            ChildRegexBean childRegexBean = new ChildRegexBean();
            childRegexBean.setIdStr(cursor.getString(cursor
                    .getColumnIndex("idStr")));
            childRegexBean.setRegexContent(cursor.getString(cursor
                    .getColumnIndex("regexContent")));
            childRegexBean.setRegexPid(cursor.getString(cursor
                    .getColumnIndex("regexPid")));
            childRegexBeanslist.add(childRegexBean);
        }
        // Closed after the loop. An exception while reading leaves the cursor open.
        cursor.close();
        return childRegexBeanslist;
    }

    /**
     * 根据表的idStr 获取自定义二维码中某个正则中的需要替换的列表
     *
     * @param regexPid 表的idStr
     * @param db       SQLiteDatabase
     * @return 该正则中需要替换的正则集合
     */
    private List<ReplaceRegularBean> getRegularContentList(String regexPid,
                                                           SQLiteDatabase db) {
        // Returns an empty list when nothing is keyed to regexPid. The caller passes either a
        // child regex id or a rule id.
        List<ReplaceRegularBean> regularContentList = new ArrayList<ReplaceRegularBean>();
        String tableName = "InsteadRegularTableDB";
        // Same unordered exact-match query as for child regexes, but against
        // InsteadRegularTableDB.
        Cursor cursor = db.query(tableName, null, "regexPid=?",
                new String[]{regexPid}, null, null, "");
        while (cursor.moveToNext()) {
            ReplaceRegularBean replaceRegularBean = new ReplaceRegularBean();
            replaceRegularBean.setIdStr(cursor.getString(cursor
                    .getColumnIndex("idStr")));
            // regexGroupID is read with getInt, so quoted seed values such as '2' come back as the
            // number 2.
            replaceRegularBean.setRegexGroupID(cursor.getInt(cursor
                    .getColumnIndex("regexGroupID")));
            replaceRegularBean.setRegexPid(cursor.getString(cursor
                    .getColumnIndex("regexPid")));
            replaceRegularBean.setRegexReplaceName(cursor.getString(cursor
                    .getColumnIndex("regexReplaceName")));
            regularContentList.add(replaceRegularBean);
        }
        // Closed after the loop, as in getChildRegexBeanList.
        cursor.close();
        return regularContentList;
    }
}
