/*
 * Keeps one local user's profile and login state in a single SQLite table managed through
 * SQLiteOpenHelper. Every method opens the database, runs one query, insert or update, and closes
 * it again through closeDB, so no connection stays open between calls. Updates and deletes have no
 * where clause and so touch every row, and reads take only the first row; insert clears the table
 * before adding its row so that this first row is the current user. Most readers store the value
 * they read in an instance field and return that field, so a failed read, for example on an empty
 * table, returns the value from an earlier call. Many methods call onCreate first so the table
 * exists before they use it.
 */
package com.daltalin.client.android.user.dbservice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.daltalin.client.android.config.Constants;
import com.daltalin.client.android.user.activity.AddInformationActivity;
import com.daltalin.client.android.user.bean.UserInfoBean;

public class InformationService extends SQLiteOpenHelper {

	private static final String tablename = "InformationTableDB";
	/**
	 * Holds the password last read by selectusername and keeps it across calls.
	 */
	private String pwdx;
	/**
	 * Returned by upHeader; it keeps the count from an earlier call when no row exists, and is 0
	 * before any update.
	 */
	private long updatedRows;
	private long insertedRow;
	private String imgStr;
	private String imei;
	private UserInfoBean informationBean;
	private AddInformationActivity addInformationActivity;
	/**
	 * Shared by select, selectusername, getUsername and getPassword; getPassword writes the stored
	 * password into this same field.
	 */
	private String userName;
	private int newmsg;
	/**
	 * Stays 0 until selectlogin reads a value, so selectlogin returns false if it has never read
	 * one.
	 */
	private int isLogining = 0;
	private Cursor accountNumberCorsor;
	private byte[] headImgs;
	public InformationService(Context context) {
		// Raising this version number runs onUpgrade, which drops the stored profile.
		super(context, Constants.DB_TWODCODE_NAME, null, 26);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS makes repeated calls do nothing once the table exists, which the many
		// methods that call onCreate before their query depend on.
		String sqlInformationTableDB = "CREATE TABLE IF NOT EXISTS "+ tablename +" ("
				+ "accountNumber varchar,"
				+ "password varchar,"
				+ "headimg blob,"
				+ "sex integer,"
				+ "marrey integer,"
				+ "nickname varchar,"
				+ "displaySignature varchar,"
				+ "email varchar,"
				+ "hobby varchar,"
				+ "cardNum varchar,"
				+ "addr varchar,"
				+ "incomeType varchar,"
				+ "eduType varchar,"
				+ "jobType varchar,"
				+ "constellation varchar,"
				+ "cardType varchar,"
				+ "brithday varchar,"
				+ "local varchar,"
				+ "imei varchar,"
				+ "islogin integer,"
				+ "headpic varchar,"
				+ "newmsg integer);";
		db.execSQL(sqlInformationTableDB);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade discards all stored rows rather than carrying them over, then recreates an
		// empty table.
		db.execSQL("DROP TABLE IF EXISTS " + tablename);
		onCreate(db);
	}

