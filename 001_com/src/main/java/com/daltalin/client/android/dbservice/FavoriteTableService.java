/*
 * Keeps scanned-code favorites in a SQLite table named favorite and turns them into beans for
 * syncing with a server. The database methods open the database from the base helper, most of them
 * run onCreate again, do one query, insert, update or delete, and close the database before
 * returning; on an exception they log it through ExceptionUtils and return their empty or zero
 * default. A row is soft-deleted by setting deleteState to "1", counts as uploaded once
 * uploadState is "1", and accountNumber ties it to a user. The sync builders and
 * updateUploadSateAll all start from the full list that queryAllItem returns. The methods ending
 * in _2 use the same table and columns but read and write HistoryBean and the History sync beans.
 */
package com.daltalin.client.android.dbservice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.daltalin.client.android.bean.FavourBean;
import com.daltalin.client.android.bean.FavourCompareBean;
import com.daltalin.client.android.bean.FavourPullBean;
import com.daltalin.client.android.bean.FavourSynBean;
import com.daltalin.client.android.bean.HistoryCompareBean;
import com.daltalin.client.android.bean.HistoryPullBean;
import com.daltalin.client.android.database.FavoriteBean;
import com.daltalin.client.android.database.HistoryBean;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.user.dbservice.InformationService;
import com.daltalin.client.android.utils.PhoneInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Gets getReadableDatabase, getWritableDatabase and the favorite_tabSQL statement from
 * BaseDatabaseOpenHelper. Every statement in the class targets the single table "favorite",
 * including the _2 variants.
 */
public class FavoriteTableService extends BaseDatabaseOpenHelper {

    /**
     * Kept for error logging, for the InformationService login lookups, and for reading the device
     * IMEI through PhoneInfo.
     */
    private Context context;

    public FavoriteTableService(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Runs the favorite_tabSQL statement on the database it is given. Besides serving as the
     * helper's creation callback, it is called by hand right after most methods open the database,
     * so the statement runs on nearly every access. If it throws there, the caller's catch logs
     * the error and the method returns its default.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(favorite_tabSQL);
    }

    /**
     * 查询所有记录
     *
     * @return
     */
    public List<FavoriteBean> queryAllItem() {
        // Returns every row, soft-deleted or not, with all eleven columns copied into a
        // FavoriteBean. The sync builders and updateUploadSateAll start from this full list.
        List<FavoriteBean> beanList = new ArrayList<FavoriteBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        FavoriteBean favoriteBean;
        try {
            db = getReadableDatabase();
            onCreate(db);
            // A null projection selects every column. "time DESC" puts the largest timestamp
            // first, so rows with times 200 and 100 come back in that order.
            cursor = db.query("favorite", null, null, null, null, null,
                    "time DESC");
            while (cursor.moveToNext()) {
                favoriteBean = new FavoriteBean();
                // Each column is looked up by name, so the order of columns in the table does not
                // matter to this mapping.
                favoriteBean.setId(cursor.getInt(cursor
                        .getColumnIndex("_id")));
                favoriteBean.setTime(cursor.getLong(cursor
                        .getColumnIndex("time")));
                favoriteBean.setName(cursor.getString(cursor
                        .getColumnIndex("name")));
                favoriteBean.setCodeType(cursor.getString(cursor
                        .getColumnIndex("codetype")));
                favoriteBean.setValue(cursor.getString(cursor
                        .getColumnIndex("value")));
                favoriteBean.setCodeTypeCH(cursor.getString(cursor
                        .getColumnIndex("scanType_ch")));
                favoriteBean.setAccountNumber(cursor.getString(cursor
                        .getColumnIndex("accountNumber")));
                favoriteBean.setImei(cursor.getString(cursor
                        .getColumnIndex("imei")));
                favoriteBean.setFavoriteUUID(cursor.getString(cursor
                        .getColumnIndex("favoriteUUID")));
                favoriteBean.setDeleteState(cursor.getString(cursor
                        .getColumnIndex("deleteState")));
                favoriteBean.setUploadState(cursor.getString(cursor
                        .getColumnIndex("uploadState")));
                beanList.add(favoriteBean);
            }
        } catch (Exception e) {
            // Any rows read before the failure stay in the list, so a caller gets a partial or
            // empty list, never null.
            ExceptionUtils.printErrorLog(e, context,
                    FavoriteTableService.class.getName());
        } finally {
            // Runs on success and on failure alike, releasing the cursor and then the database.
            closeDB(db, cursor);
        }
        return beanList;
    }

