package com.daltalin.client.android.activity;

import static com.daltalin.client.android.TestSupport.started;
import static com.daltalin.client.android.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        Intent guide = started(first, UserFristActivity.class);
        assertTrue(first.isFinishing());

        UserFristActivity guideScreen = Robolectric.buildActivity(UserFristActivity.class, guide).setup().get();
        guideScreen.findViewById(R.id.btn_start).performClick();
        assertFalse(app.getSettings().isFirstLaunch());
        Intent splash = started(guideScreen, SplashActivity.class);

        SplashActivity splashScreen = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        assertNull(shadowOf(splashScreen).getNextStartedActivity());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        started(splashScreen, MainNewActivity.class);
        assertTrue(splashScreen.isFinishing());
    }

    @Test
    public void splashShowsTheBannerFromTheServer() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView banner = (ImageView) splash.findViewById(R.id.iv_banner);
        waitFor(() -> banner.getDrawable() instanceof BitmapDrawable);
        assertTrue(banner.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void laterLaunchesSkipTheGuide() {
        app.getSettings().setFirstLaunch(false);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        started(first, SplashActivity.class);
    }

    @Test
    public void pushBindKeepsTheChannelAndSyncsTheGuestMember() throws Exception {
        Robolectric.buildActivity(FirstActivity.class).setup();
        ShadowLooper.idleMainLooper();
        Settings settings = app.getSettings();
        assertFalse(TextUtils.isEmpty(settings.getChannelId()));

        String imei = PhoneInfo.getIMEI(app);
        waitFor(() -> StubServer.MEMBERS.get(imei) != null);
        Map<String, String> member = StubServer.MEMBERS.get(imei);
        assertNotNull(member);
        assertEquals(settings.getChannelId(), member.get("channalId"));
    }
}
