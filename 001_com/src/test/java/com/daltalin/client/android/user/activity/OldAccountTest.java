package com.daltalin.client.android.user.activity;

import static org.junit.Assert.assertArrayEquals;
import static com.daltalin.client.android.TestSupport.awaitStarted;
import static com.daltalin.client.android.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.telephony.SmsManager;
import android.widget.EditText;

import com.daltalin.client.android.R;
import com.daltalin.client.android.dbservice.ShareTableService;
import com.daltalin.client.android.tasks.UploadShareTask;
import com.daltalin.client.android.user.dbservice.InformationService;
import com.daltalin.client.android.util.Encryptor;
import com.daltalin.client.android.utils.PhoneInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.OldUserHandlers;
import stubserver.StubServer;

/** The older account screens against the stand-in's stored users. */
@RunWith(RobolectricTestRunner.class)
public class OldAccountTest {

    private static final String PHONE = "13800000009";

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void registered() {
        Map<String, String> user = new LinkedHashMap<String, String>();
        user.put("password", Encryptor.encrypt("right"));
        user.put("nickname", "老用户");
        OldUserHandlers.USERS.put(PHONE, user);
    }

    private static LoginActivity logIn(String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_username)).setText(PHONE);
        ((EditText) login.findViewById(R.id.ed_password)).setText(password);
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        final InformationService users = new InformationService(login);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || users.selectlogin());
        return login;
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        LoginActivity login = logIn("wrong");
        assertEquals("用户名或者密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(new InformationService(login).selectlogin());
    }

    @Test
    public void theRightPasswordSignsIn() throws Exception {
        LoginActivity login = logIn("right");
        InformationService users = new InformationService(login);
        assertTrue(users.selectlogin());
        assertEquals(PHONE, users.getUsername());
    }

    @Test
    public void aLostPasswordIsResetWithTheSmsCode() throws Exception {
        LosePasswordActivity lost = Robolectric.buildActivity(LosePasswordActivity.class).setup().get();
        ((EditText) lost.findViewById(R.id.ed_username)).setText(PHONE);
        lost.findViewById(R.id.get_yangzheng).performClick();
        Intent toCode = awaitStarted(lost);
        PostYanzhengActivity code = Robolectric.buildActivity(PostYanzhengActivity.class, toCode).setup().get();
        ((EditText) code.findViewById(R.id.ed_yanzheng)).setText(OldUserHandlers.CHECK_CODES.get(PHONE));
        code.findViewById(R.id.post_yanzheng_btn).performClick();
        NewPasswordActivity reset = Robolectric.buildActivity(NewPasswordActivity.class, awaitStarted(code)).setup().get();
        ((EditText) reset.findViewById(R.id.edit_password)).setText("newer1");
        ((EditText) reset.findViewById(R.id.edit_password1)).setText("newer1");
        reset.findViewById(R.id.update_password).performClick();
        Intent hub = awaitStarted(reset);
        assertEquals(Encryptor.encrypt("newer1"), OldUserHandlers.USERS.get(PHONE).get("password"));
        assertEquals("my", hub.getStringExtra("tag"));
    }

    @Test
    public void smsRegistrationThenThePasswordIsSetForThatPhone() throws Exception {
        logIn("right"); // this device signed in another account before
        SendSmsRegistActivity regist = Robolectric.buildActivity(SendSmsRegistActivity.class).setup().get();
        regist.findViewById(R.id.agreement_text).performClick(); // the registration protocol
        String protocol = shadowOf(regist).getNextStartedActivity().getStringExtra("url");
        assertEquals("file:///android_asset/html/kp_protocol.html", protocol);
        assertNotNull(regist.getAssets().open("html/kp_protocol.html"));
        regist.findViewById(R.id.btn_smsRegist).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sendmess).performClick();
        String imei = PhoneInfo.getIMEI(regist);
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("106900000000", sms.getDestinationAddress());
        assertEquals(imei, sms.getText());
        // the operator's part: the SMS tells the service which phone the imei belongs to
        Map<String, String> phone = new LinkedHashMap<String, String>();
        phone.put("imei", imei);
        OldUserHandlers.USERS.put("13800000010", phone);

        PasswordSettingsActivity password = Robolectric.buildActivity(PasswordSettingsActivity.class, awaitStarted(regist)).setup().get();
        ((EditText) password.findViewById(R.id.edit_password)).setText("abc123");
        ((EditText) password.findViewById(R.id.edit_password_again)).setText("abc123");
        password.findViewById(R.id.login).performClick();
        waitFor(() -> phone.containsKey("password"));
        assertEquals(Encryptor.encrypt("abc123"), phone.get("password"));
        assertEquals(Encryptor.encrypt("right"), OldUserHandlers.USERS.get(PHONE).get("password"));
    }

    @Test
    public void addedInformationAndHeadPictureReachTheService() throws Exception {
        logIn("right");
        AddInformationActivity info = Robolectric.buildActivity(AddInformationActivity.class).setup().get();
        ((EditText) info.findViewById(R.id.nickName_Edit)).setText("新名字");
        ((EditText) info.findViewById(R.id.hobby_Edit)).setText("爬山");
        info.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.example/1")));
        info.onActivityResult(3, Activity.RESULT_OK, new Intent() // the picked picture, cropped, is the new head
                .putExtra("data", Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888)));
        info.findViewById(R.id.info_wancheng).performClick();
        final Map<String, String> user = OldUserHandlers.USERS.get(PHONE);
        waitFor(() -> user.containsKey("info") && OldUserHandlers.HEAD_PICTURES.containsKey(PHONE));
        assertEquals("新名字", user.get("nickname"));
        assertTrue(user.get("info"), user.get("info").contains("爬山"));
        assertTrue(OldUserHandlers.HEAD_PICTURES.get(PHONE).length > 0);
    }

    @Test
    public void aReportedBindingComesBackIntoTheShareTableAtLogin() throws Exception {
        Activity oauth = Robolectric.buildActivity(Activity.class).setup().get();
        new UploadShareTask(oauth, "腾讯微博分享", "qq-token", "qq-secret", 0L, 0L, PHONE).execute();
        waitFor(() -> OldUserHandlers.BANDS.containsKey(PHONE));
        final ShareTableService shares = new ShareTableService(logIn("right"));
        waitFor(() -> shares.queryQQ()[0] != null);
        assertArrayEquals(new String[] {"qq-token", "qq-secret"}, shares.queryQQ());
    }

}