	public UserInfoBean queryInformation() {
		String[] col = new String[] {
			"accountNumber",
			"password",
			"headimg",
			"sex",
			"marrey",
			"nickname",
			"displaySignature",
			"email",
			"hobby",
			"cardNum",
			"addr",
			"incomeType",
			"eduType",
			"jobType",
			"constellation",
			"cardType",
			"brithday",
			"local",
			"imei",
			"islogin",
			"headpic",
			"newmsg",
		};
		UserInfoBean informationBean = new UserInfoBean();

		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			cursor = db.query(tablename, col, null, null, null, null, null);
			// The result of moveToFirst is not checked; on an empty table the first getInt throws,
			// the catch below takes it, and the caller gets a bean with only its default field
			// values.
			cursor.moveToFirst();
			// Of the selected columns, accountNumber, headimg, imei, islogin and newmsg are not
			// copied into the bean.
			informationBean.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
			informationBean.setMarrey(cursor.getInt(cursor.getColumnIndex("marrey")));
			informationBean.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
			informationBean.setDisplaySignature(cursor.getString(cursor.getColumnIndex("displaySignature")));
			informationBean.setEmail(cursor.getString(cursor.getColumnIndex("email")));
			informationBean.setHobby(cursor.getString(cursor.getColumnIndex("hobby")));
			informationBean.setCardNum(cursor.getString(cursor.getColumnIndex("cardNum")));
			informationBean.setAddr(cursor.getString(cursor.getColumnIndex("addr")));
			informationBean.setIncomeType(cursor.getString(cursor.getColumnIndex("incomeType")));
			informationBean.setEduType(cursor.getString(cursor.getColumnIndex("eduType")));
			informationBean.setJobType(cursor.getString(cursor.getColumnIndex("jobType")));
			informationBean.setConstellation(cursor.getString(cursor.getColumnIndex("constellation")));
			informationBean.setCardType(cursor.getString(cursor.getColumnIndex("cardType")));
			informationBean.setBrithday(cursor.getString(cursor.getColumnIndex("brithday")));
			informationBean.setLocal(cursor.getString(cursor.getColumnIndex("local")));
			informationBean.setHeadpic(cursor.getString(cursor.getColumnIndex("headpic")));
			informationBean.setPassword(cursor.getString(cursor.getColumnIndex("password")));
		}
		catch (Exception ex) {
			// The exception is discarded, so the caller cannot tell an empty table from a filled
			// one.
			ex.toString();
		}
		finally {
			closeDB(db, cursor);
		}

		return informationBean;
	}


	/**
	 * Adds a row of fixed sample values without clearing the table first; it returns insert's row
	 * id, -1 if insert fails, or the earlier insertedRow if an exception is thrown.
	 */
	public long insertText(){
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			onCreate(db);
			ContentValues cv = new ContentValues();
			cv.put("accountNumber", "123");
			cv.put("password", "123456");
			cv.put("sex", 0);
			cv.put("marrey", 1);
			cv.put("nickname", "aaaaaa");
			cv.put("islogin", 1);
			cv.put("displaySignature", "aaaaaacccccccccccc");
			cv.put("email", "asdkjasd@163.com");
			cv.put("hobby", "asdggeregdfgd");
			cv.put("cardNum", "6262454545");
			cv.put("addr", "asdasfasdfasasfasf");
			cv.put("incomeType", "60000");
			cv.put("eduType", "大学");
			cv.put("jobType", "公务员");
			cv.put("constellation", "金牛");
			cv.put("cardType", "身份证");
			cv.put("brithday", "2011-01-01");
			cv.put("local", "asdasdasdasdasa");
			cv.put("imei", "231242341234`1234");
			cv.put("headpic", "asdasf/asdasdasda");
			cv.put("newmsg", 1);
			insertedRow = db.insert(tablename, null, cv);
		}
		catch (Exception e) {
		}
		return insertedRow;
	}

	//修改数据库头像数据
	public long upHeader(byte[] date){
		// Updates only when a row exists; otherwise the field from an earlier call is returned
		// unchanged.
		if(isExists()){
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("headimg", date);
			// With no where clause every row gets the new image bytes.
			updatedRows = db.update(tablename, cv, null, null);
			closeDB(db, null);
		}
		return updatedRows;
	}
	/*
	 * 插入数据,先清空原有用户信息
	 */
	public long insert(UserInfoBean informationBean) {
		// Clearing first keeps the table at one row, so the first-row reads in the other methods
		// see this record.
		deleteById();
		SQLiteDatabase db = this.getWritableDatabase();
		// deleteById removes rows but not the table, so this onCreate only matters when the table
		// has never been created.
		onCreate(db);
		ContentValues cv = new ContentValues();
		cv.put("accountNumber", informationBean.getAccountNumber());
		cv.put("password", informationBean.getPassword());
		cv.put("headimg", informationBean.getHeadimg());
		cv.put("sex", informationBean.getSex());
		cv.put("marrey", informationBean.getMarrey());
		cv.put("nickname", informationBean.getNickname());
		cv.put("displaySignature", informationBean.getDisplaySignature());
		cv.put("email", informationBean.getEmail());
		cv.put("hobby", informationBean.getHobby());
		cv.put("cardNum", informationBean.getCardNum());
		cv.put("addr", informationBean.getAddr());
		cv.put("incomeType", informationBean.getIncomeType());
		cv.put("eduType", informationBean.getEduType());
		cv.put("jobType", informationBean.getJobType());
		cv.put("constellation", informationBean.getConstellation());
		cv.put("cardType", informationBean.getCardType());
		cv.put("brithday", informationBean.getBrithday());
		cv.put("local", informationBean.getLocal());
		cv.put("imei", informationBean.getImei());
		cv.put("islogin", informationBean.getIslogin());
		cv.put("headpic", informationBean.getHeadpic());
		cv.put("newmsg", informationBean.getNewMsg());
		// row 为新插入数据的行号
		long row = db.insert(tablename, null, cv);
		closeDB(db, null);
		return row;
	}
	/*
	 * 更新accountNumber
	 */
	public long updateUsername(String Str) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("accountNumber", Str);
		// Returns the number of rows changed, which is 0 on an empty table.
		long row = db.update(tablename, cv, null, null);
		closeDB(db, null);
		return row;
	}
