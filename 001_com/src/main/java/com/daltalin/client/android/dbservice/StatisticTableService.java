/*
 * Records visits as rows of activity name and integer time in the statistic table of the shared
 * twodcode.db. insert is the only write here and is called from StatisticThread. It ensures the
 * table exists, adds one row and closes the database.
 */
package com.daltalin.client.android.dbservice;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.daltalin.client.android.database.StatisticActivityBean;

/**
 * Description: 访问量统计
 */
public class StatisticTableService extends SQLiteOpenHelper {

	private Context context;

	public StatisticTableService(Context context) {
		super(context, "twodcode.db", null, 5);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String favorite_tabSQL = "CREATE TABLE IF NOT EXISTS statistic (_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT,"
		+ "activityname text,time integer"
		+ ");";
		db.execSQL(favorite_tabSQL);	
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A version change drops and recreates only the statistic table, which discards the stored
		// visit rows.
		db.execSQL("DROP TABLE IF EXISTS statistic");
		onCreate(db);
	}

	/**
	 * 保存数据到本地
	 * @param bean
	 */
	public void insert(StatisticActivityBean bean) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Creates the table if it is missing, because another helper may have created the file
		// first and its onCreate made only its own table.
		onCreate(db);
		ContentValues value = new ContentValues();
		value.put("activityname", bean.getActivityName());
		value.put("time", bean.getTime());
		// Nothing is caught in this method, so a database error reaches the caller.
		db.insert("statistic", null, value);
		db.close();

	}
}