    public List<HistoryBean> queryAllItem_2() {
        // Runs the same unfiltered, newest-first query as queryAllItem but builds HistoryBean
        // objects.
        List<HistoryBean> beanList = new ArrayList<HistoryBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        HistoryBean historyBean;
        try {
            db = getReadableDatabase();
            onCreate(db);
            cursor = db.query("favorite", null, null, null, null, null,
                    "time DESC");
            while (cursor.moveToNext()) {
                historyBean = new HistoryBean();
                historyBean.setId(cursor.getInt(cursor
                        .getColumnIndex("_id")));
                historyBean.setTime(cursor.getLong(cursor
                        .getColumnIndex("time")));
                historyBean.setName(cursor.getString(cursor
                        .getColumnIndex("name")));
                historyBean.setCodeType(cursor.getString(cursor
                        .getColumnIndex("codetype")));
                historyBean.setValue(cursor.getString(cursor
                        .getColumnIndex("value")));
                historyBean.setCodeTypeCH(cursor.getString(cursor
                        .getColumnIndex("scanType_ch")));
                historyBean.setAccountNumber(cursor.getString(cursor
                        .getColumnIndex("accountNumber")));
                historyBean.setImei(cursor.getString(cursor
                        .getColumnIndex("imei")));
                // The history UUID is read from the favoriteUUID column because both bean types
                // share this one table.
                historyBean.setHistoryUUID(cursor.getString(cursor
                        .getColumnIndex("favoriteUUID")));
                historyBean.setDeleteState(cursor.getString(cursor
                        .getColumnIndex("deleteState")));
                historyBean.setUploadState(cursor.getString(cursor
                        .getColumnIndex("uploadState")));
                beanList.add(historyBean);
            }
        } catch (Exception e) {
            ExceptionUtils.printErrorLog(e, context,
                    FavoriteTableService.class.getName());
        } finally {
            closeDB(db, cursor);
        }
        return beanList;
    }

    /**
     * 查询未删除 的记录
     *
     * @return
     */
    public List<FavoriteBean> queryAllShowItem() {
        // Returns only rows whose deleteState is the text "0". Rows marked "1" are left out, and
        // so are rows with a null deleteState, because "= ?" never matches NULL in SQL.
        List<FavoriteBean> beanList = new ArrayList<FavoriteBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        FavoriteBean favoriteBean;
        try {
            db = getReadableDatabase();
            onCreate(db);
            cursor = db.query("favorite", null, "deleteState=?", new String[]{"0"},
                    null, null, "time DESC");
            while (cursor.moveToNext()) {
                favoriteBean = new FavoriteBean();
                favoriteBean.setId(cursor.getInt(cursor
                        .getColumnIndex("_id")));
                favoriteBean.setTime(cursor.getLong(cursor
                        .getColumnIndex("time")));
                favoriteBean.setName(cursor.getString(cursor
                        .getColumnIndex("name")));
                favoriteBean.setCodeType(cursor.getString(cursor
                        .getColumnIndex("codetype")));
                favoriteBean.setValue(cursor.getString(cursor
                        .getColumnIndex("value")));
                favoriteBean.setCodeTypeCH(cursor.getString(cursor
                        .getColumnIndex("scanType_ch")));
                favoriteBean.setAccountNumber(cursor.getString(cursor
                        .getColumnIndex("accountNumber")));
                favoriteBean.setImei(cursor.getString(cursor
                        .getColumnIndex("imei")));
                favoriteBean.setFavoriteUUID(cursor.getString(cursor
                        .getColumnIndex("favoriteUUID")));
                favoriteBean.setDeleteState(cursor.getString(cursor
                        .getColumnIndex("deleteState")));
                favoriteBean.setUploadState(cursor.getString(cursor
                        .getColumnIndex("uploadState")));
                beanList.add(favoriteBean);
            }
        } catch (Exception e) {
            ExceptionUtils.printErrorLog(e, context,
                    FavoriteTableService.class.getName());
        } finally {
            closeDB(db, cursor);
        }
        return beanList;
    }

    public List<HistoryBean> queryAllShowItem_2() {
        // Uses the same "0" filter and newest-first order as queryAllShowItem but fills
        // HistoryBean objects.
        List<HistoryBean> beanList = new ArrayList<HistoryBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        HistoryBean historyBean;
        try {
            db = getReadableDatabase();
            onCreate(db);
            cursor = db.query("favorite", null, "deleteState=?", new String[]{"0"},
                    null, null, "time DESC");
            while (cursor.moveToNext()) {
                historyBean = new HistoryBean();
                historyBean.setId(cursor.getInt(cursor
                        .getColumnIndex("_id")));
                historyBean.setTime(cursor.getLong(cursor
                        .getColumnIndex("time")));
                historyBean.setName(cursor.getString(cursor
                        .getColumnIndex("name")));
                historyBean.setValue(cursor.getString(cursor
                        .getColumnIndex("value")));
                historyBean.setCodeType(cursor.getString(cursor
                        .getColumnIndex("codetype")));
                historyBean.setCodeTypeCH(cursor.getString(cursor
                        .getColumnIndex("scanType_ch")));
                historyBean.setAccountNumber(cursor.getString(cursor
                        .getColumnIndex("accountNumber")));
                historyBean.setImei(cursor.getString(cursor
                        .getColumnIndex("imei")));
                historyBean.setHistoryUUID(cursor.getString(cursor
                        .getColumnIndex("favoriteUUID")));
                historyBean.setDeleteState(cursor.getString(cursor
                        .getColumnIndex("deleteState")));
                historyBean.setUploadState(cursor.getString(cursor
                        .getColumnIndex("uploadState")));

                beanList.add(historyBean);
            }
        } catch (Exception e) {
            ExceptionUtils.printErrorLog(e, context,
                    FavoriteTableService.class.getName());
        } finally {
            closeDB(db, cursor);
        }
        return beanList;
    }

