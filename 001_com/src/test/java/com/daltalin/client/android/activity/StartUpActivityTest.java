package com.daltalin.client.android.activity;

import static com.daltalin.client.android.TestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.daltalin.client.android.scan.CaptureActivity;
import com.daltalin.client.android.service.CheckUpgradeService;
import com.daltalin.client.android.service.GetSJImageScanIPPortService;
import com.daltalin.client.android.service.MyMessageService;
import com.daltalin.client.android.service.UpdateResourceService;
import com.daltalin.client.android.utils.FileUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartUpActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void startUpCopiesWebFilesStartsServicesAndOpensScanner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartUpActivity activity = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        Intent next = awaitStarted(activity);
        assertEquals(CaptureActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        String web = FileUtils.getScanResulFilePath(app, 1);
        assertTrue(new File(web, "saoma/index.html").exists());
        assertTrue(new File(web, "saoma/controller/book.js").exists());
        Set<String> started = new HashSet<String>();
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null;) {
            started.add(service.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(CheckUpgradeService.class.getName())
                && started.contains(MyMessageService.class.getName())
                && started.contains(UpdateResourceService.class.getName())
                && started.contains(GetSJImageScanIPPortService.class.getName()));
    }
}
