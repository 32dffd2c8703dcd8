package com.daltalin.client.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.daltalin.client.android.R;
import com.daltalin.client.android.app.MApplication;
import com.daltalin.client.android.util.Encryptor;
import com.daltalin.client.android.utils.PhoneInfo;
import com.valrirel.library.common.config.UserAgentConfig;
import com.valrirel.library.common.settings.Settings;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** The program's start: application, launcher, first-run guide, splash. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private MApplication app;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        app = (MApplication) RuntimeEnvironment.getApplication();
    }

    private static Intent next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test
    public void applicationOpensThePerUserDatabaseAndBuildsTheUserAgent() {
        assertTrue(app == MApplication.getInstance());
        String imei = PhoneInfo.getIMEI(app);
        assertTrue(app.getDatabasePath("GuanJia_" + Encryptor.encrypt(imei) + ".db").exists()
                || app.getDbHelper() != null);
        assertTrue(UserAgentConfig.userAgent.contains(" KP_AUTH=UUID:" + imei + ";IMEI:" + imei + ";CHL:"));
    }

    @Test
    public void firstLaunchGoesThroughTheGuideThenTheSplashToHome() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        Intent guide = next(first);
        assertEquals(UserFristActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(first.isFinishing());

        UserFristActivity guideScreen = Robolectric.buildActivity(UserFristActivity.class, guide).setup().get();
        guideScreen.findViewById(R.id.btn_start).performClick();
        assertFalse(app.getSettings().isFirstLaunch());
        Intent splash = next(guideScreen);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());

        SplashActivity splashScreen = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        assertNull(shadowOf(splashScreen).getNextStartedActivity());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(MainNewActivity.class.getName(), next(splashScreen).getComponent().getClassName());
        assertTrue(splashScreen.isFinishing());
    }

    @Test
    public void splashShowsTheBannerFromTheServer() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView banner = (ImageView) splash.findViewById(R.id.iv_banner);
        for (int i = 0; i < 100 && !(banner.getDrawable() instanceof BitmapDrawable); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(banner.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void laterLaunchesSkipTheGuide() {
        app.getSettings().setFirstLaunch(false);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertEquals(SplashActivity.class.getName(), next(first).getComponent().getClassName());
    }

    @Test
    public void pushBindKeepsTheChannelAndSyncsTheGuestMember() throws Exception {
        Robolectric.buildActivity(FirstActivity.class).setup();
        ShadowLooper.idleMainLooper();
        Settings settings = app.getSettings();
        assertFalse(TextUtils.isEmpty(settings.getChannelId()));

        String imei = PhoneInfo.getIMEI(app);
        Map<String, String> member = null;
        for (int i = 0; i < 100 && member == null; i++) {
            ShadowLooper.idleMainLooper();
            member = StubServer.MEMBERS.get(imei);
            Thread.sleep(50);
        }
        assertNotNull(member);
        assertEquals(settings.getChannelId(), member.get("channalId"));
    }
}