    /**
     * 根据条码内容模糊查询表
     *
     * @param keyword
     * @return
     */
    public List<FavoriteBean> queryByKeyword(String keyword) {
        // Finds non-deleted rows whose name contains the keyword, newest first.
        List<FavoriteBean> beanList = new ArrayList<FavoriteBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        FavoriteBean favoriteBean;
        try {
            db = getReadableDatabase();
            onCreate(db);
            // The keyword is wrapped as "%keyword%", so "12" matches the names "A12B" and "12".
            // Any % or _ inside the keyword still acts as a wildcard because nothing escapes it. A
            // null keyword becomes the literal text "%null%" through string concatenation.
            cursor = db.query("favorite", null, "deleteState = ? and name LIKE ?", new String[]{"0", "%" + keyword + "%"},
                    null, null, "time DESC");
            while (cursor.moveToNext()) {
                favoriteBean = new FavoriteBean();
                // Only six columns are read here. Account, IMEI, UUID, deleteState and uploadState
                // stay as the new bean has them, so these results cannot feed the sync builders.
                favoriteBean.setId(cursor.getInt(cursor
                        .getColumnIndex("_id")));
                favoriteBean.setTime(cursor.getLong(cursor
                        .getColumnIndex("time")));
                favoriteBean.setName(cursor.getString(cursor
                        .getColumnIndex("name")));
                favoriteBean.setCodeType(cursor.getString(cursor
                        .getColumnIndex("codetype")));
                favoriteBean.setValue(cursor.getString(cursor
                        .getColumnIndex("value")));
                favoriteBean.setCodeTypeCH(cursor.getString(cursor
                        .getColumnIndex("scanType_ch")));
                beanList.add(favoriteBean);
            }
        } catch (Exception e) {
            ExceptionUtils.printErrorLog(e, context,
                    FavoriteTableService.class.getName());
        } finally {
            closeDB(db, cursor);
        }
        return beanList;
    }

    public List<HistoryBean> queryByKeyword_2(String keyword) {
        // Works like queryByKeyword, but the contains-match is on the value column instead of
        // name.
        List<HistoryBean> beanList = new ArrayList<HistoryBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        HistoryBean historyBean;
        try {
            db = getReadableDatabase();
            onCreate(db);
            // The "0" and the wrapped keyword bind in order to the two placeholders.
            cursor = db.query("favorite", null, "deleteState = ? and value LIKE ?", new String[]{"0", "%" + keyword + "%"},
                    null, null, "time DESC");
            while (cursor.moveToNext()) {
                historyBean = new HistoryBean();
                historyBean.setId(cursor.getInt(cursor
                        .getColumnIndex("_id")));
                historyBean.setTime(cursor.getLong(cursor
                        .getColumnIndex("time")));
                historyBean.setName(cursor.getString(cursor
                        .getColumnIndex("name")));
                historyBean.setValue(cursor.getString(cursor
                        .getColumnIndex("value")));
                historyBean.setCodeType(cursor.getString(cursor
                        .getColumnIndex("codetype")));
                historyBean.setCodeTypeCH(cursor.getString(cursor
                        .getColumnIndex("scanType_ch")));
                beanList.add(historyBean);
            }
        } catch (Exception e) {
            ExceptionUtils.printErrorLog(e, context,
                    FavoriteTableService.class.getName());
        } finally {
            closeDB(db, cursor);
        }
        return beanList;
    }

    /**
     * 根据条码类型和条码内容模糊查询表
     *
     * @param type
     * @param keyword
     * @return
     */
    public List<FavoriteBean> queryByKeywordAndCodetype(String type, String keyword) {
        // Adds an exact match on scanType_ch to the keyword search. The three arguments bind in
        // order: "0" to deleteState, type to scanType_ch, and the wrapped keyword to the name LIKE
        // pattern.
        List<FavoriteBean> beanList = new ArrayList<FavoriteBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        FavoriteBean favoriteBean;
        try {
            db = getReadableDatabase();
            onCreate(db);
            cursor = db.query("favorite", null, "deleteState = ? and scanType_ch=? and name LIKE ?", new String[]{"0", type, "%" + keyword + "%"},
                    null, null, "time DESC");
            while (cursor.moveToNext()) {
                favoriteBean = new FavoriteBean();
                favoriteBean.setId(cursor.getInt(cursor
                        .getColumnIndex("_id")));
                favoriteBean.setTime(cursor.getLong(cursor
                        .getColumnIndex("time")));
                favoriteBean.setName(cursor.getString(cursor
                        .getColumnIndex("name")));
                favoriteBean.setCodeType(cursor.getString(cursor
                        .getColumnIndex("codetype")));
                favoriteBean.setValue(cursor.getString(cursor
                        .getColumnIndex("value")));
                favoriteBean.setCodeTypeCH(cursor.getString(cursor
                        .getColumnIndex("scanType_ch")));
                beanList.add(favoriteBean);
            }
        } catch (Exception e) {
            ExceptionUtils.printErrorLog(e, context,
                    FavoriteTableService.class.getName());
        } finally {
            closeDB(db, cursor);
        }
        return beanList;
    }

