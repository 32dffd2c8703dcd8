package com.daltalin.client.android.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.AptitudeImageActivity;
import com.daltalin.client.android.broadcast.LocaleReceiver;
import com.valrirel.library.common.widget.LoadListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What no area names: the camera snapshot, the locale receiver and the load-more list. */
@RunWith(RobolectricTestRunner.class)
public class RestTest {

    @Test
    public void snapshotWithoutNetworkAsksForOne() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AptitudeImageActivity screen = Robolectric.buildActivity(AptitudeImageActivity.class).setup().get();
        screen.findViewById(R.id.enter_image).performClick();
        assertEquals("请连接网络！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLocaleChangeReachesTheLocaleReceiver() {
        boolean reached = false;
        for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(Intent.ACTION_LOCALE_CHANGED))) {
            reached |= receiver instanceof LocaleReceiver;
        }
        assertTrue(reached);
    }

    @Test
    public void listLoadsMoreOnceAtTheEndUntilTheLoadCompletes() {
        LoadListView list = new LoadListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), 0));
        final int[] loads = {0};
        list.setOnLoadListener(new LoadListView.OnLoadListener() {
            public void onLoadMore() { loads[0]++; }
            public void onTouchScroll() { }
        });
        list.onScroll(list, 0, 5, 10);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("not at the end yet", 0, loads[0]);
        list.onScroll(list, 5, 5, 10);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("one load while one is running", 1, loads[0]);
        list.onLoadComplete();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(2, loads[0]);
    }
}