//	更新密码、imei和登录状态
	public void updatepassword(String password,String imei,String imsi,boolean islogin){
		
		SQLiteDatabase db = null;
		try{
			db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("password", password);
			cv.put("imei", imei);
			// A Boolean in ContentValues is stored as 1 or 0 in the integer column; selectlogin
			// reads it back and treats nonzero as logged in.
			cv.put("islogin", islogin);
			db.update(tablename, cv, null, null);
		}catch(Exception e){
			
		}finally{
			closeDB(db, null);
		}
	}
	
	//插入数据
	public void insertpassword(String password,String imei,String imsi,boolean islogin){
		
		SQLiteDatabase db = null;
		try{
			 db = this.getWritableDatabase();
			 onCreate(db);
			ContentValues cv = new ContentValues();
			cv.put("password", password);
			cv.put("imei", imei);
			cv.put("islogin", islogin);
			// Unlike insert, this adds a row without clearing the table, so the first-row readers
			// may see an older row; exceptions are not caught here and reach the caller after the
			// finally block closes the database.
			db.insert(tablename, null, cv);
		}finally{
			closeDB(db, null);
		}
	}
	
//	查询数据库是否有数据
	public boolean isExists(){
		boolean bln = false;
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try{
			db = this.getReadableDatabase();
			 onCreate(db);
			cursor = db.query(tablename, null, null, null, null, null, null);
			// Any row at all counts, whatever its contents.
			if(cursor.getCount() > 0)bln = true;
		}finally{
			closeDB(db, cursor);
		}
		return bln;
	}
	 
	public void deleteById() {
		SQLiteDatabase db = null;
		try{
			db = this.getWritableDatabase();
			// A null where clause deletes every row; the table itself remains.
			db.delete(tablename, null, null);
		}catch(Exception e){
			
		}finally{
			closeDB(db, null);
		}
	}

	/*
	 * 更新数据
	 */
	public long update(UserInfoBean informationBean) {
		// Writes over every row; headpic is not set here, so it keeps its stored value.
		SQLiteDatabase db = this.getWritableDatabase();
		onCreate(db);
		ContentValues cv = new ContentValues();
		cv.put("accountNumber", informationBean.getAccountNumber());
		cv.put("headimg", informationBean.getHeadimg());
		cv.put("sex", informationBean.getSex());
		cv.put("marrey", informationBean.getMarrey());
		cv.put("nickname", informationBean.getNickname());
		cv.put("displaySignature", informationBean.getDisplaySignature());
		cv.put("email", informationBean.getEmail());
		cv.put("hobby", informationBean.getHobby());
		cv.put("cardNum", informationBean.getCardNum());
		cv.put("addr", informationBean.getAddr());
		cv.put("incomeType", informationBean.getIncomeType());
		cv.put("eduType", informationBean.getEduType());
		cv.put("jobType", informationBean.getJobType());
		cv.put("constellation", informationBean.getConstellation());
		cv.put("cardType", informationBean.getCardType());
		cv.put("brithday", informationBean.getBrithday());
		cv.put("local", informationBean.getLocal());
		cv.put("imei", informationBean.getImei());
		cv.put("islogin", informationBean.getIslogin());
		cv.put("password", informationBean.getPassword());
		cv.put("newmsg", informationBean.getNewMsg());

		long row = db.update(tablename, cv, null, null);
		closeDB(db, null);
		return row;
	}
	
