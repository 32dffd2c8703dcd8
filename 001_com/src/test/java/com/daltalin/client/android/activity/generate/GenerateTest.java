package com.daltalin.client.android.activity.generate;

import static com.daltalin.client.android.TestSupport.started;
import static com.daltalin.client.android.TestSupport.fill;
import static com.daltalin.client.android.TestSupport.qrText;
import static com.daltalin.client.android.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltalin.client.android.R;
import com.daltalin.client.android.dbservice.FavoriteTableService;
import com.daltalin.client.android.encode.EncodeResultActivity;
import com.daltalin.client.android.encode.EncodeShareActivity;
import com.daltalin.client.android.share.AppPickerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.WebServiceHandlers;
import stubserver.StubServer;

/** The code generator: menu, editors and the result screen. */
@RunWith(RobolectricTestRunner.class)
public class GenerateTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** The text of the QR code a screen shows, read back with zxing once the code thread drew it. */
    private static String shownCode(Activity screen, int imageId) throws Exception {
        final ImageView image = (ImageView) screen.findViewById(imageId);
        waitFor(() -> image.getDrawable() != null);
        return qrText(image);
    }

    /** Opens the editor through the menu row as a user does; the editor screen, started. */
    private static ActivityController<? extends Activity> fromMenu(int row, Class<? extends Activity> editor,
            Intent menuIntent) {
        GenerateActivity menu = Robolectric.buildActivity(GenerateActivity.class, menuIntent).setup().get();
        menu.findViewById(row).performClick();
        Intent opened = started(menu, editor);
        return Robolectric.buildActivity(editor, opened).setup();
    }

    /** The content an editor hands to the result screen, checked as the code it is drawn to. */
    private static void assertMakes(String content, Activity editor) throws Exception {
        Intent result = started(editor, GenerateResultActivity.class);
        assertEquals(content, result.getStringExtra("codeContent"));
        assertEquals(content, shownCode(Robolectric.buildActivity(GenerateResultActivity.class, result).setup().get(),
                R.id.barcode_big_image));
    }

    @Test
    public void eachEditorsCodeDecodesToWhatWasTyped() throws Exception {
        Intent menu = new Intent();
        assertMakes("扫一扫 hello", fill(fromMenu(R.id.textLinear, GenerateTextEditActivity.class, menu),
                R.id.encode_text_encode_button, R.id.input_text_id, "  扫一扫 hello  "));
        assertMakes("http://example.com/ab", fill(fromMenu(R.id.urlLinear, GenerateUrlActivity.class, menu),
                R.id.url_generate, R.id.url_edit_text, "example.com/a b"));
        assertMakes("TEL:13800000000", fill(fromMenu(R.id.phoneLinear, GenerateTelEditActivity.class, menu),
                R.id.generate, R.id.input_tel, "13800000000"));
        assertMakes("mailto:li@example.com", fill(fromMenu(R.id.emailLinear, GenerateEmailEditActivity.class, menu),
                R.id.generate, R.id.input_email, "li@example.com"));
        assertMakes("smsto:10086:see you", fill(fromMenu(R.id.msgLinear, GenerateMessageEditActivity.class, menu),
                R.id.generate, R.id.input_tel, "10086", R.id.input_message, " see you "));
        assertMakes("MECARD:N:李雷;ORG:公司:ACME;TEL:13800000000;NOTE:QQ:12345;",
                fill(fromMenu(R.id.cardgenerateLinear, GenerateCardEditActivity.class, menu), R.id.generate,
                        R.id.input_card_name, "李雷", R.id.input_card_work, "ACME", R.id.input_card_phone, "13800000000",
                        R.id.input_card_qq, "12345"));
        ActivityController<? extends Activity> schedule = fromMenu(R.id.scheduleLinear, GenerateScheduleActivity.class,
                menu);
        schedule.get().findViewById(R.id.all_day_image).performClick(); // timed, not all day
        assertMakes("BEGIN:VEVENT\r\nSUMMARY:Meet\r\nDTSTART:20261215T090000\r\nDTEND:20261215T103000\r\n"
                + "LOCATION:Room 1\r\nEND:VEVENT\r\n",
                fill(schedule, R.id.schedule_generate,
                        R.id.schedule_edit_title, "Meet", R.id.schedule_edit_begin_day, "2026-12-15",
                        R.id.schedule_edit_end_day, "2026-12-15", R.id.schedule_edit_beigin_time, "09:00",
                        R.id.schedule_edit_end_time, "10:30", R.id.schedule_edit_location, "Room 1"));
        // nothing opens the location editor: it is started as it stands
        assertMakes("Park RoadLi Lei10086", fill(Robolectric.buildActivity(GenerateLocationEditActivity.class).setup(),
                R.id.encode_location_encode_button, R.id.enerate_locale_text, "Park Road", R.id.enerate_name_text,
                "Li Lei", R.id.enerate_phone_text, "10086"));

        final Activity apps = fromMenu(R.id.appLinear, GenerateApplicationActivity.class, menu).get();
        final ListView list = (ListView) apps.findViewById(R.id.app_list);
        waitFor(() -> list.getAdapter() != null);
        String first = ((String[]) list.getAdapter().getItem(0))[0];
        list.performItemClick(null, 0, 0);
        assertMakes(first, apps);
    }

    @Test
    public void resultScreenResizesSavesSharesAndKeepsAFavourite() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent().putExtra("codeContent", "http://example.com");
        GenerateResultActivity result = Robolectric.buildActivity(GenerateResultActivity.class, intent).setup().get();
        assertEquals("http://example.com", shownCode(result, R.id.barcode_big_image));
        ImageView image = (ImageView) result.findViewById(R.id.barcode_big_image);
        int big = ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
        result.findViewById(R.id.generate_result_middle).performClick();
        assertEquals(big * 3 / 4, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        result.findViewById(R.id.generate_result_smal).performClick();
        assertEquals(big / 2, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        result.findViewById(R.id.twodcode_save).performClick();
        String[] saved = new File(Environment.getExternalStorageDirectory(), "valrirel/QRcode").list();
        assertEquals(1, saved.length);
        assertTrue(saved[0].endsWith(".png"));

        result.findViewById(R.id.twodcode_share).performClick(); // by SMS, with the app's share text
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Intent sms = shadowOf(result).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertTrue(sms.getStringExtra("sms_body").contains("#二维码#"));

        result.findViewById(R.id.favorite_image).performClick(); // a new favourite is stored, then known
        assertEquals(result.getString(R.string.fav_success), ShadowToast.getTextOfLatestToast());
        FavoriteTableService favourites = new FavoriteTableService(result);
        waitFor(() -> favourites.queryByContent("http://example.com").size() == 1);
        result.findViewById(R.id.favorite_image).performClick();
        assertEquals(result.getString(R.string.fav_already), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void kumaEditorSavesToTheServerAndShowsTheSuccessDialog() throws Exception {
        Intent kuma = new Intent().putExtra("isKM_", true).putExtra("codeContent", "KP_KM_0042")
                .putExtra("kumaContent", "{\"type\":2,\"content\":\"http://old.example\"}");
        ActivityController<? extends Activity> url = fromMenu(R.id.urlLinear, GenerateUrlActivity.class, kuma);
        assertEquals("http://old.example", ((TextView) url.get().findViewById(R.id.url_edit_text)).getText().toString());
        fill(url, R.id.url_generate, R.id.url_edit_text, "new.example");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && WebServiceHandlers.KUMA.containsKey("KP_KM_0042"));
        assertEquals(2, WebServiceHandlers.KUMA.get("KP_KM_0042").get("type").getAsInt());
        assertEquals("new.example", WebServiceHandlers.KUMA.get("KP_KM_0042").get("content").getAsString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        url.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent back = shadowOf(url.get()).getNextStartedActivity();
        assertEquals(GenerateActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("KP_KM_0042", back.getStringExtra("codeContent"));
    }

    @Test
    public void editorsRefuseWhatTheirChecksRefuse() throws Exception {
        Activity[] refused = {
                fill(Robolectric.buildActivity(GenerateTextEditActivity.class).setup(), R.id.encode_text_encode_button,
                        R.id.input_text_id, "   "),
                fill(Robolectric.buildActivity(GenerateUrlActivity.class).setup(), R.id.url_generate, R.id.url_edit_text,
                        "https://"),
                fill(Robolectric.buildActivity(GenerateEmailEditActivity.class).setup(), R.id.generate, R.id.input_email,
                        "li.example.com"),
                fill(Robolectric.buildActivity(GenerateMessageEditActivity.class).setup(), R.id.generate, R.id.input_tel,
                        "10086", R.id.input_message, " "),
                fill(Robolectric.buildActivity(GenerateCardEditActivity.class).setup(), R.id.generate,
                        R.id.input_card_name, "Li", R.id.input_card_phone, "1", R.id.input_card_net, "no url"),
                fill(Robolectric.buildActivity(GenerateScheduleActivity.class).setup(), R.id.schedule_generate,
                        R.id.schedule_edit_title, "Meet", R.id.schedule_edit_begin_day, "2026-12-15",
                        R.id.schedule_edit_end_day, "2026-12-14") };
        for (Activity editor : refused) {
            assertNull(editor.getClass().getName(), shadowOf(editor).getNextStartedActivity());
        }
        assertEquals(refused.length, ShadowToast.shownToastCount());
    }

    @Test
    public void olderMenuPicksAnAppAndDrawsItsCodeAndOpensTheCardEditor() throws Exception {
        EncodeShareActivity share = Robolectric.buildActivity(EncodeShareActivity.class).setup().get();
        GridView grid = (GridView) share.findViewById(R.id.gridview);
        grid.performItemClick(null, 3, 3);
        started(share, GenerateCardEditActivity.class);
        EncodeShareActivity.data.add("Li Lei"); // the contact the menu loaded
        EncodeShareActivity.dataPhone.add("10086");
        EncodeShareActivity.dataEmail.add("li@example.com");
        for (int contactList : new int[] { 4, 5, 8 }) { // e-mail, phone and SMS pick a contact first
            grid.performItemClick(null, contactList, contactList);
            Intent list = shadowOf(share).getNextStartedActivity();
            ListActivity contacts = (ListActivity) Robolectric.buildActivity(
                    Class.forName(list.getComponent().getClassName()).asSubclass(Activity.class), list).setup().get();
            assertEquals(list.getComponent().getClassName(), 1, contacts.getListView().getCount());
        }
        EncodeShareActivity.data.clear();
        EncodeShareActivity.dataPhone.clear();
        EncodeShareActivity.dataEmail.clear();
        grid.performItemClick(null, 1, 1);
        Intent pick = shadowOf(share).getNextStartedActivity();
        ListActivity picker = Robolectric.buildActivity(AppPickerActivity.class, pick).setup().get();
        picker.getListView().performItemClick(null, 0, 0);
        String app = shadowOf(picker).getResultIntent().getStringExtra("url");
        assertTrue(app, app.startsWith("market://details?id="));
        shadowOf(share).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Intent encoded = shadowOf(share).getNextStartedActivity();
        assertEquals(app, shownCode(Robolectric.buildActivity(EncodeResultActivity.class, encoded).setup().get(),
                R.id.barcode_image_view));
    }

    @Test
    public void libraryMenuOpensItsEditorAndItsResultDrawsTheCode() throws Exception {
        com.valrirel.library.barcode.generate.GenerateActivity menu = Robolectric
                .buildActivity(com.valrirel.library.barcode.generate.GenerateActivity.class).setup().get();
        menu.findViewById(R.id.textLinear).performClick();
        ActivityController<com.valrirel.library.barcode.generate.GenerateTextEditActivity> text = Robolectric
                .buildActivity(com.valrirel.library.barcode.generate.GenerateTextEditActivity.class,
                        shadowOf(menu).getNextStartedActivity()).setup();
        fill(text, R.id.right_btn, R.id.cet_content_big, "hello");
        Intent made = shadowOf(text.get()).getNextStartedActivity();
        assertEquals("hello", shownCode(Robolectric.buildActivity(
                com.valrirel.library.barcode.generate.GenerateResultActivity.class, made).setup().get(),
                R.id.barcode_big_image));
    }
}