    public List<HistoryBean> queryByKeywordAndCodetype_2(String type, String keyword) {
        // Uses the same filters as queryByKeywordAndCodetype, with the LIKE on name, but returns
        // HistoryBean objects.
        List<HistoryBean> beanList = new ArrayList<HistoryBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        HistoryBean historyBean;
        try {
            db = getReadableDatabase();
            onCreate(db);
            cursor = db.query("favorite", null, "deleteState = ? and scanType_ch=? and name LIKE ?", new String[]{"0", type, "%" + keyword + "%"},
                    null, null, "time DESC");
            while (cursor.moveToNext()) {
                historyBean = new HistoryBean();
                historyBean.setId(cursor.getInt(cursor
                        .getColumnIndex("_id")));
                historyBean.setTime(cursor.getLong(cursor
                        .getColumnIndex("time")));
                historyBean.setName(cursor.getString(cursor
                        .getColumnIndex("name")));
                historyBean.setCodeType(cursor.getString(cursor
                        .getColumnIndex("codetype")));
                historyBean.setValue(cursor.getString(cursor
                        .getColumnIndex("value")));
                historyBean.setCodeTypeCH(cursor.getString(cursor
                        .getColumnIndex("scanType_ch")));
                beanList.add(historyBean);
            }
        } catch (Exception e) {
            ExceptionUtils.printErrorLog(e, context,
                    FavoriteTableService.class.getName());
        } finally {
            closeDB(db, cursor);
        }
        return beanList;
    }

    /**
     * 根据条码类型查询信息
     *
     * @param type
     * @return
     */
    public List<FavoriteBean> queryByCodeType(String type) {
        // Returns non-deleted rows of one scanType_ch. Unlike the other list queries, it orders by
        // _id descending rather than by time.
        List<FavoriteBean> beanList = new ArrayList<FavoriteBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        FavoriteBean favoriteBean;
        try {
            db = getReadableDatabase();
            onCreate(db);
            cursor = db.query("favorite", null, "deleteState = ? and scanType_ch=?", new String[]{"0", type},
                    null, null, "_id DESC");
            while (cursor.moveToNext()) {
                favoriteBean = new FavoriteBean();
                favoriteBean.setId(cursor.getInt(cursor
                        .getColumnIndex("_id")));
                favoriteBean.setTime(cursor.getLong(cursor
                        .getColumnIndex("time")));
                favoriteBean.setName(cursor.getString(cursor
                        .getColumnIndex("name")));
                favoriteBean.setCodeType(cursor.getString(cursor
                        .getColumnIndex("codetype")));
                favoriteBean.setValue(cursor.getString(cursor
                        .getColumnIndex("value")));
                favoriteBean.setCodeTypeCH(cursor.getString(cursor
                        .getColumnIndex("scanType_ch")));
                beanList.add(favoriteBean);
            }
        } catch (Exception e) {
            ExceptionUtils.printErrorLog(e, context,
                    FavoriteTableService.class.getName());
        } finally {
            closeDB(db, cursor);
        }
        return beanList;
    }

    public List<HistoryBean> queryByCodeType_2(String type) {
        // Uses the same filter and _id ordering as queryByCodeType but returns HistoryBean
        // objects.
        List<HistoryBean> beanList = new ArrayList<HistoryBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        HistoryBean historyBean;
        try {
            db = getReadableDatabase();
            onCreate(db);
            cursor = db.query("favorite", null, "deleteState = ? and scanType_ch=?", new String[]{"0", type},
                    null, null, "_id DESC");
            while (cursor.moveToNext()) {
                historyBean = new HistoryBean();
                historyBean.setId(cursor.getInt(cursor
                        .getColumnIndex("_id")));
                historyBean.setTime(cursor.getLong(cursor
                        .getColumnIndex("time")));
                historyBean.setName(cursor.getString(cursor
                        .getColumnIndex("name")));
                historyBean.setCodeType(cursor.getString(cursor
                        .getColumnIndex("codetype")));
                historyBean.setValue(cursor.getString(cursor
                        .getColumnIndex("value")));
                historyBean.setCodeTypeCH(cursor.getString(cursor
                        .getColumnIndex("scanType_ch")));
                beanList.add(historyBean);
            }
        } catch (Exception e) {
            ExceptionUtils.printErrorLog(e, context,
                    FavoriteTableService.class.getName());
        } finally {
            closeDB(db, cursor);
        }
        return beanList;
    }