/*
 * 判断用户名和密码
 */
	public boolean selectusername(String accountNumber,String password) {
		SQLiteDatabase db = null;
		try{
			db = this.getWritableDatabase();
	//		查找账号、密码
			String columns[] = new String[] {"accountNumber","password"};
			Cursor informationBean = db.query(tablename, columns, null, null,
					null, null, null);
			informationBean.moveToFirst();
			 userName = informationBean.getString(informationBean
					.getColumnIndex("accountNumber"));
			 pwdx = informationBean.getString(informationBean
						.getColumnIndex("password"));
		}catch(Exception e){
			
		}finally{
			closeDB(db, null);
		}
		//返回账号密码是否匹配
		boolean isTrue = false;
		// If the read above failed, userName and pwdx still hold values from earlier calls, so the
		// check compares against those. Example: with accountNumber "a" and password "b" stored,
		// ("a","b") gives true and ("a","c") gives false.
		if(userName == null || pwdx == null){
			isTrue = false;
		}else if(userName.equals(accountNumber)&&pwdx.equals(password)){
			isTrue = true;
		}
		return isTrue;
	}
	
/*
 * 判断是否已登录，已登或未登录
 */
	public boolean selectlogin() {
		SQLiteDatabase db = null;
		try{
			db = this.getWritableDatabase();
				onCreate(db);
	//		查找登陆状态
			String columns[] = new String[] {"islogin" };
			Cursor informationBean = db.query(tablename, columns, null, null,
					null, null, null);
			informationBean.moveToFirst();
			// getInt reads a null islogin as 0, which counts as logged out below.
			isLogining=informationBean.getInt(informationBean
					.getColumnIndex("islogin"));
			
		}catch(Exception e){
			e.toString();
			
		}finally{
			closeDB(db, null);
		}
		
		//返回登录状态
		boolean isTrue = false;
		if(isLogining==0){
			isTrue = false;
		}else{
			isTrue = true;
		}
		return isTrue;
	}
	/**
	 * Sets islogin on every row to the given value; selectlogin reads 0 as logged out and any
	 * other value as logged in.
	 */
	public void zhuxiaologin(long islogin){
		SQLiteDatabase db = null;
		try{
			db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("islogin", islogin);
			db.update(tablename, cv, null, null);
		}catch(Exception e){
			
		}finally{
			closeDB(db, null);
		}
	}
	/*
	 * 判断数据库是否有账号存在
	 */
	public boolean select() {
		SQLiteDatabase db = null;
		try{
			db = this.getWritableDatabase();
	//先判断是否是第一次登录
			String col[] = new String[] {"accountNumber" };
			Cursor username = db.query(tablename, col, null, null,
					null, null, null);
			username.moveToFirst();
			// A null accountNumber in the first row makes select return false; a failed read
			// leaves the value from an earlier call, which may be a password written by
			// getPassword.
			userName = username.getString(username
					.getColumnIndex("accountNumber"));
			
		}catch(Exception e){
			
		}finally{
			closeDB(db, null);
		}
		
		return userName!=null?true:false;
	}
	
	public String getUsername(){
		SQLiteDatabase db = null;
		try{
			db = this.getWritableDatabase();
			onCreate(db);
			String col[] = new String[] {"accountNumber" };
			Cursor username = db.query(tablename, col, null, null,
					null, null, null);
			username.moveToFirst();
			userName = username.getString(username
					.getColumnIndex("accountNumber"));
			
		}catch(Exception e){
			
		}finally{
			closeDB(db, null);
		}
		return userName;
	}
	
	public String getLocalImei(){
		SQLiteDatabase db = null;
		try{
			db = this.getWritableDatabase();
			onCreate(db);
			String col[] = new String[] {"imei" };
			Cursor username = db.query(tablename, col, null, null,
					null, null, null);
			username.moveToFirst();
			// On an empty table getString throws, and the imei from an earlier call, or null, is
			// returned.
			imei = username.getString(username
					.getColumnIndex("imei"));
			
		}catch(Exception e){
			
		}finally{
			closeDB(db, null);
		}
		return imei;
	}
	
	public int getNewmsg(){
		SQLiteDatabase db = null;
		try{
			db = this.getWritableDatabase();
			 onCreate(db);
			String col[] = new String[] {"newmsg" };
			Cursor informationBean = db.query(tablename, col, null, null,
					null, null, null);
			informationBean.moveToFirst();
			// A null newmsg column reads as 0, and a failed read returns the earlier value, which
			// starts at 0.
			newmsg=informationBean.getInt(informationBean
					.getColumnIndex("newmsg"));
			
		}catch(Exception e){
			
		}finally{
			closeDB(db, null);
		}
		return newmsg;
	}

	public String getPassword(){
		SQLiteDatabase db = null;
		try{
			db = this.getWritableDatabase();
			 onCreate(db);
			String col[] = new String[] {"password" };
			Cursor username = db.query(tablename, col, null, null,
					null, null, null);
			username.moveToFirst();
			// The password is stored in the userName field, so getUsername and select share this
			// value when their own reads fail.
			userName = username.getString(username
					.getColumnIndex("password"));
			
		}catch(Exception e){
			
		}finally{
			closeDB(db, null);
		}
		return userName;
	}
	public byte[] getHeadimg(){
		SQLiteDatabase db = null;
		try{
			db = this.getWritableDatabase();
			String col[] = new String[] {"headimg" };
			Cursor headimg = db.query(tablename, col, null, null,
					null, null, null);
			headimg.moveToFirst();
			// Returns the raw image bytes written by insert, update or upHeader, or the earlier
			// bytes if the read fails.
			headImgs = headimg.getBlob(headimg
					.getColumnIndex("headimg"));
		}catch(Exception e){
			
		}finally{
			closeDB(db, null);
		}
		return headImgs;
	}
	public String getImgUrl(){
		SQLiteDatabase db = null;
		try{
			db = this.getWritableDatabase();
			String col[] = new String[] {"headpic" };
			Cursor headimgUrl = db.query(tablename, col, null, null,
					null, null, null);
			headimgUrl.moveToFirst();
			// headpic is written by insert and insertText but not by update.
			imgStr = headimgUrl.getString(headimgUrl
					.getColumnIndex("headpic"));
		}catch(Exception e){
			
		}finally{
			closeDB(db, null);
		}
		return imgStr;
	}

	// 关闭数据库
	private void closeDB(SQLiteDatabase db, Cursor cursor) {
		// The null checks let callers pass no cursor, and isClosed skips a cursor that is already
		// closed.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		if (db != null && db.isOpen()) {
			// Closing the helper's database means the next getWritableDatabase or
			// getReadableDatabase call opens it again.
			db.close();
		}
	}


}
