package com.daltalin.client.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.daltalin.client.android.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The older ways in besides the camera: a typed code, a picture, an ldkp:// link, a pay code. */
@RunWith(RobolectricTestRunner.class)
public class OlderEntryTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void aTypedProductCodeOpensItsResultPage() {
        ManualInputNumberActivity entry = Robolectric.setupActivity(ManualInputNumberActivity.class);
        EditText number = (EditText) entry.findViewById(R.id.manual_input_hint_text);
        number.setText("690123456");
        entry.findViewById(R.id.manual_input_search_btn).performClick();
        assertNull(shadowOf(entry).getNextStartedActivity());
        assertEquals("请输入8位或13位的商品条码", ShadowToast.getTextOfLatestToast());

        number.setText("6901234567892");
        entry.findViewById(R.id.manual_input_search_btn).performClick();
        Intent page = shadowOf(entry).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("6901234567892", page.getStringExtra("codeContent"));
        assertEquals("onedcode", page.getStringExtra("codeType"));
    }

    @Test
    public void deepLinksAndPayCodesAreHandedOn() throws Exception {
        SchemeActivity link = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("ldkp://link.example/Aab123"))).setup().get();
        Intent page = null;
        for (int i = 0; i < 500 && page == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            page = shadowOf(link).getNextStartedActivity();
        }
        assertEquals(ScanResultActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://link.example/Aab123", page.getStringExtra("codeContent"));
        assertEquals("http", page.getStringExtra("barcodeType"));

        AlipayActivity pay = Robolectric.buildActivity(AlipayActivity.class,
                new Intent().putExtra("content", "https://qr.alipay.com/1234567890123456")).setup().get();
        assertEquals("alipayqr://platformapi/startapp?saId=10000007&clientVersion=3.8.0.0718&qrcode=1234567890123456",
                shadowOf(pay).getNextStartedActivity().getDataString());
    }

    @Test
    public void aPictureOfACodeIsDecoded() throws Exception {
        ImageCaptureActivity picture = Robolectric.setupActivity(ImageCaptureActivity.class);
        ShadowActivity screen = shadowOf(picture);
        // The album pick, then the crop, which hands back the picture of a QR code.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        BitMatrix code = new QRCodeWriter().encode("http://www.example.com/picture", BarcodeFormat.QR_CODE, 240, 240);
        Bitmap image = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                image.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", image));
        Intent page = null;
        for (int i = 0; i < 500 && page == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            page = screen.getNextStartedActivity();
            if (page != null && page.getComponent() == null) {
                page = null; // the album and the crop asked for above
            }
        }
        assertEquals("http://www.example.com/picture", page.getStringExtra("codeContent"));
        assertTrue(picture.isFinishing());
    }
}