    /**
     * 按条码内容查询表
     *
     * @param content
     * @return
     */
    public List<FavoriteBean> queryByContent(String content) {
        // Returns non-deleted rows whose name equals content exactly. No ordering is given, and
        // onCreate is not run first, so if the table is absent the query throws and an empty list
        // comes back.
        List<FavoriteBean> beanList = new ArrayList<FavoriteBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        FavoriteBean favoriteBean;
        try {
            db = getReadableDatabase();
            cursor = db.query("favorite", null, "deleteState = ? and name=?", new String[]{"0", content},
                    null, null, null);
            while (cursor.moveToNext()) {
                favoriteBean = new FavoriteBean();
                favoriteBean.setId(cursor.getInt(cursor
                        .getColumnIndex("_id")));
                favoriteBean.setTime(cursor.getLong(cursor
                        .getColumnIndex("time")));
                favoriteBean.setName(cursor.getString(cursor
                        .getColumnIndex("name")));
                favoriteBean.setCodeType(cursor.getString(cursor
                        .getColumnIndex("codetype")));
                favoriteBean.setValue(cursor.getString(cursor
                        .getColumnIndex("value")));
                favoriteBean.setCodeTypeCH(cursor.getString(cursor
                        .getColumnIndex("scanType_ch")));
                beanList.add(favoriteBean);
            }
        } catch (Exception e) {
            ExceptionUtils.printErrorLog(e, context,
                    FavoriteTableService.class.getName());
        } finally {
            closeDB(db, cursor);
        }
        return beanList;
    }

    /**
     * 插入一条收藏记录
     *
     * @param favorite
     * @return
     */
    public long insertItem(FavoriteBean favorite) {
        // Returns the id from db.insert, which is -1 when SQLite rejects the row. It returns 0
        // when an exception occurs before the insert finishes.
        long result = 0l;
        SQLiteDatabase db = null;
        InformationService loginService = new InformationService(context);
        // When a user is logged in, the username replaces whatever account the caller set. The
        // change is made on the caller's own bean, so the caller sees it afterwards.
        if (loginService.selectlogin()) {
            favorite.setAccountNumber(loginService.getUsername());
        }
        try {
            db = getWritableDatabase();
            onCreate(db);
            ContentValues values = new ContentValues();
            values.put("name", favorite.getName());
            // Time is stored as a long, the same value the queries read back with getLong.
            values.put("time", Long.valueOf(favorite.getTime()));
            values.put("codetype", favorite.getCodeType());
            values.put("value", favorite.getValue());
            values.put("scanType_ch", favorite.getCodeTypeCH());
            values.put("accountNumber", favorite.getAccountNumber());
            values.put("imei", favorite.getImei());
            values.put("favoriteUUID", favorite.getFavoriteUUID());
            values.put("deleteState", favorite.getDeleteState());
            values.put("uploadState", favorite.getUploadState());
            result = db.insert("favorite", null, values);
        } catch (Exception e) {
            ExceptionUtils.printErrorLog(e, context,
                    FavoriteTableService.class.getName());
        } finally {
            closeDB(db, null);
        }
        return result;
    }

    public long insertItem_2(HistoryBean historyBean) {
        // Writes a HistoryBean into the same favorite table, storing its history UUID in the
        // favoriteUUID column. Login handling and return values match insertItem.
        long result = 0l;
        SQLiteDatabase db = null;
        InformationService loginService = new InformationService(context);
        if (loginService.selectlogin()) {
            historyBean.setAccountNumber(loginService.getUsername());
        }
        try {
            db = getWritableDatabase();
            onCreate(db);
            ContentValues values = new ContentValues();
            values.put("name", historyBean.getName());
            values.put("time", Long.valueOf(historyBean.getTime()));
            values.put("codetype", historyBean.getCodeType());
            values.put("value", historyBean.getValue());
            values.put("scanType_ch", historyBean.getCodeTypeCH());
            values.put("accountNumber", historyBean.getAccountNumber());
            values.put("imei", historyBean.getImei());
            values.put("favoriteUUID", historyBean.getHistoryUUID());
            values.put("deleteState", historyBean.getDeleteState());
            values.put("uploadState", historyBean.getUploadState());
            result = db.insert("favorite", null, values);
        } catch (Exception e) {
            ExceptionUtils.printErrorLog(e, context,
                    FavoriteTableService.class.getName());
        } finally {
            closeDB(db, null);
        }
        return result;
    }

