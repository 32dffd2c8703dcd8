/*
 * Stores and reads string values in the DataCache table by key, optionally narrowed by an operator
 * column. The save methods query for an existing row first and update the first match instead of
 * inserting, so repeated saves of the same key and operator touch one row rather than adding
 * duplicates. The get methods return the first matching row's value, or null. Each method works on
 * a DAO passed in by the caller.
 */
package com.daltalin.client.android.db;

import android.text.TextUtils;

import com.valrirel.library.common.bean.DataCache;
import com.valrirel.library.common.bean.DataCacheDao;

import java.util.List;

public class DataCacheUtil {

    /**
     * Private so the class is used only through its static methods.
     */
    private DataCacheUtil() {

    }

    /**
     * 将数据保持到DB中
     *
     * @param dao          数据库操作类
     * @param key          保存数据的关键字
     * @param operatorNeed 查询时附加的条件
     * @param date         缓存的值
     */
    public static void saveCache(DataCacheDao dao, String key, String operatorNeed,
                                 String date) {
        // Nothing is written for a null DAO or an empty key or value; operatorNeed is not checked.
        if (dao == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(date))
            return;

        //查询数据
        List<DataCache> list = dao.queryBuilder().where(
                DataCacheDao.Properties.Key.eq(key),
                DataCacheDao.Properties.Operator.eq(operatorNeed))
                .build().list();
        //如果已经存在则更新，否则插入
        if (list != null && list.size() > 0) {
            // When several rows match, only the first in the list is updated; the value is stored
            // through setCacheTime.
            DataCache dataCache = list.get(0);
            dataCache.setCacheTime(date);
            dao.update(dataCache);
        } else {
            dao.insert(new DataCache(null, key, operatorNeed, date));
        }
    }


    /**
     * 将数据保持到DB中
     *
     * @param dao   数据库操作类
     * @param key   保存数据的关键字
     * @param value 缓存的值
     */
    public static void saveCache(DataCacheDao dao, String key, String value) {
        // Matches on key alone, so this updates whichever row with that key comes first, even one
        // saved with an operator by the other overload; a newly inserted row gets a null operator.
        if (dao == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
            return;
        //查询数据
        List<DataCache> list = dao.queryBuilder().where(
                DataCacheDao.Properties.Key.eq(key))
                .build().list();
        //如果已经存在则更新，否则插入
        if (list != null && list.size() > 0) {
            DataCache dataCache = list.get(0);
            dataCache.setCacheTime(value);
            dao.update(dataCache);
        } else {
            dao.insert(new DataCache(null, key, null, value));
        }
    }

    /**
     * 获取缓存中的值
     *
     * @param dao          数据库操作类
     * @param key          关键字
     * @param operatorNeed 查询时附加的条件
     */
    public static String getCache(DataCacheDao dao, String key, String operatorNeed) {
        // Returns null for a null DAO, an empty key or no matching row, so callers cannot tell a
        // missing entry from bad arguments.
        if (dao == null || TextUtils.isEmpty(key))
            return null;

        String date = null;
        List<DataCache> list = dao.queryBuilder().where(
                DataCacheDao.Properties.Key.eq(key),
                DataCacheDao.Properties.Operator.eq(operatorNeed))
                .build().list();
        if (list != null && list.size() > 0) {
            date = list.get(0).getCacheTime();
        }
        return date;
    }

    /**
     * 获取缓存中的值
     *
     * @param dao 数据库操作类
     * @param key 关键字
     */
    public static String getCache(DataCacheDao dao, String key) {
        // Ignores the operator column, returning the first row stored under the key whatever its
        // operator.
        if (dao == null || TextUtils.isEmpty(key))
            return null;

        String date = null;
        List<DataCache> list = dao.queryBuilder().where(
                DataCacheDao.Properties.Key.eq(key))
                .build().list();
        if (list != null && list.size() > 0) {
            date = list.get(0).getCacheTime();
        }
        return date;
    }
}
