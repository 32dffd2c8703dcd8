/*
 * Uses the shared base helper and creates the history table from the base class's history_tabSQL
 * statement.
 */
package com.daltalin.client.android.dbservice;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class HistoryDB extends BaseDatabaseOpenHelper {

	public HistoryDB(Context context) {
		super(context);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建history 表
		db.execSQL(history_tabSQL);
	}
}
