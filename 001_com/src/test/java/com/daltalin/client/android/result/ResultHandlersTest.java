package com.daltalin.client.android.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.daltalin.client.android.R;
import com.daltalin.client.android.scan.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookOtherMoResultParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The zxing-client result handlers and the maker's "CARD:" contact parser. */
@RunWith(RobolectricTestRunner.class)
public class ResultHandlersTest {

    @Test
    public void booksAndProductsGetTheirHandlers() {
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).create().get();
        ResultHandler book = ResultHandlerFactory.makeResultHandler(scanner,
                new Result("9787115279460", null, null, BarcodeFormat.EAN_13));
        ResultHandler product = ResultHandlerFactory.makeResultHandler(scanner,
                new Result("6901234567892", null, null, BarcodeFormat.EAN_13));
        ResultHandler text = ResultHandlerFactory.makeResultHandler(scanner,
                new Result("hello", null, null, BarcodeFormat.QR_CODE));
        assertTrue(book instanceof ISBNResultHandler);
        assertEquals(R.string.result_isbn, book.getDisplayTitle());
        assertTrue(product instanceof ProductResultHandler);
        assertEquals(R.string.result_product, product.getDisplayTitle());
        assertTrue(text instanceof TextResultHandler);
        assertEquals(0, book.getButtonCount());

        book.handleButtonPress(1);
        assertEquals(ResultUtil.baiduSearchString + "9787115279460",
                shadowOf(scanner).getNextStartedActivity().getDataString());
    }

    @Test
    public void cardTextBecomesAContact() {
        String card = "CARD:N:Zhang,San;TIL:Manager;DIV:Sales;COR:Acme;TEL:010-12345678;EM:zs@acme.example;"
                + "M:13800000000;ZIP:100000;;";
        String shown = AddressBookOtherMoResultParser.parse(new Result(card, null, null, BarcodeFormat.QR_CODE))
                .getDisplayResult();
        assertEquals("ZhangSan\nManager\nAcme\nSales\n100000\n010-12345678\n13800000000\nzs@acme.example", shown);
        assertNull(AddressBookOtherMoResultParser.parse(new Result("MECARD:N:Zhang;;", null, null, BarcodeFormat.QR_CODE)));
        assertNull(AddressBookOtherMoResultParser.parse(new Result("CARD:TIL:Manager;;", null, null, BarcodeFormat.QR_CODE)));
    }
}
