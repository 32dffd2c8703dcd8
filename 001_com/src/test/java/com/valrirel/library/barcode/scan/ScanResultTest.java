package com.valrirel.library.barcode.scan;

import static com.daltalin.client.android.TestSupport.started;
import static com.daltalin.client.android.TestSupport.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.daltalin.client.android.activity.MainNewActivity;
import com.daltalin.client.android.activity.WebViewActivity;
import com.daltalin.client.android.app.MApplication;
import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.activity.SchemeActivity;
import com.valrirel.library.barcode.config.AppConfig2;
import com.valrirel.library.barcode.scan.activity.BarcodeResultActivity;
import com.valrirel.library.barcode.scan.activity.CapturesAllActivity;
import com.valrirel.library.barcode.scan.activity.DetectionUrlActivity;
import com.valrirel.library.barcode.scan.activity.QrcodeCardActivity;
import com.valrirel.library.barcode.scan.activity.QrcodeMailboxActivity;
import com.valrirel.library.barcode.scan.activity.QrcodeNoteActivity;
import com.valrirel.library.barcode.scan.activity.QrcodePhoneActivity;
import com.valrirel.library.barcode.scan.activity.QrcodeScheduleActivity;
import com.valrirel.library.barcode.scan.activity.QrcodeTextActivity;
import com.valrirel.library.barcode.scan.activity.QrcodeWiFiActivity;
import com.valrirel.library.barcode.scan.activity.ScanHistoryActivity;
import com.valrirel.library.barcode.scan.activity.result.DecodeResultTask;
import com.valrirel.library.barcode.scan.manual.FruitlessCodeActivity;
import com.valrirel.library.barcode.scan.manual.ManualInputNumberActivity;
import com.valrirel.library.common.bean.History;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** What a code leads to: the router's pages, typing a code, the history and the deep link. */
@RunWith(RobolectricTestRunner.class)
public class ScanResultTest {

    private static final Object[][] ROUTES = {
            { "6901234567892", "EAN_13", BarcodeResultActivity.class, "barcode" },
            { "12345678", "noType", BarcodeResultActivity.class, "barcode" },
            { "ABC-123", "CODE_128", FruitlessCodeActivity.class, "code" },
            { "http://www.example.com/a", "QR_CODE", WebViewActivity.class, "url" },
            { "www.example.com", "QR_CODE", DetectionUrlActivity.class, "url" },
            { "tel:10086", "QR_CODE", QrcodePhoneActivity.class, "result" },
            { "SMSTO:10086:hi", "QR_CODE", QrcodeNoteActivity.class, "result" },
            { "mailto:li@mail.example", "QR_CODE", QrcodeMailboxActivity.class, "result" },
            { "WIFI:S:home;T:WPA;P:secret;;", "QR_CODE", QrcodeWiFiActivity.class, "result" },
            { "MECARD:N:Li Lei;TEL:10086;;", "QR_CODE", QrcodeCardActivity.class, "result" },
            { "BEGIN:VEVENT\nSUMMARY:Meet\nDTSTART:20150101T090000\nDTEND:20150101T100000\nEND:VEVENT",
                    "QR_CODE", QrcodeScheduleActivity.class, "result" },
            { "just words", "QR_CODE", QrcodeTextActivity.class, "result" },
    };

    @Test
    public void routerOpensThePageOfEachKindOfCodeAndEachPageShows() {
        Activity scanner = Robolectric.buildActivity(Activity.class).setup().get();
        for (Object[] route : ROUTES) {
            String text = (String) route[0];
            new DecodeResultTask(scanner, text, (String) route[1], false).execute();
            Intent next = shadowOf(scanner).getNextStartedActivity();
            assertEquals(text, ((Class<?>) route[2]).getName(), next.getComponent().getClassName());
            assertEquals(text, next.getStringExtra((String) route[3]));
            if (route[2] != BarcodeResultActivity.class && route[2] != WebViewActivity.class) {
                Robolectric.buildActivity((Class<? extends Activity>) route[2], next).setup();
            }
        }
    }

