package com.daltalin.client.android.activity.more;

import static com.daltalin.client.android.TestSupport.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.MainActivity;
import com.daltalin.client.android.activity.feedback.FeedbackInfoDisplayActivity;
import com.daltalin.client.android.activity.generate.GenerateActivity;
import com.daltalin.client.android.activity.mymessage.MyMessageModelsActivity;
import com.daltalin.client.android.activity.near.NearMainActivity;
import com.daltalin.client.android.adapter.more.HandleMoreAction;
import com.daltalin.client.android.utils.QrcodeUtils;

import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;
import stubserver.WebServiceHandlers;

/** The older "more" hub, its actions and the scanner settings. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    private static String next(android.app.Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName() + " " + next.getStringExtra("url");
    }

    @Test
    public void eachGridItemOpensWhatItShows() throws Exception {
        WebServiceHandlers.releaseVersionCode = 1; // the installed version: the update check offers nothing
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        GridView grid = (GridView) more.findViewById(R.id.moreistView_id);
        String browser = BrowserActivity.class.getName();
        String[] opened = {
            GenerateActivity.class.getName() + " null", // 生成二维码
            FeedbackInfoDisplayActivity.class.getName() + " null", // 意见反馈
            browser + " http://qrk.scanapp.example/loganal/more/partner/list-html.action?platform=android", // 精品推荐
            browser + " file:///android_asset/html/help.html", // 帮助
            null, // 检查更新: asks the service, opens nothing itself
            browser + " file:///android_asset/html/about.html" }; // 关于我们
        assertEquals(opened.length, grid.getAdapter().getCount());
        for (int i = 0; i < opened.length; i++) {
            shadowOf(grid).performItemClick(i);
            assertEquals("item " + i, opened[i], next(more));
        }
        assertNotNull(more.getAssets().open("html/help.html"));
        more.findViewById(R.id.setting_id).performClick();
        assertEquals(PreferencesActivity.class.getName() + " null", next(more));
    }

    @Test
    public void thePartnerPageListsThePublishedPartners() throws Exception {
        StubServer.start();
        WebServiceHandlers.PARTNERS.put("码上购", "http://www.partner.example/app.apk");
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        shadowOf((GridView) more.findViewById(R.id.moreistView_id)).performItemClick(2); // 精品推荐
        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
        String loaded = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        String html = new Scanner(new URL(loaded).openStream(), "UTF-8").useDelimiter("\\A").next(); // the web view's fetch
        assertTrue(html, html.contains("<a href=\"http://www.partner.example/app.apk\">码上购</a>"));
    }

    @Test
    public void theActionsOffTheGridOpenTheirScreens() {
        MainActivity hub = opened(MainActivity.class);
        String pkg = "com.daltalin.client.android.adapter.more.";
        String[][] actions = {
            { "HandleNearAction", NearMainActivity.class.getName() + " null" },
            { "HandleMyMessageAction", MyMessageModelsActivity.class.getName() + " null" },
            { "HandleDiscountAction", MoreCooperationActivity.class.getName() + " null" },
            { "HandleRecommendAction", MoreCooperationActivity.class.getName() + " null" },
            { "HandleToCommentAction", ScanResultDetailBrowserActivity.class.getName() + " http://android.d.cn/software/1242.html" } };
        for (String[] action : actions) {
            new HandleMoreAction(hub, pkg + action[0]).handleMoreAction();
            assertEquals(action[0], action[1], next(hub));
        }
        new HandleMoreAction(hub, pkg + "HandleRecommendFriendAction").handleMoreAction();
        ListView shareTo = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals(7, shareTo.getAdapter().getCount());
    }

    @Test
    public void theCooperationScreenShowsItsSlot() {
        Intent intent = new Intent().putExtra("solt_id", MoreCooperationActivity.recommend_solt_id)
                .putExtra("title_text", "应用推荐");
        MoreCooperationActivity screen = Robolectric.buildActivity(MoreCooperationActivity.class, intent).setup().get();
        assertEquals("应用推荐", ((android.widget.TextView) screen.findViewById(R.id.title_text)).getText().toString());
        assertEquals(1, ((ListView) screen.findViewById(R.id.list)).getAdapter().getCount()); // the stand-in has no ads
    }

    @Test
    public void copyingFollowsTheSetting() {
        Context context = RuntimeEnvironment.getApplication();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        QrcodeUtils.copy(context, "first");
        assertEquals("first", clipboard.getText().toString());

        PreferencesActivity settings = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        CheckBoxPreference copy = (CheckBoxPreference) settings.findPreference(PreferencesActivity.KEY_COPY_TO_CLIPBOARD);
        copy.setChecked(false);
        QrcodeUtils.copy(context, "second");
        assertEquals("first", clipboard.getText().toString());
    }
}
