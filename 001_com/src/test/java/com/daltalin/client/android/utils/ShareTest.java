package com.daltalin.client.android.utils;

import static com.daltalin.client.android.TestSupport.await;
import static com.daltalin.client.android.TestSupport.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.MainActivity;
import com.daltalin.client.android.activity.more.CommonMoreBrowserActivity;
import com.daltalin.client.android.share.sina.SinaWeiboActivity;
import com.daltalin.client.android.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.valrirel.library.common.event.LoadUrlEvent;
import com.valrirel.library.common.event.PayNotifyUrlEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import java.util.List;

/** The older share menu, the browser menu's desktop shortcut, the Sina sign-in and the WeChat pay result. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    public static class PageLoads {
        public String url;

        public void onEvent(LoadUrlEvent event) {
            url = event.getUrl();
        }
    }

    @Test
    public void eachShareChoiceGoesToItsChannel() {
        Activity screen = opened(MainActivity.class);
        PackageInfo mail = new PackageInfo();
        mail.packageName = "com.google.android.gm"; // e-mail is offered only with this mail app
        shadowOf(screen.getPackageManager()).installPackage(mail);
        String[] opened = { Intent.ACTION_VIEW, Intent.ACTION_SEND, SinaWeiboActivity.class.getName() }; // SMS, e-mail, Sina
        for (int i = 0; i < opened.length; i++) {
            new ShareDialog().openMenuList(screen, "分享的内容", screen, null);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals("choice " + i, opened[i],
                    next.getComponent() != null ? next.getComponent().getClassName() : next.getAction());
        }
        new ShareDialog().openMenuList(screen, "分享的内容", screen, null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        Intent other = shadowOf(screen).getNextStartedActivity();
        assertEquals("分享的内容", other.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theBrowserMenuAddsThePageToTheDesktop() {
        CommonMoreBrowserActivity browser = Robolectric.buildActivity(CommonMoreBrowserActivity.class,
                new Intent().putExtra("url", "http://www.scanapp.example/").putExtra("shareContent", "网页")).setup().get();
        browser.findViewById(R.id.linear_browser).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // 添加到桌面
        List<Intent> sent = shadowOf(browser.getApplication()).getBroadcastIntents();
        Intent shortcut = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals(browser.getTitle().toString(), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertEquals(CommonMoreBrowserActivity.class.getName(),
                shortcut.<Intent>getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT).getComponent().getClassName());
        assertEquals(browser.getResources().getResourceName(R.drawable.ic_launcher),
                shortcut.<Intent.ShortcutIconResource>getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE).resourceName);
    }

    @Test
    public void sinaSignInEndsWithoutTheService() throws Exception {
        SinaWeiboActivity sina = Robolectric.buildActivity(SinaWeiboActivity.class).setup().get();
        await(sina::isFinishing);
    }

    @Test
    public void thePayResultReachesThePage() {
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PageLoads page = new PageLoads();
        EventBus.getDefault().register(page);
        EventBus.getDefault().post(new PayNotifyUrlEvent("http://shop.example/notify?order=7"));
        PayResp cancelled = new PayResp();
        cancelled.errCode = -2;
        entry.onResp(cancelled);
        EventBus.getDefault().unregister(page);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals("http://shop.example/notify?order=7&payState=-2", page.url);
        assertTrue(entry.isFinishing());
    }
}
