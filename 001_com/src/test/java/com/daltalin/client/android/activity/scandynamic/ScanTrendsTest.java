package com.daltalin.client.android.activity.scandynamic;

import static com.daltalin.client.android.TestSupport.await;
import static com.daltalin.client.android.TestSupport.started;
import static com.daltalin.client.android.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.more.BrowserActivity;
import com.daltalin.client.android.activity.video.PlayVideoActivity;
import com.daltalin.client.android.view.XListView;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.OldUserHandlers;
import stubserver.StubServer;

/** What others scan now (both trend screens), and the video player. */
@RunWith(RobolectricTestRunner.class)
public class ScanTrendsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void othersScansAreListedAndATapOpensTheCode() throws Exception {
        JsonObject scan = new JsonObject();
        scan.addProperty("barcode", "6901234567892 ");
        scan.addProperty("goodsPrice", "3.50");
        scan.addProperty("name", "矿泉水");
        OldUserHandlers.SCANS.add(scan);
        for (Class<? extends Activity> screen : new Class[] { ScanDynamic.class, ScanDynamicActivity.class }) {
            Activity trends = Robolectric.buildActivity(screen).setup().get();
            ListView list = (ListView) trends.findViewById(R.id.lv_scan_dynamic);
            waitFor(() -> list.getAdapter() != null);
            assertEquals(screen.getName(), 3, list.getAdapter().getCount()); // header, the scan, footer
            shadowOf(list).performItemClick(1);
            Intent result = shadowOf(trends).getNextStartedActivity();
            assertTrue(result.toUri(0), result.toUri(0).contains("6901234567892"));

            OldUserHandlers.SCANS.clear(); // a refresh that finds no scans keeps the list
            ((XListView.IXListViewListener) trends).onRefresh();
            TextView header = (TextView) list.getAdapter().getView(0, null, list);
            await(() -> header.getText().toString().contains("最近更新"));
            shadowOf(list).performItemClick(1);
            assertTrue(shadowOf(trends).getNextStartedActivity().toUri(0).contains("6901234567892"));
            OldUserHandlers.SCANS.add(scan);
        }
    }

    @Test
    public void theVideoPlaysThenOpensItsPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class)
                .putExtra(PlayVideoActivity.INTENT_URL, "http://www.videohost.example/huapi2/huapi2.mp4")
                .putExtra(PlayVideoActivity.INTENT_JUMP_URL, "http://promo.example/after");
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        VideoView video = (VideoView) player.findViewById(R.id.vdoplayer);
        assertEquals("http://www.videohost.example/huapi2/huapi2.mp4", shadowOf(video).getVideoURIString());
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        Intent next = started(player, BrowserActivity.class);
        assertEquals("http://promo.example/after", next.getStringExtra("url"));
    }
}
