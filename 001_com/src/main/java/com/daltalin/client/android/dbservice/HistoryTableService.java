/*
 * Stores barcode scan records in the SQLite table "history" and reads them back, using database
 * handles from HistoryDB. Nearly every method opens its own handle, calls historyDB.onCreate on
 * it, does one job and closes it, so no connection is held between calls. Deletion is mostly soft:
 * deleteState "1" marks a removed record, and uploadState "1" marks one already sent to the
 * server. Login cleanup, the upload flag reset and the two sync-bean builders all read these flags
 * through queryAllItem, which returns deleted rows too. Rows can be written and read with scanCode
 * and summary in either bean field, so a writer should be paired with the matching reader.
 */
package com.daltalin.client.android.dbservice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.daltalin.client.android.bean.HistoryCompareBean;
import com.daltalin.client.android.bean.HistoryPullBean;
import com.daltalin.client.android.bean.HistorySynBean;
import com.daltalin.client.android.database.HistoryBean;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.user.dbservice.InformationService;
import com.daltalin.client.android.utils.PhoneInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryTableService {

	/**
	 * Supplies a fresh database handle to each method; handles are closed by the method that
	 * opened them, not kept in a field.
	 */
	private HistoryDB historyDB;
	/**
	 * Used for the login lookup through InformationService, for the device IMEI from PhoneInfo and
	 * for error logging.
	 */
	private Context context;

	public HistoryTableService(Context context) {
		this.historyDB = new HistoryDB(context);
		this.context = context;
	}

	/**
	 * insert a record
	 
	 * @return -1 : fail
	 */
	public long insertItem(HistoryBean his) {
		
		// When a user is logged in, the bean's account number is replaced by that user's name
		// before storing. Otherwise the account the bean already carries is kept, which may be
		// null.
		InformationService localService = new InformationService(context);
		if(localService.selectlogin()){
			his.setAccountNumber(localService.getUsername());
		}

		// The result stays 0 if an exception is thrown before the insert. SQLiteDatabase.insert
		// itself returns -1 on failure, so callers can see 0, -1 or a new row id.
		long id = 0;
		try {
			SQLiteDatabase db = historyDB.getWritableDatabase();
			// As in most methods here, whatever setup HistoryDB.onCreate performs is run on this
			// handle before it is used.
			historyDB.onCreate(db);
			ContentValues values = new ContentValues();
			values.put("scanCode", his.getName()); // name indicate the code string of the geting bar code
			values.put("summary", his.getValue()); // value indicate the goods name
			values.put("scanType", his.getCodeType());
			values.put("scanTime", his.getTime());
			values.put("scanType_ch", his.getCodeTypeCH());
			values.put("accountNumber",his.getAccountNumber());
			values.put("imei",his.getImei());
			values.put("historyUUID", his.getHistoryUUID());//用户同步操作
			values.put("deleteState", his.getDeleteState());//0为激活1为扫描记录删除
			values.put("uploadState",his.getUploadState());//1为已上传0或为空未上传
			id = db.insert("history", null, values);
			db.close();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, HistoryTableService.class.getName());
		}
		return id;
	}

	/**
	 * Lists records not soft-deleted, newest scan first, with scanCode in name and summary in
	 * value, the same layout insertItem writes. In SQL a NULL deleteState does not satisfy != '1',
	 * so with rows of deleteState "0", "1" and null only the "0" row is returned.
	 */
	public List<HistoryBean> queryAllShowItem_2() {
		SQLiteDatabase db = this.historyDB.getReadableDatabase();
		historyDB.onCreate(db);

		Cursor cursor = null;
		List<HistoryBean> list = new ArrayList<HistoryBean>();
		try {
			cursor = db.query("history", null, "deleteState !=?",
					new String[] { "1" }, null, null, "scanTime DESC");
			while (cursor.moveToNext()) {
				HistoryBean his = new HistoryBean();
				his.setId(cursor.getInt(cursor.getColumnIndex("id")));
				his.setName(cursor.getString(cursor.getColumnIndex("scanCode")));
				his.setValue(cursor.getString(cursor.getColumnIndex("summary")));
				his.setCodeType(cursor.getString(cursor.getColumnIndex("scanType")));
				his.setTime(cursor.getLong(cursor.getColumnIndex("scanTime")));
				his.setCodeTypeCH(cursor.getString(cursor.getColumnIndex("scanType_ch")));
				his.setAccountNumber(cursor.getString(cursor.getColumnIndex("accountNumber")));
				his.setImei(cursor.getString(cursor.getColumnIndex("imei")));
				his.setHistoryUUID(cursor.getString(cursor.getColumnIndex("historyUUID")));
				his.setDeleteState(cursor.getString(cursor.getColumnIndex("deleteState")));
				his.setUploadState(cursor.getString(cursor.getColumnIndex("uploadState")));
				list.add(his);
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, HistoryTableService.class.getName());
		}
		return list;
	}
	/**
	 * Query all entries appeared on display area
	 */
	public List<HistoryBean> queryAllShowItem() {
		// Uses the same filter and order as queryAllShowItem_2 but reverses two fields: summary
		// goes to name and scanCode to value. This matches how updateHistory stores a bean.
		SQLiteDatabase db = this.historyDB.getReadableDatabase();
		historyDB.onCreate(db);

		Cursor cursor = null;
		List<HistoryBean> list = new ArrayList<HistoryBean>();
		try {
			cursor = db.query("history", null, "deleteState !=?",
					new String[] { "1" }, null, null, "scanTime DESC");
			while (cursor.moveToNext()) {
				HistoryBean his = new HistoryBean();
				his.setId(cursor.getInt(cursor.getColumnIndex("id")));
				his.setName(cursor.getString(cursor.getColumnIndex("summary")));
				his.setValue(cursor.getString(cursor.getColumnIndex("scanCode")));
				his.setCodeType(cursor.getString(cursor.getColumnIndex("scanType")));
				his.setTime(cursor.getLong(cursor.getColumnIndex("scanTime")));
				his.setCodeTypeCH(cursor.getString(cursor.getColumnIndex("scanType_ch")));
				his.setAccountNumber(cursor.getString(cursor.getColumnIndex("accountNumber")));
				his.setImei(cursor.getString(cursor.getColumnIndex("imei")));
				his.setHistoryUUID(cursor.getString(cursor.getColumnIndex("historyUUID")));
				his.setDeleteState(cursor.getString(cursor.getColumnIndex("deleteState")));
				his.setUploadState(cursor.getString(cursor.getColumnIndex("uploadState")));
				list.add(his);
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, HistoryTableService.class.getName());
		}
		return list;
	}

	/**
	 * Query all items in database
	 */
	public List<HistoryBean> queryAllItem() {
		// Returns every row, soft-deleted ones included, newest scan first. The login cleanup, the
		// upload flag reset and both sync builders use it because they need to see deleted and
		// not-yet-uploaded records.
		SQLiteDatabase db = this.historyDB.getReadableDatabase();
		historyDB.onCreate(db);

		Cursor cursor = null;
		List<HistoryBean> list = new ArrayList<HistoryBean>();
		try {
			cursor = db.query("history", null, null, null, null, null, "scanTime DESC");
			while (cursor.moveToNext()) {
				HistoryBean his = new HistoryBean();
				his.setId(cursor.getInt(cursor.getColumnIndex("id")));
				his.setName(cursor.getString(cursor.getColumnIndex("scanCode")));
				his.setValue(cursor.getString(cursor.getColumnIndex("summary")));
				his.setCodeType(cursor.getString(cursor.getColumnIndex("scanType")));
				his.setTime(cursor.getLong(cursor.getColumnIndex("scanTime")));
				his.setCodeTypeCH(cursor.getString(cursor.getColumnIndex("scanType_ch")));
				his.setAccountNumber(cursor.getString(cursor.getColumnIndex("accountNumber")));
				his.setImei(cursor.getString(cursor.getColumnIndex("imei")));
				his.setHistoryUUID(cursor.getString(cursor.getColumnIndex("historyUUID")));
				his.setDeleteState(cursor.getString(cursor.getColumnIndex("deleteState")));
				his.setUploadState(cursor.getString(cursor.getColumnIndex("uploadState")));
				list.add(his);
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, HistoryTableService.class.getName());
		}
		return list;
	}

	/**
	 * query by goods name
	 */
	public List<HistoryBean> queryByKeyword(String keyword) {
		// Matches rows whose deleteState is exactly "0", so null states are left out as well, and
		// whose summary contains the keyword. For example, "milk" finds "Soy milk 1L". The keyword
		// is not escaped, so any % or _ in it acts as a wildcard. A null keyword is concatenated
		// into the text "%null%". Only six bean fields are filled; account, IMEI, UUID and both
		// states keep their defaults.
		List<HistoryBean> list = new ArrayList<HistoryBean>();
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			db = this.historyDB.getReadableDatabase();
			historyDB.onCreate(db);

			cursor = db.query("history", null, "deleteState = ? and summary LIKE ?",
					new String[] { "0", "%" + keyword + "%" }, null, null, "scanTime DESC");
			while (cursor.moveToNext()) {
				HistoryBean his = new HistoryBean();
				his.setId(cursor.getInt(cursor.getColumnIndex("id")));
				his.setValue(cursor.getString(cursor.getColumnIndex("scanCode")));
				his.setCodeType(cursor.getString(cursor.getColumnIndex("scanType")));
				his.setTime(cursor.getLong(cursor.getColumnIndex("scanTime")));
				his.setName(cursor.getString(cursor.getColumnIndex("summary")));
				his.setCodeTypeCH(cursor.getString(cursor.getColumnIndex("scanType_ch")));
				list.add(his);
			}

		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, FavoriteTableService.class.getName());
		} finally {
			// Runs whether or not the query threw, so both the cursor and the handle are released
			// on every path.
			closeDB(db, cursor);
		}

		return list;
	}

	/**
	 * Same query as queryByKeyword, but scanCode goes into name and summary into value, the layout
	 * used by insertItem and queryAllShowItem_2.
	 */
	public List<HistoryBean> queryByKeyword_2(String keyword) {
		List<HistoryBean> list = new ArrayList<HistoryBean>();
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			db = this.historyDB.getReadableDatabase();
			historyDB.onCreate(db);

			cursor = db.query("history", null, "deleteState = ? and summary LIKE ?",
					new String[] { "0", "%" + keyword + "%" }, null, null, "scanTime DESC");
			while (cursor.moveToNext()) {
				HistoryBean his = new HistoryBean();
				his.setId(cursor.getInt(cursor.getColumnIndex("id")));
				his.setName(cursor.getString(cursor.getColumnIndex("scanCode")));
				his.setValue(cursor.getString(cursor.getColumnIndex("summary")));
				his.setCodeType(cursor.getString(cursor.getColumnIndex("scanType")));
				his.setTime(cursor.getLong(cursor.getColumnIndex("scanTime")));
				his.setCodeTypeCH(cursor.getString(cursor.getColumnIndex("scanType_ch")));
				list.add(his);
			}

		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, FavoriteTableService.class.getName());
		} finally {
			closeDB(db, cursor);
		}

		return list;
	}
	
	/**
	 * query by goods name
	 */
	public List<HistoryBean> queryByKeywordAndCodetype(String codetype,
			String keyword) {
		// Narrows queryByKeyword further: scanType_ch must equal codetype exactly, and the keyword
		// still matches anywhere in summary. Results use the summary-in-name layout.
		List<HistoryBean> list = new ArrayList<HistoryBean>();
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			db = this.historyDB.getReadableDatabase();
			historyDB.onCreate(db);

			cursor = db
					.query("history",
							null,
							"deleteState = ? and scanType_ch=? and summary LIKE ?",
							new String[] { "0", codetype, "%" + keyword + "%" },
							null, null, "scanTime DESC");
			while (cursor.moveToNext()) {
				HistoryBean his = new HistoryBean();
				his.setId(cursor.getInt(cursor.getColumnIndex("id")));
				his.setValue(cursor.getString(cursor.getColumnIndex("scanCode")));
				his.setCodeType(cursor.getString(cursor.getColumnIndex("scanType")));
				his.setTime(cursor.getLong(cursor.getColumnIndex("scanTime")));
				his.setName(cursor.getString(cursor.getColumnIndex("summary")));
				his.setCodeTypeCH(cursor.getString(cursor.getColumnIndex("scanType_ch")));
				list.add(his);
			}

		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,
					FavoriteTableService.class.getName());
		} finally {
			closeDB(db, cursor);
		}

		return list;
	}

	/**
	 * Same filter as queryByKeywordAndCodetype, returned in the scanCode-in-name layout.
	 */
	public List<HistoryBean> queryByKeywordAndCodetype_2(String codetype,
			String keyword) {
		List<HistoryBean> list = new ArrayList<HistoryBean>();
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			db = this.historyDB.getReadableDatabase();
			historyDB.onCreate(db);

			cursor = db
					.query("history",
							null,
							"deleteState = ? and scanType_ch=? and summary LIKE ?",
							new String[] { "0", codetype, "%" + keyword + "%" },
							null, null, "scanTime DESC");
			while (cursor.moveToNext()) {
				HistoryBean his = new HistoryBean();
				his.setId(cursor.getInt(cursor.getColumnIndex("id")));
				his.setName(cursor.getString(cursor.getColumnIndex("scanCode")));
				his.setValue(cursor.getString(cursor.getColumnIndex("summary")));
				his.setCodeType(cursor.getString(cursor.getColumnIndex("scanType")));
				his.setTime(cursor.getLong(cursor.getColumnIndex("scanTime")));
				his.setCodeTypeCH(cursor.getString(cursor.getColumnIndex("scanType_ch")));
				list.add(his);
			}

		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,
					FavoriteTableService.class.getName());
		} finally {
			closeDB(db, cursor);
		}

		return list;
	}

	/**
	 * Stores the bean with value in scanCode and name in summary, the reverse of insertItem. The
	 * row is keyed by the scan code taken from value. Unlike the read filters, the update matches
	 * rows whose deleteState is null as well as "0".
	 */
	public long updateHistory(HistoryBean hb) {
		long id = 0;
		try {
			SQLiteDatabase db = historyDB.getWritableDatabase();
			historyDB.onCreate(db);

			ContentValues values = new ContentValues();
			values.put("scanCode", hb.getValue());
			values.put("scanType", hb.getCodeType());
			// The bean's own time is ignored; every update or insert is stamped with the current
			// time, so the record moves to the top of the lists that sort by scanTime.
			values.put("scanTime", System.currentTimeMillis());
			values.put("scanType_ch", hb.getCodeTypeCH());
			values.put("summary", hb.getName());
			values.put("accountNumber", hb.getAccountNumber());
			values.put("imei",hb.getImei());
			values.put("historyUUID",hb.getHistoryUUID());
			values.put("deleteState", hb.getDeleteState());//0为激活1为扫描记录删除
			values.put("uploadState",hb.getUploadState());//1为已上传0或为空未上传
			
			String clientCode = hb.getValue();
			// Every row with this scan code that is not deleted is overwritten with these values
			// and the current time. id holds the number of rows updated, or the new row id when
			// no such row existed and one was inserted.
			id = db.update("history", values, "scanCode=? and (deleteState is null or deleteState!=?)",
					new String[] { clientCode, "1" });
			if (id == 0) {
				id = db.insert("history", null, values);
			}
			db.close();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,
					HistoryTableService.class.getName());
		}
		return id;
	}

	/**
	 * Lists non-deleted records of one display type, ordered by id rather than scanTime. A record
	 * refreshed by updateHistory therefore keeps its original place in this list. Results use the
	 * summary-in-name layout.
	 */
	public List<HistoryBean> queryByCodeType(String codetype) {
		List<HistoryBean> list = new ArrayList<HistoryBean>();
		try {
			SQLiteDatabase db = historyDB.getReadableDatabase();
			historyDB.onCreate(db);

			Cursor cursor = db.query("history", null,
					"deleteState = ? and scanType_ch=?", new String[] { "0",
							codetype }, null, null, "id DESC");

			while (cursor.moveToNext()) {
				HistoryBean his = new HistoryBean();
				his.setId(cursor.getInt(cursor.getColumnIndex("id")));
				his.setValue(cursor.getString(cursor.getColumnIndex("scanCode")));
				his.setCodeType(cursor.getString(cursor.getColumnIndex("scanType")));
				his.setTime(cursor.getLong(cursor.getColumnIndex("scanTime")));
				his.setName(cursor.getString(cursor.getColumnIndex("summary")));
				his.setCodeTypeCH(cursor.getString(cursor.getColumnIndex("scanType_ch")));
				list.add(his);
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,
					HistoryTableService.class.getName());
		}
		return list;
	}

	/**
	 * Same filter and id order as queryByCodeType, with scanCode in name and summary in value.
	 */
	public List<HistoryBean> queryByCodeType_2(String codetype) {
		List<HistoryBean> list = new ArrayList<HistoryBean>();
		try {
			SQLiteDatabase db = historyDB.getReadableDatabase();
			historyDB.onCreate(db);

			Cursor cursor = db.query("history", null,
					"deleteState = ? and scanType_ch=?", new String[] { "0",
							codetype }, null, null, "id DESC");

			while (cursor.moveToNext()) {
				HistoryBean his = new HistoryBean();
				his.setId(cursor.getInt(cursor.getColumnIndex("id")));
				his.setName(cursor.getString(cursor.getColumnIndex("scanCode")));
				his.setValue(cursor.getString(cursor.getColumnIndex("summary")));
				his.setCodeType(cursor.getString(cursor
						.getColumnIndex("scanType")));
				his.setTime(cursor.getLong(cursor.getColumnIndex("scanTime")));
				his.setCodeTypeCH(cursor.getString(cursor
						.getColumnIndex("scanType_ch")));
				list.add(his);
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,
					HistoryTableService.class.getName());
		}
		return list;
	}

	/*
	 * Query record by Bar code
	 */
	public List<HistoryBean> queryByContent(String content) {
		// Finds non-deleted rows whose scanCode equals content exactly, highest id first. Results
		// use the summary-in-name layout. This method opens the database without the onCreate call
		// that its neighbours make.
		List<HistoryBean> list = new ArrayList<HistoryBean>();
		try {
			SQLiteDatabase db = historyDB.getReadableDatabase();
			Cursor cursor = db.query("history", null,
					"deleteState = ? and scanCode=?",
					new String[] { "0", content }, null, null, "id desc");
			while (cursor.moveToNext()) {
				HistoryBean hb = new HistoryBean();
				hb.setId(cursor.getInt(cursor.getColumnIndex("id")));
				hb.setTime(cursor.getLong(cursor.getColumnIndex("scanTime")));
				hb.setName(cursor.getString(cursor.getColumnIndex("summary")));
				hb.setCodeType(cursor.getString(cursor
						.getColumnIndex("scanType")));
				hb.setValue(cursor.getString(cursor.getColumnIndex("scanCode")));
				hb.setCodeTypeCH(cursor.getString(cursor
						.getColumnIndex("scanType_ch")));
				list.add(hb);
			}
			cursor.close();
			db.close();
		}

		catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,
					HistoryTableService.class.getName());
		}
		return list;
	}

	/*
	 * update name(goods name) of the item
	 */
	public long updateItem(HistoryBean shis) {
		// Rewrites only the summary column, taking it from the bean's name, on the row with the
		// bean's id. The id is an int, so it is concatenated into the where clause without
		// quoting. Returns the number of rows changed, which is 0 when no row has that id or on an
		// exception.
		long bool = 0;
		try {
			SQLiteDatabase db = historyDB.getWritableDatabase();
			historyDB.onCreate(db);

			ContentValues values = new ContentValues();
			values.put("summary", shis.getName());
			bool = db.update("history", values, "id=" + shis.getId(), null);
			db.close();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, HistoryTableService.class.getName());
		}
		return bool;
	}

	/**
	 * The counterpart for the scanCode-in-name layout: summary is taken from value, and every row
	 * whose scanCode equals name is updated, deleted rows included. Returns how many rows changed.
	 */
	public long updateItem_2(HistoryBean shis) {
		long bool = 0;
		try {
			SQLiteDatabase db = historyDB.getWritableDatabase();
			historyDB.onCreate(db);

			ContentValues values = new ContentValues();
			values.put("summary", shis.getValue());
			bool = db.update("history", values, "scanCode=?", new String[] { shis.getName() });
			db.close();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, HistoryTableService.class.getName());
		}
		return bool;
	}

	/**
	 * Collects the distinct scanType_ch values over all rows, deleted ones included, in table
	 * order. A null type appears at most once. For example, the types QR, EAN, QR give [QR, EAN].
	 * The list.contains check scans the list for each row.
	 */
	public List<String> queryCodeType() {
		List<String> list = new ArrayList<String>();
		try {
			SQLiteDatabase db = historyDB.getReadableDatabase();
			historyDB.onCreate(db);

			Cursor cursor = db
					.query("history", null, null, null, null, null, null);
			while (cursor.moveToNext()) {
				String s = cursor.getString(cursor
						.getColumnIndex("scanType_ch"));
				if (!list.contains(s)) {
					list.add(s);
				}
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,
					HistoryTableService.class.getName());
		}
		return list;
	}

	/**
	 * Soft-deletes a single row: it stays in the table with deleteState "1" so a later upload can
	 * report the deletion.
	 */
	public void updateDeleteStateByID(int id) {
		try {
			SQLiteDatabase db = historyDB.getWritableDatabase();
			historyDB.onCreate(db);

			ContentValues values = new ContentValues();
			values.put("deleteState", "1");

			long bool = db.update("history", values, "id=" + id, null);
			db.close();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,
					HistoryTableService.class.getName());
		}
	}
	
	/**
	 * Soft-deletes every row carrying this UUID. A row without a UUID never matches, because
	 * historyUUID=? is not true for NULL.
	 */
	public void updateDeleteStateByUUID(String uuid) {
		try {
			SQLiteDatabase db = historyDB.getWritableDatabase();
			historyDB.onCreate(db);

			ContentValues values = new ContentValues();
			values.put("deleteState", "1");

			long bool = db.update("history", values,
					"historyUUID=?", new String[]{uuid});
			db.close();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,
					HistoryTableService.class.getName());
		}
	}
	
	/**
	 * Order matters here. Rows that have an account, are soft-deleted and were never uploaded are
	 * first removed for good, since the server never received them. The flag update then runs. If
	 * the flag were set first, those rows would look deleted-and-uploaded and
	 * getUploadHistorySynBean would send them as deletions.
	 */
	public void updateUploadSateAll(){
		try{
			String newAccountNum = null;
			List<HistoryBean> dbBeanList = queryAllItem();
			for (HistoryBean dbBean : dbBeanList){
				newAccountNum  = dbBean.getAccountNumber();
				String deleteState = dbBean.getDeleteState();
				String uploadState = dbBean.getUploadState();
				// Example: a row with account "u1", deleteState "1" and uploadState null is
				// removed; the same row with uploadState "1" is kept.
				if(newAccountNum != null && "1".equals(deleteState) && (!"1".equals(uploadState))){
					//如果上传状态为空或者未上传,扫描记录状态为删除状态
					//删除该条记录。
					deleteById(dbBean.getId());
				}
			}
			// deleteById opens and closes its own handle for each row, so the handle for the flag
			// update is only opened after the loop ends.
			SQLiteDatabase db = historyDB.getWritableDatabase();
			historyDB.onCreate(db);
			ContentValues values = new ContentValues();
			values.put("uploadState","1");

			// Every row that has an account is marked uploaded, whichever account owns it.
			long bool = db.update("history",values,"accountNumber is not null",
					null);
			db.close();
		}catch (Exception e){
			ExceptionUtils.printErrorLog(e, context,
					HistoryTableService.class.getName());
		}
	}

	/**
	 * Soft-deletes every row, whatever its account or type; rows are kept so the deletions can
	 * still be uploaded.
	 */
	public void updateDeleteStateAll(){
		try{
			SQLiteDatabase db = historyDB.getWritableDatabase();
			historyDB.onCreate(db);

			ContentValues values = new ContentValues();
			values.put("deleteState","1");
			
			long bool = db.update("history",values,null,null);
			db.close();
		}catch (Exception e){
			ExceptionUtils.printErrorLog(e, context,
					HistoryTableService.class.getName());
		}
	}
	
	/*
	 * update delete state by barcode type
	 */
	public void updateDeleteStateByType(String type) {
		// Soft-delete by display type; deleteByType below removes rows of a type outright instead.
		try {
			SQLiteDatabase db = historyDB.getWritableDatabase();
			historyDB.onCreate(db);
			
			ContentValues values = new ContentValues();
			values.put("deleteState","1");
			long boolUpdate = db.update("history",values, "scanType_ch=?",
					new String[] { type });
			db.close();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,
					HistoryTableService.class.getName());
		}
	}

	/*
	 * Update account number of history table record by record's id
	 */
	private void updateHistoryAccountNumberByID(String userName,int id) {
		// Sets the account on one row by id. loginUpdateHistoryTable uses this to hand anonymous
		// records to the user who logs in.
		try {
			SQLiteDatabase db = historyDB.getWritableDatabase();
			historyDB.onCreate(db);
			
			ContentValues values = new ContentValues();
			values.put("accountNumber",userName);
			long bool = db.update("history",values, "id="+ id, null);
			db.close();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,HistoryTableService.class.getName());
		}
	}

	/*
	 * delete record by database record's id
	 */
	private int deleteById(int id) {
		// Removes the row permanently and returns how many rows went, which is 0 when the id is
		// absent or the delete throws. closeDB runs after the catch, so the handle is closed on
		// both paths.
		int count = 0;
		SQLiteDatabase db = null;
		try {
			String whereArgs[] = { String.valueOf(id) };
			db = historyDB.getWritableDatabase();
			historyDB.onCreate(db);
			count = db.delete("history", "id=?", whereArgs);
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,
					HistoryTableService.class.getName());
		}
		closeDB(db, null);

		return count;
	}

	/*
	 * delete all items in table
	 */
	private int deleteAll() {
		// Removes every row, deleted or not. Any exception is dropped without logging and 0 is
		// returned.
		int count = 0;
		try {
			SQLiteDatabase db = historyDB.getWritableDatabase();
			count = db.delete("history", null, null);
			db.close();
		} catch (Exception e) {
		}
		return count;
	}

	/*
	 * delete all items by scan type
	 */
	private int deleteByType(String scanType) {
		// Removes every row whose scanType_ch equals scanType and returns the count; no onCreate
		// call is made first.
		int count = 0;
		try {
			String whereArgs[] = { scanType };
			SQLiteDatabase db = historyDB.getWritableDatabase();
			count = db.delete("history", "scanType_ch=?", whereArgs);
			db.close();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,
					HistoryTableService.class.getName());
		}
		return count;
	}

	/*
	 * update all history table when a user login success
	 */
	public void loginUpdateHistoryTable(String userName) {
		// Walks every row, deleted ones included. A row owned by another account is removed for
		// good. A row with no account is given userName when that name is non-empty. Rows already
		// owned by userName are left alone. Example with userName "u1": an account of "u2" is
		// deleted, null becomes "u1", and "u1" is kept. userName must not be null if any row has
		// an account, since equals is called on it.
		List<HistoryBean> historyList = queryAllItem();
		if (historyList.size() > 0) {
			for (HistoryBean hb : historyList) {
				if (hb.getAccountNumber() != null) {
					if(!userName.equals(hb.getAccountNumber())){
						deleteById(hb.getId());
					}
				} else {
					if (TextUtils.isEmpty(hb.getAccountNumber())) {
						if (!TextUtils.isEmpty(userName)) {
							this.updateHistoryAccountNumberByID(
									userName, hb.getId());
						}
					}
				}
			}
		}
	}
	
	/*
	 * To generate history upload bean
	 */
	public HistorySynBean getUploadHistorySynBean(){
		// Sends only rows that have an account and whose state the server does not yet know.
		// Deleted and uploaded rows go as status -1; active rows not yet uploaded go as status 1.
		// Active uploaded rows and deleted rows never uploaded are skipped. A null deleteState
		// counts as active and a null uploadState as not uploaded. Times are formatted in the
		// device's default time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		HistorySynBean hisSynBean = new HistorySynBean();
		List<com.daltalin.client.android.bean.HistoryBean> upBeanList = new ArrayList<com.daltalin.client.android.bean.HistoryBean>();
		List<HistoryBean> dbBeanList = queryAllItem();

		for (HistoryBean dbBean : dbBeanList) {
			String userName = dbBean.getAccountNumber();
			String deleteState = dbBean.getDeleteState();
			String uploadState = dbBean.getUploadState();
			
			// uploaded records that were deleted, or active records not yet uploaded
			if ((userName != null && "1".equals(deleteState) && "1".equals(uploadState))
					|| (userName != null && !"1".equals(deleteState) && !"1".equals(uploadState))){
				com.daltalin.client.android.bean.HistoryBean hb = new com.daltalin.client.android.bean.HistoryBean();
				hb.setAccountNumber(dbBean.getAccountNumber());
				// name becomes historyContent and value becomes primaryField, so what the server
				// receives depends on which layout wrote the row.
				hb.setHistoryContent(dbBean.getName());
				hb.setPrimaryField(dbBean.getValue());
				hb.setHistoryTime(dateFormat.format(new Date(dbBean.getTime())));
				hb.setHistoryType_ch(dbBean.getCodeTypeCH());
				hb.setHistoryType_en(dbBean.getCodeType());
				
				if(dbBean.getImei() != null){
					hb.setImei(dbBean.getImei());
				}else{
					hb.setImei(PhoneInfo.getIMEI(context));
				}
				
				if("1".equals(deleteState)){
					hb.setHistoryStatus(-1);//同步执行删除操作
				}else{
					hb.setHistoryStatus(1);//保留扫描记录
				}
				hb.setHistoryUUID(dbBean.getHistoryUUID());
				upBeanList.add(hb);
			}
		}
		
		// The account at the top level is the logged-in user, or unset when nobody is logged in.
		// Each record still carries the account stored in its own row.
		InformationService localService = new InformationService(context);
		if(localService.selectlogin()){
			hisSynBean.setAccountNumber(localService.getUsername());
		}
		hisSynBean.setImei(PhoneInfo.getIMEI(context));
		hisSynBean.setHistoryBeans(upBeanList);
		return hisSynBean;
	}
	
	/*
	 * To generate history download bean
	 */
	 public HistoryPullBean getDownloadHistorySynBean(){
		 // Gives the server one UUID and status pair for every row that has an account, whatever
		 // its upload state. Status is -1 for deleted rows and 1 otherwise.
		 HistoryPullBean pullBean = new HistoryPullBean();
		 List<HistoryCompareBean> hb = new ArrayList<HistoryCompareBean>();
		 List<HistoryBean> dbBeanList = queryAllItem();
		 for(HistoryBean dbBean : dbBeanList){
			 String userName = dbBean.getAccountNumber();
			 String deleteState = dbBean.getDeleteState();
			 dbBean.getUploadState();
			 if(userName != null){
				 HistoryCompareBean cb = new HistoryCompareBean();
					// A null deleteState is treated as not deleted.
					if("1".equals(deleteState)){
						cb.setHistoryStatus(-1);//同步执行删除操作
					}else{
						cb.setHistoryStatus(1);//保留扫描记录
					}
					cb.setHistoryUUID(dbBean.getHistoryUUID());
					hb.add(cb);
			 }
		 }
		pullBean.setImei(PhoneInfo.getIMEI(context));
		InformationService localService = new InformationService(context);
		if(localService.selectlogin()){
			pullBean.setAccountNumber(localService.getUsername());
		}
		pullBean.setHistoryList(hb);
		return pullBean;
	}
	 
	/**
	 * Both checks allow this to be called with a null or already closed cursor or handle, as
	 * deleteById does by passing a null cursor.
	 */
	private void closeDB(SQLiteDatabase db, Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) 			
			cursor.close();
		if (db != null && db.isOpen())
			db.close();
	}
}
