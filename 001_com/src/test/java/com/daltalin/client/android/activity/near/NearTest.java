package com.daltalin.client.android.activity.near;

import static com.daltalin.client.android.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daltalin.client.android.R;
import com.daltalin.client.android.bean.NearAct;
import com.daltalin.client.android.bean.NearCity;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.view.XListView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubserver.OldUserHandlers;
import stubserver.StubServer;

/** Nearby deals: the located city, its deals a page at a time, the cache, the city picker and search. */
@RunWith(RobolectricTestRunner.class)
public class NearTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void locateInShanghai() {
        Globals.Lon = "121.48";
        Globals.Lat = "31.22";
        Globals.currentCity = null;
        OldUserHandlers.DEALS.put("10003", deals("外滩", 12));
        OldUserHandlers.CHANGED.clear();
    }

    @After
    public void forgetTheLocation() {
        Globals.Lon = "0.0";
        Globals.Lat = "0.0";
        Globals.currentCity = null;
    }

    private static List<JsonObject> deals(String title, int count) {
        List<JsonObject> deals = new ArrayList<JsonObject>();
        for (int i = 0; i < count; i++) {
            JsonObject image = new JsonObject();
            for (String key : new String[] { "linkUrl", "originUrl", "thumbUrl", "title" }) {
                image.addProperty(key, key.equals("linkUrl") ? "http://near.example/deal/" + i : "");
            }
            JsonObject deal = new JsonObject();
            deal.addProperty("business", "店" + i);
            deal.addProperty("businessAddress", "路" + i);
            deal.addProperty("content", "优惠");
            deal.addProperty("distance", "1.5");
            deal.addProperty("title", title + i);
            deal.add("image", image);
            deals.add(deal);
        }
        return deals;
    }

    /** The deal rows a nearby list shows (its refresh header and load-more footer aside). */
    private static int deals(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
    }

    private static NearAct first(ListView list) {
        return (NearAct) list.getAdapter().getItem(1);
    }

    @Test
    public void theLocatedCitysDealsComeTenAPage() throws Exception {
        final NearMainActivity near = Robolectric.buildActivity(NearMainActivity.class).setup().get();
        final XListView list = (XListView) near.findViewById(R.id.lv_1);
        waitFor(() -> deals(list) == 10);
        assertEquals("上海市", ((TextView) near.findViewById(R.id.tv_nearby_city)).getText().toString());
        assertEquals(10, deals(list));

        near.onLoadMore();
        waitFor(() -> deals(list) == 12);
        assertEquals(12, deals(list));
        near.onLoadMore();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, deals(list));

        shadowOf(list).performItemClick(1);
        assertEquals("http://near.example/deal/0", shadowOf(near).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void theCityCacheIsKeptUntilTheServiceSaysItIsStale() throws Exception {
        ActivityController<NearMainActivity> first = Robolectric.buildActivity(NearMainActivity.class).setup();
        final XListView firstList = (XListView) first.get().findViewById(R.id.lv_1);
        waitFor(() -> deals(firstList) == 10);
        first.pause().stop().destroy(); // saves the city's deals

        OldUserHandlers.DEALS.put("10003", deals("新天地", 12));
        NearMainActivity cached = Robolectric.buildActivity(NearMainActivity.class).setup().get();
        final XListView cachedList = (XListView) cached.findViewById(R.id.lv_1);
        waitFor(() -> deals(cachedList) == 10);
        assertEquals("外滩0", first(cachedList).getTitle());

        OldUserHandlers.CHANGED.put("0:10003", System.currentTimeMillis() + 1000);
        NearMainActivity stale = Robolectric.buildActivity(NearMainActivity.class).setup().get();
        final XListView staleList = (XListView) stale.findViewById(R.id.lv_1);
        waitFor(() -> deals(staleList) == 10 && first(staleList).getTitle().startsWith("新天地"));
        assertEquals("新天地0", first(staleList).getTitle());
    }

    @Test
    public void offlineTheSavedCityIsShownOrElseBeijing() throws Exception {
        Globals.Lon = "116.41";
        Globals.Lat = "39.91";
        OldUserHandlers.DEALS.put("10002", deals("胡同", 4));
        ActivityController<NearMainActivity> online = Robolectric.buildActivity(NearMainActivity.class).setup();
        final XListView onlineList = (XListView) online.get().findViewById(R.id.lv_1);
        waitFor(() -> deals(onlineList) == 4);
        online.pause().stop().destroy();

        PreferenceManager.getDefaultSharedPreferences(online.get()).edit()
                .putString(NearMainActivity.LAST_CITY_ID, "10004").putString(NearMainActivity.LAST_CITY_NAME, "广州市").commit();
        ConnectivityManager connectivity = (ConnectivityManager) online.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        NearMainActivity offline = Robolectric.buildActivity(NearMainActivity.class).setup().get();
        XListView list = (XListView) offline.findViewById(R.id.lv_1);
        assertEquals(4, deals(list)); // 广州市 has no cache: Beijing's is shown
        assertEquals("北京市", ((TextView) offline.findViewById(R.id.tv_nearby_city)).getText().toString());
    }

    @Test
    public void aCityIsPickedFromTheListOrBySearch() throws Exception {
        NearCityActivity picker = Robolectric.buildActivity(NearCityActivity.class).setup().get();
        final ListView cities = (ListView) picker.findViewById(R.id.list_view);
        waitFor(() -> cities.getAdapter() != null);
        assertEquals(5, cities.getAdapter().getCount()); // hot: 北京市, 上海市; B, G, S
        ((EditText) picker.findViewById(R.id.et_search)).setText("guang");
        assertEquals(1, cities.getAdapter().getCount());
        shadowOf(cities).performItemClick(0);
        NearCity picked = (NearCity) shadowOf(picker).getResultIntent().getSerializableExtra("checked_city");
        assertEquals("10004", picked.getId());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }

    @Test
    public void searchFindsTheCitysDealsByWord() throws Exception {
        OldUserHandlers.DEALS.put("10004", deals("早茶", 3));
        Intent intent = new Intent().putExtra("areaId", "10004");
        NearSearchActivity search = Robolectric.buildActivity(NearSearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.et_nearby_search)).setText("早茶1");
        search.findViewById(R.id.tv_nearby_search).performClick();
        final ListView found = (ListView) search.findViewById(R.id.lv_nearby_search);
        waitFor(() -> found.getAdapter() != null);
        assertEquals(1, found.getAdapter().getCount());
    }
}
