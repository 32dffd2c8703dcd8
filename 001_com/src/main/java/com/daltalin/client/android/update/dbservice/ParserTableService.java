/*
 * Wraps one ParserTableDB SQLite helper with reads and writes for the parser's tables:
 * regular-expression content, replacement rules, child regexes and child pages, display resources,
 * nearby-city caches and a popup-ad log. The constructor reads the CacheFlag preference and, with
 * the backup choice, picks which of two database names the helper opens, so most instance methods
 * work on that one database. A few query methods take a cacheFlag and build their own helper for
 * that flag's primary database instead. Keyed tables are written either by checking for the key
 * and then inserting or updating, or by deleting the key's row and then inserting. Each method
 * opens its own handle and, in most paths, closes it before returning.
 */
package com.daltalin.client.android.update.dbservice;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.daltalin.client.android.bean.NearCity;
import com.daltalin.client.android.config.Constants;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.update.bean.ChildRegexBean;
import com.daltalin.client.android.update.bean.HtmlChildBean;
import com.daltalin.client.android.update.bean.InsteadRegularBean;
import com.daltalin.client.android.update.bean.RegularBean;
import com.daltalin.client.android.update.bean.RegularContentBean;
import com.daltalin.client.android.update.bean.ResBean;
import com.daltalin.client.android.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class ParserTableService {
	private static String TAG="ParserTableService";
	/**
	 * Upper bound on how many cities Near_Meta_Info may hold; insertToNearAllInfo removes one city
	 * when the row count goes past it.
	 */
	private static int NEAR_DATA_MAX_COUNT = 10;
	private ParserTableDB parserTableDB;
	private Context context;
	/**
	 * Tells which of the two cache databases is the primary one; it is read once in the
	 * constructor, defaults to 1, and getParserDBName turns it into a database name.
	 */
	private int cacheFlag=1;
	
	public ParserTableService(Context context,boolean isBackUp){
		this.context=context;
		
		SharedPreferences sharedPreferences = context.getSharedPreferences("daltalin", Context.MODE_PRIVATE);
		// The preference is read only here, so changing CacheFlag later does not move an existing
		// instance to the other database.
		cacheFlag= sharedPreferences.getInt("CacheFlag", 1);
		
		String tableName=getParserDBName(cacheFlag, isBackUp);
		// The helper stays bound to this one database name for the object's life, and every method
		// that uses parserTableDB reads or writes it.
		parserTableDB = new ParserTableDB(context, cacheFlag, tableName);
	}
	
	/**
	 * With flag 1 the primary area uses DB_TWODCODE_RESOURCE_NAME and the backup area uses the
	 * backup name; any other flag swaps them. For example, flag 0 with isBackup false returns
	 * DB_TWODCODE_RESOURCE_BACKUP_NAME, so the two areas trade roles when the flag changes.
	 */
	private String getParserDBName(int cacheFlag,boolean isBackup) {
		if(cacheFlag == 1){
			return isBackup?Constants.DB_TWODCODE_RESOURCE_BACKUP_NAME:Constants.DB_TWODCODE_RESOURCE_NAME;
		}else{
			return isBackup?Constants.DB_TWODCODE_RESOURCE_NAME:Constants.DB_TWODCODE_RESOURCE_BACKUP_NAME;
		}
		
	}
	/**
	 * 初始化Shopping的数据库
	 */
	public void initShoppingDB(){
		// The helper creates the shopping tables on this writable handle, which is then closed.
		SQLiteDatabase db = parserTableDB.getWritableDatabase();
		parserTableDB.initShoppingDB(db);
		closeDB(db);
	}	
	
	/**
	 * 检查指定id的RegularContentDB数据记录是否存在
	 * true-存在;false-不存在
	 */
	public boolean checkHasRegularContentRecord(String idStr){
		SQLiteDatabase db=null;
		Cursor cursor=null;
		boolean hasRecord=false;
		try {
			String tableName="RegularContentDB";
			db=parserTableDB.getReadableDatabase();
			String[] selection=new String[]{idStr};
			// Rows are matched by idStr and only the row count decides the answer, so one match or
			// several both give true.
			cursor = db.query(tableName,null,"idStr=?",selection,null,null,null);			
			cursor.moveToFirst();
			if(cursor.getCount()>0)
				hasRecord=true;
			cursor.close();
		} catch (Exception e) {
			// Any failure is logged and false is returned, so a database error looks the same to
			// the caller as a missing record.
			ExceptionUtils.printErrorLog(e, context, ParserTableService.class.getName());
		}finally{
			closeDB(db, cursor);
		}
		
		return hasRecord;
	}
	
	/**
	 * 判断指定名字的表是否已经存在
	 * @param tableName  表名称
	 * @return
	 */
	public boolean tableIsExist(String tableName){
		boolean result=false;
		SQLiteDatabase db=null;
		Cursor cursor =null;		 
        try {
	         db = parserTableDB.getReadableDatabase();
	        // Counts the sqlite_master entries of type table whose name equals the bound
	        // parameter; any count above zero means the table exists.
	        String sql = "select count(*) as c from Sqlite_master  where type ='table' and name =? ";
	        cursor = db.rawQuery(sql, new String[]{tableName});
	        if(cursor.moveToNext()){
	            int count = cursor.getInt(0);
	            if(count>0){
	               result = true;
	            }       
	        } 
	        
        } catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, ParserTableService.class.getName());
        }finally{
        	closeDB(db, cursor);
        }               
        return result;
	}
	/**
	 * 初始化缓存区的db
	 * @param isBackupDB 是否初始化备份用区
	 */
	public  void initDB(boolean isBackupDB){
		SQLiteDatabase db = parserTableDB.getWritableDatabase();
		// The isBackupDB choice is passed on to the helper, which decides what to set up on the
		// writable handle.
		parserTableDB.initDB(db,isBackupDB);
		closeDB(db);
		
	}
	/**
	 * 依次关闭结果集和db
	 * @param db
	 * @param cursor
	 */
	private void closeDB(SQLiteDatabase db,Cursor cursor){
		// The cursor is closed before the database, and each close is skipped when that object is
		// already closed.
		if(!cursor.isClosed())
			cursor.close();
		closeDB(db);
	}
	/**
	 * 查询解析表（正则表达式解析表）
	 */
	public void queryRegularContent(){
		SQLiteDatabase db = parserTableDB.getReadableDatabase();
		// Always reads this instance's database, with fromScan set to true.
		parserTableDB.queryRegularContent(db,true);
		
	}
	public void queryRegularContent(int cacheFlag,boolean fromScan){
		// Builds a separate helper for the primary database of the given flag, so a caller can
		// read either cache area whichever one this instance opened.
		String tableName=getParserDBName(cacheFlag, false);
		ParserTableDB parserTableDB2 = new ParserTableDB(context, cacheFlag, tableName);
		SQLiteDatabase db = parserTableDB2.getReadableDatabase();
		parserTableDB2.queryRegularContent(db,fromScan);
	}
	/**
	 * 初始化解析库（正则表达式解析库）
	 */
	public void initParserTableDB(){
		LogUtil.i(TAG, "initParserTableDB");
		SQLiteDatabase db = parserTableDB.getWritableDatabase();
		// Calls the helper's onCreate on an open writable handle, which creates the parser tables
		// as that method defines them.
		parserTableDB.onCreate(db);
		closeDB(db);
	}
	
	/**
	 * 关闭db数据库
	 * @param db 数据库对象
	 */
	private void closeDB(SQLiteDatabase db){
		// The close is skipped when the handle is already closed.
		if(db.isOpen())
			db.close();
	}
	
	
	/**
	 * 查询外部文件目录存在的RegularBean对象列表
	 * @return RegularBean对象列表
	 */
	public synchronized List<RegularBean> queryScanFileBeanList() {
		// Synchronized on this service object. Every row of RegularContentDB becomes one entry
		// holding only idStr and version, so an empty table gives an empty list.
		List<RegularBean> list = new ArrayList<RegularBean>();
		SQLiteDatabase db = parserTableDB.getReadableDatabase();
		String tableName = "RegularContentDB";
		Cursor cursor = db.query(tableName, null, null, null, null, null, "");
		while (cursor.moveToNext()) {
			RegularBean regularBean = new RegularBean();
			regularBean.setId(cursor.getString(cursor.getColumnIndex("idStr")));
			regularBean.setVer(cursor.getInt(cursor.getColumnIndex("version")));
			list.add(regularBean);
		}
		cursor.close();
		db.close();
		return list;
	}

	
	/**
	 * 查询displayresource表的Hashtable对象列表
	 * @return ResBean对象列表
	 */
	public synchronized Hashtable<String, ResBean> queryBaseFileBeanList(int cacheFlag){
		Hashtable<String, ResBean> list = new Hashtable<String, ResBean>();
		// Reads the primary database of the given flag through a helper of its own, not through
		// this instance's helper.
		String tableName=getParserDBName(cacheFlag, false);
		ParserTableDB ptDB = new ParserTableDB(context, cacheFlag, tableName);
		SQLiteDatabase db = ptDB.getReadableDatabase();
		String table = "displayresource";
		Cursor cursor = db.query(table, null, null, null, null, null, "");
		while (cursor.moveToNext()) {
			ResBean resBean = new ResBean();
			String id = cursor.getString(cursor.getColumnIndex("id"));
			resBean.setId(id);
			resBean.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
			resBean.setBaseurl(cursor.getString(cursor.getColumnIndex("baseurl")));
			resBean.setRes_url(cursor.getString(cursor.getColumnIndex("res_url")));
			resBean.setType(cursor.getString(cursor.getColumnIndex("type")));
			resBean.setFilename(cursor.getString(cursor.getColumnIndex("filename")));
			// Entries are keyed by id, so when two rows share an id the later one replaces the
			// earlier one in the table.
			list.put(id, resBean);
		}
		cursor.close();
		db.close();
		return list;
	}
	//更新扫码成功后的跳转地址，版本等信息	
	public boolean updateDisplayResource(ResBean resBean){//false,更新未成功。
		// Starts true and becomes false when insert returns -1 or when any exception is thrown on
		// the way.
		boolean flag=true;
		try {
			String tableName = "displayresource";
			String idStr = resBean.getId();
			
			ContentValues cv=new ContentValues();
			cv.put("id", resBean.getId());
			// res_url is built rather than copied: type, then the platform file separator, then
			// filename. For example, type html and filename a.zip give html/a.zip on Android.
			cv.put("res_url", resBean.getType()+File.separator+resBean.getFilename());
			cv.put("pid", resBean.getPid());
			// platform is always written as android, whatever the bean holds.
			cv.put("platform", "android");
			cv.put("flag", resBean.getFlag());
			cv.put("type", resBean.getType());
			cv.put("baseurl", resBean.getBaseurl());
			cv.put("filename", resBean.getFilename());
			cv.put("version", resBean.getVersion());
			
			SQLiteDatabase db=null;
			long r=-1;
			// The existence check opens and closes its own handle; a writable handle is opened
			// only afterwards for either the insert or the update.
			if(!checkHasDisplayResource(idStr)){
				 db = parserTableDB.getWritableDatabase();
				 r = db.insert(tableName, null,cv);	
				 if(r==-1)
						flag=false;
			}else{			
				 db = parserTableDB.getWritableDatabase();
				 r = db.update(tableName, cv, "id=?", new String[] {idStr});
				 if(r==-1)
						flag=false;
			}
			db.close();
		}catch (Exception e) {
			flag=false;
			ExceptionUtils.printErrorLog(e, context, ParserTableService.class.getName());
		}
		return flag;
	}
	/**
	 * 向正则内容库中写入信息（存在时更新，不存在时写入）
	 * @param rcBean
	 * @return
	 */
	public long updateRegularContent(RegularContentBean rcBean,int cacheFlag){
		// Returns the new row id after an insert, the number of changed rows after an update, and
		// -1 when an exception is thrown.
		long r=-1;
		try {
			String idStr = rcBean.getIdStr();
			
			ContentValues cv=new ContentValues();
			cv.put("idStr", idStr);
			cv.put("regex", rcBean.getRegex());
			cv.put("ifHasChildRegex", rcBean.getIfHasChildRegex());
			cv.put("htmlContent", rcBean.getHtmlContent());
			cv.put("type_en", rcBean.getType_en());
			cv.put("type_ch", rcBean.getType_ch());
			cv.put("version", rcBean.getVersion());
			cv.put("summary", rcBean.getSummary());
			cv.put("htmlURL", rcBean.getHtmlURL());
			// The bean's order value is stored in the codeorder column.
			cv.put("codeorder", rcBean.getOrder());
			cv.put("codetype", rcBean.getCodetype());
			cv.put("soreNumber", rcBean.getSoreNumber());
			cv.put("shareText", rcBean.getShareText());
			cv.put("scanShare", rcBean.getScanShare());
			// ifHasChildHtml is written as 0 on every insert and update, whatever the row held
			// before.
			cv.put("ifHasChildHtml", "0");
			
			String tableName = "RegularContentDB";
			SQLiteDatabase db=null;
			// Rows are matched by idStr, so a given idStr is inserted the first time and updated
			// on every later call.
			if(!checkHasRegularContent(idStr,cacheFlag)){
				 db = parserTableDB.getWritableDatabase();
				 r = db.insert(tableName, null,cv);	
			}else{
				 db = parserTableDB.getWritableDatabase();
				 r = db.update(tableName, cv, "idStr=?", new String[] {idStr});
			}
			db.close();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, ParserTableService.class.getName());
		}
		 
		return r;
		
	}

	
	/**
	 * 向替换表中写入信息（存在时更新，不存在时写入）
	 * @param irBean
	 * @return
	 */
	public long updateInsteadRegular(InsteadRegularBean irBean){
		// Same insert-or-update by idStr as updateRegularContent, but on InsteadRegularTableDB;
		// returns the row id, the changed-row count, or -1 on an exception.
		long r=-1;
		try {
			 
			String tableName = "InsteadRegularTableDB";
			String idStr = irBean.getIdStr();
			
			ContentValues cv=new ContentValues();
			cv.put("idStr", irBean.getIdStr());
			cv.put("regexGroupID", irBean.getRegexGroupID());
			cv.put("regexReplaceName", irBean.getRegexReplaceName());
			cv.put("regexPid", irBean.getRegexPid());
			
			SQLiteDatabase db=null;
			if(!checkHasInsteadRegular(idStr)){
				 db = parserTableDB.getWritableDatabase();
				 r = db.insert(tableName, null,cv);	
			}else{
				 db = parserTableDB.getWritableDatabase();
				 r = db.update(tableName, cv, "idStr=?", new String[] {idStr});
			}
			db.close();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, ParserTableService.class.getName());
		}
		 
		return r;
		
	}
	/**
	 * 向子页面表写入信息（存在时更新，不存在时写入）
	 * @param hcBean
	 * @param flag
	 * @return row id
	 */
	public long updateHtmlChild(HtmlChildBean hcBean,int flag){
		// Insert-or-update of HtmlChildTableDB by idStr, storing the parent id and the page path;
		// returns the row id, the changed-row count, or -1 on an exception.
		long r=-1;
		try {
			 
			String tableName = "HtmlChildTableDB";
			ContentValues cv=new ContentValues();
			String idStr = hcBean.getIdStr();
			cv.put("idStr", hcBean.getIdStr());
			cv.put("htmlPid", hcBean.getHtmlPid());
			cv.put("htmlPath", hcBean.getHtmlPath());
			SQLiteDatabase db=null;
			if(!checkHasHtmlChild(idStr,cacheFlag)){
				 db = parserTableDB.getWritableDatabase();
				 r = db.insert(tableName, null,cv);	
			}else{
				 db = parserTableDB.getWritableDatabase();
				 r = db.update(tableName, cv, "idStr=?", new String[] {idStr});
			}
			db.close();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, ParserTableService.class.getName());
		}
		 
		return r;
		
	}
	/**
	 * 向子正则表写入信息（存在时更新，不存在时写入）
	 * @param crBean
	 * @param cacheFlag
	 * @return row id
	 */
	public long updateChildRegex(ChildRegexBean crBean,int cacheFlag){
		// Insert-or-update of ChildRegexTableDB by idStr, storing the parent regex id and the
		// regex text; returns the row id, the changed-row count, or -1 on an exception.
		long r=-1;
		try {
			 
			String tableName = "ChildRegexTableDB";
			ContentValues cv=new ContentValues();
			String idStr = crBean.getIdStr();
			cv.put("idStr", idStr);
			cv.put("regexPid", crBean.getRegexPid());
			cv.put("regexContent", crBean.getRegexContent());
			SQLiteDatabase db=null;
			if(!checkHasChildRegex(idStr)){
				 db = parserTableDB.getWritableDatabase();
				 r = db.insert(tableName, null,cv);
			}else{
				 db = parserTableDB.getWritableDatabase();
				 r = db.update(tableName, cv, "idStr=?", new String[] {idStr});
			}
			db.close();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, ParserTableService.class.getName());
		}
		 
		return r;
		
	}
	
	/**
	 * 更新资源库的baseUrl
	 * @param baseUrl
	 * @param cacheFlag
	 */
	public void updateBaseUrl(String baseUrl,int cacheFlag){
		try {
			String tableName = "displayresource";
			SQLiteDatabase db = parserTableDB.getWritableDatabase();
			
			ContentValues cv=new ContentValues();
			cv.put("baseUrl", baseUrl);
			
			// With no where clause the update reaches every row of displayresource, so all
			// resources get the same base URL.
			db.update(tableName, cv, null, null);
			db.close();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, ParserTableService.class.getName());
		}
	}
	
	
	/**
	 * 查询正则表达式内容表，存在为true，不存在为false
	 * @param idStr RegularContent表中的IDStr
	 * @param cacheFlag 缓存区的选择标识（1或者0）
	 * @return 存在为true，不存在为false
	 */
	public boolean checkHasRegularContent(String idStr,int cacheFlag){
		boolean hasRecord=false;
		// Each checkHas method opens a readable handle, closes it together with the cursor, and on
		// an exception logs it and returns false.
		try {
			String tableName = "RegularContentDB";
			SQLiteDatabase db = parserTableDB.getReadableDatabase();
			String[] selection=new String[]{idStr};
			Cursor cursor = db.query(tableName,null,"idStr=?",selection,null,null,null);			
			cursor.moveToFirst();
			if(cursor.getCount()>0)
				hasRecord=true;
			closeDB(db, cursor);
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, ParserTableService.class.getName());
		}
		return hasRecord;
	}
	
	/**
	 * 查询displayresource表，存在为true，不存在为false
	 * @param idStr displayresource表中的id
	 * @return 存在为true，不存在为false
	 */
	public boolean checkHasDisplayResource(String idStr){
		boolean hasRecord=false;
		try {
			String tableName = "displayresource";
			SQLiteDatabase db = parserTableDB.getReadableDatabase();
			String[] selection=new String[]{idStr};
			// Matches on the id column, the key that updateDisplayResource writes.
			Cursor cursor = db.query(tableName,null,"id=?",selection,null,null,null);			
			cursor.moveToFirst();
			if(cursor.getCount()>0)
				hasRecord=true;
			closeDB(db, cursor);
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, ParserTableService.class.getName());
		}
		return hasRecord;
	}
	
	/**
	 * 查询正则表达式替换表，存在为true，不存在为false
	 * @param idStr RegularContent表中的IDStr
	 * @return 存在为true，不存在为false
	 */
	public boolean checkHasInsteadRegular(String idStr){
		boolean hasRecord=false;
		try {
			String tableName = "InsteadRegularTableDB";
			SQLiteDatabase db = parserTableDB.getReadableDatabase();
			String[] selection=new String[]{idStr};
			Cursor cursor = db.query(tableName,null,"idStr=?",selection,null,null,null);			
			cursor.moveToFirst();
			if(cursor.getCount()>0)
				hasRecord=true;
			closeDB(db, cursor);
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, ParserTableService.class.getName());
		}
		return hasRecord;
	}
	/**
	 * 查询子页面表，存在为true，不存在为false
	 * @param idStr RegularContent表中的IDStr
	 * @param cacheFlag 缓存区的选择标识（1或者0）
	 * @return 存在为true，不存在为false
	 */
	public boolean checkHasHtmlChild(String idStr,int cacheFlag){
		boolean hasRecord=false;
		try {
			String tableName = "HtmlChildTableDB";
			SQLiteDatabase db = parserTableDB.getReadableDatabase();
			String[] selection=new String[]{idStr};
			Cursor cursor = db.query(tableName,null,"idStr=?",selection,null,null,null);			
			cursor.moveToFirst();
			if(cursor.getCount()>0)
				hasRecord=true;
			closeDB(db, cursor);
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, ParserTableService.class.getName());
		}
		return hasRecord;
	}
	/**
	 * 查询子正则表，存在为true，不存在为false
	 * @param idStr RegularContent表中的IDStr
	 * @return 存在为true，不存在为false
	 */
	public boolean checkHasChildRegex(String idStr){
		boolean hasRecord=false;
		try {
			String tableName = "ChildRegexTableDB";
			SQLiteDatabase db = parserTableDB.getReadableDatabase();
			String[] selection=new String[]{idStr};
			Cursor cursor = db.query(tableName,null,"idStr=?",selection,null,null,null);			
			cursor.moveToFirst();
			if(cursor.getCount()>0)
				hasRecord=true;
			closeDB(db, cursor);
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, ParserTableService.class.getName());
		}
		return hasRecord;
	}
	
	
	
	
	
	
	/**
	 * 查询使用code类型
	 */
	public List<String> queryCodeType(int cacheFlag){
		List<String> list=new ArrayList<String>();
		SQLiteDatabase db = parserTableDB.getReadableDatabase();
		String[] lie={"type_ch"};
		String tableName = "RegularContentDB";
		// Grouping by type_ch makes each type name appear once, ordered by soreNumber. For
		// example, rows (A,1), (A,2) and (B,5) give [A, B].
		Cursor cursor = db.query(tableName, lie, null, null, "type_ch", null, "soreNumber");
		while (cursor.moveToNext()){
			String type = cursor.getString(cursor.getColumnIndex("type_ch"));
			list.add(type);
		}
		cursor.close();
		db.close();
		
		return list;
		
	}
	/**
	 * 查询解析库中周边相关信息（城市名称，时间，广告和活动信息）
	 * Map中 key=“cityName”  value=cityName
	 * Map中 key=“saveTime”  value=saveTime
	 * Map中 key=“bannerJsonStr”  value=bannerJsonStr
	 * Map中 key=“actJsonStr”  value=actJsonStr
	 * @param cityId  城市Id
	 * @return Map对象集合
	 */
	public Map<String,String> queryNearAllInfo(String cityId){
		Map<String,String> map=null;
		
		SQLiteDatabase db = parserTableDB.getReadableDatabase();
		Cursor cursor1 = db.query("Near_Meta_Info", new String[]{"*"}, "city_id=?", new String[]{cityId}, null, null, null);		
		
		// No meta row means no cached city: null is returned without reading the banner or
		// activity tables.
		if(cursor1.getCount()==0){
			cursor1.close();
			db.close();
			return null;
		}else{
			
			// Only the first matching row of each of the three tables is read, and a missing
			// banner or activity row leaves its key out of the map.
			if(cursor1.moveToNext()){
				map = new HashMap<String, String>();
				String cityName = cursor1.getString(cursor1.getColumnIndex("city_name"));
				String saveTime = cursor1.getString(cursor1.getColumnIndex("save_time"));
				map.put("cityName", cityName);
				map.put("saveTime", saveTime);				
			}

			Cursor cursor2 = db.query("Near_Banner_Str", new String[]{"*"}, "city_id=?", new String[]{cityId}, null, null, null);
			if(cursor2.moveToNext()){
			String bannerJsonStr = cursor2.getString(cursor2.getColumnIndex("banner_json_str"));
			map.put("bannerJsonStr", bannerJsonStr);
			}

			Cursor cursor3 = db.query("Near_Act_Str", new String[]{"*"}, "city_id=?", new String[]{cityId}, null, null, null);
			if(cursor3.moveToNext()){
				String actJsonStr = cursor3.getString(cursor3.getColumnIndex("act_json_str"));
				map.put("actJsonStr", actJsonStr);
			}
			
			cursor1.close();
			cursor2.close();
			cursor3.close();
			db.close();
			return map;
		}
	}
	/**
	 * 查询附近摇的旧的城市名称，和当前缓存时间
	 * @param cityId City_id
	 * @return 包含查询到的city_name和save_time的Map
	 */
	public Map<String,String> queryNearbyMetaInfo(String cityId){
		// Returns null when no row matches. The keys here are city_name and save_time, unlike the
		// camel-case keys of queryNearAllInfo.
		Map<String, String> map = null;
		SQLiteDatabase db = parserTableDB.getReadableDatabase();
		Cursor cursor = db.query("Near_Meta_Info", new String[]{"*"}, "city_id=?", new String[]{cityId}, null, null, null);
		if(cursor==null){
			db.close();
		}else{
			if(cursor.moveToNext()){
				map = new HashMap<String, String>();
				String city_name = cursor.getString(cursor.getColumnIndex("city_name"));
				String save_time = cursor.getString(cursor.getColumnIndex("save_time"));
				map.put("city_name", city_name);
				map.put("save_time", save_time);
			}
			cursor.close();
			db.close();
		}
		return map;
	}
	
	/**
	 * 查询banner的信息str
	 * @param cityId City_id
	 * @return 查询到的BannerStr
	 */
	public String queryNearbyBannerStr(String cityId){
		String bannerJsonStr=null;
		SQLiteDatabase db = parserTableDB.getReadableDatabase();
		Cursor cursor = db.query("Near_Banner_Str", new String[]{"*"}, "city_id=?", new String[]{cityId}, null, null, null);
		if(cursor==null){
			db.close();
		}else{
			// An empty string means the query ran but found no banner row; the value stays null
			// only in the branch where no cursor came back.
			bannerJsonStr="";
			if(cursor.moveToNext()){
				bannerJsonStr = cursor.getString(cursor.getColumnIndex("banner_json_str"));			
			}
			cursor.close();
			db.close();
		}
		return bannerJsonStr;
	}
	/**
	 * 查询活动的信息str
	 * @param cityId City_id
	 * @return 查询到的ActStr
	 */
	public String queryNearbyActStr(String cityId){
		String actJsonStr=null;
		SQLiteDatabase db = parserTableDB.getReadableDatabase();
		Cursor cursor = db.query("Near_Act_Str", new String[]{"*"}, "city_id=?", new String[]{cityId}, null, null, null);
		if(cursor==null){
			db.close();
		}else{
			// An empty string means the query ran but found no activity row; the value stays null
			// only in the branch where no cursor came back.
			actJsonStr="";
			if(cursor.moveToNext()){
				actJsonStr = cursor.getString(cursor.getColumnIndex("act_json_str"));
			}
			cursor.close();
			db.close();
		}
		
		return actJsonStr;
	}
	
	/**
	 * 更新附近城市信息到解析库中（插入到数据库中）
	 * @param city  城市对象
	 */
	public void insertToNearbyMetaInfo(NearCity city){

		SQLiteDatabase db = parserTableDB.getWritableDatabase();
		// Deleting this city's row before the insert keeps one Near_Meta_Info row per city_id;
		// save_time is the current epoch milliseconds, stored as text.
		if(db.isOpen()){
			//删除数据
			int delete = db.delete("Near_Meta_Info", "city_id=?", new String[]{city.getId()});
			//写入数据
			ContentValues values = new ContentValues();
			values.put("city_id", city.getId());
			values.put("city_name", city.getName());
			values.put("save_time", ""+System.currentTimeMillis());
			long insert = db.insert("Near_Meta_Info", null, values);
			db.close();
			LogUtil.i(TAG, "insertToNearbyInfo---delete:"+delete);
			LogUtil.i(TAG, "insertToNearbyInfo---insert:"+insert);
		}
	}
	/**
	 * 更新活动的信息到解析库中
	 * @param cityId  城市Id
	 * @param adsJson  活动信息logo等
	 */
	public void insertToNearbyActStr(String cityId,String adsJson){
		SQLiteDatabase db = parserTableDB.getWritableDatabase();
		
		if(db.isOpen()){
			// The same delete-then-insert keeps one activity string per city_id.
			int delete = db.delete("Near_Act_Str", "city_id=?", new String[]{cityId});
			
			ContentValues values = new ContentValues();
			values.put("city_id", cityId);
			values.put("act_json_str", adsJson);
			
			long insert = db.insert("Near_Act_Str", null, values);
			db.close();
			LogUtil.i(TAG, "insertToNearbyActStr---delete:"+delete);
			LogUtil.i(TAG, "insertToNearbyActStr---insert:"+insert);
		}
	}
	/**
	 * 更新广告的信息到解析库中
	 * @param cityId  城市Id
	 * @param bannerJson  广告的信息logo等
	 */
	public void insertToNearbyBannerStr(String cityId,String bannerJson){
		SQLiteDatabase db = parserTableDB.getWritableDatabase();
		if(db.isOpen()){
			// The banner row follows the same one-per-city_id rule.
			db.delete("Near_Banner_Str", "city_id=?", new String[]{cityId});
			ContentValues values = new ContentValues();
			values.put("city_id", cityId);
			values.put("banner_json_str", bannerJson);
			db.insert("Near_Banner_Str", null, values);
			db.close();
		}
	}
	
	/**
	 * 更新城市Meta信息及广告和活动的信息到解析库中
	 * @param city    当前城市对象
	 * @param actJson 活动信息logo等
	 * @param bannerJson  广告信息logo等
	 */
	public void insertToNearAllInfo(NearCity city, String actJson, String bannerJson){
		SQLiteDatabase db = parserTableDB.getWritableDatabase();
		String cityId = city.getId();
		//更新Meta
		db.delete("Near_Meta_Info", "city_id=?", new String[]{cityId});
		// The meta and activity rows for the city are always replaced, and everything runs on one
		// writable handle.
		ContentValues values1 = new ContentValues();
		values1.put("city_id", cityId);
		values1.put("city_name", city.getName());
		values1.put("save_time", ""+System.currentTimeMillis());
		db.insert("Near_Meta_Info", null, values1);
		//更新Act
		db.delete("Near_Act_Str", "city_id=?", new String[]{cityId});
		ContentValues values2 = new ContentValues();
		values2.put("city_id", cityId);
		values2.put("act_json_str", actJson);
		db.insert("Near_Act_Str", null, values2);
		// A null or empty bannerJson leaves the stored banner for this city as it was instead of
		// clearing it.
		if(!TextUtils.isEmpty(bannerJson)){
        	//更新Banner
			db.delete("Near_Banner_Str", "city_id=?", new String[]{cityId});
        	ContentValues values = new ContentValues();
			values.put("city_id", cityId);
			values.put("banner_json_str", bannerJson);
			db.insert("Near_Banner_Str", null, values);
		}
		// Trims the cache: when more than NEAR_DATA_MAX_COUNT cities are stored, the city of the
		// first row the unordered query returns is removed from all three tables. Only one city
		// goes per call, so 11 rows become 10.
		Cursor cursor = db.query("Near_Meta_Info", new String[]{"*"}, null, null, null, null, null);
		int count = cursor.getCount();
		if(count>NEAR_DATA_MAX_COUNT){
			cursor.moveToFirst();
			String deleteCityId = cursor.getString(cursor.getColumnIndex("city_id"));
			db.delete("Near_Meta_Info", "city_id=?", new String[]{deleteCityId});
			db.delete("Near_Act_Str", "city_id=?", new String[]{deleteCityId});
			db.delete("Near_Banner_Str", "city_id=?", new String[]{deleteCityId});
		}
		cursor.close();
		db.close();
	}
	
	/**
	 * 查询解析库中最新查询的城市信息列表的json串及保存时间
	 * @return 包含save_time和city_list_str的Map
	 */
	public Map<String,String> queryNearCityList(){
		Map<String,String> map=null;
		SQLiteDatabase db = parserTableDB.getReadableDatabase();
		// After insertToNearCityList the table holds one row, so only the first row is read; the
		// result is null when the table is empty.
		Cursor cursor = db.query("Near_City_List", new String[]{"*"}, null, null, null, null, null);		
		if(cursor==null){
			db.close();
		}else{
			if(cursor.moveToNext()){
				String save_time = cursor.getString(cursor.getColumnIndex("save_time"));
				String city_list_str = cursor.getString(cursor.getColumnIndex("city_list_str"));
				map = new HashMap<String, String>();
				map.put("save_time", save_time);
				map.put("city_list_str", city_list_str);
			}
			cursor.close();
			db.close();
		}
		return map;
	}
	/**
	 * 更新城市列表信息到解析库中
	 * @param allCityJson  获取的城市列表json串
	 */
	public void insertToNearCityList(String allCityJson){
		SQLiteDatabase db = parserTableDB.getWritableDatabase();		
		// Clearing the whole table before the insert keeps exactly one city-list row. save_time is
		// stored as a number here, while the nearby meta table stores it as text.
		if(db.isOpen()){
			//删除数据
			db.delete("Near_City_List", null, null);
			//写入数据
			ContentValues values = new ContentValues();
			values.put("save_time", System.currentTimeMillis());
			values.put("city_list_str", allCityJson);
			db.insert("Near_City_List", null, values);
			db.close();
		}
	}
		
	
	
	/**
	 * 查询弹窗广告表
	 * @param barcode 二维码的ID
	 * @return 上一次显示此弹窗广告的时间，无记录则返回0
	 */
	public long queryTableAdDialog(String barcode){
		// 0 stands for never shown and is returned when no row matches the barcode.
		long timeStamp = 0;
		SQLiteDatabase db = parserTableDB.getReadableDatabase();		
		Cursor cursor = db.query("Ad_Dialog", new String[]{"*"}, "barcode=?", new String[]{barcode}, null, null, null);		
		if(cursor==null){
			cursor.close();
			db.close();
		}else{
			if(cursor.moveToNext()){
				timeStamp = cursor.getLong(cursor.getColumnIndex("last_display_time"));
			}
			cursor.close();
			db.close();
		}
		return timeStamp;		
	}
	
	/**
	 * 删除弹窗广告表的部分数据
	 * @param maxLine 表中最大的Cursor长度
	 * @param deleteLine 需要删除的行数
	 */
	public void deleteDataFromTableAdDialog(int maxLine,int deleteLine){
		SQLiteDatabase db = parserTableDB.getWritableDatabase();		
		Cursor cursor = db.query("Ad_Dialog", new String[]{"*"}, null, null, null, null, null);		
		if(cursor==null){
			cursor.close();
			db.close();
		}else{
			// Nothing is removed while the row count is below maxLine. At or above it, the
			// deleteLine rows with the smallest _id are removed, so maxLine 50, deleteLine 10 and
			// 50 rows leave 40.
			int count = cursor.getCount();
			if(count<maxLine){
				cursor.close();
				db.close();
			}else{
				// deleteLine is concatenated into the SQL as the LIMIT. A value of zero deletes
				// nothing, and SQLite reads a negative value as no limit.
				String sql="delete FROM Ad_Dialog where _id in (SELECT _id from Ad_Dialog order by _id limit "+deleteLine+" )";
				db.execSQL(sql);
				cursor.close();
				db.close();
			}
			
		}
		
	}
	
	
	/**
	 * 更新弹窗广告的信息到db中
	 * @param barcode  二维码的ID号
	 * @param image_path 图片的存放路径
	 * @param last_display_time 最后显示的时间
	 */
	public void insertToTableAdDialog(String barcode,String image_path,long last_display_time){
			SQLiteDatabase db = parserTableDB.getWritableDatabase();			
			if(db.isOpen()){
				// Keeps one row per barcode: the old row is deleted before the new one is
				// inserted, so last_display_time reflects the latest call.
				int delete = db.delete("Ad_Dialog","barcode=?", new String[]{barcode});
				ContentValues values = new ContentValues();
				values.put("barcode", barcode);
				values.put("image_path", image_path);
				values.put("last_display_time", last_display_time);
				long insert = db.insert("Ad_Dialog", null, values);
				db.close();
				LogUtil.i(TAG, "insertToTableAdDialog---delete:"+delete);
				LogUtil.i(TAG, "insertToTableAdDialog---insert:"+insert);
			}
	}
	

		
	
}
