/*
 * Opens one writable greenDAO database when constructed and hands out a DAO for each entity table
 * on request. Both constructors build a DaoMaster.DevOpenHelper for a database name, open the
 * writable database through it and keep the resulting DaoMaster. Every getter then opens a new
 * session from that master and returns one DAO from it. DataCacheUtil and the after-sale list both
 * read and write their tables through these DAOs.
 */
package com.daltalin.client.android.db;

import android.content.Context;

import com.valrirel.library.common.bean.AfterSaleDao;
import com.valrirel.library.common.bean.BrandDao;
import com.valrirel.library.common.bean.CategoryDao;
import com.valrirel.library.common.bean.CollectDao;
import com.valrirel.library.common.bean.DaoMaster;
import com.valrirel.library.common.bean.DataCacheDao;
import com.valrirel.library.common.bean.FamilyInfoDao;
import com.valrirel.library.common.bean.HistoryDao;
import com.valrirel.library.common.bean.HomeOrderDao;
import com.valrirel.library.common.bean.NotificationDao;
import com.valrirel.library.common.bean.NotificationLogDao;
import com.valrirel.library.common.bean.PersonalListDao;
import com.valrirel.library.common.bean.ShelfLifeDao;
import com.valrirel.library.common.bean.ThirdPlatformInfoDao;
import com.valrirel.library.common.bean.UserBrandDao;

public class DBHelper {

    /**
     * Set once in a constructor and never replaced, so every DAO obtained from one DBHelper works
     * on the same database.
     */
    private DaoMaster daoMaster;

    public DBHelper(Context context) {
        // The database is opened here rather than lazily, so construction itself creates or opens
        // the file, and any error in doing so surfaces from the constructor instead of from a
        // later getter.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "guanjia.db", null);
        daoMaster = new DaoMaster(helper.getWritableDatabase());
    }

    /**
     * 使用指定名称的数据库
     *
     * @param context 上下文
     * @param dbName  数据库名称
     */
    public DBHelper(Context context, String dbName) {
        // Same steps as the default constructor but with a caller-chosen file name; helpers built
        // with different names keep fully separate databases.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, dbName, null);
        daoMaster = new DaoMaster(helper.getWritableDatabase());
    }

    public CollectDao getCollectDao() {
        // A fresh session is created on each call, so two DAOs obtained by separate calls belong
        // to different sessions even though they share the database.
        return daoMaster.createSession().getCollectDao();
    }

    public HistoryDao getHistoryDao() {
        return daoMaster.createSession().getHistoryDao();
    }

    public DataCacheDao getDataCacheDao() {
        return daoMaster.createSession().getDataCacheDao();
    }

    public HomeOrderDao getHomeOrderDao() {
        return daoMaster.createSession().getHomeOrderDao();
    }

    public ThirdPlatformInfoDao getThirdPlatformInfoDao() {
        return daoMaster.createSession().getThirdPlatformInfoDao();
    }

    public FamilyInfoDao getFamilyInfoDao() {
        return daoMaster.createSession().getFamilyInfoDao();
    }

    public NotificationDao getNotificationDao() {
        return daoMaster.createSession().getNotificationDao();
    }

    public NotificationLogDao getNotificationLogDao() {
        return daoMaster.createSession().getNotificationLogDao();
    }

    public ShelfLifeDao getShelfLifeDao() {
        return daoMaster.createSession().getShelfLifeDao();
    }

    public AfterSaleDao getAfterSaleDao() {
        return daoMaster.createSession().getAfterSaleDao();
    }

    public PersonalListDao getPersonalListDao() {
        return daoMaster.createSession().getPersonalListDao();
    }

    public BrandDao getBrandDao() {
        return daoMaster.createSession().getBrandDao();
    }

    public UserBrandDao getUserBrandDao() {
        return daoMaster.createSession().getUserBrandDao();
    }

    public CategoryDao getCategoryDao() {
        return daoMaster.createSession().getCategoryDao();
    }

}
