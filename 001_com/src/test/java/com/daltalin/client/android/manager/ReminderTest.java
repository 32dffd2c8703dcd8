package com.daltalin.client.android.manager;

import static com.daltalin.client.android.TestSupport.started;
import static com.daltalin.client.android.TestSupport.await;
import static com.daltalin.client.android.TestSupport.click;
import static com.daltalin.client.android.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.CalendarMessageActivity;
import com.daltalin.client.android.activity.WebViewActivity;
import com.daltalin.client.android.app.MApplication;
import com.daltalin.client.android.db.DBHelper;
import com.daltalin.client.android.manager.aftersale.AfterSaleActivity;
import com.daltalin.client.android.manager.aftersale.AfterSaleServiceActivity;
import com.daltalin.client.android.manager.aftersale.BrandDetailsActivity;
import com.daltalin.client.android.manager.aftersale.SelectBrandActivity;
import com.daltalin.client.android.manager.remind.RemindActivity;
import com.daltalin.client.android.manager.remind.RemindDetailActivity;
import com.daltalin.client.android.manager.remind.RemindGatherActivity;
import com.daltalin.client.android.manager.remind.RemindListActivity;
import com.daltalin.client.android.manager.shelflife.MyFamilyActivity;
import com.daltalin.client.android.manager.shelflife.ShelfLifeActivity;
import com.daltalin.client.android.message.ShelfLifeNotifyActivity;
import com.daltalin.client.android.message.SystemNotifyActivity;
import com.daltalin.client.android.my.RemindMainActivity;
import com.daltalin.client.android.receiver.BDPushReceiver;
import com.daltalin.client.android.receiver.NotificationReceiver;
import com.daltalin.client.android.util.DateUtil2;
import com.daltalin.client.android.util.GlobalDialogActivity;
import com.daltalin.client.android.widget.WindowRemindActivity;
import com.valrirel.library.common.bean.AfterSale;
import com.valrirel.library.common.bean.NotificationLog;
import com.valrirel.library.common.bean.PersonalList;
import com.valrirel.library.common.bean.ShelfLife;
import com.valrirel.library.common.settings.Settings;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import stubserver.AccountHandlers;
import stubserver.RemindHandlers;
import stubserver.StubServer;

