package com.daltalin.client.android.activity.generate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltalin.client.android.R;
import com.daltalin.client.android.utils.RGBLuminanceSource;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Hashtable;

import stubserver.StubServer;

/** The code generator: menu, editors and the result screen. */
@RunWith(RobolectricTestRunner.class)
public class GenerateTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** Runs the main looper until the condition holds (background tasks and threads post to it). */
    public static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The text of the QR code a screen shows, read back with zxing once the code thread drew it. */
    public static String shownCode(Activity screen, int imageId) throws Exception {
        final ImageView image = (ImageView) screen.findViewById(imageId);
        waitFor(() -> image.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap))), hints)
                .getText();
    }

    /** Types the values (id, text, id, text, ...) into a screen's fields, taps the button, pauses it. */
    public static Activity fill(ActivityController<? extends Activity> screen, int button, Object... fields) {
        Activity activity = screen.get();
        for (int i = 0; i < fields.length; i += 2) {
            ((TextView) activity.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(button).performClick();
        screen.pause();
        return activity;
    }

    /** Opens the editor through the menu row as a user does; the editor screen, started. */
    private static ActivityController<? extends Activity> fromMenu(int row, Class<? extends Activity> editor,
            Intent menuIntent) {
        GenerateActivity menu = Robolectric.buildActivity(GenerateActivity.class, menuIntent).setup().get();
        menu.findViewById(row).performClick();
        Intent opened = shadowOf(menu).getNextStartedActivity();
        assertEquals(editor.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(editor, opened).setup();
    }

    /** The content an editor hands to the result screen, checked as the code it is drawn to. */
    private static void assertMakes(String content, Activity editor) throws Exception {
        Intent result = shadowOf(editor).getNextStartedActivity();
        assertEquals(GenerateResultActivity.class.getName(), result.getComponent().getClassName());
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
}
