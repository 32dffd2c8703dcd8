/*
 * Stores integer maxId values in the maxID table of the shared twodcode.db database and reads them
 * back as BaseMessage objects. Each public method opens the database, runs one query, insert or
 * delete, and then closes it. Exceptions are printed and a default result is returned: an empty
 * list, a blank message or 0. The other table helpers open the same file at the same version, so
 * the methods that read or insert call onCreate first to make sure this table exists.
 */
package com.daltalin.client.android.dbservice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.daltalin.client.android.activity.mymessage.BaseMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 保存最大ID
 */
public class SaveMaxIDTableService extends SQLiteOpenHelper {

    private Context context;

    /**
     * The database name and version 5 match the other table helpers, so they all open one file and
     * share one upgrade step.
     */
    public SaveMaxIDTableService(Context context) {
        super(context, "twodcode.db", null, 5);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets this statement run again and again from the query and insert methods
        // without failing.
        String maxID_tabSQL = "CREATE TABLE IF NOT EXISTS maxID (_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT,"
                + "maxId integer);";
        db.execSQL(maxID_tabSQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change drops only this table, so every stored maxId is lost and the table is
        // rebuilt empty.
        db.execSQL("DROP TABLE IF EXISTS maxID");
        onCreate(db);
    }

    /**
     * 查询所有消息
     * 
     * @return
     */
    public List<BaseMessage> queryAllItem() {
        List<BaseMessage> beanList = new ArrayList<BaseMessage>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // SQLiteOpenHelper calls onCreate only when the file is first made, and another helper
            // may have made it, so the table is ensured here.
            onCreate(db);
            // Rows come back ordered by _id ascending, which under AUTOINCREMENT is insertion
            // order.
            Cursor cursor = db.query("maxID", null, null, null, null, null,
                    "_id ASC");
            while (cursor.moveToNext()) {
                BaseMessage base = new BaseMessage();
                base.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                base.setMaxId(cursor.getInt(cursor.getColumnIndex("maxId")));
                beanList.add(base);
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beanList;
    }

    /**
     * 根据条件查询消息
     * 
     * @return
     */
    public BaseMessage queryMessageById(String id) {
        Cursor cursor = null;
        BaseMessage base = new BaseMessage();
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Matches on the maxId column rather than _id and reads only the first matching row;
            // with no match the returned message keeps its default fields.
            cursor = db.query("maxID", null, "maxId=?", new String[] { id }, null,
                    null, null);
            if (cursor.moveToFirst()) {
                base.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                base.setMaxId(cursor.getInt(cursor.getColumnIndex("maxId")));
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        }
        return base;
    }

    /**
     * 往数据库插数据
     * 
     * @param base
     * @return
     */
    public long insertItem(BaseMessage base) {
        long rowID = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            onCreate(db);
            ContentValues contentValues = new ContentValues();
            contentValues.put("maxId", base.getMaxId());
            // insert returns the new row id, or -1 if SQLite rejects the row; rowID stays 0 only
            // when an exception is thrown.
            rowID = db.insert("maxID", null, contentValues);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowID;
    }

    /**
     * 根据id删除消息
     * 
     * @param id
     */
    public int deleteById(int id) {
        int delCount = 0;
        try {
            String otherArgs[] = { String.valueOf(id) };
            SQLiteDatabase db = this.getWritableDatabase();
            // Returns the number of rows removed, so 0 means either that no row had this _id or
            // that the delete threw.
            delCount = db.delete("maxID", "_id=?", otherArgs);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return delCount;

    }

    /**
     * 删除所有消息
     */
    public void deleteAll() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete("maxID", null, null);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
