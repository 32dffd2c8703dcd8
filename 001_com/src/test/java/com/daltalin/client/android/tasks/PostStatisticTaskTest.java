package com.daltalin.client.android.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import com.daltalin.client.android.utils.FileUtils;
import com.daltalin.client.android.utils.NetWorkUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PostStatisticTaskTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void statisticReachesTheServerWithItsFields() throws Exception {
        int before = StubServer.STATISTICS.size();
        new PostStatisticTask(44, "\u6587\u672c\u751f\u6210", context).execute().get();
        assertEquals(before + 1, StubServer.STATISTICS.size());
        Map<String, String> sent = StubServer.STATISTICS.get(before);
        assertEquals("44", sent.get("type"));
        assertEquals("\u6587\u672c\u751f\u6210", sent.get("doing"));
        assertEquals("android", sent.get("platform"));
        assertEquals(Build.MODEL, sent.get("device"));
        assertTrue(sent.containsKey("imei"));
        assertTrue(sent.containsKey("imsi"));
    }

    @Test
    public void nothingIsSentWithoutNetwork() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertFalse(NetWorkUtils.checkNetWork(context));

        int before = StubServer.STATISTICS.size();
        new PostStatisticTask(37, "\u5e2e\u52a9", context).execute().get();
        assertEquals(before, StubServer.STATISTICS.size());
    }

    @Test
    public void scanPagesHaveOneFolderPerCache() {
        String first = FileUtils.getScanResulFilePath(context, 1);
        String second = FileUtils.getScanResulFilePath(context, 2);
        assertTrue(first.endsWith("/app_web/"));
        assertTrue(second.endsWith("/app_web2/"));
    }
}
