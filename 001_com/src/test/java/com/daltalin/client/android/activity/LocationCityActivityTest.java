package com.daltalin.client.android.activity;

import static com.daltalin.client.android.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.daltalin.client.android.R;
import com.daltalin.client.android.my.contact.SideBar;
import com.daltalin.client.android.widget.ClearEditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Picking a city from the service's list: by letter, by filter, by tap. */
@RunWith(RobolectricTestRunner.class)
public class LocationCityActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void aCityIsFoundByLetterOrFilterAndReturned() throws Exception {
        LocationCityActivity screen = Robolectric.buildActivity(LocationCityActivity.class).setup().get();
        ListView cities = (ListView) screen.findViewById(R.id.country_lvcountry);
        waitFor(() -> cities.getAdapter().getCount() != 0);
        assertEquals(3, cities.getAdapter().getCount());

        SideBar letters = (SideBar) screen.findViewById(R.id.sidrbar);
        letters.layout(0, 0, 30, 270);
        float atS = 270f / 27 * 18.5f; // the 19th letter
        letters.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, atS, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cities.getSelectedItemPosition()); // 北京市, 上海市, 广州市 as the service lists them
        assertEquals("S", ((TextView) screen.findViewById(R.id.dialog)).getText().toString());

        ((ClearEditText) screen.findViewById(R.id.filter_edit)).setText("guang");
        assertEquals(1, cities.getAdapter().getCount());
        shadowOf(cities).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("广州市", shadowOf(screen).getResultIntent().getStringExtra("city"));
    }
}
