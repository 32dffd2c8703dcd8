/*
 * Stores one personal card record and one small code-image screenshot in a local SQLite database.
 * Each write method first runs onCreate so both tables exist, then empties its table before
 * inserting. As a result, a read returns the only stored row, or null when there is none. Every
 * method opens the writable database itself and closes it before returning, so callers never hold
 * an open handle.
 */
package com.daltalin.client.android.encode;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class CardDBService extends SQLiteOpenHelper{
	
	/**
	 * Database file name and schema version 1; raising the version makes SQLiteOpenHelper call
	 * onUpgrade.
	 */
	public CardDBService(Context context) {
		super(context, "kuaipaicard.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql ="CREATE TABLE IF NOT EXISTS kauipaicard (id INTEGER primary key autoincrement," +
				" name text, org text, weibo text, position text, phoneNumber text, email text, address text, url text, im text, " +
				" codeImg blob )"; 
		   db.execSQL(sql);
		   String sqlScreenShot = "CREATE TABLE IF NOT EXISTS kauipaicardscreenshot (id INTEGER primary key autoincrement, " +
		    		" codeImg blob )";
		db.execSQL(sqlScreenShot);
	
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// onCreate then recreates this table; its IF NOT EXISTS clauses leave the screenshot table
		// as it was.
		db.execSQL("DROP TABLE IF EXISTS kauipaicard");
        onCreate(db);
	}
	public long insertScreenShot(Bitmap bitmap){
		SQLiteDatabase db = this.getWritableDatabase(); 
	    // Both CREATE statements use IF NOT EXISTS, so calling onCreate here only adds tables that
	    // are missing.
	    onCreate(db);
		db.delete("kauipaicardscreenshot", null, null);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Any input is scaled to 120x120 pixels without filtering and stored as PNG; e.g. a
		// 480x480 image becomes a 120x120 blob.
		Bitmap bit=Bitmap.createScaledBitmap (bitmap, 120, 120, false);
        bit.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] arrybyte = baos.toByteArray();
        ContentValues cv = new ContentValues();  
        cv.put("codeImg", arrybyte);  
        // Returns the new row id, or -1 if SQLite rejects the insert.
        long row = db.insert("kauipaicardscreenshot", null, cv);  
        db.close();
        return row;
	}
public Bitmap queryScreenShot(){
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cu =  db.query("kauipaicardscreenshot", null, null, null, null, null, null);
		cu.moveToFirst();
		int i =cu.getCount();
		Bitmap bitmap=null;
		// On an empty cursor, moveToFirst leaves the position equal to the count (0 == 0), so the
		// blob is read only when a row exists; with one row, position 0 differs from count 1.
		if(cu.getPosition()!=i)
		{
			byte[] arrybyte = cu.getBlob(cu.getColumnIndex("codeImg"));
			bitmap = BitmapFactory.decodeByteArray(arrybyte, 0, arrybyte.length);
			
		}
		cu.close();
		db.close();
		return bitmap;
	}
	
	public long insert(ValriRelCardBean bean){
		SQLiteDatabase db = this.getWritableDatabase(); 
	    onCreate(db);
		// Clearing first keeps at most one card; the bean's byte array goes into the codeImg blob
		// column.
		db.delete("kauipaicard", null, null);
        ContentValues cv = new ContentValues();  
        cv.put("name", bean.getName());  
        cv.put("org", bean.getOrg());  
        cv.put("weibo", bean.getWeibo());  
        cv.put("position", bean.getPosition());  
        cv.put("phoneNumber", bean.getPhoneNumber());  
        cv.put("email", bean.getEmail());  
        cv.put("address", bean.getAddress());  
        cv.put("url", bean.getUrl());  
        cv.put("im", bean.getIm());  
        cv.put("codeImg", bean.getArrybyteLogo());  
        long row = db.insert("kauipaicard", null, cv);  
        db.close();
        return row;
	}
	public void delete()
	{
		SQLiteDatabase db = this.getWritableDatabase(); 
		onCreate(db);
		db.delete("kauipaicard", null, null);
		db.close();
	}
	
	public ValriRelCardBean getValriRelCardBean()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cu =  db.query("kauipaicard", null, null, null, null, null, null);
		cu.moveToFirst();
		int i =cu.getCount();
		ValriRelCardBean bean=null;
		// Same emptiness test as queryScreenShot, so this returns null when no card has been
		// saved.
		if(cu.getPosition()!=i)
		{
			 bean = new ValriRelCardBean();
			 bean.setName(cu.getString(cu.getColumnIndex("name")));
			 bean.setOrg(cu.getString(cu.getColumnIndex("org")));
			 bean.setWeibo(cu.getString(cu.getColumnIndex("weibo")));
			 bean.setPosition(cu.getString(cu.getColumnIndex("position")));
			 bean.setPhoneNumber(cu.getString(cu.getColumnIndex("phoneNumber")));
			 bean.setEmail(cu.getString(cu.getColumnIndex("email")));
			 bean.setAddress(cu.getString(cu.getColumnIndex("address")));
			 bean.setUrl(cu.getString(cu.getColumnIndex("url")));
			 bean.setIm(cu.getString(cu.getColumnIndex("im")));
			 bean.setArrybyteLogo(cu.getBlob(cu.getColumnIndex("codeImg")));
		}
		cu.close();
		db.close();
		return bean;
	}

}
