/*
 * Maps CardBean objects to and from rows of the kuaipaicard SQLite table through a helper whose
 * schema string and context come from BaseDatabaseOpenHelper. Each method except
 * loginUpdateCardTable opens its own database handle and does one insert, update, delete or query.
 * It logs any exception through ExceptionUtils instead of rethrowing, and closes the cursor and
 * database in finally via closeDB. Rows are matched either by _id or by accountNumber.
 * loginUpdateCardTable combines queryAllCard, deleteById and updateCardAccountNumberByID to tie
 * the stored cards to one account at login.
 */
package com.daltalin.client.android.dbservice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.daltalin.client.android.database.CardBean;
import com.daltalin.client.android.exception.ExceptionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CardTableService extends BaseDatabaseOpenHelper {

	public CardTableService(Context context) {
		super(context);
	}

	/**
	 * Executes the card table statement namecard_sql held by the base class; insert and
	 * queryAllCard also call this directly on their open handle before they use the table.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建 card 表
		db.execSQL(namecard_sql);
	}



	/**
	 * Inserts one card with eighteen bean fields and returns the new row id. 0 means an exception
	 * was caught and logged, and -1 from SQLiteDatabase.insert means the row was refused. _id and
	 * uploadState are not written here.
	 */
	public long insert(CardBean cardBean) {
		SQLiteDatabase db = null;
		long id = 0;
		try {
			// 获取数据库句柄
			db = this.getWritableDatabase();

			// 验证数据库
			onCreate(db);
			ContentValues cv = new ContentValues();
			cv.put("name", cardBean.getName());
			cv.put("org", cardBean.getOrg());
			cv.put("weibo", cardBean.getWeibo());
			cv.put("position", cardBean.getPosition());
			cv.put("phoneNumber", cardBean.getPhoneNumber());
			cv.put("email", cardBean.getEmail());
			cv.put("address", cardBean.getAddress());
			cv.put("url", cardBean.getUrl());
			cv.put("im", cardBean.getIm());
			// codeImg and headerImg hold the bean's byte arrays, which the query methods read back
			// with getBlob.
			cv.put("codeImg", cardBean.getQrByte());
			cv.put("headerImg", cardBean.getHeaderByte());
			cv.put("modelId", cardBean.getModelId());
			cv.put("showDefault", cardBean.getIsDefault());
			cv.put("headId", cardBean.getHeadId());
			cv.put("share", cardBean.getShareNote());
			cv.put("accountNumber", cardBean.getAccountNumber());
			cv.put("imei", cardBean.getImei());
			cv.put("createTime", cardBean.getCreateTime());
			// SQLiteDatabase.insert reports a refused row as -1 instead of throwing, so callers
			// must check for both 0 and -1.
			id = db.insert("kuaipaicard", null, cv);
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, CardTableService.class.getName());
		}finally{
			// closeDB runs even when getWritableDatabase threw, which is why it tolerates a null
			// db.
			closeDB(db, null);
		}
		return id;
	}
	/**
	 * Deletes the row whose _id equals cardId as a decimal string (loginUpdateCardTable passes
	 * String.valueOf of the bean id). An unknown id deletes nothing, and errors are only logged.
	 */
	public void deleteById(String cardId) {
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.delete("kuaipaicard", "_id=?", new String[] { cardId });
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, CardTableService.class.getName());
		}finally{
			closeDB(db, null);
		}
	}

    /**
     * Overwrites every column that insert writes on the row with _id cardId, so fields left null
     * in cardBean become NULL in the table. Returns the number of rows changed, which is 0 when
     * nothing matched or an exception was logged.
     */
    public int updateCardByID(CardBean cardBean, String cardId) {
    	SQLiteDatabase db = null;
        int id = 0;
        try {
            db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("name", cardBean.getName());
            cv.put("modelId", cardBean.getModelId());
            cv.put("org", cardBean.getOrg());
            cv.put("weibo", cardBean.getWeibo());
            cv.put("position", cardBean.getPosition());
            cv.put("phoneNumber", cardBean.getPhoneNumber());
            cv.put("email", cardBean.getEmail());
            cv.put("address", cardBean.getAddress());
            cv.put("url", cardBean.getUrl());
            cv.put("im", cardBean.getIm());
            cv.put("codeImg", cardBean.getQrByte());
            cv.put("headerImg", cardBean.getHeaderByte());
            cv.put("showDefault", cardBean.getIsDefault());
            cv.put("headId", cardBean.getHeadId());
            cv.put("share", cardBean.getShareNote());
			cv.put("accountNumber", cardBean.getAccountNumber());
			cv.put("imei", cardBean.getImei());
			cv.put("createTime", cardBean.getCreateTime());
            id = db.update("kuaipaicard", cv, "_id=?", new String[] { cardId });
        } catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, CardTableService.class.getName());
        }finally{
        	closeDB(db, null);
        }
        return id;
    }
	/**
	 * Changes only accountNumber on one row; loginUpdateCardTable uses this to attach unowned
	 * cards to the logged-in account.
	 */
	public int updateCardAccountNumberByID(String accountNumber, String cardId) {
		SQLiteDatabase db = null;
		int id = 0;
		try {
			db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("accountNumber", accountNumber);
			id = db.update("kuaipaicard", cv, "_id=?", new String[] { cardId });
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, CardTableService.class.getName());
		}finally{
			closeDB(db, null);
		}
		return id;
	}
	/**
	 * Same column set as updateCardByID, but it matches on accountNumber. Every card stored under
	 * userPhoneNum gets the same values, and the return value counts all of them. Because
	 * accountNumber is overwritten too, a different value in cardBean moves those rows to that
	 * account.
	 */
	public int updateCardByUserPhoneNum(CardBean cardBean, String userPhoneNum) {
    	SQLiteDatabase db = null;
        int id = 0;
        try {
            db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("name", cardBean.getName());
            cv.put("modelId", cardBean.getModelId());
            cv.put("org", cardBean.getOrg());
            cv.put("weibo", cardBean.getWeibo());
            cv.put("position", cardBean.getPosition());
            cv.put("phoneNumber", cardBean.getPhoneNumber());
            cv.put("email", cardBean.getEmail());
            cv.put("address", cardBean.getAddress());
            cv.put("url", cardBean.getUrl());
            cv.put("im", cardBean.getIm());
            cv.put("codeImg", cardBean.getQrByte());
            cv.put("headerImg", cardBean.getHeaderByte());
            cv.put("showDefault", cardBean.getIsDefault());
            cv.put("headId", cardBean.getHeadId());
            cv.put("share", cardBean.getShareNote());
			cv.put("accountNumber", cardBean.getAccountNumber());
			cv.put("imei", cardBean.getImei());
			cv.put("createTime", cardBean.getCreateTime());
            id = db.update("kuaipaicard", cv, "accountNumber=?", new String[] { userPhoneNum });
        } catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, CardTableService.class.getName());
        }finally{
        	closeDB(db, null);
        }
        return id;
    }
	/**
	 * Sets uploadState to the string 1 on all cards of the account. No other method here writes
	 * that column, and the query methods do not read it into CardBean.
	 */
	public int updateUploadstateByUserPhoneNum(String userPhoneNum) {
    	SQLiteDatabase db = null;
        int id = 0;
        try {
            db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("uploadState", "1");
            id = db.update("kuaipaicard", cv, "accountNumber=?", new String[] { userPhoneNum });
        } catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, CardTableService.class.getName());
        }finally{
        	closeDB(db, null);
        }
        return id;
    }
	/**
	 * Reads the row with _id cardId into a new CardBean. When no row matches, moveToFirst leaves
	 * the cursor on no row and the first getInt throws and is logged. The caller then gets the
	 * freshly created CardBean with no fields set, not null.
	 */
	public CardBean queryCardById(String cardId) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		CardBean cardBean = null;
		try {
			db = this.getWritableDatabase();
			cursor = db.query("kuaipaicard", null, "_id=?",
					new String[] { cardId }, null, null, null);
			cursor.moveToFirst();
			cardBean = new CardBean();
			// getColumnIndex returns -1 for an absent column, which makes the getter throw, so
			// every column read here must exist in the table.
			cardBean.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			cardBean.setModelId(cursor.getInt(cursor.getColumnIndex("modelId")));
			cardBean.setName(cursor.getString(cursor.getColumnIndex("name")));
			cardBean.setOrg(cursor.getString(cursor.getColumnIndex("org")));
			cardBean.setWeibo(cursor.getString(cursor.getColumnIndex("weibo")));
			cardBean.setPosition(cursor.getString(cursor
					.getColumnIndex("position")));
			cardBean.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phoneNumber")));
			cardBean.setEmail(cursor.getString(cursor.getColumnIndex("email")));
			cardBean.setAddress(cursor.getString(cursor.getColumnIndex("address")));
			cardBean.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			cardBean.setIm(cursor.getString(cursor.getColumnIndex("im")));
			cardBean.setQrByte(cursor.getBlob(cursor.getColumnIndex("codeImg")));
			cardBean.setHeaderByte(cursor.getBlob(cursor.getColumnIndex("headerImg")));
			cardBean.setIsDefault(cursor.getInt(cursor.getColumnIndex("showDefault")));
			cardBean.setHeadId(cursor.getString(cursor.getColumnIndex("headId")));
			cardBean.setShareNote(cursor.getString(cursor.getColumnIndex("share")));
			cardBean.setAccountNumber(cursor.getString(cursor.getColumnIndex("accountNumber")));
			cardBean.setImei(cursor.getString(cursor.getColumnIndex("imei")));
			// createTime is read as a long, matching what insert and the update methods store.
			cardBean.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, CardTableService.class.getName());
		}finally{
			closeDB(db, cursor);
		}
		return cardBean;
	}
	/**
	 * Same mapping as queryCardById but matched on accountNumber. When several cards share the
	 * account, only the first row the cursor returns is read, and no match yields the blank
	 * CardBean described there.
	 */
	public CardBean queryCardByUserPhoneNum(String accountNumber) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		CardBean cardBean = null;
		try {
			db = this.getWritableDatabase();
			cursor = db.query("kuaipaicard", null, "accountNumber=?",
					new String[] { accountNumber }, null, null, null);
			cursor.moveToFirst();
			cardBean = new CardBean();
			cardBean.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			cardBean.setModelId(cursor.getInt(cursor.getColumnIndex("modelId")));
			cardBean.setName(cursor.getString(cursor.getColumnIndex("name")));
			cardBean.setOrg(cursor.getString(cursor.getColumnIndex("org")));
			cardBean.setWeibo(cursor.getString(cursor.getColumnIndex("weibo")));
			cardBean.setPosition(cursor.getString(cursor.getColumnIndex("position")));
			cardBean.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phoneNumber")));
			cardBean.setEmail(cursor.getString(cursor.getColumnIndex("email")));
			cardBean.setAddress(cursor.getString(cursor.getColumnIndex("address")));
			cardBean.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			cardBean.setIm(cursor.getString(cursor.getColumnIndex("im")));
			cardBean.setQrByte(cursor.getBlob(cursor.getColumnIndex("codeImg")));
			cardBean.setHeaderByte(cursor.getBlob(cursor.getColumnIndex("headerImg")));
			cardBean.setIsDefault(cursor.getInt(cursor.getColumnIndex("showDefault")));
			cardBean.setHeadId(cursor.getString(cursor.getColumnIndex("headId")));
			cardBean.setShareNote(cursor.getString(cursor.getColumnIndex("share")));
			cardBean.setAccountNumber(cursor.getString(cursor.getColumnIndex("accountNumber")));
			cardBean.setImei(cursor.getString(cursor.getColumnIndex("imei")));
			cardBean.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, CardTableService.class.getName());
		}finally{
			closeDB(db, cursor);
		}
		return cardBean;
	}
	/**
	 * 查询默认名片：showDefault 等于给定值的第一张，没有则返回 null。
	 */
	public CardBean queryCardByDefault(String showDefault) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		CardBean cardBean = null;
		try {
			db = this.getWritableDatabase();
			cursor = db.query("kuaipaicard", null, "showDefault=?",
					new String[] { showDefault }, null, null, null);
			// The bean is created only when a row exists, so unlike queryCardById a missing
			// default gives null.
			if (cursor.moveToFirst()) {
				cardBean = new CardBean();
				cardBean.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				cardBean.setModelId(cursor.getInt(cursor.getColumnIndex("modelId")));
				cardBean.setName(cursor.getString(cursor.getColumnIndex("name")));
				cardBean.setOrg(cursor.getString(cursor.getColumnIndex("org")));
				cardBean.setWeibo(cursor.getString(cursor.getColumnIndex("weibo")));
				cardBean.setPosition(cursor.getString(cursor.getColumnIndex("position")));
				cardBean.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phoneNumber")));
				cardBean.setEmail(cursor.getString(cursor.getColumnIndex("email")));
				cardBean.setAddress(cursor.getString(cursor.getColumnIndex("address")));
				cardBean.setUrl(cursor.getString(cursor.getColumnIndex("url")));
				cardBean.setIm(cursor.getString(cursor.getColumnIndex("im")));
				cardBean.setQrByte(cursor.getBlob(cursor.getColumnIndex("codeImg")));
				cardBean.setHeaderByte(cursor.getBlob(cursor.getColumnIndex("headerImg")));
				cardBean.setIsDefault(cursor.getInt(cursor.getColumnIndex("showDefault")));
				cardBean.setHeadId(cursor.getString(cursor.getColumnIndex("headId")));
				cardBean.setShareNote(cursor.getString(cursor.getColumnIndex("share")));
				cardBean.setAccountNumber(cursor.getString(cursor.getColumnIndex("accountNumber")));
				cardBean.setImei(cursor.getString(cursor.getColumnIndex("imei")));
				cardBean.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
			}
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, CardTableService.class.getName());
		}finally{
			closeDB(db, cursor);
		}
		return cardBean;
	}
	/**
	 * Returns every card ordered by _id ascending, using the readable handle after re-running
	 * onCreate. The list is empty when the table has no rows. If an exception occurs mid-loop, the
	 * cards mapped before it are still returned.
	 */
	public List<CardBean> queryAllCard() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<CardBean> cardList = new  ArrayList<CardBean>();
		try {
			db = this.getReadableDatabase();
			onCreate(db);
			cursor = db.query("kuaipaicard", null, null,
					null, null, null, "_id");
			while (cursor.moveToNext()) {
				CardBean cardBean = new CardBean();
				cardBean.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				cardBean.setModelId(cursor.getInt(cursor.getColumnIndex("modelId")));
				cardBean.setName(cursor.getString(cursor.getColumnIndex("name")));
				cardBean.setOrg(cursor.getString(cursor.getColumnIndex("org")));
				cardBean.setWeibo(cursor.getString(cursor.getColumnIndex("weibo")));
				cardBean.setPosition(cursor.getString(cursor.getColumnIndex("position")));
				cardBean.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phoneNumber")));
				cardBean.setEmail(cursor.getString(cursor.getColumnIndex("email")));
				cardBean.setAddress(cursor.getString(cursor.getColumnIndex("address")));
				cardBean.setUrl(cursor.getString(cursor.getColumnIndex("url")));
				cardBean.setIm(cursor.getString(cursor.getColumnIndex("im")));
				cardBean.setQrByte(cursor.getBlob(cursor.getColumnIndex("codeImg")));
				cardBean.setHeaderByte(cursor.getBlob(cursor.getColumnIndex("headerImg")));
				cardBean.setIsDefault(cursor.getInt(cursor.getColumnIndex("showDefault")));
				cardBean.setHeadId(cursor.getString(cursor.getColumnIndex("headId")));
				cardBean.setShareNote(cursor.getString(cursor.getColumnIndex("share")));
				cardBean.setAccountNumber(cursor.getString(cursor.getColumnIndex("accountNumber")));
				cardBean.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
				cardBean.setImei(cursor.getString(cursor.getColumnIndex("imei")));
				cardList.add(cardBean);
			}
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, CardTableService.class.getName());
		}finally{
			closeDB(db, cursor);
		}
		return cardList;
	}
	/**
	 * Reconciles stored cards with the account phoneNum at login. A card owned by another account
	 * is deleted, an unowned card is given phoneNum, and a card already owned by phoneNum is left
	 * alone. Example with phoneNum "A": null becomes "A", "A" stays, "B" is deleted, and "" is
	 * also deleted because it is non-null and differs from "A". phoneNum must be non-null whenever
	 * any card has an account number, since equals is called on it.
	 */
	public void loginUpdateCardTable(String phoneNum){
		List<CardBean> list = queryAllCard();
		if (list.size() > 0) {
			// Iterates over the snapshot returned by queryAllCard, so deleting rows inside the
			// loop does not disturb the iteration. Each delete or update opens and closes its own
			// connection.
			for(Iterator<CardBean> iterator = list.iterator();iterator.hasNext();) {
				CardBean cardBean = iterator.next();
				if (cardBean.getAccountNumber() != null && !phoneNum.equals(cardBean.getAccountNumber())){
					deleteById(String.valueOf(cardBean.getId()));
				}else{
					// Reached for a null accountNumber or one equal to phoneNum. Only the null
					// case with a non-empty phoneNum leads to the update, so an empty phoneNum
					// leaves unowned cards unowned.
					if (TextUtils.isEmpty(cardBean.getAccountNumber()) && !TextUtils.isEmpty(phoneNum)){
						updateCardAccountNumberByID(phoneNum, String.valueOf(cardBean.getId()));
					}
				}
			}
		}

	}
	/**
	 * Closes the cursor before the database and skips whichever is null or already closed, so
	 * every finally block can call it however far its try got.
	 */
	private void closeDB(SQLiteDatabase db,Cursor cursor){
		if (cursor != null && !cursor.isClosed())
		{
			cursor.close();
		}
		if (db != null && db.isOpen())
		{
			db.close();
		}
	}

}
