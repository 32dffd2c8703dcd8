package com.daltalin.client.android.activity;

import static com.daltalin.client.android.TestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.scan.CaptureActivity;
import com.daltalin.client.android.service.CheckUpgradeService;
import com.daltalin.client.android.service.GetSJImageScanIPPortService;
import com.daltalin.client.android.service.MyMessageService;
import com.daltalin.client.android.service.UpdateResourceService;
import com.daltalin.client.android.service.UserActiveService;
import com.daltalin.client.android.utils.FileUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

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
        // Paused and resumed again while the first copy runs.
        StartUpActivity activity = Robolectric.buildActivity(StartUpActivity.class).setup().pause().resume().get();
        Intent next = awaitStarted(activity);
        assertEquals(CaptureActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        for (int wait = 0; wait < 150; wait++) { // the scanner is opened once
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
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

    @Test
    public void aNetworkFixThatComesAfterStartIsTakenAtTheNextSpanAndTheActivationFollows() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildActivity(StartUpActivity.class).setup(); // the first answer has no fix
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("39.9", Globals.Lat);
        Set<String> started = new HashSet<String>();
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null;) {
            started.add(service.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(UserActiveService.class.getName()));
    }
}
