package com.daltalin.client.android.activity;

import static com.daltalin.client.android.TestSupport.started;
import static com.daltalin.client.android.TestSupport.awaitStarted;
import static com.daltalin.client.android.TestSupport.picture;
import static com.daltalin.client.android.TestSupport.qr;
import static com.daltalin.client.android.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.more.BrowserHcodeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The older ways in besides the camera: a typed code, a picture, an ldkp:// link, a pay code, a colour code. */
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
        Intent page = started(entry, ScanResultActivity.class);
        assertEquals("6901234567892", page.getStringExtra("codeContent"));
        assertEquals("onedcode", page.getStringExtra("codeType"));
    }

    @Test
    public void deepLinksAndPayCodesAreHandedOn() throws Exception {
        SchemeActivity link = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("ldkp://link.example/Aab123"))).setup().get();
        Intent page = awaitStarted(link);
        assertEquals(ScanResultActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://link.example/Aab123", page.getStringExtra("codeContent"));
        assertEquals("http", page.getStringExtra("barcodeType"));

        AlipayActivity pay = Robolectric.buildActivity(AlipayActivity.class,
                new Intent().putExtra("content", "https://qr.alipay.com/1234567890123456")).setup().get();
        assertEquals("alipayqr://platformapi/startapp?saId=10000007&clientVersion=3.8.0.0718&qrcode=1234567890123456",
                shadowOf(pay).getNextStartedActivity().getDataString());

        ChangeActivity colour = Robolectric.buildActivity(ChangeActivity.class, new Intent()
                .putExtra("result", "c0ffee").putExtra("specialCode", "colorcode")).setup().get();
        assertEquals(BrowserHcodeActivity.class.getName(), awaitStarted(colour).getComponent().getClassName());
    }

    @Test
    public void aPictureOfACodeIsDecoded() throws Exception {
        ImageCaptureActivity picture = Robolectric.setupActivity(ImageCaptureActivity.class);
        ShadowActivity screen = shadowOf(picture);
        // The album pick, then the crop, which hands back the picture of a QR code.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Bitmap image = picture(qr("http://www.example.com/picture"));
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", image));
        final Intent[] page = new Intent[1];
        // the album and the crop asked for above are passed over
        waitFor(() -> (page[0] = screen.getNextStartedActivity()) != null && page[0].getComponent() != null);
        assertEquals("http://www.example.com/picture", page[0].getStringExtra("codeContent"));
        assertTrue(picture.isFinishing());
    }
}
