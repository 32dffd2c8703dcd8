/*
 * Stores messages in a SQLite table named mymessage and lets callers list, look up, mark,
 * soft-delete and remove them. Each public method opens its own database through the inherited
 * helper. Most methods re-run onCreate first; its CREATE TABLE IF NOT EXISTS makes the repeat
 * harmless and ensures the table exists. Soft deletion sets messageStatus to -1, which
 * queryAllItem and queryMessageByPhone filter out but the other readers still see. The database is
 * Constants.DB_TWODCODE_NAME at schema version 26, and any upgrade drops and rebuilds the table
 * empty.
 */
package com.daltalin.client.android.dbservice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.daltalin.client.android.bean.MessageBean;
import com.daltalin.client.android.bean.MessageCompareBean;
import com.daltalin.client.android.config.Constants;
import com.daltalin.client.android.exception.ExceptionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息表
 * 
 * @ClassName MyMessageTableService
 */
public class MyMessageTableService extends SQLiteOpenHelper {
	/**
	 * Used only as the context argument when logging errors through ExceptionUtils.
	 */
	private Context context;

	public MyMessageTableService(Context context) {
		// Version 26: opening a database stored with a lower version runs onUpgrade, which
		// discards every stored message.
		super(context, Constants.DB_TWODCODE_NAME, null, 26);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {// 数据库不存在的时候调用此方法
		try {
			// AUTOINCREMENT keeps ids of deleted rows from being reused. In this class
			// messageStatus is written as 1 or -1 and queried for 0, 1 and -1.
			String msg_tabSQL = "CREATE TABLE IF NOT EXISTS mymessage (_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT,userid integer,title text,"
					+ "summary text,detailPageUrl text,messageTime text,imei text,accountNumber text, "
					+ "msgUUID text,messageStatus integer);";
			db.execSQL(msg_tabSQL);
		} catch (Exception ex) {
			// The failure is only logged, so the caller sees no exception and a later query on the
			// missing table fails instead.
			ExceptionUtils.printErrorLog(ex, context, ex.getMessage());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {

			StringBuilder sb = new StringBuilder();
			// The table is dropped whatever oldVersion is, then rebuilt empty by onCreate.
			sb.append("DROP TABLE IF EXISTS mymessage");
			db.execSQL(sb.toString());

			onCreate(db);
		} catch (Exception ex) {
			ExceptionUtils.printErrorLog(ex, context, ex.getMessage());
		}
	}

	/**
	 * 查询我的消息表
	 * 
	 * @return
	 */
	public List<MessageBean> queryAllItem() {
		// The list is returned even when an exception occurs, so a failure gives an empty or
		// partial list, never null.
		List<MessageBean> beanList = new ArrayList<MessageBean>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = this.getReadableDatabase();
			onCreate(db);
			StringBuilder sb = new StringBuilder();
			// Excludes soft-deleted rows (status -1). messageTime is a text column, so the DESC
			// sort is lexical and matches time order only when all values share one fixed-width
			// format.
			sb.append("messageStatus !=?");
			String[] selectionArgs = new String[] { "-1" };
			cursor = db.query("mymessage", null, sb.toString(), selectionArgs,
					null, null, "messageTime DESC");
			while (cursor.moveToNext()) {
				MessageBean bean = new MessageBean();

				bean.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				bean.setUserid((cursor.getInt(cursor.getColumnIndex("userid"))));
				bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				bean.setDetailPageUrl(cursor.getString(cursor.getColumnIndex("detailPageUrl"))); 
				bean.setSummary(cursor.getString(cursor.getColumnIndex("summary")));
				bean.setMessageTime(cursor
						.getString(cursor.getColumnIndex("messageTime")));
				bean.setImei(cursor.getString(cursor.getColumnIndex("imei")));
				bean.setAccountNumber(cursor.getString(cursor
						.getColumnIndex("accountNumber")));
				bean.setMsgUUID(cursor
						.getString(cursor.getColumnIndex("msgUUID")));
				bean.setMessageStatus(cursor.getInt(cursor
						.getColumnIndex("messageStatus")));

				beanList.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success and failure alike, so neither the cursor nor the database stays open
			// after the call.
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}

		return beanList;
	}

	/**
	 * 查询messageStatus为0、1或-1的消息的UUID和状态
	 * 
	 * @return
	 */
	public List<MessageCompareBean> queryMessageByStatus() {
		Cursor cursor = null;
		SQLiteDatabase db;
		List<MessageCompareBean> listbean = new ArrayList<MessageCompareBean>();
		try {
			db = this.getWritableDatabase();
			// Unlike queryAllItem this includes soft-deleted rows (-1); rows with any other status
			// are left out, and no order is applied.
			String querySql = "messageStatus = ? or messageStatus = ? or messageStatus = ?";
			cursor = db.query("mymessage", null, querySql, new String[] { "0",
					"1", "-1" }, null, null, null);
			while (cursor.moveToNext()) {
				MessageCompareBean bean = new MessageCompareBean();
				bean.setMessageUUID(cursor.getString(cursor
						.getColumnIndex("msgUUID")));
				bean.setMessageStatus(cursor.getInt(cursor
						.getColumnIndex("messageStatus")));

				listbean.add(bean);
			}
			// On the success path both are closed here; the catch block closes only the cursor.
			cursor.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (cursor != null) {
				cursor.close();
			}
		}

		return listbean;
	}

	/**
	 * 查询message id
	 * 
	 * @return
	 */
	public MessageBean queryMessageById(int _id) {
		Cursor cursor = null;
		SQLiteDatabase db;
		// A miss returns this bean with its default field values, never null.
		MessageBean bean = new MessageBean();
		try {
			db = this.getWritableDatabase();
			StringBuilder sb = new StringBuilder();
			sb.append("_id=?");
			// The id is bound as text, e.g. 42 becomes "42", and SQLite compares it against the
			// integer key.
			String[] selectionArgs = new String[] { _id + "" };
			cursor = db.query("mymessage", null, sb.toString(), selectionArgs,
					null, null, null);
			if (cursor.moveToFirst()) {
				bean.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				bean.setUserid((cursor.getInt(cursor.getColumnIndex("userid"))));
				bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				// 读取summary与detailPageUrl字段
				bean.setDetailPageUrl(cursor
						.getString(cursor.getColumnIndex("detailPageUrl")));
				bean.setSummary(cursor.getString(cursor
						.getColumnIndex("summary")));
				bean.setMessageTime(cursor
						.getString(cursor.getColumnIndex("messageTime")));
				bean.setImei(cursor.getString(cursor.getColumnIndex("imei")));
				bean.setAccountNumber(cursor.getString(cursor
						.getColumnIndex("accountNumber")));
				bean.setMsgUUID(cursor
						.getString(cursor.getColumnIndex("msgUUID")));
				bean.setMessageStatus(cursor.getInt(cursor
						.getColumnIndex("messageStatus")));
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (cursor != null) {
				cursor.close();
			}
		}

		return bean;
	}

	/**
	 * 读取第一条未删除消息的账号
	 */
	public MessageBean queryMessageByPhone() {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		// accountNumber is set only when the first non-deleted row has a non-empty value;
		// otherwise the bean stays empty.
		MessageBean bean = new MessageBean();
		try {
			db = this.getWritableDatabase();
			onCreate(db);
			StringBuilder sb = new StringBuilder();
			sb.append("messageStatus !=?");
			String[] selectionArgs = new String[] { "-1" };
			// No ORDER BY, so the row read is whichever non-deleted row SQLite returns first.
			cursor = db.query("mymessage", null, sb.toString(), selectionArgs,
					null, null, null);
			if (cursor.moveToFirst()) {
				{
					String phonenumber = cursor.getString(cursor
							.getColumnIndex("accountNumber"));
					if (!phonenumber.equals("")) {
						bean.setAccountNumber(phonenumber);
					}
				}
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, e.getMessage());
			e.printStackTrace();
			if (cursor != null) {
				cursor.close();
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
			// Any exception turns the result into null, so callers must handle null as well as an
			// empty account.
			bean = null;
		}

		return bean;
	}

	/**
	 * 根据标题，内容和url查询表中是否已有次消息
	 * @Title: queryByKeyWord
	 * @param title
	 * @param url
	 * @param summary
	 * @return 已存在返回false，否则返回true
	 */
	public boolean queryByKeyWord(String title, String url, String summary) {

		Cursor cursor = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			onCreate(db);
			// Scans every row, soft-deleted ones included, so a deleted message with the same
			// three fields still counts as present.
			cursor = db.query("mymessage", null, null, null, null, null, null);

			while (cursor.moveToNext()) {
				String keywordTitle = cursor.getString(cursor
						.getColumnIndex("title"));
				String keywordUrl = cursor.getString(cursor
						.getColumnIndex("detailPageUrl"));
				String keywordSummary = cursor.getString(cursor
						.getColumnIndex("summary"));

				// equals is called on the parameters, so title, url and summary must be non-null;
				// otherwise the catch block returns true.
				if (title.equals(keywordTitle) && url.equals(keywordUrl)
						&& summary.equals(keywordSummary)) {
					// Returning from inside the loop still runs the finally block, which closes
					// the cursor.
					return false;
				}
			}
		} catch (Exception ex) {
			ExceptionUtils.printErrorLog(ex, context,
					FavoriteTableService.class.getName());
			// A failed lookup is reported as "not present".
			return true;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return true;
	}

	/**
	 * 将指定消息的状态设置为1
	 * 
	 * @param _id
	 */
	public void updateStateByID(int _id) {
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			onCreate(db);

			ContentValues contentValues = new ContentValues();
			// The value is written as the text "1". The column's integer affinity stores it as 1,
			// so the numeric status queries still match it.
			contentValues.put("messageStatus", "1");
			// The id is concatenated into the clause; being an int, it can only add digits and a
			// sign.
			long l = db.update("mymessage", contentValues, "_id=" + _id, null);
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 删除我的消息，messageStatus设置为-1
	 * 
	 * @param _id
	 */
	public void updateDelStateByID(int _id) {
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			onCreate(db);

			ContentValues contentValues = new ContentValues();
			// Soft delete: the row stays, hidden from queryAllItem and queryMessageByPhone but
			// still seen by queryMessageByStatus and queryByKeyWord.
			contentValues.put("messageStatus", "-1");
			long l = db.update("mymessage", contentValues, "_id =" + _id, null);
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 插入我的消息
	 * 
	 * @param base
	 * @param isInitInsert
	 * @return
	 */
	public long insertItem(MessageBean base, SQLiteDatabase db1,
			boolean isInitInsert) {
		SQLiteDatabase db = null;
		long l = 0;
		try {

			// With a caller-supplied handle, onCreate is skipped and the table is assumed to
			// exist.
			if (db1 == null) {
				db = this.getWritableDatabase();
				onCreate(db);
			} else {
				db = db1;
			}
			ContentValues contentValues = new ContentValues();
			contentValues.put("userid", base.getUserid());
			contentValues.put("title", base.getTitle());
			contentValues.put("summary", base.getSummary());
			contentValues.put("detailPageUrl", base.getDetailPageUrl());
			contentValues.put("messageTime", base.getMessageTime());
			contentValues.put("imei", base.getImei());
			contentValues.put("accountNumber", base.getAccountNumber());
			contentValues.put("msgUUID", base.getMsgUUID());
			contentValues.put("messageStatus", base.getMessageStatus());
			// Android's insert returns the new row id or -1 on failure; any exception leaves l at
			// 0.
			l = db.insert("mymessage", null, contentValues);
			// When isInitInsert is true the database is left open for the caller, who then owns
			// closing it.
			if (!isInitInsert) {
				db.close();
			}
		} catch (Exception ex) { 
		}
		return l;
	}

	/**
	 * 根据_id删除表数据
	 * 
	 */
	public int deleteById(int _id) {
		int i = 0;
		try {
			String[] selectionArgs = new String[] { _id + "" };
			SQLiteDatabase db = this.getWritableDatabase();
			// Unlike updateDelStateByID this removes the row. It returns the number of rows
			// deleted, which is 0 on no match or on an exception.
			i = db.delete("mymessage", "_id=?", selectionArgs);
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	/**
	 * 清空我的消息table
	 */
	public void deleteAll() {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			// Removes every row, soft-deleted ones included; the table and its AUTOINCREMENT
			// counter remain, so new ids keep rising.
			db.delete("mymessage", null, null);
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
