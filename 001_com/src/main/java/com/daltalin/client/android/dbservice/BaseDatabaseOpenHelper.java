/*
 * Opens the app's SQLite database at schema version 26 and creates the card, favorite and history
 * tables on first use. On upgrade, it compares each table's stored CREATE text from sqlite_master
 * with the field's SQL, ignoring spaces. On any difference it calls addColumn for each newer
 * column, and addColumn skips columns already present, so repeated upgrades add nothing twice.
 */
package com.daltalin.client.android.dbservice;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.daltalin.client.android.config.Constants;

/**
 * 基础数据库类 定义数据库位置、表字段
 */
public class BaseDatabaseOpenHelper extends SQLiteOpenHelper {
	protected Context context;

	/**
	 * The onUpgrade comparison depends on this exact text, so editing a column here makes every
	 * existing kuaipaicard table count as mismatched.
	 */
	protected String namecard_sql = "CREATE TABLE IF NOT EXISTS kuaipaicard (_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT, name text, org text, weibo text, modelId INTEGER,position text, phoneNumber text, email text, address text, url text, share text, im text, headId text,  codeImg blob,headerImg blob,showDefault INTEGER, accountNumber text, imei text, createTime integer, uploadState text default 0)";

	protected String favorite_tabSQL = "CREATE TABLE IF NOT EXISTS favorite (_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT,name text,codetype text,value text,time integer,scanType_ch varchar, accountNumber text, imei text, favoriteUUID text, deleteState text default 0, uploadState text default 0)";

	protected String history_tabSQL = "CREATE TABLE IF NOT EXISTS history (id INTEGER PRIMARY KEY  NOT NULL ,scanType TEXT,scanTime timestamp DEFAULT (CURRENT_TIMESTAMP),scanCode TEXT,scanDate date DEFAULT (CURRENT_DATE),summary varchar,scanType_ch varchar,codeType varchar, accountNumber text, imei text, historyUUID text, deleteState text default 0, uploadState text default 0)";

	protected String sina_tabSQL = "CREATE TABLE IF NOT EXISTS sinashare (_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT,token text,expirestime long,accountNumber text)";
	protected String qq_tabSQL = "CREATE TABLE IF NOT EXISTS qqshare (_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT,token text,tokensecret text,phone_numeber text)";
	protected String renren_tabSQL = "CREATE TABLE IF NOT EXISTS renrenshare (_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT,token text,tokensecret text,uid text,current text ,expires text,expireTime text,phone_numeber text)";
	protected String phone_tabSQL = "CREATE TABLE IF NOT EXISTS phonenumber (_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT,phone_numeber text)";

	/**
	 * Android calls onUpgrade when the version passed here is above the one stored in the database
	 * file, so raising 26 is what triggers the column checks.
	 */
	public BaseDatabaseOpenHelper(Context context) {
		// context 上下文，name 数据库名称 factory 一般都是null version 当前数据库的版本值
		super(context, Constants.DB_TWODCODE_NAME, null,
				26);
		this.context = context;
	}

	// 创建成功 执行建表操作
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(namecard_sql);
		db.execSQL(favorite_tabSQL);
		db.execSQL(history_tabSQL);
	}

	/***
	 * 升级时比较已有表结构，缺少新字段则补充添加
	 * 
	 * 切记：数据迁移的细节问题，此处温馨提示，慎用
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d("aa", "BaseDatabaseOpenHelper");
		// Starts empty so that a missing table leaves it empty; the loop keeps the sql of the last
		// matching row.
		String sqlData = "";
		Cursor cursor = db
				.rawQuery(
						"select * from sqlite_master where tbl_name='kuaipaicard';",
						null);
		while (cursor.moveToNext()) {
			sqlData = cursor.getString(cursor.getColumnIndex("sql"));
		}
		// SQLite stores the CREATE text without the IF NOT EXISTS clause, so that clause is
		// removed here before comparing.
		String sqlTableStr = namecard_sql.replace("IF NOT EXISTS ", "");
		// Dropping every space makes the comparison ignore spacing: 'name  text' and 'name text'
		// both become 'nametext'.
		sqlData = sqlData.replace(" ", "");
		sqlTableStr = sqlTableStr.replace(" ", "");
		// When kuaipaicard has no stored definition, nothing is done for it, unlike favorite and
		// history below, which are then created.
		if (sqlData == null || sqlData.equals(""))
			;
		else {
			if (!sqlData.equals(sqlTableStr)) {
				// Runs on any mismatch; columns that already exist are skipped.
				addColumn(db, "kuaipaicard", "accountNumber", "text");
				addColumn(db, "kuaipaicard", "imei", "text");
				addColumn(db, "kuaipaicard", "createTime", "integer");
				addColumn(db, "kuaipaicard", "uploadState", "text default 0");
			}
		}

		sqlData = "";
		cursor = db.rawQuery(
				"select * from sqlite_master where tbl_name='favorite';", null);
		while (cursor.moveToNext()) {
			sqlData = cursor.getString(cursor.getColumnIndex("sql"));
		}
		sqlTableStr = favorite_tabSQL.replace("IF NOT EXISTS ", "");
		sqlData = sqlData.replace(" ", "");
		sqlTableStr = sqlTableStr.replace(" ", "");
		// A missing favorite table is created with the full current column set, so no columns need
		// adding.
		if (sqlData == null || sqlData.equals(""))
			db.execSQL(favorite_tabSQL);
		else {
			if (!sqlData.equals(sqlTableStr)) {
				// Same check for favorite; columns that already exist are skipped.
				addColumn(db, "favorite", "accountNumber", "text");
				addColumn(db, "favorite", "imei", "text");
				addColumn(db, "favorite", "favoriteUUID", "text");
				addColumn(db, "favorite", "deleteState", "text default 0");
				addColumn(db, "favorite", "uploadState", "text default 0");
			}
		}

		sqlData = "";
		cursor = db.rawQuery(
				"select * from sqlite_master where tbl_name='history';", null);
		while (cursor.moveToNext()) {
			sqlData = cursor.getString(cursor.getColumnIndex("sql"));
		}
		sqlTableStr = history_tabSQL.replace("IF NOT EXISTS ", "");
		sqlData = sqlData.replace(" ", "");
		sqlTableStr = sqlTableStr.replace(" ", "");
		// History follows the favorite pattern: it is created when absent, and otherwise any of
		// its five newer columns that it lacks are added.
		if (sqlData == null || sqlData.equals(""))
			db.execSQL(history_tabSQL);
		else {
			if (!sqlData.equals(sqlTableStr)) {
				addColumn(db, "history", "accountNumber", "text");
				addColumn(db, "history", "imei", "text");
				addColumn(db, "history", "historyUUID", "text");
				addColumn(db, "history", "deleteState", "text default 0");
				addColumn(db, "history", "uploadState", "text default 0");
			}
		}

	}

	private void addColumn(SQLiteDatabase db, String table, String column,
			String definition) {
		Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
		try {
			while (c.moveToNext()) {
				// The comparison ignores case because SQLite treats column names
				// case-insensitively; a match means the column exists and nothing is altered.
				if (column.equalsIgnoreCase(c.getString(c
						.getColumnIndex("name")))) {
					return;
				}
			}
		} finally {
			c.close();
		}
		// ALTER TABLE ADD appends the column at the end; rows already present take the
		// definition's default, 0 for the state columns and null otherwise.
		db.execSQL("alter table " + table + " add " + column + " "
				+ definition + ";");
	}

}