    public long updateItem(FavoriteBean favorite) {
        // Changes only the name column of the row whose _id matches. It returns the number of rows
        // changed, or 0 when no row matches or the update fails.
        long result = 0l;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            onCreate(db);
            ContentValues values = new ContentValues();
            values.put("name", favorite.getName());
            // The id is concatenated into the clause, so an id of 7 gives "_id=7". Because the id
            // is an int, only digits and a possible minus sign can enter the SQL.
            result = db.update("favorite", values, "_id=" + favorite.getId(),
                    null);
        } catch (Exception e) {
            ExceptionUtils.printErrorLog(e, context,
                    FavoriteTableService.class.getName());
        } finally {
            closeDB(db, null);
        }
        return result;
    }

    public long updateItem_2(FavoriteBean favorite) {
        // Same as updateItem, except that only the value column is rewritten.
        long result = 0l;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            onCreate(db);
            ContentValues values = new ContentValues();
            values.put("value", favorite.getValue());
            result = db.update("favorite", values, "_id=" + favorite.getId(),
                    null);
        } catch (Exception e) {
            ExceptionUtils.printErrorLog(e, context,
                    FavoriteTableService.class.getName());
        } finally {
            closeDB(db, null);
        }
        return result;
    }

    public List<String> queryCodeType() {
        // Collects each distinct scanType_ch value across all rows, including soft-deleted ones,
        // in first-seen order. For example, rows typed QR, EAN, QR yield [QR, EAN].
        List<String> typeList = new ArrayList<String>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            cursor = db.query("favorite", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                String codeType = cursor.getString(cursor
                        .getColumnIndex("scanType_ch"));
                // ArrayList.contains compares with equals and accepts null, so a null type appears
                // at most once. Each check scans the list, so the cost grows with rows times
                // distinct types.
                if (!typeList.contains(codeType)) {
                    typeList.add(codeType);
                }
            }
        } catch (Exception e) {
            ExceptionUtils.printErrorLog(e, context,
                    FavoriteTableService.class.getName());
        } finally {
            closeDB(db, cursor);
        }
        return typeList;
    }

    /**
     * 根据id删除表中的一行数据
     *
     * @param id
     * @return
     */
    private int deleteById(int id) {
        // Removes the row for good, unlike the updateDeleteState methods, which only flag it.
        // updateUploadSateAll and loginUpdateFavoriteTable call it, each call opening and closing
        // the database on its own. It returns the number of rows removed.
        int count = 0;
        SQLiteDatabase db = null;
        try {
            String[] whereValue = {String.valueOf(id)};
            db = getWritableDatabase();
            count = db.delete("favorite", "_id=?", whereValue);
        } catch (Exception e) {
            ExceptionUtils.printErrorLog(e, context,
                    FavoriteTableService.class.getName());
        } finally {
            closeDB(db, null);
        }
        return count;
    }

    /**
     * 删除表中全部数据
     *
     * @return
     */
    private int deleteAll() {
        // Removes every row with no where clause and returns how many went. The sync flags are
        // ignored, so nothing remains to report later.
        int count = 0;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            count = db.delete("favorite", null, null);
        } catch (Exception e) {
            ExceptionUtils.printErrorLog(e, context,
                    FavoriteTableService.class.getName());
        } finally {
            closeDB(db, null);
        }
        return count;
    }

    /**
     * 根据type删除表中的数据
     *
     * @param type
     * @return
     */
    private int deleteByType(String type) {
        // Removes for good every row whose scanType_ch equals type, whatever its account or sync
        // flags, and returns the count.
        int count = 0;
        SQLiteDatabase db = null;
        try {
            String[] whereValue = {type};
            db = getWritableDatabase();
            count = db.delete("favorite", "scanType_ch=?", whereValue);
        } catch (Exception e) {
            ExceptionUtils.printErrorLog(e, context,
                    FavoriteTableService.class.getName());
        } finally {
            closeDB(db, null);
        }
        return count;
    }

    /**
     * 更新数据库中给定条码数据的删除状态
     *
     * @param id
     */
    public void updateDeleteStateByID(int id) {
        // Soft-deletes one row by setting deleteState to "1". The row stays in the table, so the
        // show queries hide it while the sync builders can still report it as deleted.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            onCreate(db);
            ContentValues values = new ContentValues();
            values.put("deleteState", "1");
            long result = db.update("favorite", values, "_id=" + id, null);
            db.close();
        } catch (Exception e) {
            ExceptionUtils.printErrorLog(e, context,
                    FavoriteTableService.class.getName());
        }
    }

    /**
     * 更新没上传的数据为已上传
     */
    public void updateUploadSateAll() {
        // Two steps whose order matters. First it removes rows that have an account and
        // deleteState "1" but an uploadState other than "1" (null included). Then it marks every
        // remaining row with an account as uploaded. If the steps were swapped, those rows would
        // be flagged uploaded and getUploadFavoriteSynBean would later send them as deletions.
        // Example: row A (account, deleted, not uploaded) is removed; row B (account, live, not
        // uploaded) gets uploadState "1"; row C (no account) is untouched.
        try {
            // Reads the full list, which opens and closes the database itself, before any write
            // starts.
            List<FavoriteBean> dbBeanList = queryAllItem();
            String accountNumber = null;
            for (FavoriteBean dbBean : dbBeanList) {
                accountNumber = dbBean.getAccountNumber();
                String deleteState = dbBean.getDeleteState();
                String uploadState = dbBean.getUploadState();
                // The account must be non-null. Rows never tied to a user are skipped in both
                // steps.
                if (accountNumber != null) {
                    if ("1".equals(deleteState)) {     //将数据库中 已删除但未上传的 直接清除
                        if (!"1".equals(uploadState)) {
                            deleteById(dbBean.getId());
                        }
                    }
                }
            }
            SQLiteDatabase db = this.getWritableDatabase();
            onCreate(db);
            ContentValues values = new ContentValues();
            values.put("uploadState", "1");
            // Every row that has an account is marked uploaded, whichever account owns it.
            long result = db.update("favorite", values, "accountNumber is not null", null);
            db.close();
        } catch (Exception e) {
            ExceptionUtils.printErrorLog(e, context,
                    FavoriteTableService.class.getName());
        }
    }

    /**
     * 更新数据库中所有数据的删除状态
     */
    public void updateDeleteStateAll() {
        // Flags every row as deleted, whatever its account, without removing any. The next upload
        // can then report each uploaded row with an account as a deletion.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            onCreate(db);
            ContentValues values = new ContentValues();
            values.put("deleteState", "1");
            long result = db.update("favorite", values, null, null);
            db.close();
        } catch (Exception e) {
            ExceptionUtils.printErrorLog(e, context,
                    FavoriteTableService.class.getName());
        }
    }

    /**
     * 更新数据库中给定条码数据的删除状态
     */
    public void updateDeleteStateByUUID(String uuid) {
        // Soft-deletes rows whose favoriteUUID equals uuid. If no row matches, nothing changes.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            onCreate(db);
            ContentValues values = new ContentValues();
            values.put("deleteState", "1");
            long result = db.update("favorite", values, "favoriteUUID=?", new String[]{uuid});
            db.close();
        } catch (Exception e) {
            ExceptionUtils.printErrorLog(e, context,
                    FavoriteTableService.class.getName());
        }
    }

    /**
     * 更新数据库中给定条码类型的删除状态
     *
     * @param type
     */
    public void updateDeleteStateByType(String type) {
        // Soft-deletes every row whose scanType_ch equals type, keeping the rows for sync.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            onCreate(db);
            ContentValues values = new ContentValues();
            values.put("deleteState", "1");
            long result = db.update("favorite", values,
                    "scanType_ch=?", new String[]{type});
            db.close();
        } catch (Exception e) {
            ExceptionUtils.printErrorLog(e, context,
                    FavoriteTableService.class.getName());
        }
    }

    /**
     * 更新给定id记录的账号
     *
     * @param phoneNum
     * @param id
     */
    private void updateFavourAccountNumberByID(String phoneNum, int id) {
        // Sets accountNumber on one row. loginUpdateFavoriteTable uses it to give unowned rows to
        // the user who just logged in.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            onCreate(db);
            ContentValues values = new ContentValues();
            values.put("accountNumber", phoneNum);
            long result = db.update("favorite", values, "_id=" + id, null);
            db.close();
        } catch (Exception e) {
            ExceptionUtils.printErrorLog(e, context,
                    FavoriteTableService.class.getName());
        }
    }

    /**
     * 登录后整理收藏表：删除其他账号的记录，未关联账号的记录归入当前账号
     *
     * @param phoneNum
     */
    public void loginUpdateFavoriteTable(String phoneNum) {
        // Walks every row. A row owned by a different account is deleted for good, a row with no
        // account is given to phoneNum, and a row already owned by phoneNum is left as it is.
        // Example with phoneNum "A": a row owned by "B" is removed, a row with a null account
        // becomes "A", and a row owned by "A" stays. equals is called on phoneNum, so it must be
        // non-null whenever some row has an account.
        List<FavoriteBean> list = queryAllItem();
        if (list.size() > 0) {
            for (FavoriteBean bean : list) {
                if (bean.getAccountNumber() != null) {
                    if (!phoneNum.equals(bean.getAccountNumber())) {
                        deleteById(bean.getId());//删除其他账号的记录
                    }
                } else {//未关联账号的记录
                    // In this branch the account is already null, so TextUtils.isEmpty on it is
                    // true. Only a non-empty phoneNum decides whether the row is claimed.
                    if (TextUtils.isEmpty(bean.getAccountNumber()) && !TextUtils.isEmpty(phoneNum)) {
                        updateFavourAccountNumberByID(phoneNum, bean.getId());
                    }
                }
            }
        }
    }

    /**
     * 获取上传到服务器的数据
     *
     * @return
     */
    public FavourSynBean getUploadFavoriteSynBean() {
        // Uses the device's default time zone, so time 0 ms formats as "1970-01-01 00:00:00" only
        // when that zone is UTC.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        FavourSynBean synBean = new FavourSynBean();
        List<FavourBean> upBeanList = new ArrayList<FavourBean>();
        List<FavoriteBean> dbBeanList = queryAllItem();
        for (FavoriteBean dbBean : dbBeanList) {
            String accountNumber = dbBean.getAccountNumber();
            String deleteState = dbBean.getDeleteState();
            String uploadState = dbBean.getUploadState();
            //已登录状态下:以下 已删除已上传的和未删除未上传的 才需上传
            if (accountNumber != null && "1".equals(deleteState) && "1".equals(uploadState)
                    || accountNumber != null && !"1".equals(deleteState) && !"1".equals(uploadState)) {
                // A row reaches here when it has an account and is either deleted and already
                // uploaded, so the deletion must be sent, or live and not yet uploaded, so it is
                // new to the server. && binds tighter than ||, so each pair groups as written.
                // Deleted rows that were never uploaded, and live rows already uploaded, are left
                // out.
                FavourBean upBean = new FavourBean();
                upBean.setAccountNumber(dbBean.getAccountNumber());
                // The name column becomes the content, value becomes the primary field, codetype
                // becomes the English type and scanType_ch becomes the Chinese type.
                upBean.setFavourContent(dbBean.getName());
                upBean.setPrimaryField(dbBean.getValue());
                upBean.setFavourTime(fmt.format(new Date(dbBean.getTime())));
                upBean.setFavourType_ch(dbBean.getCodeTypeCH());
                upBean.setFavourType_en(dbBean.getCodeType());
                upBean.setFavourUUID(dbBean.getFavoriteUUID());
                // Prefers the IMEI saved with the row and falls back to the current device's IMEI
                // only when the row has none.
                if (dbBean.getImei() != null) {
                    upBean.setImei(dbBean.getImei());//本地收藏中的imei
                } else {
                    upBean.setImei(PhoneInfo.getIMEI(context));
                }
                // A row flagged deleted is sent with status -1, and any other row is sent as an
                // addition with 1.
                if ("1".equals(deleteState)) {
                    upBean.setFavourStatus(-1);//1:增，-1:删.
                } else {
                    upBean.setFavourStatus(1);
                }
                upBeanList.add(upBean);
            }
        }
        // The top-level account comes from the current login, not from the rows, so selected rows
        // of any account are sent under the logged-in username. When nobody is logged in, the
        // account stays unset.
        InformationService loginService = new InformationService(context);
        if (loginService.selectlogin()) {
            synBean.setAccountNumber(loginService.getUsername());
        }
        synBean.setImei(PhoneInfo.getIMEI(context));
        synBean.setFavourBeans(upBeanList);
        return synBean;
    }


    /**
     * 获取下载到本地的数据
     *
     * @return
     */
    public FavourPullBean getDownloadFavoriteSynBean() {
        // Describes every row that has an account as a UUID plus status pair, whatever its upload
        // state and including soft-deleted rows. Rows without an account are left out.
        FavourPullBean pullBean = new FavourPullBean();
        List<FavourCompareBean> compareBeanList = new ArrayList<FavourCompareBean>();
        List<FavoriteBean> dbBeanList = queryAllItem();

        for (FavoriteBean dbBean : dbBeanList) {
            String accountNumber = dbBean.getAccountNumber();
            String deleteState = dbBean.getDeleteState();
            if (accountNumber != null) {
                FavourCompareBean compareBean = new FavourCompareBean();
                // A null deleteState is treated as not deleted.
                if ("1".equals(deleteState)) {
                    compareBean.setFavourStatus(-1);//0不存在；1存在；-1删除
                } else {
                    compareBean.setFavourStatus(1);
                }
                compareBean.setFavourUUID(dbBean.getFavoriteUUID());
                compareBeanList.add(compareBean);
            }
        }
        // The IMEI is always set, but the account is set only when a user is logged in.
        pullBean.setImei(PhoneInfo.getIMEI(context));
        InformationService loginService = new InformationService(context);
        if (loginService.selectlogin()) {
            pullBean.setAccountNumber(loginService.getUsername());
        }
        pullBean.setFavourList(compareBeanList);
        return pullBean;
    }


    public HistoryPullBean getDownloadFavoriteSynBean_2() {
        // Builds the same UUID and status list as getDownloadFavoriteSynBean, still from the
        // FavoriteBean list, but packs it into HistoryCompareBean and HistoryPullBean.
        HistoryPullBean pullBean = new HistoryPullBean();
        List<HistoryCompareBean> compareBeanList = new ArrayList<HistoryCompareBean>();
        List<FavoriteBean> dbBeanList = queryAllItem();

        for (FavoriteBean dbBean : dbBeanList) {
            String accountNumber = dbBean.getAccountNumber();
            String deleteState = dbBean.getDeleteState();
            if (accountNumber != null) {
                HistoryCompareBean compareBean = new HistoryCompareBean();
                if ("1".equals(deleteState)) {
                    compareBean.setHistoryStatus(-1);//0不存在；1存在；-1删除
                } else {
                    compareBean.setHistoryStatus(1);
                }
                compareBean.setHistoryUUID(dbBean.getFavoriteUUID());
                compareBeanList.add(compareBean);
            }
        }
        pullBean.setImei(PhoneInfo.getIMEI(context));
        InformationService loginService = new InformationService(context);
        if (loginService.selectlogin()) {
            pullBean.setAccountNumber(loginService.getUsername());
        }
        pullBean.setHistoryList(compareBeanList);
        return pullBean;
    }

    /**
     * 关闭数据库
     *
     * @param db
     * @param cursor
     */
    private void closeDB(SQLiteDatabase db, Cursor cursor) {
        // Closes the cursor before its database and skips anything null or already closed, so
        // callers may pass null for the cursor or a database that never opened.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

}
