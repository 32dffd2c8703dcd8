package com.daltalin.client.android;

import static com.daltalin.client.android.TestSupport.started;
import static com.daltalin.client.android.TestSupport.awaitStarted;
import static com.daltalin.client.android.TestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.shadows.ShadowDialog;

import stubserver.OldestHandlers;
import stubserver.StubServer;

/** The oldest start screen, the new-version download, the demo entry and the product page. */
@RunWith(RobolectricTestRunner.class)
public class OldestScreensTest {

    @Test
    public void startScreenShowsHelpOnTheFirstRunOfAVersionThenTheScanner() throws Exception {
        StartActivity first = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(HelpActivity.class.getName(), awaitStarted(first).getComponent().getClassName());
        StartActivity second = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(CaptureActivity.class.getName(), awaitStarted(second).getComponent().getClassName());
    }

    @Test
    public void newVersionIsDownloadedThenHandedToTheInstaller() throws Exception {
        StubServer.start();
        byte[] apk = "new version".getBytes("UTF-8");
        OldestHandlers.FILES.put("quickpai.apk", apk);
        final CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).create().get();
        new DownloadNewVersion(scanner, "http://download.example/download/quickpai.apk", "quickpai.apk")
                .downloadNewVersion();
        assertEquals("application/vnd.android.package-archive", awaitStarted(scanner).getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "quickpai.apk").toPath()));
    }

    @Test
    public void demoEntryOpensTheHomeDemo() throws Exception {
        DemoEntryActivity entry = Robolectric.buildActivity(DemoEntryActivity.class).setup().get();
        entry.findViewById(R.id.btn_frequency).performClick();
        Intent next = started(entry, HomeDemoActivity.class);
        assertNotNull(Robolectric.buildActivity(HomeDemoActivity.class, next).setup().get().findViewById(android.R.id.content));
    }

    @Test
    public void productPageExitClosesIt() {
        ShowProductActivity page = Robolectric.buildActivity(ShowProductActivity.class,
                new Intent().putExtra("url", "http://www.product.example/p/1")).setup().get();
        page.findViewById(R.id.showproduct_exit).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPictureThatFailsToLoadClosesTheWaitDialog() throws Exception {
        StubServer.start();
        Robolectric.buildActivity(InfinitiActivity.class, new Intent()
                .putExtra("url", "http://www.product.example/none.png").putExtra("Text", "infinidi")).setup();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
