package com.daltalin.client.android.my;

import static com.daltalin.client.android.TestSupport.started;
import static com.daltalin.client.android.TestSupport.await;
import static com.daltalin.client.android.TestSupport.click;
import static com.daltalin.client.android.TestSupport.clickItem;
import static com.daltalin.client.android.TestSupport.qrText;
import static com.daltalin.client.android.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daltalin.client.android.R;
import com.daltalin.client.android.app.MApplication;
import com.daltalin.client.android.util.Encryptor;
import com.daltalin.client.android.utils.PhoneInfo;
import com.valrirel.library.barcode.scan.activity.BarcodeResultActivity;
import com.valrirel.library.common.bean.Collect;
import com.valrirel.library.common.bean.ThirdPlatformInfo;
import com.valrirel.library.common.settings.Settings;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.UUID;

import stubserver.AccountHandlers;
import stubserver.StubServer;

/** Account, profile, family and settings screens of the main generation, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private MApplication app;
    private Settings settings;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        app = (MApplication) RuntimeEnvironment.getApplication();
        settings = app.getSettings();
    }

    /** A member registered on the server, with the password in the form the app sends it. */
    static AccountHandlers.Account member(String phone, String password, String code) {
        AccountHandlers.Account account = new AccountHandlers.Account();
        account.uuid = UUID.randomUUID().toString();
        account.phone = phone;
        account.password = Encryptor.encrypt(password);
        account.code = code;
        account.nickname = "n" + code;
        AccountHandlers.ACCOUNTS.put(account.uuid, account);
        return account;
    }

    private static String sms(String phone, String type) throws Exception {
        await(() -> AccountHandlers.SMS_CODES.containsKey(phone + "/" + type));
        return AccountHandlers.SMS_CODES.get(phone + "/" + type);
    }

    @Test
    public void loginFillsTheSettingsAndTheUsersDatabase() throws Exception {
        AccountHandlers.Account account = member("13800000001", "secret", "10000101");
        account.thirdparts.put("2", "wx-101");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.cet_username.setText("13800000001");
        login.cet_pwd.setText("secret");
        click(login.btn_login);
        await(login::isFinishing);
        assertTrue(settings.isLogin());
        assertEquals(account.uuid, settings.getUuid());
        assertEquals("n10000101", settings.getNickName());
        assertEquals(2, app.getDbHelper().getThirdPlatformInfoDao().count());
    }

    @Test
    public void wrongPasswordAndThirdPartySignInLeaveTheGuestSignedOut() throws Exception {
        member("13800000002", "secret", "10000102");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.cet_username.setText("13800000002");
        login.cet_pwd.setText("guess");
        click(login.btn_login);
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        click(login.findViewById(R.id.iv_wx));
        ShadowLooper.idleMainLooper();
        assertFalse(settings.isLogin());
    }

    @Test
    public void registerWithTheIssuedCodeThenLogsIn() throws Exception {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        register.cet_username.setText("13800000003");
        click(register.btn_getcode);
        register.cet_authcode.setText("000000".equals(sms("13800000003", "1")) ? "111111" : "000000");
        register.cet_pwd.setText("pw3");
        click(register.btn_register);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());

        AccountHandlers.SMS_CODES.clear();
        register = Robolectric.setupActivity(RegisterActivity.class);
        register.cet_username.setText("13800000003");
        click(register.btn_getcode);
        register.cet_authcode.setText(sms("13800000003", "1"));
        register.cet_pwd.setText("pw3");
        click(register.btn_register);
        await(register::isFinishing);
        Intent result = shadowOf(register).getResultIntent();
        assertEquals("pw3", result.getStringExtra("password"));

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.onActivityResult(1, Activity.RESULT_OK, result);
        await(login::isFinishing);
        assertEquals(AccountHandlers.byPhone("13800000003").uuid, settings.getUuid());
    }

    @Test
    public void forgottenPasswordIsResetThenChangedAfterTheLocalChecks() throws Exception {
        AccountHandlers.Account account = member("13800000004", "old", "10000104");
        FindPasswdActivity find = Robolectric.setupActivity(FindPasswdActivity.class);
        find.cet_username.setText("13800000004");
        click(find.btn_getcode);
        find.cet_authcode.setText(sms("13800000004", "2"));
        find.cet_pwd.setText("mid");
        click(find.btn_confirm);
        await(find::isFinishing);
        assertEquals(Encryptor.encrypt("mid"), account.password);

        signIn(account.uuid);
        ChangePasswdActivity change = Robolectric.setupActivity(ChangePasswdActivity.class);
        change.cet_old_passwd.setText("mid");
        change.cet_new_pwd.setText("new");
        change.cet_confirm_passwd.setText("other");
        click(change.btn_submit);
        assertEquals(change.getString(R.string.passwd_inequality), ShadowToast.getTextOfLatestToast());
        change.cet_old_passwd.setText("   ");
        change.cet_confirm_passwd.setText("new");
        click(change.btn_submit);
        assertEquals(change.getString(R.string.old_pwd_null), ShadowToast.getTextOfLatestToast());
        change.cet_old_passwd.setText("mid");
        click(change.btn_submit);
        await(change::isFinishing);
        assertEquals(Encryptor.encrypt("new"), account.password);
    }

    @Test
    public void accountSafetyShowsBindingsUnbindsAndRebindsThePhone() throws Exception {
        AccountHandlers.Account account = member("13800000005", "pw", "10000105");
        account.thirdparts.put("1", "qq-105");
        signIn(account.uuid);
        app.getDbHelper().getThirdPlatformInfoDao().insert(new ThirdPlatformInfo(null, "13800000005", null, null, null, "0"));
        app.getDbHelper().getThirdPlatformInfoDao().insert(new ThirdPlatformInfo(null, "qq-105", null, null, null, "1"));
        AccountSafeActivity safe = Robolectric.setupActivity(AccountSafeActivity.class);
        assertEquals("未绑定", ((com.daltalin.client.android.widget.CommonValueItemView)
                safe.findViewById(R.id.cviv_weixin)).getValue());
        click(safe.findViewById(R.id.cviv_qq));
        Intent detail = started(safe, BindPhoneActivity.class);

        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, detail).setup().get();
        click(bind.btn_rebind);
        await(() -> app.getDbHelper().getThirdPlatformInfoDao().count() == 1);
        assertTrue(account.thirdparts.isEmpty());

        RebindPhoneActivity rebind = Robolectric.setupActivity(RebindPhoneActivity.class);
        rebind.cet_username.setText("13900000005");
        click(rebind.btn_getcode);
        rebind.cet_authcode.setText(sms("13900000005", "4"));
        click(rebind.btn_rebind);
        await(rebind::isFinishing);
        assertEquals("13900000005", account.phone);
        assertEquals("13900000005", app.getDbHelper().getThirdPlatformInfoDao().loadAll().get(0).getThirdPartyId());
    }

    @Test
    public void profileIsLoadedEditedWithARegionFromTheAssetsSavedAndGetsItsAvatar() throws Exception {
        AccountHandlers.Account account = member("13800000006", "pw", "10000106");
        signIn(account.uuid);
        MyInfoActivity info = Robolectric.setupActivity(MyInfoActivity.class);
        await(() -> "n10000106".equals(info.cviv_nick_name.getValue()));

        SelectAreaActivity area = Robolectric.setupActivity(SelectAreaActivity.class);
        ListView provinces = (ListView) area.findViewById(R.id.lv_choice);
        provinces.performItemClick(null, 2, 2);
        Intent cities = shadowOf(area).getNextStartedActivity();
        SelectSubAreaActivity sub = Robolectric.buildActivity(SelectSubAreaActivity.class, cities).setup().get();
        ((ListView) sub.findViewById(R.id.lv_choice)).performItemClick(null, 0, 0);
        Intent city = shadowOf(sub).getResultIntent();
        assertEquals("河北", city.getStringExtra("province"));

        info.onActivityResult(4, Activity.RESULT_OK, city);
        info.onActivityResult(9, Activity.RESULT_OK, new Intent().putExtra("content", "Bea"));
        info.onActivityResult(3, Activity.RESULT_OK, new Intent() // the cropped avatar is uploaded
                .putExtra("data", Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888)));
        await(() -> settings.getHeadImgUrl().startsWith("http://api.example/support/head/" + account.uuid));
        Uri picked = Uri.parse("content://photos.example/7"); // a gallery that gives no file path
        shadowOf(info.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new NoPathCursor());
        shadowOf(info.getContentResolver()).setCursor(picked, new NoPathCursor());
        info.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, shadowOf(info).getNextStartedActivity().getData()); // still goes to the crop
        String female = info.getResources().getStringArray(R.array.sex)[1];
        click(info.cviv_sex);
        clickItem((MaterialDialog) ShadowDialog.getLatestDialog(), female);
        click(info.findViewById(R.id.right_btn));
        await(info::isFinishing);
        assertEquals(female, settings.getSex());
        assertEquals("河北-石家庄", settings.getRegion());
        assertEquals("Bea", StubServer.MEMBERS.get(account.uuid).get("nickname"));
    }

    @Test
    public void myCodeCardShowsAReadableQrOfTheDisplayId() throws Exception {
        settings.setCode("10000107");
        MyCodeActivity card = Robolectric.setupActivity(MyCodeActivity.class);
        await(() -> card.iv_qr_code.getDrawable() instanceof BitmapDrawable);
        assertEquals("10000107", qrText(card.iv_qr_code));
    }

    @Test
    public void familyRequestByCodeIsApprovedAndListed() throws Exception {
        AccountHandlers.Account mum = member("13800000008", "pw", "10000108");
        AccountHandlers.Account kid = member("13800000009", "pw", "10000109");
        signIn(kid.uuid);
        FamilyActivity join = Robolectric.setupActivity(FamilyActivity.class);
        click(join.findViewById(R.id.cviv_join));
        MaterialDialog code = (MaterialDialog) ShadowDialog.getLatestDialog();
        code.getInputEditText().setText("10000108");
        click(code.getActionButton(DialogAction.POSITIVE));
        await(() -> shadowOf(join).peekNextStartedActivity() != null);
        ScanAddFriendActivity add = Robolectric.buildActivity(ScanAddFriendActivity.class,
                shadowOf(join).getNextStartedActivity()).setup().get();
        await(() -> "n10000108".equals(add.tv_name.getText().toString()));
        add.et_remark.setText("mum");
        click(add.findViewById(R.id.btn_add));
        await(add::isFinishing);

        signIn(mum.uuid);
        NewMemberActivity requests = Robolectric.setupActivity(NewMemberActivity.class);
        await(() -> requests.mlv_family.getAdapter().getCount() == 1);
        View row = requests.mlv_family.getAdapter().getView(0, null, requests.mlv_family);
        row.findViewById(R.id.tv_status).performClick();
        await(() -> AccountHandlers.TEAM.get(AccountHandlers.TEAM.size() - 1).status == 1);
        TextView status = (TextView) row.findViewById(R.id.tv_status);
        await(() -> requests.mlv_family.getAdapter().getView(0, row, requests.mlv_family) == row
                && "同意加入".equals(status.getText().toString()));
        assertFalse(status.hasOnClickListeners()); // the reused row no longer approves

        FamilyActivity family = Robolectric.setupActivity(FamilyActivity.class);
        await(() -> family.mlv_family.getAdapter() != null && family.mlv_family.getAdapter().getCount() == 1);
        assertEquals(kid.uuid, app.getDbHelper().getFamilyInfoDao().loadAll().get(0).getUuid());
        Robolectric.setupActivity(com.daltalin.client.android.my.contact.AddFriendActivity.class);
    }

    @Test
    public void twoRequestsRejectedBeforeTheirRepliesAreBothGone() throws Exception {
        AccountHandlers.Account mum = member("13800000012", "pw", "10000112");
        AccountHandlers.TeamRequest[] asked = new AccountHandlers.TeamRequest[2];
        for (int i = 0; i < 2; i++) {
            asked[i] = new AccountHandlers.TeamRequest();
            asked[i].from = member("1380000001" + (3 + i), "pw", "1000011" + (3 + i)).uuid;
            asked[i].to = mum.uuid;
            AccountHandlers.TEAM.add(asked[i]);
        }
        signIn(mum.uuid);
        NewMemberActivity requests = Robolectric.setupActivity(NewMemberActivity.class);
        await(() -> requests.mlv_family.getAdapter().getCount() == 2);
        View[] rows = { requests.mlv_family.getAdapter().getView(0, null, requests.mlv_family),
                requests.mlv_family.getAdapter().getView(1, null, requests.mlv_family) };
        for (int i = 0; i < 2; i++) { // the second tap comes before the first reply is handled
            rows[i].findViewById(R.id.tv_reject).performClick();
            for (int wait = 0; asked[i].status != 2 && wait < 3000; wait++) {
                Thread.sleep(10);
            }
        }
        await(() -> requests.mlv_family.getAdapter().getCount() == 0);
    }

    @Test
    public void favouritesOpenAndDelete() throws Exception {
        AccountHandlers.Account account = member("13800000011", "pw", "10000111");
        signIn(account.uuid);
        Collect collect = new Collect();
        collect.setType(1);
        collect.setTitle("Tea");
        collect.setContent("6901234567892");
        collect.setStatus(0);
        collect.setCreateTime(new Date());
        app.getDbHelper().getCollectDao().insert(collect);
        java.util.Map<String, String> kept = new java.util.LinkedHashMap<String, String>();
        kept.put("title", "Tea");
        AccountHandlers.COLLECTIONS.put(account.uuid, java.util.Collections.singletonList(kept));
        CollectActivity list = Robolectric.setupActivity(CollectActivity.class);
        list.lv_list.performItemClick(null, 0, 0);
        Intent open = started(list, BarcodeResultActivity.class);
        assertEquals("6901234567892", open.getStringExtra("barcode"));
        await(() -> list.collectBeans != null && list.collectBeans.size() == 1); // the server's list of this member
        assertEquals("Tea", list.collectBeans.get(0).title);

        list.lv_list.getOnItemLongClickListener().onItemLongClick(list.lv_list, null, 0, 0);
        clickItem((MaterialDialog) ShadowDialog.getLatestDialog(), list.getResources().getStringArray(R.array.cancel_collect)[0]);
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        assertEquals(0, app.getDbHelper().getCollectDao().count());
    }

    @Test
    public void logoutResetsTheSettingsToTheGuest() throws Exception {
        SettingActivity guest = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(View.GONE, guest.btn_exit.getVisibility());
        click(guest.cviv_account_safe);
        started(guest, LoginActivity.class);

        signIn(member("13800000010", "pw", "10000110").uuid);
        settings.setNickname("Ann");
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        click(setting.btn_exit);
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        assertTrue(setting.isFinishing());
        assertFalse(settings.isLogin());
        assertEquals("", settings.getNickName());
        assertEquals(PhoneInfo.getIMEI(app), settings.getUuid());
    }

    @Test
    public void settingsHubAboutAndReminderSettings() throws Exception {
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        click(setting.findViewById(R.id.cviv_remind_set));
        started(setting, RemindSetActivity.class);
        click(setting.findViewById(R.id.cviv_help));
        started(setting, HelpActivity.class);
        Robolectric.setupActivity(HelpActivity.class);

        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        click(about.findViewById(R.id.cviv_update));
        await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        RemindSetActivity remind = Robolectric.setupActivity(RemindSetActivity.class);
        boolean vibration = settings.isVibrationEnabled();
        click(remind.ctiv_vibration.findViewById(R.id.btn_toggle));
        assertEquals(!vibration, settings.isVibrationEnabled());
        remind.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("content", "关闭"));
        assertEquals("关闭", settings.getNoDisturbing());
        ShelfLifeSetActivity shelfLife = Robolectric.setupActivity(ShelfLifeSetActivity.class);
        click(shelfLife.findViewById(R.id.rl_remind_time));
        android.app.TimePickerDialog time = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(7, 45);
        click(time.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        java.util.Calendar picked = java.util.Calendar.getInstance();
        picked.setTimeInMillis(settings.getShelfLifeRemindTime());
        assertEquals(7 * 60 + 45, picked.get(java.util.Calendar.HOUR_OF_DAY) * 60 + picked.get(java.util.Calendar.MINUTE));
        Robolectric.setupActivity(AfterSaleSetActivity.class);
        Robolectric.setupActivity(PersonalListSetActivity.class);
    }

    /** A picked image whose provider has no rows and no file-path column. */
    private static class NoPathCursor extends BaseCursor {
        @Override
        public int getColumnIndex(String column) {
            return -1;
        }

        @Override
        public boolean moveToNext() {
            return false;
        }

        @Override
        public void close() {
        }
    }
}
