package com.daltalin.client.android.activity;

import static com.daltalin.client.android.TestSupport.opened;
import static com.daltalin.client.android.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.daltalin.client.android.R;
import com.daltalin.client.android.app.MApplication;
import com.daltalin.client.android.event.AccountChangeEvent;
import com.daltalin.client.android.manager.aftersale.AfterSaleActivity;
import com.daltalin.client.android.manager.remind.RemindActivity;
import com.daltalin.client.android.my.CollectActivity;
import com.daltalin.client.android.my.LoginActivity;
import com.daltalin.client.android.my.MyImpressionActivity;
import com.valrirel.library.barcode.config.AppConfig2;
import com.valrirel.library.barcode.scan.activity.CapturesAllActivity;
import com.valrirel.library.barcode.scan.activity.ScanHistoryActivity;
import com.valrirel.library.common.bean.Collect;
import com.valrirel.library.common.bean.History;
import com.valrirel.library.common.bean.NotificationLog;
import com.valrirel.library.common.event.CategoryEvent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

/** The home screen: menu, bottom bar, bell, Back, its event handlers and the one-time location. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private MApplication app;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        app = (MApplication) RuntimeEnvironment.getApplication();
    }

    /** The home screen as it stands after its start, with the start's own requests consumed. */
    private MainNewActivity home() {
        return opened(MainNewActivity.class);
    }

    private static void clickRow(MainNewActivity home, int row) {
        ListView menu = (ListView) home.findViewById(R.id.lv_list);
        menu.performItemClick(null, row, row);
    }

    @Test
    public void menuRowsOpenTheirScreensAndGatedRowsAskForLogin() {
        MainNewActivity home = home();
        assertEquals(8, ((ListView) home.findViewById(R.id.lv_list)).getAdapter().getCount());
        clickRow(home, 0);
        started(home, LoginActivity.class);
        clickRow(home, 1);
        started(home, ScanHistoryActivity.class);
        clickRow(home, 5);
        started(home, CollectActivity.class);

        app.getSettings().setLogin(true);
        clickRow(home, 0);
        started(home, MyImpressionActivity.class);
    }

    @Test
    public void headerShowsLoginWhenLoggedOutAndTheBellOpensMessages() {
        MainNewActivity home = home();
        assertEquals(home.getString(R.string.register_login), home.tv_user_name.getText().toString());
        home.ll_login.performClick();
        started(home, LoginActivity.class);
        home.findViewById(R.id.fl_remind).performClick();
        started(home, CalendarMessageActivity.class);
    }

    @Test
    public void bottomBarSwitchesPagesAndOpensTheScanner() {
        MainNewActivity home = home();
        home.rb_shopping_cart.performClick();
        assertEquals("\u5708\u5b50", home.tv_main_title.getText().toString());
        assertEquals(1, home.viewpager.getCurrentItem());
        home.rb_found.performClick();
        assertEquals(0, home.viewpager.getCurrentItem());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.rb_scan_barcode.performClick();
        started(home, CapturesAllActivity.class);
    }

    @Test
    public void unreadMessageLightsTheDot() {
        NotificationLog unread = new NotificationLog();
        unread.setCount(0);
        unread.setCreateTime(new Date());
        app.getDbHelper().getNotificationLogDao().insert(unread);
        MainNewActivity home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_notify_new).getVisibility());
    }

    @Test
    public void firstBackOnlyWarns() {
        MainNewActivity home = home();
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("\u518d\u6309\u4e00\u4e0b\u9000\u51fa\u7a0b\u5e8f", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanEventWritesHistoryAndCollectEventUpserts() {
        home();
        History scan = new History();
        scan.setCode("6901234567892");
        scan.setContent("Tea");
        scan.setStatus(0);
        EventBus.getDefault().post(scan);
        assertEquals(1, app.getDbHelper().getHistoryDao().count());

        Collect collect = new Collect();
        collect.setType(1);
        collect.setTitle("Tea");
        collect.setContent("6901234567892");
        collect.setStatus(0);
        EventBus.getDefault().post(collect);
        Collect again = new Collect();
        again.setType(1);
        again.setTitle("Tea");
        again.setContent("6901234567892");
        again.setImage("http://img.example/tea.png");
        again.setStatus(0);
        EventBus.getDefault().post(again);
        assertEquals(1, app.getDbHelper().getCollectDao().count());
        assertEquals("http://img.example/tea.png", app.getDbHelper().getCollectDao().loadAll().get(0).getImage());
        assertEquals("\u6536\u85cf\u6210\u529f", ShadowToast.getTextOfLatestToast());

        EventBus.getDefault().post(new Collect());
        assertEquals("\u6536\u85cf\u5931\u8d25", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryEventsOpenTheirEditors() {
        MainNewActivity home = home();
        EventBus.getDefault().post(new CategoryEvent("\u552e\u540e", "6901234567892"));
        Intent next = started(home, AfterSaleActivity.class);
        assertEquals("6901234567892", next.getStringExtra("scanresult"));
        EventBus.getDefault().post(new CategoryEvent("\u6e05\u5355", "x"));
        started(home, RemindActivity.class);
        EventBus.getDefault().post(new CategoryEvent("other", "x"));
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void accountChangeReopensTheDatabase() {
        ActivityController<MainNewActivity> controller = Robolectric.buildActivity(MainNewActivity.class).setup();
        View dot = controller.get().findViewById(R.id.iv_notify_new);
        assertEquals(View.GONE, dot.getVisibility());

        app.getSettings().setUuid("member-1");
        app.initDatabase();
        EventBus.getDefault().post(new AccountChangeEvent());
        NotificationLog unread = new NotificationLog();
        unread.setCount(0);
        app.getDbHelper().getNotificationLogDao().insert(unread);
        controller.pause().resume();
        assertEquals(View.VISIBLE, dot.getVisibility());
    }

    @Test
    public void locatesOnceAndStoresThePosition() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        home();
        ShadowLooper.idleMainLooper();
        assertEquals("31.23", AppConfig2.latitude);
        assertEquals("121.47", AppConfig2.longitude);
    }
}
