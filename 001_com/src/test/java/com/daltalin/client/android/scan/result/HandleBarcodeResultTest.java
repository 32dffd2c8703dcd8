package com.daltalin.client.android.scan.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.daltalin.client.android.TestSupport;
import com.daltalin.client.android.activity.AlipayActivity;
import com.daltalin.client.android.activity.ScanResultActivity;
import com.daltalin.client.android.database.FavoriteBean;
import com.daltalin.client.android.dbservice.FavoriteTableService;
import com.daltalin.client.android.dbservice.HistoryTableService;
import com.daltalin.client.android.tasks.HandleBarcodeResultTask;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.OldScanHandlers;
import stubserver.StubServer;

/** A decoded, typed or stored code: classified by the rule database, kept, and routed. */
@RunWith(RobolectricTestRunner.class)
public class HandleBarcodeResultTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private Intent handle(String code) throws Exception {
        new HandleBarcodeResultTask(activity, code, "", false).execute().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aPhoneNumberIsKeptAndOpensItsResultPage() throws Exception {
        Intent page = handle("tel:13800000000");
        assertEquals(ScanResultActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("tel", page.getStringExtra("barcodeType"));
        assertTrue(page.getStringExtra("resultUrl"), page.getStringExtra("resultUrl").contains("saoma/index.html#!/~tel/"));
        assertEquals("tel:13800000000", new HistoryTableService(activity).queryAllItem().get(0).getName());
        TestSupport.await(() -> OldScanHandlers.SCAN_RECORDS.stream() // the scan record reaches the server
                .anyMatch(record -> "tel:13800000000".equals(record.get("content"))));
    }

    @Test
    public void payCodesAndFavouritesTakeTheirOwnWays() throws Exception {
        Intent pay = handle("https://qr.alipay.com/1234567890123456");
        assertEquals(AlipayActivity.class.getName(), pay.getComponent().getClassName());

        new HandleBarcodeResult(activity, "qrcode", true).navToBarcodeResultActivity("http://www.example.com/fav", "qrcode", true);
        assertNull(shadowOf(activity).getNextStartedActivity());
        List<FavoriteBean> favourites = new FavoriteTableService(activity).queryAllItem();
        assertEquals("http://www.example.com/fav", favourites.get(0).getName());
        assertEquals("http", favourites.get(0).getCodeType());
    }
}
