package com.daltalin.client.android.dbservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.daltalin.client.android.config.Constants;
import com.daltalin.client.android.database.CardBean;
import com.daltalin.client.android.database.FavoriteBean;
import com.daltalin.client.android.database.StatisticActivityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TableServicesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cardIsStoredFoundByDefaultAndDeleted() {
        CardTableService cards = new CardTableService(context);
        CardBean card = new CardBean();
        card.setName("Li Lei");
        card.setPhoneNumber("13800000000");
        card.setIsDefault(1);
        card.setCreateTime(42L);
        long id = cards.insert(card);
        assertTrue(id > 0);

        CardBean stored = cards.queryCardById(String.valueOf(id));
        assertEquals("Li Lei", stored.getName());
        assertEquals("13800000000", stored.getPhoneNumber());
        assertEquals(42L, stored.getCreateTime());
        assertEquals("Li Lei", cards.queryCardByDefault("1").getName());
        assertNull(cards.queryCardByDefault("0"));

        cards.deleteById(String.valueOf(id));
        assertEquals(0, cards.queryAllCard().size());
    }

    /** An install of an earlier version: favourites with one of the newer columns, no history table. */
    @Test
    public void anOlderDatabaseGetsTheColumnsAndTablesItLacks() {
        File file = context.getDatabasePath(Constants.DB_TWODCODE_NAME);
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE favorite (_id INTEGER PRIMARY KEY AUTOINCREMENT, name text, codetype text,"
                + " value text, time integer, scanType_ch varchar, accountNumber text)");
        old.setVersion(25);
        old.close();

        SQLiteDatabase db = new FavoriteTableService(context).getWritableDatabase();
        Cursor history = db.rawQuery("select * from sqlite_master where tbl_name='history'", null);
        assertEquals(1, history.getCount());
        history.close();
        Cursor favourite = db.rawQuery("select favoriteUUID, uploadState from favorite", null);
        assertEquals(2, favourite.getColumnCount());
        favourite.close();
    }

    @Test
    public void favouriteIsStoredFoundAndSoftDeleted() {
        FavoriteTableService favorites = new FavoriteTableService(context);
        FavoriteBean favorite = new FavoriteBean();
        favorite.setName("Tea");
        favorite.setValue("6901234567892");
        favorite.setCodeType("product");
        favorite.setTime(5L);
        favorite.setDeleteState("0");
        favorite.setUploadState("0");
        long id = favorites.insertItem(favorite);
        assertTrue(id > 0);

        List<FavoriteBean> shown = favorites.queryAllShowItem();
        assertEquals(1, shown.size());
        assertEquals("6901234567892", shown.get(0).getValue());
        assertEquals(1, favorites.queryByKeyword("Tea").size());

        favorites.updateDeleteStateByID((int) id);
        assertEquals(0, favorites.queryAllShowItem().size());
        assertEquals("1", favorites.queryAllItem().get(0).getDeleteState());
    }

    @Test
    public void visitIsKeptInTheStatisticTable() {
        StatisticTableService service = new StatisticTableService(context);
        StatisticActivityBean bean = new StatisticActivityBean();
        bean.setActivityName("CaptureActivity");
        bean.setTime(1234L);
        service.insert(bean);

        SQLiteDatabase db = service.getReadableDatabase();
        Cursor cursor = db.rawQuery("select activityname, time from statistic", null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("CaptureActivity", cursor.getString(0));
        assertEquals(1234L, cursor.getLong(1));
        cursor.close();
    }
}
