package com.valrirel.library.barcode.scan.activity;

import static com.daltalin.client.android.TestSupport.started;
import static com.daltalin.client.android.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daltalin.client.android.activity.WebViewActivity;
import com.daltalin.client.android.TestSupport;
import com.daltalin.client.android.app.MApplication;
import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.scan.bean.CommentBean;
import com.valrirel.library.common.bean.Collect;
import com.valrirel.library.common.event.CategoryEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import stubserver.ProductHandlers;
import stubserver.StubServer;

/** The product page: product data, impressions, comments, prices, collect, remind and feedback. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeResultActivityTest {

    static final String TEA = "6901234567892";
    private final List<Object> events = new ArrayList<Object>();
    private MApplication app;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        app = (MApplication) RuntimeEnvironment.getApplication();
        product(TEA, "Tea", "12.5");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        ProductHandlers.COMMENTS.clear();
        ProductHandlers.SELLERS.clear();
        ProductHandlers.MARKETS.clear();
    }

    public void onEvent(Collect collect) {
        events.add(collect);
    }

    public void onEvent(CategoryEvent event) {
        events.add(event);
    }

    static void product(String barcode, String name, String price) {
        Map<String, String> product = new LinkedHashMap<String, String>();
        product.put("id", "7");
        product.put("name", name);
        product.put("price", price);
        product.put("manu", "Tea Works");
        product.put("country", "China");
        product.put("selfurl", "http://www.product.example/feedback/" + barcode);
        ProductHandlers.PRODUCTS.put(barcode, product);
    }

    /** Runs the main looper (and its delayed posts) until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        TestSupport.await(condition, 100);
    }

    /** A picture the user picks in the image selector that the page started for a result. */
    static void pickPicture(Activity page) throws Exception {
        File picture = File.createTempFile("photo", ".jpg");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[] { (byte) 0xff, (byte) 0xd8, 1, 2, 3 });
        out.close();
        Intent selector = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), selector.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(picture.getPath());
        shadowOf(page).receiveResult(selector, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
    }

    static BarcodeResultActivity open(String barcode) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BarcodeResultActivity.class);
        intent.putExtra("barcode", barcode);
        final BarcodeResultActivity page = Robolectric.buildActivity(BarcodeResultActivity.class, intent).setup().get();
        waitFor(() -> text(page, R.id.cet_product_name).length() > 0);
        return page;
    }

    @Test
    public void showsTheProductFromTheServerAndAnUnknownOneAsNotListed() throws Exception {
        final BarcodeResultActivity unknown = open("6900000000017");
        assertEquals("暂无收录该商品", text(unknown, R.id.cet_product_name));
        assertEquals("暂无", text(unknown, R.id.cet_price));
        unknown.findViewById(R.id.relative_image).performClick();
        MaterialDialog choose = (MaterialDialog) ShadowDialog.getLatestDialog();
        TestSupport.clickItem(choose, unknown.getResources().getStringArray(R.array.select_mode)[1]); // the album
        pickPicture(unknown);
        final Intent[] pictures = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(unknown).getNextStartedActivity();
            if (next != null && ProductImgActivity.class.getName().equals(next.getComponent().getClassName())) {
                pictures[0] = next;
            }
            return pictures[0] != null;
        });
        assertEquals("6900000000017", pictures[0].getStringExtra("barcode"));

        BarcodeResultActivity page = open(TEA);
        assertEquals("Tea", text(page, R.id.cet_product_name));
        assertEquals("参考价：￥12.5", text(page, R.id.cet_price));
        assertEquals("条码:" + TEA, text(page, R.id.tv_barcode));
    }

    @Test
    public void anAddedImpressionIsSavedAndShownAsABubble() throws Exception {
        app.getSettings().setUuid("member-7");
        final BarcodeResultActivity page = open(TEA);
        final ViewGroup bubbles = (ViewGroup) page.findViewById(R.id.bcv_label);
        // The impressions the page asks for as it opens come first: a late answer would hide the new one.
        waitFor(() -> bubbles.getChildCount() > 0);
        page.findViewById(R.id.tv_label).performClick();
        ((EditText) page.findViewById(R.id.et_comment)).setText("香");
        page.findViewById(R.id.tv_publish).performClick();
        waitFor(() -> bubbles.getChildCount() > 0 && "香".equals(((TextView) bubbles.getChildAt(0)).getText().toString()));
        bubbles.getChildAt(0).performClick();
        Intent praise = started(page, PraiseDesActivity.class);
        assertEquals("香", praise.getStringExtra("name"));
        assertEquals("1", praise.getStringExtra("num"));

        BarcodeResultActivity again = open(TEA);
        waitFor(() -> "香".equals(text(again, R.id.tv_label)));
    }

    @Test
    public void commentsArePagedAndAPostedOneCounts() throws Exception {
        for (int i = 0; i < 25; i++) {
            Map<String, Object> comment = new LinkedHashMap<String, Object>();
            comment.put("code", TEA);
            comment.put("uname", "user" + i);
            comment.put("comment", "comment " + i);
            comment.put("time", 1000L + i);
            ProductHandlers.COMMENTS.add(comment);
        }
        final BarcodeResultActivity page = open(TEA);
        final ListView comments = (ListView) page.findViewById(R.id.lv_comment);
        waitFor(() -> comments.getAdapter().getCount() == 20);
        assertEquals("发表评论(25)", text(page, R.id.tv_title_name));

        ScrollView scroll = (ScrollView) page.findViewById(R.id.scrollView);
        drag(scroll);
        waitFor(() -> comments.getAdapter().getCount() == 25);
        drag(scroll);
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());

        app.getSettings().setLogin(true);
        EditText input = (EditText) page.findViewById(R.id.et_comment);
        input.setText("好喝");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("好喝", ((CommentBean) comments.getAdapter().getItem(0)).getComment());
        waitFor(() -> "发表评论(26)".equals(text(page, R.id.tv_title_name)));
        assertEquals("好喝", ProductHandlers.COMMENTS.get(25).get("comment"));

        comments.getAdapter().getView(1, null, comments).findViewById(R.id.tv_reply).performClick();
        ShadowLooper.idleMainLooper();
        input.setText("同意");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("同意", ((CommentBean) comments.getAdapter().getItem(1)).getReplies().get(0).getContent());
        assertEquals(26, ProductHandlers.COMMENTS.size());

        final BarcodeResultActivity reopened = open(TEA);
        final ListView reloaded = (ListView) reopened.findViewById(R.id.lv_comment);
        waitFor(() -> reloaded.getAdapter().getCount() == 20);
        assertEquals("好喝", ((CommentBean) reloaded.getAdapter().getItem(0)).getComment());
    }

    private static void drag(ScrollView scroll) {
        scroll.scrollTo(0, 100000);
        long now = System.currentTimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 300, 0));
        // A drag that starts on a row: the scroll view takes it over at the first move, and sees the next.
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 200, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 100, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    @Test
    public void pricesFromShopsAndSupermarketsOpenTheirPages() throws Exception {
        Map<String, String> seller = new LinkedHashMap<String, String>();
        seller.put("barcode", TEA);
        seller.put("seller_name", "Tea Shop");
        seller.put("seller_logo", "");
        seller.put("price", "11.0");
        seller.put("goods_url", "http://www.product.example/tea");
        ProductHandlers.SELLERS.add(seller);
        for (String store : new String[] { "North", "South" }) {
            Map<String, String> market = new LinkedHashMap<String, String>();
            market.put("barcode", TEA);
            market.put("id", "7");
            market.put("market", "Fresh Mart");
            market.put("name", store);
            market.put("price", "10.5");
            market.put("logo", "");
            market.put("city", "Shanghai");
            market.put("province", "Shanghai");
            ProductHandlers.MARKETS.add(market);
        }
        final BarcodeResultActivity page = open(TEA);
        final ExpandableListView shops = (ExpandableListView) page.findViewById(R.id.lv_business);
        final ExpandableListView markets = (ExpandableListView) page.findViewById(R.id.lv_market);
        waitFor(() -> shops.getExpandableListAdapter() != null && markets.getExpandableListAdapter() != null);
        assertEquals(1, shops.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(1, markets.getExpandableListAdapter().getChildrenCount(0));

        shops.expandGroup(0);
        shops.performItemClick(null, 1, 0);
        Intent web = started(page, WebViewActivity.class);
        assertEquals("http://www.product.example/tea", web.getStringExtra("url"));
        assertEquals("Tea Shop", web.getStringExtra("title"));

        markets.expandGroup(0);
        markets.performItemClick(null, 1, 0);
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent details = started(page, MarketDetailsActivity.class);
        assertEquals("Fresh Mart", details.getStringExtra("title"));
        MarketDetailsActivity stores = Robolectric.buildActivity(MarketDetailsActivity.class, details).setup().get();
        ListView list = (ListView) stores.findViewById(R.id.lv_list);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("South", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void collectedCheckCollectRemindAndFeedback() throws Exception {
        app.setCollectChecker();
        Collect stored = new Collect();
        stored.setType(1);
        stored.setTitle("Tea");
        stored.setContent(TEA);
        stored.setStatus(0);
        app.getDbHelper().getCollectDao().insert(stored);
        BarcodeResultActivity page = open(TEA);
        ImageView star = (ImageView) page.findViewById(R.id.iv_collect);
        assertEquals(R.drawable.icon_star_choose, shadowOf(star.getDrawable()).getCreatedFromResId());

        star.performClick();
        assertTrue(events.isEmpty());
        app.getSettings().setLogin(true);
        star.performClick();
        Collect collect = (Collect) events.remove(0);
        assertEquals(TEA, collect.getContent());
        assertEquals("Tea", collect.getTitle());

        page.findViewById(R.id.linear_remind).performClick();
        Dialog remind = ShadowDialog.getLatestDialog();
        remind.findViewById(R.id.relative_afrter).performClick();
        CategoryEvent event = (CategoryEvent) events.remove(0);
        assertEquals("售后", event.getCategory());
        assertTrue(event.getResult().contains("\"barcode\":\"" + TEA + "\""));

        page.findViewById(R.id.iv_error).performClick();
        Intent feedback = started(page, WebViewActivity.class);
        assertEquals("http://www.product.example/feedback/" + TEA, feedback.getStringExtra("url"));
    }
}
