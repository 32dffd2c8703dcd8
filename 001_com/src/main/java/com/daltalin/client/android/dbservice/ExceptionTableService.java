/*
 * Keeps a log of exception messages and their datetimes in a separate SQLite database at schema
 * version 26, whose table is dropped and recreated on a version change. insert and queryAll re-run
 * the create-if-missing statement on their handle first. insert, deleteAll and queryAll swallow
 * their own exceptions, returning 0, nothing, or an empty or partial list.
 */
package com.daltalin.client.android.dbservice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.daltalin.client.android.bean.ExceptionMessageBean;
import com.daltalin.client.android.config.Constants;

import java.util.ArrayList;

public class ExceptionTableService extends SQLiteOpenHelper {

	public ExceptionTableService(Context context) {
		super(context, Constants.DB_TWODCODE_EXCEPTION_NAME, null, 26);
	}
	/**
	 * 第一次的创建数据表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String table_cb_info = "CREATE TABLE IF NOT EXISTS exception (_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT, "
				+ "exceptionMessage text, exceptionDatetime text);";
		db.execSQL(table_cb_info);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {//数据库版本升级时的调用
		//版本升级，删除原有的数据表，创建新的数据表
		db.execSQL("DROP TABLE IF EXISTS exception");
		// Upgrading discards all stored messages, because the table is rebuilt empty.
		onCreate(db);
	}

	
	/**
	 * cvException must use the column names exceptionMessage and exceptionDatetime. Returns the
	 * new row id, -1 if the insert is refused, or 0 if an exception was swallowed.
	 */
	public long insert(ContentValues cvException){
		long id = 0;
		try{
			SQLiteDatabase dbw = this.getWritableDatabase();
			onCreate(dbw);
			id = dbw.insert("exception",null, cvException);
			dbw.close();
		}catch(Exception ex){
		}
		return id;
	}
	public void deleteAll(){
		SQLiteDatabase dbw = null;
		try {
			dbw = this.getWritableDatabase();
			dbw.delete("exception", null, null);
			dbw.close();
		} catch (Exception ex) {
		}
	}
	public ArrayList<ExceptionMessageBean> queryAll(){
		ArrayList<ExceptionMessageBean> lsException = new ArrayList<ExceptionMessageBean>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db =  this.getReadableDatabase();
			onCreate(db);
			cursor = db.query("exception", null, null, null, null, null, "_id");
			// Rows arrive in _id order, and _id itself is not copied into the bean.
			while (cursor.moveToNext()) {
				ExceptionMessageBean exceptionMessageBean = new ExceptionMessageBean();
				exceptionMessageBean.setExceptionMessage(cursor.getString(cursor.getColumnIndexOrThrow("exceptionMessage")));
				exceptionMessageBean.setExceptionDatetime(cursor.getString(cursor.getColumnIndexOrThrow("exceptionDatetime")));
				lsException.add(exceptionMessageBean);
			}
			cursor.close();
			db.close();
		} catch (Exception ex) {
			if (cursor != null)
				cursor.close();
		}
		return lsException;
	}
	
	
}
