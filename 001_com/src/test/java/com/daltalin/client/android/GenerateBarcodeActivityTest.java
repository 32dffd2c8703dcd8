package com.daltalin.client.android;

import static com.daltalin.client.android.TestSupport.started;
import static com.daltalin.client.android.TestSupport.qrText;
import static com.daltalin.client.android.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.daltalin.client.android.encode.ShowCardActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The oldest generator (a text code read back from the screen) and its my-card page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GenerateBarcodeActivityTest {

    @Test
    public void textTypeShowsACodeThatReadsBackAsTheText() throws Exception {
        GenerateBarcodeActivity screen = Robolectric.buildActivity(GenerateBarcodeActivity.class).setup().get();
        ((Spinner) screen.findViewById(R.id.type_spinner)).setSelection(5);
        ((Spinner) screen.findViewById(R.id.size_spinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.text_content_edit)).setText("oldest generator");
        final ImageView image = (ImageView) screen.findViewById(R.id.barcode_image_view);
        final Object placeholder = image.getDrawable();
        screen.findViewById(R.id.generate_code).performClick();
        await(() -> image.getDrawable() != placeholder);
        assertEquals("oldest generator", qrText(image));
    }

    /** Types 3 (phone) and 1 (card) each read the number or address of their own panel, where two panels hold one id. */
    @Test
    public void eachTypeTakesTheFieldsOfItsOwnPanel() throws Exception {
        GenerateBarcodeActivity screen = Robolectric.buildActivity(GenerateBarcodeActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.linear_net_address).findViewById(R.id.net_address_edit)).setText("a.example");
        ((EditText) screen.findViewById(R.id.card).findViewById(R.id.name_edit)).setText("Li Lei");
        ((EditText) screen.findViewById(R.id.card).findViewById(R.id.phone_number_edit)).setText("123");
        ((EditText) screen.findViewById(R.id.card).findViewById(R.id.net_address_edit)).setText("b.example");
        ((EditText) screen.findViewById(R.id.phone).findViewById(R.id.phone_number_edit)).setText("10086");
        assertEquals("tel:10086;", generated(screen, 3));
        assertEquals("MECARD:N:Li Lei;TEL:123;URL:b.example;", generated(screen, 1));
    }

    /** A Wi-Fi code names its security as scanners read it; a card's comment is its note. */
    @Test
    public void wifiAndCardCodesUseTheFieldsOfTheirFormat() throws Exception {
        GenerateBarcodeActivity screen = Robolectric.buildActivity(GenerateBarcodeActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.SSID_edit)).setText("home");
        generated(screen, 6); // the Wi-Fi panel starts at its first network type
        ((Spinner) screen.findViewById(R.id.net_type_spinner)).setSelection(1); // WPA/WPA2
        assertEquals("WIFI:S:home;T:WPA;", generatedAgain(screen));
        ((EditText) screen.findViewById(R.id.card).findViewById(R.id.name_edit)).setText("Li Lei");
        ((EditText) screen.findViewById(R.id.comment_edit)).setText("tea");
        assertEquals("MECARD:N:Li Lei;NOTE:tea;", generated(screen, 1));
    }

    private static String generated(GenerateBarcodeActivity screen, int type) throws Exception {
        ((Spinner) screen.findViewById(R.id.type_spinner)).setSelection(type);
        ((Spinner) screen.findViewById(R.id.size_spinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        return generatedAgain(screen);
    }

    private static String generatedAgain(GenerateBarcodeActivity screen) throws Exception {
        final ImageView image = (ImageView) screen.findViewById(R.id.barcode_image_view);
        final Object before = image.getDrawable();
        screen.findViewById(R.id.generate_code).performClick();
        await(() -> image.getDrawable() != before);
        return qrText(image);
    }

    @Test
    public void myCardIsSavedThenShown() throws Exception {
        Intent card = new Intent().putExtra("ENCODE_DATA", "MECARD:N:Li Lei;TEL:123;").putExtra("flag", 1);
        DolphinUrlActivity screen = Robolectric.buildActivity(DolphinUrlActivity.class, card).setup().get();
        final ImageView image = (ImageView) screen.findViewById(R.id.barcode_image_view);
        await(() -> image.getDrawable() != null);
        screen.findViewById(R.id.save_button).performClick();
        started(screen, ShowCardActivity.class);
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "QuickPai/MyCard").list().length);
    }
}