/** Reminders (after-sale, shelf life, checklists), their alarms, pushes and message screens. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private MApplication app;
    private Settings settings;
    private DBHelper db;
    private String uuid;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        app = (MApplication) RuntimeEnvironment.getApplication();
        settings = app.getSettings();
        uuid = UUID.randomUUID().toString();
        signIn(uuid);
        db = app.getDbHelper();
    }

    /** Taps the date row, then picks the day offset days from today in the date dialog. */
    static void pickDate(Activity activity, int row, int offset) {
        click(activity.findViewById(row));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, offset);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Fills the checklist's start day (tomorrow), time and repeat rate through their pickers. */
    static void pickStart(Activity editor) {
        pickDate(editor, R.id.civ_end_time, 1);
        click(editor.findViewById(R.id.civ_tip_time));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        click(editor.findViewById(R.id.civ_rate));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static MaterialDialog latestMaterialDialog() {
        MaterialDialog latest = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MaterialDialog) {
                latest = (MaterialDialog) dialog;
            }
        }
        return latest;
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private Map<String, String> record(String kind, String id) {
        Map<String, Map<String, String>> records = RemindHandlers.RECORDS.get(kind);
        return records == null ? null : records.get(uuid + "/" + id);
    }

    static Date in(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return day.getTime();
    }

    @Test
    public void remindHomeListsOngoingBeforeExpiredAndDeletesOnTheServerToo() throws Exception {
        db.getShelfLifeDao().insert(new ShelfLife(null, uuid, "91", new Date(), "Bread", "", null, "", "",
                in(-5), 3, "日", null, "0", "0", true, true, false, in(-2), null, "", 0, null, "s0", null));
        long milk = db.getShelfLifeDao().insert(new ShelfLife(null, uuid, "92", new Date(), "Milk", "", null, "", "",
                new Date(), 3, "日", null, "0", "0", true, true, false, in(3), null, "", 0, null, "s1", null));
        Map<String, Map<String, String>> server = new LinkedHashMap<String, Map<String, String>>();
        server.put(uuid + "/91", new LinkedHashMap<String, String>());
        Map<String, String> milkRecord = new LinkedHashMap<String, String>();
        server.put(uuid + "/92", milkRecord);
        RemindHandlers.RECORDS.put("shelflife", server);

        RemindMainActivity home = Robolectric.setupActivity(RemindMainActivity.class);
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        ShadowLooper.idleMainLooper();
        ListView shelfLives = (ListView) pager.findViewById(R.id.list_view);
        assertEquals("Milk", ((ShelfLife) shelfLives.getItemAtPosition(0)).getTitle());
        assertEquals("Bread", ((ShelfLife) shelfLives.getItemAtPosition(1)).getTitle());

        shelfLives.getOnItemLongClickListener().onItemLongClick(shelfLives, null, 1, 0);
        MaterialDialog options = latestMaterialDialog();
        options.onItemSelected(options, new View(app), 0, "x", false);
        click(latestMaterialDialog().getActionButton(DialogAction.POSITIVE));
        assertEquals(1, db.getShelfLifeDao().count());
        await(() -> server.size() == 1);

        shelfLives.getAdapter().getView(0, null, shelfLives).findViewById(R.id.check).performClick();
        MaterialDialog tip = latestMaterialDialog();
        if (tip != null && tip.isShowing()) {
            click(tip.getActionButton(DialogAction.POSITIVE));
        }
        assertEquals(1, db.getShelfLifeDao().load(milk).getStatus());
        await(() -> "2".equals(milkRecord.get("status")));
    }

    @Test
    public void anOpenedShelfLifeShowsHowManyCommentsItHas() throws Exception {
        long milk = db.getShelfLifeDao().insert(new ShelfLife(null, uuid, "93", new Date(), "Milk", "", null, "", "",
                new Date(), 3, "日", null, "0", "0", true, true, false, in(3), null, "", 0, null, "s3", null));
        RemindHandlers.COMMENTS.put("s3", java.util.Arrays.asList("好喝", "快过期了"));
        ShelfLifeActivity editor = Robolectric.buildActivity(ShelfLifeActivity.class, new Intent().putExtra("id", milk)).setup().get();
        TextView count = (TextView) editor.findViewById(R.id.tv_count);
        await(() -> "2".equals(count.getText().toString()));
    }

    @Test
    public void afterSaleIsSavedWithItsReminderAndUploaded() throws Exception {
        AfterSaleActivity editor = Robolectric.setupActivity(AfterSaleActivity.class);
        ((EditText) editor.findViewById(R.id.cet_product_name)).setText("Kettle");
        click(editor.findViewById(R.id.civ_select_brand));
        Intent brand = shadowOf(editor).getNextStartedActivity();
        shadowOf(editor).receiveResult(brand, Activity.RESULT_OK, new Intent().putExtra("brandName", "Acme")
                .putExtra("brandLogo", "http://img.example/acme.png").putExtra("brandId", "7"));
        pickDate(editor, R.id.civ_buy_time, -10);
        pickDate(editor, R.id.civ_over_time, 365);
        click(editor.findViewById(R.id.right_btn));

        assertEquals(1, db.getAfterSaleDao().count());
        AfterSale sale = db.getAfterSaleDao().loadAll().get(0);
        assertNotNull(alarms().getNextScheduledAlarm());
        await(() -> db.getAfterSaleDao().load(sale.getId()).getGoodsName() != null);
        String serverId = db.getAfterSaleDao().load(sale.getId()).getGoodsName();
        assertEquals("Kettle", record("aftersale", serverId).get("name"));
        assertEquals("Acme", record("aftersale", serverId).get("brandName"));

        AfterSaleServiceActivity hub = Robolectric.setupActivity(AfterSaleServiceActivity.class);
        ShadowLooper.idleMainLooper();
        ListView rows = (ListView) hub.findViewById(R.id.list_view);
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getAdapter().getView(0, null, rows), 0, 0);
        MaterialDialog options = latestMaterialDialog();
        options.onItemSelected(options, new View(app), 0, "x", false);
        click(latestMaterialDialog().getActionButton(DialogAction.POSITIVE));
        assertEquals(0, db.getAfterSaleDao().count());
        await(() -> record("aftersale", serverId) == null);
    }

    @Test
    public void brandIsChosenFromTheServerCatalogueAndShowsItsAdverts() throws Exception {
        Map<String, Object> category = new LinkedHashMap<String, Object>();
        category.put("name", "Kitchen");
        category.put("categoryId", "1");
        category.put("brandIds", java.util.Collections.singletonList("7"));
        Map<String, Object> brand = new LinkedHashMap<String, Object>();
        brand.put("id", "7");
        brand.put("name", "Acme");
        brand.put("logo", "http://img.example/acme.png");
        brand.put("extAttr", new java.util.ArrayList<Object>());
        RemindHandlers.BRANDS.put("version", "2");
        RemindHandlers.BRANDS.put("categoryValueList", java.util.Collections.singletonList(category));
        RemindHandlers.BRANDS.put("brandList", java.util.Collections.singletonList(brand));

        SelectBrandActivity select = Robolectric.setupActivity(SelectBrandActivity.class);
        await(() -> select.list_view.getAdapter().getCount() == 1);
        select.list_view.performItemClick(null, 0, 0);
        await(() -> select.lv_brand.getAdapter().getCount() == 1);
        select.lv_brand.performItemClick(null, 0, 0);
        assertEquals("Acme", shadowOf(select).getResultIntent().getStringExtra("brandName"));
        assertEquals("2", settings.getBrandVersion());

        Map<String, String> advert = new LinkedHashMap<String, String>();
        advert.put("identify", "Acme");
        advert.put("name", "Spring sale");
        advert.put("bannerImg", "http://img.example/banner.png");
        advert.put("url", "http://shop.example/acme");
        RemindHandlers.ADVERTS.add(advert);
        BrandDetailsActivity details = Robolectric.buildActivity(BrandDetailsActivity.class,
                new Intent().putExtra("brandName", "Acme").putExtra("brandId", "7")).setup().get();
        android.support.v4.view.ViewPager banner = (android.support.v4.view.ViewPager) details.findViewById(R.id.asvp);
        await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0);
    }

    @Test
    public void shelfLifeIsSavedWithSmartRemindersAndUploaded() throws Exception {
        ShelfLifeActivity editor = Robolectric.setupActivity(ShelfLifeActivity.class);
        ((EditText) editor.findViewById(R.id.cet_title)).setText("Yoghurt");
        pickDate(editor, R.id.civ_production_date, 0);
        click(editor.findViewById(R.id.civ_shelflife_date));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        click(editor.findViewById(R.id.right_btn));
        assertEquals("toast " + ShadowToast.getTextOfLatestToast(), 1, db.getShelfLifeDao().count());
        ShelfLife life = db.getShelfLifeDao().loadAll().get(0);
        assertEquals(1, life.getQualityNum());
        assertTrue(db.getNotificationDao().count() > 0);
        await(() -> db.getShelfLifeDao().load(life.getId()).getTaskId() != null);
        assertEquals("Yoghurt", record("shelflife", db.getShelfLifeDao().load(life.getId()).getTaskId()).get("title"));
    }

    @Test
    public void checklistFromATemplateIsSavedAndUploaded() throws Exception {
        Map<String, Object> category = new LinkedHashMap<String, Object>();
        category.put("id", "31");
        category.put("name", "Travel");
        category.put("title", "Travel");
        RemindHandlers.CATEGORIES.add(category);
        Map<String, Object> template = new LinkedHashMap<String, Object>();
        template.put("id", 41);
        template.put("categoryId", "31");
        template.put("title", "Packing");
        template.put("joinnum", 0);
        Map<String, String> sub = new LinkedHashMap<String, String>();
        sub.put("content", "Passport");
        sub.put("url", "");
        template.put("taskSubLists", java.util.Collections.singletonList(sub));
        RemindHandlers.TEMPLATES.add(template);

        RemindGatherActivity gather = Robolectric.setupActivity(RemindGatherActivity.class);
        ListView categories = (ListView) gather.findViewById(R.id.list_view);
        await(() -> categories.getAdapter() != null && categories.getAdapter().getCount() > 0);
        categories.performItemClick(null, 0, 0);
        Intent detail = shadowOf(gather).getNextStartedActivity();
        assertEquals("31", detail.getStringExtra("id"));

        RemindDetailActivity lists = Robolectric.buildActivity(RemindDetailActivity.class, detail).setup().get();
        ListView templates = (ListView) lists.findViewById(R.id.list_view);
        await(() -> templates.getAdapter() != null && templates.getAdapter().getCount() > 0);
        templates.performItemClick(null, 0, 0);
        await(() -> shadowOf(lists).peekNextStartedActivity() != null);
        Intent open = shadowOf(lists).getNextStartedActivity();
        assertEquals("Packing", open.getStringExtra("name"));

        RemindActivity editor = Robolectric.buildActivity(RemindActivity.class, open).setup().get();
        pickStart(editor);
        click(editor.findViewById(R.id.right_btn));
        assertEquals(1, db.getPersonalListDao().count());
        PersonalList list = db.getPersonalListDao().loadAll().get(0);
        await(() -> db.getPersonalListDao().load(list.getId()).getTaskId() != null);
        assertTrue(record("tasklist", db.getPersonalListDao().load(list.getId()).getTaskId())
                .get("subList").contains("Passport"));
        assertEquals(1, template.get("joinnum"));
    }

    @Test
    public void checklistListStarsCompletesAndDeletesOnTheServerToo() throws Exception {
        long trip = db.getPersonalListDao().insert(new PersonalList(null, uuid, "", "81", "Trip", true, false, in(2),
                "0", "0", in(1), null, "", new Date(), 0, "s81", "1"));
        db.getPersonalListDao().insert(new PersonalList(null, uuid, "", "82", "Party", true, false, in(3),
                "0", "0", in(2), null, "", new Date(), 0, "s82", "1"));
        Map<String, Map<String, String>> server = new LinkedHashMap<String, Map<String, String>>();
        Map<String, String> tripRecord = new LinkedHashMap<String, String>();
        server.put(uuid + "/81", tripRecord);
        server.put(uuid + "/82", new LinkedHashMap<String, String>());
        RemindHandlers.RECORDS.put("tasklist", server);

        RemindMainActivity home = Robolectric.setupActivity(RemindMainActivity.class);
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        ListView rows = null;
        for (android.support.v4.app.Fragment page : home.getSupportFragmentManager().getFragments()) {
            rows = page instanceof RemindListActivity ? ((RemindListActivity) page).list_view : rows;
        }
        ListView lists = rows;
        await(() -> lists.getAdapter().getCount() == 2);
        for (boolean star : new boolean[] { true, false }) { // star onto the home screen, then take it off
            lists.getOnItemLongClickListener().onItemLongClick(lists, null, 0, 0);
            MaterialDialog options = latestMaterialDialog();
            options.onItemSelected(options, new View(app), 1, "x", false);
            assertEquals(star, db.getPersonalListDao().load(trip).getHome());
            assertEquals(star ? 1 : 0, db.getHomeOrderDao().count());
            await(() -> (star ? "1" : "0").equals(tripRecord.get("isHome")));
        }

        lists.getAdapter().getView(0, null, lists).findViewById(R.id.check).performClick();
        MaterialDialog tip = latestMaterialDialog();
        if (tip != null && tip.isShowing()) {
            click(tip.getActionButton(DialogAction.POSITIVE));
        }
        assertEquals(1, db.getPersonalListDao().load(trip).getStatus());
        assertEquals("Trip", ((PersonalList) lists.getItemAtPosition(1)).getName()); // moved to the completed section
        await(() -> "2".equals(tripRecord.get("status")));

        lists.getOnItemLongClickListener().onItemLongClick(lists, null, 1, 0);
        MaterialDialog options = latestMaterialDialog();
        options.onItemSelected(options, new View(app), 0, "x", false);
        click(latestMaterialDialog().getActionButton(DialogAction.POSITIVE));
        assertNull(db.getPersonalListDao().load(trip));
        assertEquals(1, lists.getAdapter().getCount());
        await(() -> !server.containsKey(uuid + "/81"));
    }

    private Intent alarmIntent(long endTime, boolean everyMonth) {
        return new Intent(app, NotificationReceiver.class).putExtra("typeId", 5L).putExtra("type", "保质期")
                .putExtra("title", "Milk").putExtra("content", "\"Milk\"快过期了").putExtra("requestCode", 9)
                .putExtra("uuid", uuid).putExtra("endTime", endTime).putExtra("everyMonth", everyMonth);
    }

    @Test
    public void alarmShowsTheReminderLogsItAndReArmsMonthly() {
        new NotificationReceiver().onReceive(app, alarmIntent(System.currentTimeMillis() + 90L * AlarmManager.INTERVAL_DAY, true));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        assertEquals(1, db.getNotificationLogDao().count());
        assertEquals(WindowRemindActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        ShadowAlarmManager.ScheduledAlarm next = alarms().getNextScheduledAlarm();
        Calendar inAMonth = Calendar.getInstance();
        inAMonth.add(Calendar.MONTH, 1);
        assertTrue(Math.abs(next.triggerAtTime - inAMonth.getTimeInMillis()) < 60000);
    }

    @Test
    public void alarmAfterItsEndTimeIsCancelledWithoutAReminder() {
        DateUtil2.scheduleRepeatingNotification(app, 9, 5L, "保质期", uuid, "Milk", "", "", "",
                System.currentTimeMillis(), 1000L, true, null, null, null);
        new NotificationReceiver().onReceive(app, alarmIntent(1000L, true));
        assertEquals(0, db.getNotificationLogDao().count());
        assertNull(alarms().getNextScheduledAlarm());
    }

    @Test
    public void afterSaleReminderStartsAMonthBeforeTheWarrantyEnds() {
        Calendar buy = Calendar.getInstance();
        buy.add(Calendar.YEAR, -1);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, 3);
        DateUtil2.scheduleReminder(app, 3, 1L, uuid, "Kettle", "c", null, buy, end);
        Calendar first = (Calendar) end.clone();
        first.add(Calendar.MONTH, -1);
        assertEquals(first.getTimeInMillis(), alarms().getNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void aReminderEveryTwoMonthsRepeatsTwoMonthsApart() {
        Calendar tip = Calendar.getInstance();
        DateUtil2.scheduleAlarm(app, 4, "清单", 1L, uuid, "List", "c", "", "", "3", 2, null, tip, null, null, null);
        Calendar second = (Calendar) tip.clone();
        second.add(Calendar.MONTH, 2);
        assertEquals(second.getTimeInMillis() - tip.getTimeInMillis(), alarms().getNextScheduledAlarm().interval);
    }

    /** A push as the push channel delivers it (Base64 text). */
    private void push(String json) {
        new BDPushReceiver().onReceive(app, new Intent("com.baidu.android.pushservice.action.MESSAGE")
                .putExtra("message_string", android.util.Base64.encodeToString(json.getBytes(
                        java.nio.charset.StandardCharsets.UTF_8), android.util.Base64.NO_WRAP)));
    }

    @Test
    public void sharedChecklistIsAddedChangedAndDeletedForTheFamilyMemberThroughPushes() throws Exception {
        AccountHandlers.Account sender = new AccountHandlers.Account();
        sender.uuid = uuid;
        sender.nickname = "Mum";
        AccountHandlers.ACCOUNTS.put(uuid, sender);
        AccountHandlers.Account kid = new AccountHandlers.Account();
        kid.uuid = UUID.randomUUID().toString();
        kid.nickname = "Kid";
        AccountHandlers.ACCOUNTS.put(kid.uuid, kid);
        AccountHandlers.TeamRequest joined = new AccountHandlers.TeamRequest();
        joined.from = kid.uuid;
        joined.to = uuid;
        joined.status = 1;
        AccountHandlers.TEAM.add(joined);
        String member = kid.uuid;
        RemindActivity editor = Robolectric.buildActivity(RemindActivity.class,
                new Intent().putExtra("name", "Groceries")).setup().get();
        android.widget.GridView grid = (android.widget.GridView) editor.findViewById(R.id.mgv_family);
        grid.performItemClick(null, 0, 0); // the member is picked from the family list
        Intent pick = shadowOf(editor).getNextStartedActivity();
        MyFamilyActivity family = Robolectric.buildActivity(MyFamilyActivity.class, pick).setup().get();
        ListView members = (ListView) family.findViewById(R.id.list_view);
        await(() -> members.getAdapter().getCount() == 1);
        members.performItemClick(members.getAdapter().getView(0, null, members), 0, 0);
        click(family.findViewById(R.id.right_btn));
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, shadowOf(family).getResultIntent());
        pickStart(editor);
        click(editor.findViewById(R.id.right_btn));
        await(() -> !RemindHandlers.PUSHES.isEmpty() && member.equals(
                RemindHandlers.PUSHES.get(RemindHandlers.PUSHES.size() - 1).get("to")));
        String message = RemindHandlers.PUSHES.get(RemindHandlers.PUSHES.size() - 1).get("message");

        push(message);
        ShadowLooper.idleMainLooper();
        assertEquals(0, db.getNotificationLogDao().count());

        settings.setUuid(member);
        app.initDatabase();
        DBHelper memberDb = app.getDbHelper();
        push(message);
        await(() -> memberDb.getNotificationLogDao().count() == 1);
        NotificationLog received = memberDb.getNotificationLogDao().loadAll().get(0);
        assertEquals("Groceries", received.getUrl());
        assertEquals(uuid, received.getStatus());
        assertEquals(1, memberDb.getNotificationDao().count());

        settings.setUuid(uuid); // the owner renames the checklist: the member's reminder row and alarm follow
        app.initDatabase();
        PersonalList shared = app.getDbHelper().getPersonalListDao().loadAll().get(0);
        String taskId = shared.getTaskId();
        ActivityController<RemindActivity> edit = Robolectric.buildActivity(RemindActivity.class,
                new Intent().putExtra("id", shared.getId())).setup();
        ((EditText) edit.get().findViewById(R.id.cet_name)).setText("Groceries and milk");
        click(edit.get().findViewById(R.id.right_btn));
        await(() -> RemindHandlers.PUSHES.get(RemindHandlers.PUSHES.size() - 1).get("message").contains("\"type\":6"));
        settings.setUuid(member);
        app.initDatabase();
        DBHelper changedDb = app.getDbHelper();
        push(RemindHandlers.PUSHES.get(RemindHandlers.PUSHES.size() - 1).get("message"));
        await(() -> changedDb.getNotificationLogDao().count() == 2);
        assertEquals(1, changedDb.getNotificationDao().count());
        assertEquals("Groceries and milk", changedDb.getNotificationDao().loadAll().get(0).getTitle());
        assertTrue(alarms().getScheduledAlarms().stream().anyMatch(alarm -> taskId.equals(
                shadowOf(alarm.operation).getSavedIntent().getStringExtra("taskId"))
                && "Groceries and milk".equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra("title"))));

        settings.setUuid(uuid);
        com.daltalin.client.android.util.NotificationUtil.reportStatus(app, taskId, "0",
                "http://tasks.example/support/api/service/usertasklist/delete.do");
        await(() -> RemindHandlers.PUSHES.get(RemindHandlers.PUSHES.size() - 1).get("message").contains("\"type\":7"));
        settings.setUuid(member);
        push(RemindHandlers.PUSHES.get(RemindHandlers.PUSHES.size() - 1).get("message"));
        await(() -> changedDb.getNotificationLogDao().count() == 3);
        assertEquals(0, changedDb.getNotificationDao().count());
    }

    @Test
    public void systemNoticeAndFamilyRequestPushes() {
        push("{\"type\":1,\"message\":{\"content\":\"Update\",\"url\":\"http://app.example/n\"}}");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        shadowOf(app).getNextStartedActivity();
        push("{\"type\":2,\"title\":\"Kid asks to join\",\"message\":{\"uuid\":\"k1\",\"nickname\":\"Kid\"}}");
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(GlobalDialogActivity.class.getName(), ask.getComponent().getClassName());
        assertTrue(ask.getBooleanExtra("isAsk", false));
        Robolectric.buildActivity(GlobalDialogActivity.class, ask).setup();
    }

    private NotificationLog log(String type, Date created, boolean read) {
        NotificationLog log = new NotificationLog(null, null, 5L, type, uuid, uuid, "Milk", "\"Milk\"快过期了",
                null, null, created, null, created, "day", 0, read, null);
        db.getNotificationLogDao().insert(log);
        return log;
    }

    @Test
    public void calendarCountsUnreadPerDayAndTheListOpensTheRecord() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        log("保质期", new Date(), false);
        log("保质期", new Date(), false);
        log("保质期", yesterday.getTime(), true);
        CalendarMessageActivity calendar = Robolectric.setupActivity(CalendarMessageActivity.class);
        android.widget.Adapter today = ((ListView) calendar.findViewById(R.id.mlv_message)).getAdapter();
        int unread = 0;
        for (int i = 0; i < today.getCount(); i++) {
            unread += (Integer) ((Map<?, ?>) today.getItem(i)).get("count");
        }
        assertEquals(2, unread);

        ShelfLifeNotifyActivity list = Robolectric.setupActivity(ShelfLifeNotifyActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.lv_notify);
        assertEquals(3, rows.getAdapter().getCount());
        rows.performItemClick(null, 0, 0);
        Intent open = started(list, ShelfLifeActivity.class);
        assertEquals(5L, open.getLongExtra("id", 0));

        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 2, 0);
        assertEquals(2, db.getNotificationLogDao().count());
        View complete = rows.getAdapter().getView(0, null, rows).findViewById(R.id.cb_complete);
        if (!complete.isEnabled()) {
            complete = rows.getAdapter().getView(1, null, rows).findViewById(R.id.cb_complete);
        }
        complete.performClick();
        click(latestMaterialDialog().getActionButton(DialogAction.POSITIVE));
        assertEquals(0, db.getNotificationLogDao().queryBuilder()
                .where(com.valrirel.library.common.bean.NotificationLogDao.Properties.IsRead.eq(false)).count());
    }

    @Test
    public void systemMessagesComeFromTheServer() throws Exception {
        Map<String, String> notice = new LinkedHashMap<String, String>();
        notice.put("title", "Maintenance");
        notice.put("content", "Tonight");
        notice.put("createtime", "2026-12-01 10:00:00");
        notice.put("url", "http://app.example/notice/1");
        AccountHandlers.NOTICES.add(notice);
        SystemNotifyActivity messages = Robolectric.setupActivity(SystemNotifyActivity.class);
        ListView rows = (ListView) messages.findViewById(R.id.lv_msg);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        assertEquals(View.GONE, messages.findViewById(R.id.tv_description).getVisibility());
        rows.performItemClick(null, 0, 0);
        Intent page = started(messages, WebViewActivity.class);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertFalse(web.isFinishing());
    }

    @Test
    public void lockScreenPopupOpensTheRecord() {
        WindowRemindActivity popup = Robolectric.buildActivity(WindowRemindActivity.class, new Intent()
                .putExtra("content", "\"Milk\"快过期了").putExtra("type", "保质期").putExtra("typeId", 5L)).setup().get();
        assertEquals("\"Milk\"快过期了", ((TextView) popup.findViewById(R.id.tv_content)).getText().toString());
        click(popup.findViewById(R.id.tv_check));
        Intent open = started(popup, ShelfLifeActivity.class);
    }

    @Test
    public void afterSaleHubSwitchesToTheBrandPage() {
        AfterSaleServiceActivity hub = Robolectric.setupActivity(AfterSaleServiceActivity.class);
        click(hub.findViewById(R.id.tv_mbrand));
        assertNotNull(hub.brandFragment);
    }
}
