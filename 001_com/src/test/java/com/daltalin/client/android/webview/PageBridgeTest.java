package com.daltalin.client.android.webview;

import static com.daltalin.client.android.TestSupport.started;
import static com.daltalin.client.android.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.ScanResultActivity;
import com.daltalin.client.android.activity.more.BrowserActivity;
import com.daltalin.client.android.activity.more.BrowserHcodeActivity;
import com.daltalin.client.android.activity.more.SanResultDetailBrowserActivity;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.activity.more.CommonMoreBrowserActivity;
import com.daltalin.client.android.activity.more.ScanResultDetailBrowserActivity;
import com.daltalin.client.android.dbservice.FavoriteTableService;
import com.daltalin.client.android.result.ResultUtil;
import com.daltalin.client.android.scan.CaptureActivity;
import com.daltalin.client.android.service.DeleteResourceFileService;
import com.daltalin.client.android.update.dbservice.ParserTableService;
import com.daltalin.client.android.user.utils.PhotoUtils4Kms;
import com.daltalin.client.android.shopping.order.OrderSucceActivity;
import com.daltalin.client.android.utils.FileUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import stubserver.StubServer;
import stubserver.WebServiceHandlers;

@RunWith(RobolectricTestRunner.class)
public class PageBridgeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private ScanResultActivity resultPage(String page, String codeContent) {
        FileUtils.initScanHtmlFile(app);
        Intent intent = new Intent(app, ScanResultActivity.class)
                .putExtra("resultUrl", "file:///" + FileUtils.getScanResulFilePath(app, 1) + page)
                .putExtra("codeContent", codeContent).putExtra("codeType", "qrcode").putExtra("barcodeType", "tel");
        return Robolectric.buildActivity(ScanResultActivity.class, intent).setup().get();
    }

    private static WebView web(Activity activity, int id) {
        return (WebView) activity.findViewById(id);
    }

    private static boolean click(WebView web, String link) {
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
    }

    @Test
    public void resultPageShowsTheCopiedPageOfTheResultUrl() {
        ScanResultActivity page = resultPage("saoma/index.html#!/~tel/:tel=10086", "10086");
        String loaded = shadowOf(web(page, R.id.scan_result_webview)).getLastLoadedUrl();
        assertTrue(loaded, loaded.endsWith("/app_web/saoma/index.html#!/~tel/:tel=10086"));
        assertTrue(new File(loaded.substring("file://".length(), loaded.indexOf('#'))).exists());
    }

    @Test
    public void pageLinksReachTheirHandlers() throws Exception {
        final ScanResultActivity page = resultPage("saoma/index.html#!/~text/:text=hello", "hello page");
        WebView web = web(page, R.id.scan_result_webview);

        click(web, "http://client[tel:10086]");
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        click(web, "http://client[sms:10086:hi]jscallback[sent]");
        Intent sms = shadowOf(page).getNextStartedActivity();
        assertEquals("smsto:10086", sms.getDataString());
        assertEquals("hi", sms.getStringExtra("sms_body"));
        click(web, "http://client[sms:10086]"); // a number alone
        assertEquals("smsto:10086", shadowOf(page).getNextStartedActivity().getDataString());

        click(web, "http://client[addcontact:]");
        assertEquals(Intent.ACTION_INSERT, shadowOf(page).getNextStartedActivity().getAction());

        click(web, "http://client[Register]");
        assertEquals("shopping", shadowOf(page).getNextStartedActivity().getStringExtra("source"));

        click(web, "http://client[rebuildScanFile:]");
        assertEquals(DeleteResourceFileService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // an internal code in a page is handled as if scanned: its own result page opens
        new ParserTableService(app, false).initParserTableDB();
        click(web, "ldkp://tel:10010");
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        String rescanned = shadowOf(page).getNextStartedActivity().getStringExtra("resultUrl");
        assertTrue(rescanned, rescanned.contains("saoma/index.html#!/~") && rescanned.contains("10010"));

        click(web, "http://client[checkapp:[com.daltalin.client.android_http://d.example/app.apk_false_onApp]]");
        assertEquals("javascript:onApp('true')", shadowOf(web).getLastLoadedUrl());
        click(web, "http://client[checkapp:[com.example.absent_http://d.example/app.apk_false_onApp]]");
        assertEquals("javascript:onApp('false')", shadowOf(web).getLastLoadedUrl());

        click(web, "http://client[alert:saved]");
        assertEquals("saved", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // a book page is filled from the shipped template
        click(web, "http://client[push]jscallback[9787111213826]");
        String book = new String(Files.readAllBytes(new File(FileUtils.getScanResulFilePath(app, 1), "book/result.html").toPath()), "UTF-8");
        assertTrue(book, book.contains("9787111213826") && !book.contains("$code$"));

        click(web, "http://client[copy:hello page]");
        assertEquals("hello page", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());

        int statistics = StubServer.STATISTICS.size();
        click(web, "http://client[statistic:3|share]");
        waitFor(() -> StubServer.STATISTICS.size() > statistics);
        assertEquals("share", StubServer.STATISTICS.get(statistics).get("doing"));

        click(web, "http://client[favorite:]");
        waitFor(() -> new FavoriteTableService(app).queryByContent("hello page").size() == 1);
        assertEquals(1, new FavoriteTableService(app).queryByContent("hello page").size());

        // a Wi-Fi code's page joins its network
        final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        new WebViewAction("http://client[connectWifi:]", page, "WIFI:S:home;T:WPA;P:secret;;", web).navToNextAction();
        waitFor(() -> wifi.getConfiguredNetworks().size() == 1);
        assertEquals("\"home\"", wifi.getConfiguredNetworks().get(0).SSID);

        // a page asks for a scan: the result goes back to the page's JS function
        ScanResultDetailBrowserActivity browser = Robolectric.buildActivity(ScanResultDetailBrowserActivity.class,
                new Intent(app, ScanResultDetailBrowserActivity.class).putExtra("url", "http://www.scanapp.example/")
                        .putExtra("shareContent", "noOpen")).setup().get();
        WebView browserWeb = web(browser, R.id.scan_result_webview);
        click(browserWeb, "http://client[desk:?title=Shop&url=http://www.scanapp.example/shop&icon=/none.png]");
        Intent shortcut = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals("Shop", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        click(browserWeb, "http://client[scan]jscallback[onScanned]");
        Intent scan = shadowOf(browser).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(browser).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("rawResult", "A\"B"));
        assertEquals("javascript:onScanned(\"A\\\"B\")", shadowOf(browserWeb).getLastLoadedUrl());

        click(browserWeb, "http://client[photo]jscallback[onPhoto]"); // a picked photo is uploaded, its answer goes to the page
        Intent photo = shadowOf(browser).getNextStartedActivityForResult().intent;
        PhotoUtils4Kms photos = Robolectric.buildActivity(PhotoUtils4Kms.class, photo).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        Uri picked = Uri.parse("content://gallery.example/images/7");
        shadowOf(photos.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
        shadowOf(photos).receiveResult(shadowOf(photos).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picked));
        waitFor(photos::isFinishing);
        shadowOf(browser).receiveResult(photo, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        String uploaded = ("http://srcm.example/upload/" + (WebServiceHandlers.UPLOADS.size() - 1) + ".jpg").replace("/", "\\/");
        assertEquals("javascript:onPhoto('{\"url\":\"" + uploaded + "\",\"size\":3}')", shadowOf(browserWeb).getLastLoadedUrl());
    }

    @Test
    public void mediaIsPlayedOrDownloadedThenPlayedOnTheResultPage() throws Exception {
        ScanResultActivity page = resultPage("saoma/index.html#!/~text/:text=v", "v");
        click(web(page, R.id.scan_result_webview), "http://client[media:http://www.videohost.example/a.mp4]");
        Intent play = shadowOf(page).getNextStartedActivity();
        assertEquals("http://www.videohost.example/a.mp4", play.getStringExtra("intent_url"));

        // the download-then-play path (HandleMedia takes it on one phone model)
        WebServiceHandlers.RESOURCE_FILES.put("video/a.mp4", new byte[] {1, 2, 3});
        final ScanResultActivity other = resultPage("saoma/index.html#!/~text/:text=w", "w");
        other.playMp4VideoByDown("http://api.scanapp.example/res/video/a.mp4");
        final VideoView video = (VideoView) other.findViewById(R.id.videoView);
        waitFor(() -> shadowOf(video).getVideoURIString() != null);
        assertEquals(3, new File(Environment.getExternalStorageDirectory(), "valrirel/open.mp4").length());
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/valrirel/open.mp4"));
    }

    @Test
    public void kumaCodeConfirmOpensItsEditorWithThePageContent() {
        ScanResultActivity page = resultPage("saoma/index.html#!/~text/:text=k", "KP_KM_0042");
        click(web(page, R.id.scan_result_webview), "http://client[confirm:KM_{\"type\":2}]");
        Intent editor = shadowOf(page).getNextStartedActivity();
        assertEquals(com.daltalin.client.android.activity.generate.GenerateActivity.class.getName(),
                editor.getComponent().getClassName());
        assertTrue(editor.getBooleanExtra("isKM_", false));
        assertEquals("KP_KM_0042", editor.getStringExtra("codeContent"));
        assertEquals("{\"type\":2}", editor.getStringExtra("kumaContent"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void onlyKnownPrefixesAreHandled() {
        ScanResultActivity page = resultPage("saoma/index.html#!/~text/:text=x", "x");
        WebView web = web(page, R.id.scan_result_webview);
        assertFalse(new WebViewAction("http://www.scanapp.example/client[tel:1]", page, "x", web).navToNextAction());
        assertNull(shadowOf(page).getNextStartedActivity());
        // the plain scheme is handled too, and the result page goes back afterwards
        assertTrue(new WebViewAction("tel:10010", page, "x", web).navToNextAction());
        assertEquals("tel:10010", shadowOf(page).getNextStartedActivity().getDataString());
        // "backHandler:" is not "back]": the page is kept
        assertTrue(new WebViewAction("http://client[backHandler:goBackFn]", page, "x", web).navToNextAction());
        assertFalse(page.isFinishing());
    }

    @Test
    public void browsersLoadTheirPageFavouriteItAndShowTheMissingPage() throws Exception {
        CommonMoreBrowserActivity browser = Robolectric.buildActivity(CommonMoreBrowserActivity.class,
                new Intent(app, CommonMoreBrowserActivity.class).putExtra("url", "http://www.scanapp.example/more")
                        .putExtra("isShare", true).putExtra("shareContent", "http://www.scanapp.example/more")
                        .putExtra("title_text", "更多")).setup().get();
        assertEquals("http://www.scanapp.example/more", shadowOf(web(browser, R.id.webview)).getLastLoadedUrl());
        assertEquals("更多", ((TextView) browser.findViewById(R.id.common_browser_title)).getText().toString());
        browser.findViewById(R.id.collect_btn).performClick();
        waitFor(() -> new FavoriteTableService(app).queryByContent("http://www.scanapp.example/more").size() == 1);
        assertEquals(1, new FavoriteTableService(app).queryByContent("http://www.scanapp.example/more").size());

        assertFalse(Robolectric.buildActivity(SanResultDetailBrowserActivity.class, new Intent(app, SanResultDetailBrowserActivity.class)
                .putExtra("url", "http://www.scanapp.example/s").putExtra("shareContent", "noOpen")).setup().get().isFinishing());
        BrowserHcodeActivity colour = Robolectric.buildActivity(BrowserHcodeActivity.class, new Intent(app, BrowserHcodeActivity.class)
                .putExtra("resultUrl", "http://www.scanapp.example/c").putExtra("specialCode", "colorcode")).setup().get();
        assertEquals("http://www.scanapp.example/c", shadowOf(web(colour, R.id.hcode_result_webview)).getLastLoadedUrl());

        BrowserActivity plain = Robolectric.buildActivity(BrowserActivity.class,
                new Intent(app, BrowserActivity.class).putExtra("url", "http://www.scanapp.example/gone")).setup().get();
        WebView plainWeb = (WebView) plain.findViewById(R.id.webview);
        shadowOf(plainWeb).getWebViewClient().onReceivedError(plainWeb, -2, "not found", "http://www.scanapp.example/gone");
        assertEquals("file:///android_asset/html/404.html", shadowOf(plainWeb).getLastLoadedUrl());
    }

    @Test
    public void productCodeIsReportedShowsItsPopupAdAndItsNameNamesTheFavouriteAndTheSearch() throws Exception {
        WebServiceHandlers.CODE_CENTRE.put("6901234567892", "{\"name\":\"tea\"}");
        JsonObject ad = new JsonParser().parse("{\"advertimg\":\"http://g.scanapp.example/welcome.png\",\"advertlink\":"
                + "\"http://www.scanapp.example/ad\",\"duration\":\"5\",\"sizeType\":\"2\",\"size\":{\"height\":\"1\","
                + "\"width\":\"1\",\"left\":\"0\",\"top\":\"0\"}}").getAsJsonObject();
        WebServiceHandlers.POPUP_ADS.put("6901234567892", ad);
        ScanResultActivity page = resultPage("saoma/index.html#!/~product/:barcode=6901234567892", "6901234567892");
        Globals.display = page.getWindowManager().getDefaultDisplay();
        int reports = WebServiceHandlers.CODE_CENTRE_REPORTS.size();
        ShadowAlertDialog.reset();
        click(web(page, R.id.scan_result_webview), "http://client[additionalTask:barcodeProduct:tea]");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("tea", page.getShowName());
        click(web(page, R.id.scan_result_webview), "http://client[favorite:]"); // the favourite takes the product's name
        waitFor(() -> new FavoriteTableService(app).queryByContent("6901234567892").size() == 1);
        assertEquals("tea", new FavoriteTableService(app).queryByContent("6901234567892").get(0).getValue());
        String report = WebServiceHandlers.CODE_CENTRE_REPORTS.get(reports).get("AnccData");
        String product = report.substring(report.indexOf("resultString\":'") + 15, report.lastIndexOf('\''));
        assertEquals("{\"name\":\"tea\"}", new String(Base64.getDecoder().decode(product), "UTF-8").trim());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        click(web(page, R.id.scan_result_webview), "http://client[search:]"); // the product is searched for by its name
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        assertEquals(ResultUtil.baiduSearchString + "tea", shadowOf(page).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void shopOrdersArePlacedButNothingIsPaid() throws Exception {
        JsonObject goods = new JsonObject();
        goods.addProperty("goods_name", "tea");
        goods.addProperty("price", 2.5);
        WebServiceHandlers.GOODS.put("7", goods);
        ScanResultActivity page = resultPage("saoma/pm.html#!/~pmgoods/:id=7", "KP_PM_1_7");
        WebView web = web(page, R.id.scan_result_webview);
        String order = "http://client[paycommit:http://pm.valrirel.cn/pmshopuser2161/goodsorder_an.php?id=%s&imei=35&quantity=2&payment_code=%s&login_imei=]";

        // the order form's region picker offers the shopping database's regions
        new WebViewAction("http://client[promptBox:所在地_text_s_0_addr]jscallback[setAddr]", page, "KP_PM_1_7", web)
                .navToNextAction();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String picked = shadowOf(web).getLastLoadedUrl();
        assertTrue(picked, picked.matches("javascript:setAddr\\('addr','\\S+ \\S+_\\d+'\\)"));
        ShadowAlertDialog.reset();

        // UnionPay: the order is placed, and the payment plugin is missing
        int orders = WebServiceHandlers.ORDERS.size();
        click(web, String.format(order, "7", "chinaunionpay"));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(orders + 1, WebServiceHandlers.ORDERS.size());
        assertEquals("5.0", WebServiceHandlers.ORDERS.values().toArray(new JsonObject[0])[orders].get("order_amount").getAsString());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("银联"));

        // Alipay: its secure-pay plugin is absent, so no payment starts
        ShadowAlertDialog.reset();
        click(web, String.format(order, "7", "alipay"));
        waitFor(() -> WebServiceHandlers.ORDERS.size() == orders + 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // unknown goods: the server refuses the order
        click(web, String.format(order, "404", "alipay"));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(refused).getMessage().toString().contains("失败"));
        assertEquals(orders + 2, WebServiceHandlers.ORDERS.size());

        // the shop app hands the order back: its success page opens
        click(web, "kuaipaishop://safepay/?{\"result\":{\"order_id\":\"1\",\"goods_id\":\"7\",\"user_login_state\":\"0\"},\"memo\":\"\"}");
        Intent success = started(page, OrderSucceActivity.class);
        assertTrue(success.getStringExtra("url"), success.getStringExtra("url").contains("pm.html#!~pmordersuccess/:imei="));
        assertTrue(page.isFinishing());

        // paying an order again from the order page: the stored order, and again no payment plugin
        ShadowAlertDialog.reset();
        String orderId = WebServiceHandlers.ORDERS.values().toArray(new JsonObject[0])[orders].get("order_id").getAsString();
        OrderSucceActivity orderPage = Robolectric.buildActivity(OrderSucceActivity.class, success).setup().get();
        WebView orderWeb = web(orderPage, R.id.scan_result_webview);
        assertEquals(success.getStringExtra("url"), shadowOf(orderWeb).getLastLoadedUrl());
        click(orderWeb, "http://client[paycommit:http://pm.valrirel.cn/pmshopuser2161/orderpay_an.php?order_id=" + orderId + "]");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("银联"));
    }
}