    @Test
    public void pagesShowWhatTheCodeHolds() {
        QrcodePhoneActivity phone = Robolectric.buildActivity(QrcodePhoneActivity.class,
                new Intent().putExtra("result", "tel:10086")).setup().get();
        assertEquals("10086", ((TextView) phone.findViewById(R.id.tv_phone)).getText().toString());

        QrcodeWiFiActivity wifi = Robolectric.buildActivity(QrcodeWiFiActivity.class,
                new Intent().putExtra("result", "WIFI:S:home;T:WPA;P:secret;;")).setup().get();
        android.view.View password = wifi.findViewById(R.id.cta_password);
        assertEquals("密码", ((TextView) password.findViewById(R.id.tv_key)).getText().toString());
        assertEquals("secret", ((TextView) password.findViewById(R.id.tv_value)).getText().toString());

        DetectionUrlActivity warning = Robolectric.buildActivity(DetectionUrlActivity.class,
                new Intent().putExtra("url", "www.example.com")).setup().get();
        assertTrue(((TextView) warning.findViewById(R.id.tv_url)).getText().toString().endsWith("\nwww.example.com"));

        FruitlessCodeActivity fruitless = Robolectric.buildActivity(FruitlessCodeActivity.class,
                new Intent().putExtra("code", "ABC-123")).setup().get();
        assertEquals("ABC-123", ((TextView) fruitless.findViewById(R.id.tv_barcode)).getText().toString());
        fruitless.findViewById(R.id.tv_error_barcode).performClick();
        assertTrue(fruitless.isFinishing());
    }

    @Test
    public void moreMenuOffersTheFourSharesAndClosesAfterOne() {
        QrcodeTextActivity text = Robolectric.buildActivity(QrcodeTextActivity.class,
                new Intent().putExtra("result", "just words")).setup().get();
        ((com.valrirel.library.common.widget.TitleView) text.findViewById(R.id.title_view)).getRigthButton().performClick();
        android.widget.PopupWindow menu = shadowOf(text.getApplication()).getLatestPopupWindow();
        ListView rows = (ListView) menu.getContentView().findViewById(R.id.lv_list);
        assertEquals(4, rows.getAdapter().getCount());
        rows.performItemClick(null, 0, 0);
        assertTrue(!menu.isShowing());
    }

    @Test
    public void manualEntryFromTheScannerTakesEightOrThirteenCharacters() {
        CapturesAllActivity scanner = Robolectric.buildActivity(CapturesAllActivity.class).create().get();
        scanner.findViewById(R.id.manual_input_select).performClick();
        ManualInputNumberActivity manual = Robolectric.buildActivity(ManualInputNumberActivity.class,
                shadowOf(scanner).getNextStartedActivity()).setup().get();
        TextView input = (TextView) manual.findViewById(R.id.manual_input_hint_text);
        input.setText("123456789");
        manual.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入8位或13位的商品条码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(manual).getNextStartedActivity());

        input.setText(" 6901234567892 ");
        manual.findViewById(R.id.tv_search).performClick();
        Intent next = started(manual, BarcodeResultActivity.class);
        assertEquals("6901234567892", next.getStringExtra("barcode"));
    }

    @Test
    public void historyShowsProductsAndOtherCodesApartAndHidingKeepsTheRow() {
        DecodeResultTask.saveHistory(11, "6901234567892", "暂无", "6901234567892", null, "product", "商品");
        DecodeResultTask.saveHistory(12, "tel:10086", "电话", "tel:10086", null, "phone", "电话");
        MainNewActivity home = opened(MainNewActivity.class);
        ((ListView) home.findViewById(com.daltalin.client.android.R.id.lv_list)).performItemClick(null, 1, 1);
        ScanHistoryActivity history = Robolectric.buildActivity(ScanHistoryActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        ListView products = (ListView) ((android.view.ViewGroup) history.findViewById(R.id.framlayout)).getChildAt(0);
        assertEquals(1, products.getAdapter().getCount());
        products.performItemClick(null, 0, 0);
        started(history, BarcodeResultActivity.class);

        products.getOnItemLongClickListener().onItemLongClick(products, null, 0, 0);
        assertEquals(0, products.getAdapter().getCount());
        History hidden = MApplication.getInstance().getDbHelper().getHistoryDao().loadAll().get(0);
        assertEquals(-1, (int) hidden.getStatus());

        ((android.widget.RadioButton) history.findViewById(R.id.rb_quickmark)).setChecked(true);
        ShadowLooper.idleMainLooper();
        ListView others = (ListView) ((android.view.ViewGroup) history.findViewById(R.id.framlayout)).getChildAt(0);
        assertEquals(1, others.getAdapter().getCount());
        others.performItemClick(null, 0, 0);
        started(history, QrcodePhoneActivity.class);
    }

    @Test
    public void deepLinkWithTheBlankSchemeIsRoutedAndOthersAreLeft() {
        SchemeActivity other = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))).setup().get();
        assertNull(shadowOf(other).getNextStartedActivity());

        SchemeActivity link = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(":ab"))).setup().get();
        Intent next = started(link, QrcodeTextActivity.class);
        assertTrue(next.getStringExtra("result").startsWith("http"));
        assertEquals(next.getStringExtra("result"), AppConfig2.schemeUrl.toString());
    }
}
