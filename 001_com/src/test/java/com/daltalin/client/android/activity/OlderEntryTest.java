package com.daltalin.client.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.daltalin.client.android.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The older ways in besides the camera: a typed code, an ldkp:// link, a pay code. */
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
}
