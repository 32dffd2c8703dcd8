package com.daltalin.client.android.dbservice;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.daltalin.client.android.database.StatisticActivityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatisticTableServiceTest {

    @Test
    public void insertMakesTheTableAndKeepsTheVisit() {
        StatisticTableService service = new StatisticTableService(RuntimeEnvironment.getApplication());
        StatisticActivityBean bean = new StatisticActivityBean();
        bean.setActivityName("CaptureActivity");
        bean.setTime(1234L);
        service.insert(bean);
        service.insert(bean);

        SQLiteDatabase db = service.getReadableDatabase();
        Cursor cursor = db.rawQuery("select activityname, time from statistic", null);
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("CaptureActivity", cursor.getString(0));
        assertEquals(1234L, cursor.getLong(1));
        cursor.close();
        db.close();
    }
}
