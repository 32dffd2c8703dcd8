package com.daltalin.client.android.service;

import static com.daltalin.client.android.TestSupport.waitFor;
import static com.daltalin.client.android.TestSupport.signInOlder;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.daltalin.client.android.bean.MessageBean;
import com.daltalin.client.android.broadcast.WifiNetworkReceiver;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.database.CardBean;
import com.daltalin.client.android.database.FavoriteBean;
import com.daltalin.client.android.database.HistoryBean;
import com.daltalin.client.android.dbservice.CardTableService;
import com.daltalin.client.android.dbservice.FavoriteTableService;
import com.daltalin.client.android.dbservice.HistoryDB;
import com.daltalin.client.android.dbservice.HistoryTableService;
import com.daltalin.client.android.dbservice.MyMessageTableService;
import com.daltalin.client.android.activity.feedback.FeedbackActivity;
import com.daltalin.client.android.tasks.NamecardTask;
import com.daltalin.client.android.tasks.PostFeedbackContentTask;
import com.daltalin.client.android.update.bean.RegularBean;
import com.daltalin.client.android.update.dbservice.ParserTableService;
import com.daltalin.client.android.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubServer;
import stubserver.WebServiceHandlers;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void wifiOnAndStorageMounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static void run(Class<? extends IntentService> service, Intent intent) {
        Robolectric.buildIntentService(service, intent).create().handleIntent();
    }

    private Set<String> startedServices() {
        Set<String> started = new HashSet<String>();
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null;) {
            started.add(service.getComponent().getShortClassName().replace(".service.", ""));
        }
        return started;
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        WebServiceHandlers.releaseVersionCode = 1; // the installed version: nothing offered
        run(CheckUpgradeService.class, new Intent(app, CheckUpgradeService.class));
        assertNull(shadowOf(app).getNextStartedService());

        WebServiceHandlers.releaseVersionCode = 2; // newer, not forced: a notification offers it
        run(CheckUpgradeService.class, new Intent(app, CheckUpgradeService.class));
        assertNull(shadowOf(app).getNextStartedService());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());

        WebServiceHandlers.releaseForced = true; // forced: downloaded at once
        WebServiceHandlers.releasePackage = "new package".getBytes("UTF-8");
        run(CheckUpgradeService.class, new Intent(app, CheckUpgradeService.class));
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(WebServiceHandlers.releaseUrl, download.getStringExtra("upgradeUrl"));
        run(UpgradeSoftwareService.class, download);
        final File apk = new File(Environment.getExternalStorageDirectory(), "valrirel.apk");
        waitFor(() -> apk.length() == 11);
        assertArrayEquals(WebServiceHandlers.releasePackage, Files.readAllBytes(apk.toPath()));

        // a package the server does not have: the download ends as failed
        run(UpgradeSoftwareService.class, new Intent(download).putExtra("upgradeUrl", "http://download.example/download/gone.apk"));
        waitFor(() -> "下载失败。".equals(String.valueOf(
                shadowOf(notifications).getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT))));
        assertEquals("下载失败。", shadowOf(notifications).getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        WebServiceHandlers.releaseForced = false;
    }

    @Test
    public void wifiSyncUploadsHistoryAndDownloadsItIntoAnEmptyTable() throws Exception {
        signInOlder("13900000001");
        HistoryBean row = new HistoryBean();
        row.setName("http://www.scanapp.example/a");
        row.setValue("a page");
        row.setCodeType("url");
        row.setCodeTypeCH("网址");
        row.setHistoryUUID("uuid-1");
        row.setDeleteState("0");
        row.setTime(0L);
        HistoryTableService history = new HistoryTableService(app);
        history.insertItem(row);

        Globals.wifiCommitInfo = false;
        Globals.isActive = true;
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // reaches the manifest's receiver
        shadowOf(Looper.getMainLooper()).idle();
        Set<String> started = startedServices();
        assertTrue(started.toString(), started.contains("ExceptionService") && started.contains("MyMessageService")
                && started.contains("UploadHistoryDataService") && started.contains("DownloadHistroyDataService")
                && started.contains("UploadFavoriteDataService") && started.contains("DownloadFavoriteDataService")
                && started.contains("MessageBroadServer") && !started.contains("UpdateResourceService"));
        // once per process: a later connection only asks for messages
        new WifiNetworkReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals("[MessageBroadServer]", startedServices().toString());

        // off Wi-Fi nothing is uploaded
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        run(UploadHistoryDataService.class, new Intent(app, UploadHistoryDataService.class));
        assertNull(WebServiceHandlers.HISTORY.get("13900000001"));
        wifiOnAndStorageMounted();

        run(UploadHistoryDataService.class, new Intent(app, UploadHistoryDataService.class));
        assertTrue(WebServiceHandlers.HISTORY.get("13900000001").containsKey("uuid-1"));
        assertEquals("1", history.queryAllItem().get(0).getUploadState());

        new HistoryDB(app).getWritableDatabase().execSQL("DELETE FROM history");
        run(DownloadHistroyDataService.class, new Intent(app, DownloadHistroyDataService.class));
        List<HistoryBean> rows = history.queryAllItem();
        assertEquals(1, rows.size());
        assertEquals("http://www.scanapp.example/a", rows.get(0).getName());
        assertEquals("uuid-1", rows.get(0).getHistoryUUID());
    }

    @Test
    public void uploadedFavouriteComesBackWithItsNameAndValue() throws Exception {
        signInOlder("13900000003");
        FavoriteBean row = new FavoriteBean();
        row.setName("http://www.scanapp.example/f");
        row.setValue("a favourite");
        row.setAccountNumber("13900000003");
        row.setFavoriteUUID("uuid-f");
        row.setDeleteState("0");
        row.setUploadState("0");
        FavoriteTableService favourites = new FavoriteTableService(app);
        favourites.insertItem(row);
        run(UploadFavoriteDataService.class, new Intent(app, UploadFavoriteDataService.class));
        favourites.getWritableDatabase().execSQL("DELETE FROM favorite");

        run(DownloadFavoriteDataService.class, new Intent(app, DownloadFavoriteDataService.class));
        FavoriteBean back = favourites.queryAllItem().get(0);
        assertEquals("http://www.scanapp.example/f", back.getName());
        assertEquals("a favourite", back.getValue());
    }

    @Test
    public void publishedMessagesAreFetchedIntoTheMessageTable() {
        WebServiceHandlers.MESSAGES.add(new JsonParser().parse("{\"msgUUID\":\"m-1\",\"title\":\"new codes\","
                + "\"summary\":\"s\",\"detailPageUrl\":\"http://api.scanapp.example/m-1\",\"messageTime\":\"2026-12-01 10:00:00\"}")
                .getAsJsonObject());
        run(MyMessageService.class, new Intent(app, MyMessageService.class));
        List<MessageBean> messages = new MyMessageTableService(app).queryAllItem();
        assertEquals(2, messages.size()); // the welcome message and the published one
        assertTrue(messages.stream().anyMatch(m -> "new codes".equals(m.getTitle())));
        assertTrue(app.getSharedPreferences("newMessage", 0).getBoolean(Globals.HAS_NEW_MESSAGE, false));

        // on Wi-Fi a newer message is announced, at most once in 5 seconds
        WebServiceHandlers.MESSAGES.add(new JsonParser().parse("{\"msgUUID\":\"m-2\",\"title\":\"more codes\","
                + "\"summary\":\"short\",\"detailPageUrl\":\"http://api.scanapp.example/m-2\"}").getAsJsonObject());
        Globals.lastBroadTime = Long.MIN_VALUE / 2; // long ago
        run(MessageBroadServer.class, new Intent(app, MessageBroadServer.class));
        assertEquals(3, new MyMessageTableService(app).queryAllItem().size()); // the first two are kept
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        notifications.cancelAll();
        run(MessageBroadServer.class, new Intent(app, MessageBroadServer.class));
        assertEquals(0, shadowOf(notifications).size());
        WebServiceHandlers.MESSAGES.clear();
    }

    @Test
    public void startUpReportsReachTheServer() throws Exception {
        int before = WebServiceHandlers.ACTIVATIONS.size();
        run(UserActiveService.class, new Intent(app, UserActiveService.class));
        assertEquals(before + 1, WebServiceHandlers.ACTIVATIONS.size());
        assertEquals("android", WebServiceHandlers.ACTIVATIONS.get(before).get("os").getAsString());

        run(GetSJImageScanIPPortService.class, new Intent(app, GetSJImageScanIPPortService.class));
        assertEquals("80", PreferenceManager.getDefaultSharedPreferences(app).getString("port", null));

        // the web files are cleared and copied anew
        File stray = new File(FileUtils.getScanResulFilePath(app, 1), "stray.html");
        stray.getParentFile().mkdirs();
        stray.createNewFile();
        run(DeleteResourceFileService.class, new Intent(app, DeleteResourceFileService.class));
        assertFalse(stray.exists());
        assertTrue(new File(FileUtils.getScanResulFilePath(app, 1), "saoma/index.html").exists());
    }

    @Test
    public void uploadedBusinessCardIsDownloadedIntoAnEmptyCardTable() throws Exception {
        signInOlder("13900000002");
        CardBean card = new CardBean();
        card.setAccountNumber("13900000002");
        card.setName("Li Lei");
        card.setPhoneNumber("13900000002");
        card.setCreateTime(1000L);
        new NamecardTask(app, card, 1).execute();
        waitFor(() -> WebServiceHandlers.NAMECARDS.containsKey("13900000002"));

        run(DonwloadNamecardService.class, new Intent(app, DonwloadNamecardService.class));
        final CardTableService cards = new CardTableService(app);
        waitFor(() -> cards.queryAllCard().size() == 1);
        CardBean stored = cards.queryAllCard().get(0);
        assertEquals("Li Lei", stored.getName());
        assertTrue(stored.getShareNote().startsWith("MECARD:N:Li Lei;"));
        assertTrue(stored.getQrByte().length > 0);
    }

    @Test
    public void newRulesAreWrittenToTheOtherCacheWhichThenBecomesActive() {
        new ParserTableService(app, false).initParserTableDB();
        JsonObject rule = new JsonParser().parse("{\"idStr\":\"900\",\"version\":2,\"regex\":\"^ZZ\\\\d+$\","
                + "\"ifHasChildRegex\":\"0\",\"htmlContent\":\"view/text.html\",\"type_en\":\"zz\",\"type_ch\":\"测试\",\"codetype\":\"qrcode\"}").getAsJsonObject();
        WebServiceHandlers.RULES.add(rule);
        WebServiceHandlers.RESOURCES.add(new JsonParser().parse("{\"id\":\"r-1\",\"version\":1,\"type\":\"saoma/view\","
                + "\"filename\":\"zz.html\",\"iszip\":0}").getAsJsonObject());
        WebServiceHandlers.RESOURCE_FILES.put("saoma/view/zz.html", "<p>zz</p>".getBytes(StandardCharsets.UTF_8));
        WebServiceHandlers.resourceVersion = "2";

        run(UpdateResourceService.class, new Intent(app, UpdateResourceService.class));

        assertTrue(Globals.isActive);
        assertEquals(2, app.getSharedPreferences("daltalin", 0).getInt("CacheFlag", 1));
        assertEquals("2", app.getSharedPreferences("daltalin", 0).getString("restotalbean", null).trim());
        boolean found = false;
        for (RegularBean bean : new ParserTableService(app, false).queryScanFileBeanList()) {
            found |= new Gson().toJson(bean).contains("\"id\":\"900\",\"ver\":2");
        }
        assertTrue(found);
        assertEquals(9, new File(FileUtils.getScanResulFilePath(app, 2), "saoma/view/zz.html").length());
        WebServiceHandlers.RULES.clear();
        WebServiceHandlers.RESOURCES.clear();
    }

    @Test
    public void feedbackIsPostedAndTheScreenCloses() throws Exception {
        final FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        int before = WebServiceHandlers.GUESTBOOK.size();
        new PostFeedbackContentTask(screen, "", "其他", "13900000001", "scans well").execute();
        waitFor(() -> screen.isFinishing());
        assertEquals("scans well", WebServiceHandlers.GUESTBOOK.get(before).get("lytext"));
        assertTrue(screen.isFinishing());
    }
}
