/*
 * Opens the shared twodcode.db at version 5 and, when the file is first created, makes the
 * scanResult table with a name, code type, value and integer time per row. Nothing in this class
 * reads or writes that table, and a version change leaves it as it is.
 */
package com.daltalin.client.android.dbservice;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ScanResultTableService extends SQLiteOpenHelper{

	public ScanResultTableService(Context context) {
		super(context, "twodcode.db", null, 5);
	}
	

	@Override
	public void onCreate(SQLiteDatabase db) {
		String scanResult_tabSQL = "CREATE TABLE IF NOT EXISTS scanResult (_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT,"
				+ "name text,codetype text,value text,time integer"
				+ ");";
		db.execSQL(scanResult_tabSQL);		
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		
	}

}
