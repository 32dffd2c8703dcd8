package com.daltalin.client.android;

import static com.daltalin.client.android.TestSupport.text;
import static com.daltalin.client.android.TestSupport.started;
import static com.daltalin.client.android.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.OldestHandlers;
import stubserver.StubServer;

/** The product page from a barcode, and the partner, price and anti-fake pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class ProductDisplayActivityTest {

    private static Intent click(Activity screen, int id, Class<?> next) {
        screen.findViewById(id).performClick();
        return started(screen, next);
    }

    @Test
    public void barcodeShowsTheProductAndItsPartnerPricesAndAntiFakePages() throws Exception {
        StubServer.start();
        Map<String, Object> ad = new HashMap<String, Object>();
        ad.put("partners_id", 7);
        ad.put("partners_name", "Tea House");
        ad.put("pname", "Green tea");
        ad.put("price", 12.5);
        ad.put("commitCount", 3);
        ad.put("ad_type", 0);
        ad.put("ad_info", "10% off");
        ad.put("piclist", Collections.singletonList(Collections.singletonMap("maxurl", "ad.example/pic/p.png")));
        Map<String, String> security = new HashMap<String, String>();
        security.put("title", "Genuine");
        security.put("content", "Check the seal");
        ad.put("securityInfo", security);
        OldestHandlers.PRODUCT_ADS.put("6901234567890", ad);
        Map<String, Object> partner = new HashMap<String, Object>();
        partner.put("partners_name", "Tea House");
        partner.put("partners_desc", "Teas since 1900");
        Map<String, Object> product = new HashMap<String, Object>();
        product.put("pcode", "6900000000001");
        product.put("pname", "Black tea");
        product.put("price", 8.0);
        partner.put("productlist", Collections.singletonList(product));
        OldestHandlers.PARTNERS.put("7", partner);

        Intent scanned = new Intent().putExtra("int_flag", 1).putExtra("barcode", "6901234567890");
        ProductDisplayActivity page = Robolectric.buildActivity(ProductDisplayActivity.class, scanned).setup().get();
        await(() -> "Green tea".equals(text(page, R.id.product_name_text)));
        assertEquals("12.5\u5143", text(page, R.id.reference_price_text));
        String sent = OldestHandlers.AD_REQUESTS.get(OldestHandlers.AD_REQUESTS.size() - 1);
        assertTrue(sent, sent.contains("\"code\":\"6901234567890\""));

        final AdviceProductActivity partnerPage = Robolectric.buildActivity(AdviceProductActivity.class,
                click(page, R.id.business_button, AdviceProductActivity.class)).setup().get();
        await(() -> "Tea House".equals(text(partnerPage, R.id.business_name_text)));
        ListView products = (ListView) partnerPage.findViewById(R.id.product_prefecture_list_id);
        products.performItemClick(null, 0, 0);
        assertEquals("6900000000001", shadowOf(partnerPage).getNextStartedActivity().getStringExtra("barcode"));

        ShowOnlineActivity online = Robolectric.buildActivity(ShowOnlineActivity.class,
                click(page, R.id.online_button, ShowOnlineActivity.class)).setup().get();
        String loaded = shadowOf((WebView) online.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(loaded, loaded.endsWith("code=6901234567890"));

        ProductFakeActivity fake = Robolectric.buildActivity(ProductFakeActivity.class,
                click(page, R.id.fangwei_info_layout_id, ProductFakeActivity.class)).setup().get();
        assertEquals("Genuine", text(fake, R.id.fake_product_title));
    }
}
