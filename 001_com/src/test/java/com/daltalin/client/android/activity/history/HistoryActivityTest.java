package com.daltalin.client.android.activity.history;

import static com.daltalin.client.android.TestSupport.waitFor;
import static com.daltalin.client.android.TestSupport.signInOlder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.favourite.FavoriteActivity;
import com.daltalin.client.android.database.FavoriteBean;
import com.daltalin.client.android.database.HistoryBean;
import com.daltalin.client.android.dbservice.FavoriteTableService;
import com.daltalin.client.android.dbservice.HistoryTableService;
import com.daltalin.client.android.utils.HistoryUtils;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import stubserver.WebServiceHandlers;

/** Scan history and favourites on the older list screens. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private HistoryActivity open(int myType) {
        Intent intent = new Intent(context, HistoryActivity.class).putExtra("myType", myType);
        return Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
    }

    private static void confirmDeleteAll(Activity screen, int deleteAllId) {
        screen.findViewById(R.id.fav_edit).performClick();
        screen.findViewById(deleteAllId).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void saveFavourite(String value, String type, String typeName) {
        FavoriteBean favourite = new FavoriteBean();
        favourite.setName(value);
        favourite.setValue(value);
        favourite.setCodeType(type);
        favourite.setCodeTypeCH(typeName);
        favourite.setTime(System.currentTimeMillis());
        favourite.setDeleteState("0");
        new FavoriteTableService(context).insertItem(favourite);
    }

    @Test
    public void deleteAllMarksTheRowsAndKeepsThem() {
        HistoryUtils.saveHistoryRecord("http://a.example/1", "http://a.example/1", "网址", "url", context);
        HistoryUtils.saveHistoryRecord("6901234567892", "6901234567892", "商品", "product", context);
        HistoryActivity history = open(1);
        ListView byDay = (ListView) history.findViewById(R.id.timeListView);
        assertEquals(3, byDay.getAdapter().getCount()); // one day header and two rows

        confirmDeleteAll(history, R.id.history_deleteall);

        HistoryTableService table = new HistoryTableService(context);
        List<HistoryBean> all = table.queryAllItem();
        assertEquals(2, all.size());
        for (HistoryBean row : all) {
            assertEquals("1", row.getDeleteState());
        }
        assertEquals(0, byDay.getAdapter().getCount());
    }

    @Test
    public void byTypeListsOnlyThePickedType() {
        HistoryUtils.saveHistoryRecord("http://a.example/1", "http://a.example/1", "网址", "url", context);
        HistoryUtils.saveHistoryRecord("6901234567892", "6901234567892", "商品", "product", context);
        HistoryUtils.saveHistoryRecord("6901234567885", "6901234567885", "商品", "product", context);
        HistoryActivity history = open(1);
        history.findViewById(R.id.fav_type_button).performClick();
        ListView types = (ListView) history.findViewById(R.id.type_listView);
        ListView sameType = (ListView) history.findViewById(R.id.sameTpye_listView);
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            shadowOf(types).performItemClick(i);
            int expected = "商品".equals(types.getAdapter().getItem(i)) ? 2
                    : "网址".equals(types.getAdapter().getItem(i)) ? 1 : 0;
            assertEquals(String.valueOf(types.getAdapter().getItem(i)), expected, sameType.getAdapter().getCount());
        }
    }

    @Test
    public void aTextEndingInACommaIsListed() {
        HistoryUtils.saveHistoryRecord("tea,", "tea,", "文本", "text", context);
        assertEquals(2, ((ListView) open(1).findViewById(R.id.timeListView)).getAdapter().getCount());
    }

    @Test
    public void aTapReopensTheCodesResult() {
        HistoryUtils.saveHistoryRecord("http://a.example/1", "http://a.example/1", "网址", "url", context);
        HistoryActivity history = open(1);
        shadowOf((ListView) history.findViewById(R.id.timeListView)).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent result = shadowOf(history).getNextStartedActivity();
        assertTrue(result.toString(), result.toUri(0).contains("a.example"));
    }

    @Test
    public void loggedInHistoryIsSyncedDown() throws Exception {
        signInOlder("13800000001");
        JsonObject record = new JsonObject();
        record.addProperty("accountNumber", "13800000001");
        record.addProperty("historyUUID", "uuid-1");
        record.addProperty("historyStatus", 0);
        record.addProperty("primaryField", "图书");
        record.addProperty("historyTime", "2026-12-01 10:00:00");
        record.addProperty("historyType_ch", "图书");
        record.addProperty("historyType_en", "book");
        record.addProperty("historyContent", "9787111213826");
        Map<String, JsonObject> mine = new LinkedHashMap<String, JsonObject>();
        mine.put("uuid-1", record);
        WebServiceHandlers.HISTORY.put("13800000001", mine);

        HistoryActivity history = open(1);
        ListView byDay = (ListView) history.findViewById(R.id.timeListView);
        waitFor(() -> byDay.getAdapter().getCount() != 0);
        assertEquals(2, byDay.getAdapter().getCount());
        assertEquals("9787111213826", new HistoryTableService(context).queryAllItem().get(0).getName());
        WebServiceHandlers.HISTORY.remove("13800000001");
    }

    @Test
    public void favouritesShowOnBothScreensAndDeleteMarksThem() {
        saveFavourite("http://b.example/2", "url", "网址");
        saveFavourite("6901234567892", "product", "商品");
        HistoryActivity asHistory = open(2);
        assertEquals(3, ((ListView) asHistory.findViewById(R.id.timeListView)).getAdapter().getCount());

        FavoriteActivity favourites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        ListView byDay = (ListView) favourites.findViewById(R.id.timeListView);
        assertEquals(3, byDay.getAdapter().getCount());
        confirmDeleteAll(favourites, R.id.fav_delete_all);
        assertEquals(0, byDay.getAdapter().getCount());
        List<FavoriteBean> all = new FavoriteTableService(context).queryAllItem();
        assertEquals(2, all.size());
        assertEquals("1", all.get(0).getDeleteState());
    }
}
