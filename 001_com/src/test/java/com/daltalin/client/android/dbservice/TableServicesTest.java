package com.daltalin.client.android.dbservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.daltalin.client.android.database.CardBean;
import com.daltalin.client.android.database.StatisticActivityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
