package com.daltalin.client.android;

import static com.daltalin.client.android.TaobaoActivityTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.daltalin.client.android.demo.DemoEntryActivity;
import com.daltalin.client.android.demo.HomeDemoActivity;
import com.daltalin.client.android.download.DownloadNewVersion;
import com.daltalin.client.android.my.HelpActivity;
import com.daltalin.client.android.scan.CaptureActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.OldestHandlers;
import stubserver.StubServer;

/** The oldest start screen, the new-version download and the demo entry. */
@RunWith(RobolectricTestRunner.class)
public class OldestScreensTest {

    private static String nextScreen(final ShadowActivity screen) throws Exception {
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = screen.getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void startScreenShowsHelpOnTheFirstRunOfAVersionThenTheScanner() throws Exception {
        StartActivity first = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(HelpActivity.class.getName(), nextScreen(shadowOf(first)));
        StartActivity second = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(CaptureActivity.class.getName(), nextScreen(shadowOf(second)));
    }

    @Test
    public void newVersionIsDownloadedThenHandedToTheInstaller() throws Exception {
        StubServer.start();
        byte[] apk = "new version".getBytes("UTF-8");
        OldestHandlers.FILES.put("quickpai.apk", apk);
        final CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).create().get();
        new DownloadNewVersion(scanner, "http://download.example/download/quickpai.apk", "quickpai.apk")
                .downloadNewVersion();
        final Intent[] install = new Intent[1];
        await(() -> (install[0] = shadowOf(scanner).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "quickpai.apk").toPath()));
    }

    @Test
    public void demoEntryOpensTheHomeDemo() throws Exception {
        DemoEntryActivity entry = Robolectric.buildActivity(DemoEntryActivity.class).setup().get();
        entry.findViewById(R.id.btn_frequency).performClick();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(HomeDemoActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(HomeDemoActivity.class, next).setup().get().findViewById(android.R.id.content));
    }
}
