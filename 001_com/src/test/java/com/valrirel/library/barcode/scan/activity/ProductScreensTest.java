package com.valrirel.library.barcode.scan.activity;

import static com.daltalin.client.android.TestSupport.clickItem;
import static com.daltalin.client.android.TestSupport.signIn;
import static com.daltalin.client.android.TestSupport.started;
import static com.daltalin.client.android.TestSupport.text;
import static com.valrirel.library.barcode.scan.activity.BarcodeResultActivityTest.TEA;
import static com.valrirel.library.barcode.scan.activity.BarcodeResultActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daltalin.client.android.activity.WebViewActivity;
import com.daltalin.client.android.app.MApplication;
import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.bean.ProductImgBean.ValueEntity.ResultEntity;
import com.valrirel.library.barcode.config.AppConfig;
import com.valrirel.library.barcode.widget.CardItemView;
import com.valrirel.library.barcode.widget.ImgShowActivity;
import com.valrirel.library.common.bean.Collect;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

/** The screens the product page opens: basic data, impressions, product pictures, the unknown-code page. */
@RunWith(RobolectricTestRunner.class)
public class ProductScreensTest {

    private MApplication app;
    private final List<Collect> collected = new ArrayList<Collect>();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        app = (MApplication) RuntimeEnvironment.getApplication();
        app.getImageLoader();
        BarcodeResultActivityTest.product(TEA, "Tea", "12.5");
    }

    private static <T extends Activity> T open(Class<T> page, Intent intent) {
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    @Test
    public void basicDataComesFromTheServerAndThePhoneIconCalls() throws Exception {
        final BarcodeDesActivity page = open(BarcodeDesActivity.class,
                new Intent(app, BarcodeDesActivity.class).putExtra("barcode", TEA));
        waitFor(() -> "Tea".equals(((CardItemView) page.findViewById(R.id.cta_name)).getVaule()));
        assertEquals("690123", ((CardItemView) page.findViewById(R.id.cta_code)).getVaule());
        assertEquals("Tea Works", ((CardItemView) page.findViewById(R.id.cta_company_name)).getVaule());
        page.findViewById(R.id.iv_phone).performClick();
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + AppConfig.servicePhone, call.getDataString());
    }

    @Test
    public void allImpressionsFloatAndALikeCountsOnceForAMember() throws Exception {
        signIn("member-8");
        final BarcodeResultActivity product = BarcodeResultActivityTest.open("6901234567001");
        product.findViewById(R.id.tv_label).performClick();
        ((EditText) product.findViewById(R.id.et_comment)).setText("清爽");
        product.findViewById(R.id.tv_publish).performClick();
        final ViewGroup bubbles = (ViewGroup) product.findViewById(R.id.bcv_label);
        waitFor(() -> bubbles.getChildCount() > 0 && "清爽".equals(((TextView) bubbles.getChildAt(0)).getText().toString()));
        product.findViewById(R.id.iv_more).performClick();

        MoreImpressActivity all = open(MoreImpressActivity.class, started(product, MoreImpressActivity.class));
        final ViewGroup words = (ViewGroup) all.findViewById(R.id.keyword);
        waitFor(() -> words.getChildCount() > 0);
        words.getChildAt(0).performClick();

        Intent detail = started(all, PraiseDesActivity.class);
        final PraiseDesActivity praise = open(PraiseDesActivity.class, detail);
        waitFor(() -> "member-8".equals(text(praise, R.id.tv_nick_name)));
        assertEquals("1", text(praise, R.id.tv_praise_num));
        praise.findViewById(R.id.iv_praise).performClick();
        waitFor(() -> !praise.findViewById(R.id.iv_praise).isEnabled());
        assertEquals("2", text(praise, R.id.tv_praise_num));

        final PraiseDesActivity again = open(PraiseDesActivity.class, detail);
        waitFor(() -> "2".equals(text(again, R.id.tv_praise_num)));
        assertFalse(again.findViewById(R.id.iv_praise).isEnabled());

        app.getSettings().setUuid("");
        open(PraiseDesActivity.class, detail).findViewById(R.id.iv_praise).performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPictureTakenForAProductIsUploadedShownLikedReportedAndDeleted() throws Exception {
        signIn("member-9");
        ProductImgActivity page = open(ProductImgActivity.class,
                new Intent(app, ProductImgActivity.class).putExtra("barcode", "6901234567002"));
        page.findViewById(R.id.fl_camera).performClick();
        MaterialDialog choose = (MaterialDialog) ShadowDialog.getLatestDialog();
        clickItem(choose, page.getResources().getStringArray(R.array.select_mode)[1]); // the album
        BarcodeResultActivityTest.pickPicture(page);

        final GridView grid = (GridView) page.getSupportFragmentManager().findFragmentById(R.id.framlayout).getView();
        waitFor(() -> grid.getAdapter().getCount() == 1);
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.iv_delete).getVisibility());

        cell.findViewById(R.id.iv_image).performClick();
        Intent show = started(page, ImgShowActivity.class);
        ImgShowActivity viewer = open(ImgShowActivity.class, show);
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.myviewpager)).getAdapter().getCount());
        viewer.findViewById(R.id.iv_agree).performClick();
        viewer.findViewById(R.id.iv_report).performClick();
        viewer.findViewById(R.id.iv_report).performClick();
        assertEquals("您已经举报过了", ShadowToast.getTextOfLatestToast());
        final ProductImgActivity reopened = open(ProductImgActivity.class,
                new Intent(app, ProductImgActivity.class).putExtra("barcode", "6901234567002"));
        final GridView again = (GridView) reopened.getSupportFragmentManager().findFragmentById(R.id.framlayout).getView();
        waitFor(() -> again.getAdapter().getCount() == 1
                && "1".equals(((ResultEntity) again.getAdapter().getItem(0)).isAgree));

        again.getAdapter().getView(0, null, again).findViewById(R.id.iv_delete).performClick();
        waitFor(() -> again.getAdapter().getCount() == 0);

        ActivityController<ProductImgActivity> turned = Robolectric.buildActivity(ProductImgActivity.class,
                new Intent(app, ProductImgActivity.class).putExtra("barcode", "6901234567002")).setup();
        turned.recreate(); // a turn of the screen brings back the pictures tab, then the web picture's
        ((RadioButton) turned.get().findViewById(R.id.rb_network)).setChecked(true);
        turned.recreate();
        assertTrue(turned.get().getSupportFragmentManager().findFragmentById(R.id.framlayout).isAdded());
    }

    @Test
    public void theOlderPictureViewerPagesThroughItsList() {
        Intent intent = new Intent(app, com.daltalin.client.android.activity.ImgShowActivity.class);
        intent.putExtra("url", "[{\"srcPath\":\"http://shop.example/a.jpg\"},{\"srcPath\":\"http://shop.example/b.jpg\"}]");
        intent.putExtra("position", 1);
        Activity viewer = open(com.daltalin.client.android.activity.ImgShowActivity.class, intent);
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.myviewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theUnknownCodePageUploadsAMembersPictureAndDeletesIt() throws Exception {
        final ErrorBarcodeActivity page = open(ErrorBarcodeActivity.class,
                new Intent(app, ErrorBarcodeActivity.class).putExtra("barcode", "6901234567003"));
        page.findViewById(R.id.ll_camera).performClick();
        assertEquals("您还未登录请登录!", ShadowToast.getTextOfLatestToast());

        signIn("member-10");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.findViewById(R.id.ll_camera).performClick();
        BarcodeResultActivityTest.pickPicture(page);
        final GridView grid = (GridView) page.findViewById(R.id.grid_view);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());

        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.iv_delete).getVisibility());
        cell.findViewById(R.id.iv_delete).performClick();
        waitFor(() -> grid.getAdapter().getCount() == 0);
        assertTrue("删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    public void onEvent(Collect collect) {
        collected.add(collect);
    }

    @Test
    public void aWebPageOpenedFromTheProductPageHasItsTitleAndAMenuThatCollectsIt() {
        Intent intent = new Intent(app, WebViewActivity.class);
        intent.putExtra("url", "http://www.product.example/tea");
        intent.putExtra("title", "Tea Shop");
        intent.putExtra("canCollect", false);
        WebViewActivity web = open(WebViewActivity.class, intent);
        assertEquals("Tea Shop", text(web, R.id.title_text));
        assertEquals("http://www.product.example/tea", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        web.new ValrirelJavaScriptNativeObj().getHtmlContent("Tea", "Green tea", "http://www.product.example/tea", "");
        web.findViewById(R.id.right_btn).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        EventBus.getDefault().register(this);
        ((ListView) menu.getContentView().findViewById(R.id.lv_list)).performItemClick(null, 6, 6);
        EventBus.getDefault().unregister(this);
        assertEquals("http://www.product.example/tea", collected.get(0).getContent());
        assertEquals("Tea", collected.get(0).getTitle());

        Intent help = new Intent(app, WebViewActivity.class).putExtra("title_text", "教您一招");
        assertEquals("教您一招", text(open(WebViewActivity.class, help), R.id.title_text));
    }
}
