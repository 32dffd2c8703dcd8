/*
 * Shows one product's details and its partner's advertising, obtained as JSON either from a
 * download keyed by a barcode or directly from an intent extra. Either way the JSON is parsed into
 * partnerBean, and setData fills the views and starts image downloads whose bitmaps arrive through
 * setProductImage and setADImage. partnerBean and code are shared by every click path, which opens
 * further screens with extras copied from them, so clicks made before loading finishes carry the
 * empty bean's values. A touch listener gives pressed and released looks, and the share path saves
 * a screenshot to external storage before handing it to a sharing client.
 */
package com.daltalin.client.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltania.foursquare.util.DownProductDisplayTask;
import com.teltania.foursquare.util.HttpUtils;
import com.daltalin.client.android.encode.Globals;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.scan.CaptureActivity;
import com.daltalin.client.android.task.DownPartnerImageTask;
import com.daltalin.quickpai.compareprice.share.dataobject.PartnersAdBean;
import com.daltalin.quickpai.compareprice.share.dataobject.ProductImageBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProductDisplayActivity extends Activity implements View.OnClickListener, View.OnTouchListener {

    /**
     * productImage and adImage get their bitmaps only through the public setters; partnerWeibo is
     * shown only when the bean has a partner weibo address.
     */
    private ImageView productImage, adImage, partnerWeibo;

    /**
     * All are filled by setData; adIntroduce is made visible only when the ad type is 0.
     */
    private TextView productName, productCompany, productPrice, productIntroduce, adIntroduce;

    private LinearLayout adLinear;

    /**
     * Each button is registered in setView for both clicks and touches, so it gets the pressed
     * look from onTouch.
     */
    private Button business, onlineMarket, surpermarket, comment, scan;

    /**
     * goOnline is shown only when the bean has a shop URL; all three get touch feedback as well as
     * clicks.
     */
    private RelativeLayout weiboLayout, fakeLayout, goOnline;

    /**
     * Starts as an empty bean and is replaced once the JSON is parsed; the click handlers always
     * read whatever it holds at that moment.
     */
    private PartnersAdBean partnerBean = new PartnersAdBean();

    /**
     * Replaced in setData by the bean's picture list, of which only the first entry is used.
     */
    private List<ProductImageBean> imageList = new ArrayList<ProductImageBean>();

    /**
     * Raw JSON from the "info" extra; it stays null on the barcode path, which is how onCreate
     * decides whether to parse right away.
     */
    private String partnerInformation;

    /**
     * Read from "barcode" on the download path or "code" on the local path, and forwarded to other
     * screens as "barCode".
     */
    private String code;

    /**
     * Shown in onCreate and cancelled either by setData or right away when no JSON is in hand yet.
     */
    private ProgressDialog bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception below is logged and printed, leaving the screen with whatever parts were
        // already set up.
        try {
            super.onCreate(savedInstanceState);
            // Registers this activity on the shared Globals stack before anything else can fail.
            Globals.stack.push(this);
            // Window features have to be requested before setContentView adds content, so this
            // order must stay.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.product_display_ui);
            // Must run before setData, because setData writes through the view fields that setView
            // fills.
            setView();
            bar = new ProgressDialog(this);
            bar.setTitle("提示");
            bar.setMessage("信息加载中···");
            bar.show();
            // A missing extra gives 0, which selects the local path; any nonzero value selects the
            // barcode download.
            int flag = getIntent().getIntExtra("int_flag", 0);
            if (flag != 0) {
                code = getIntent().getStringExtra("barcode");
                // The reply is shown when the task ends, so this thread does not wait for it.
                // partnerInformation stays null, so this dialog is cancelled below and the task's
                // own dialog shows until the reply.
                new DownProductDisplayTask(ProductDisplayActivity.this, code) {
                    @Override
                    protected void onPostExecute(Object result) {
                        super.onPostExecute(result);
                        try {
                            // A null result leaves the empty bean in place, so the screen stays
                            // blank.
                            if (result != null) {
                                // The result is cast to String and parsed; a cast or parse failure
                                // is only logged, not shown to the user.
                                partnerBean = (PartnersAdBean) partnerBean.initWithJsonStr((String) result);
                                setData();
                            }
                        } catch (Exception e) {
                            ExceptionUtils.printErrorLog(e, ProductDisplayActivity.class.getName());
                        }
                    }
                }.execute();
            } else {
                partnerInformation = getIntent().getStringExtra("info");
                code = getIntent().getStringExtra("code");
            }
            // Also reached on the download path, where partnerInformation is still null, so the
            // else branch runs. On the local path with no "info" extra, the dialog closes and the
            // fields stay empty.
            if (partnerInformation != null) {
                partnerBean = (PartnersAdBean) partnerBean.initWithJsonStr(partnerInformation);
                setData();
            } else
                bar.cancel();
        } catch (Exception e) {
            ExceptionUtils.printErrorLog(e, ProductDisplayActivity.class.getName());
            e.printStackTrace();
        }
    }

    /**
     * 控件初始化
     */
    private void setView() {
        // findViewById gives null for an id missing from the inflated layout, so these lookups
        // depend on product_display_ui being set first.
        productName = (TextView) findViewById(R.id.product_name_text);
        productCompany = (TextView) findViewById(R.id.make_company_text);
        productPrice = (TextView) findViewById(R.id.reference_price_text);
        productIntroduce = (TextView) findViewById(R.id.product_introduction_text);
        adIntroduce = (TextView) findViewById(R.id.ad_info_text);
        productImage = (ImageView) findViewById(R.id.left_layout_logo_img);
        adImage = (ImageView) findViewById(R.id.ad_logo_img);
        business = (Button) findViewById(R.id.business_button);
        onlineMarket = (Button) findViewById(R.id.online_button);
        surpermarket = (Button) findViewById(R.id.surpermarket_button);
        comment = (Button) findViewById(R.id.comment_button);
        weiboLayout = (RelativeLayout) findViewById(R.id.share_to_weibo);
        fakeLayout = (RelativeLayout) findViewById(R.id.fangwei_info_layout_id);
        adLinear = (LinearLayout) findViewById(R.id.ad_linear);
        scan = (Button) findViewById(R.id.scan_button);
        partnerWeibo = (ImageView) findViewById(R.id.partner_weibo_img);
        goOnline = (RelativeLayout) findViewById(R.id.online_to_bug);
        // Eleven views take clicks, but only nine take touches; adImage and partnerWeibo get no
        // pressed look.
        scan.setOnClickListener(this);
        business.setOnClickListener(this);
        onlineMarket.setOnClickListener(this);
        surpermarket.setOnClickListener(this);
        comment.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
        fakeLayout.setOnClickListener(this);
        adLinear.setOnClickListener(this);
        adImage.setOnClickListener(this);
        weiboLayout.setOnTouchListener(this);
        fakeLayout.setOnTouchListener(this);
        adLinear.setOnTouchListener(this);
        partnerWeibo.setOnClickListener(this);
        goOnline.setOnClickListener(this);
        goOnline.setOnTouchListener(this);
        scan.setOnTouchListener(this);
        business.setOnTouchListener(this);
        onlineMarket.setOnTouchListener(this);
        surpermarket.setOnTouchListener(this);
        comment.setOnTouchListener(this);
    }

    /**
     * 显示数据
     */
    private void setData() {
        // The count follows a run of spaces inside parentheses, so a count of 5 shows "( 5 )"
        // after the spaces, drawn in yellow.
        comment.setText("              ( " + partnerBean.getCommitCount() + " )");
        comment.setTextColor(Color.YELLOW);
        // The picture list is expected to be non-null; an empty list simply skips the product
        // image download.
        imageList = partnerBean.getPiclist();
        if (imageList.size() > 0) {
            // Only the first picture's large URL is fetched; the tag "productimage" tells the task
            // which image this is.
            new DownPartnerImageTask(this, imageList.get(0).getMaxurl(), "productimage").execute();
        }
        productName.setText(partnerBean.getPname());
        String partnerName = partnerBean.getPartners_name();
        if (!TextUtils.isEmpty(partnerName)) {
            // Names longer than 13 characters are cut to their first 13, so a 20-character name
            // loses its last 7. Empty or null names pass through unchanged.
            if (partnerName.length() > 13) {
                partnerName = partnerName.substring(0, 13);
            }
        }
        productCompany.setText(partnerName);
        // The price must be non-null; its string form gets the yuan sign appended, so a price
        // whose toString is 12.5 shows "12.5元".
        productPrice.setText(partnerBean.getPrice().toString() + "元");
        productIntroduce.setText(partnerBean.getPdepict());
        int adType = partnerBean.getAd_type();
        if (!TextUtils.isEmpty(partnerBean.getPartners_weibo())) {
            partnerWeibo.setVisibility(View.VISIBLE);
        } else {
            partnerWeibo.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(partnerBean.getShop_url())) {
            goOnline.setVisibility(View.VISIBLE);
        } else {
            goOnline.setVisibility(View.GONE);
        }
        // Ad type 0 shows the ad text underlined, and the text is placed inside HTML as it is, so
        // any markup it holds is interpreted. Type 1 with an image URL shows and downloads the ad
        // image. Any other type changes neither view.
        if (adType == 0) {
            adIntroduce.setVisibility(View.VISIBLE);
            adIntroduce.setText(Html.fromHtml("<u>" + partnerBean.getAd_info() + "</u>"));
        }
        if (adType == 1) {
            if (partnerBean.getAd_image() != null) {
                adImage.setVisibility(View.VISIBLE);
                new DownPartnerImageTask(this, partnerBean.getAd_image(), "adimage").execute();
            }
        }
        // Runs only if every step above succeeded; an exception thrown earlier leaves the dialog
        // for onCreate's or the task's handler.
        bar.cancel();
    }

    /**
     * 点击事件监听
     */
    public void onClick(View v) {
        // Dispatches on view id. The business, ad banner and ad image branches build the same
        // AdviceProductActivity extras and differ only in "tabhost".
        switch (v.getId()) {
        case R.id.business_button:
            // With no network, a toast is shown and no screen opens; the online, supermarket and
            // comment branches skip this check.
            if (!HttpUtils.checkNetWork(ProductDisplayActivity.this)) {
                Toast.makeText(ProductDisplayActivity.this, "请连接网络！", Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(ProductDisplayActivity.this, AdviceProductActivity.class);
                intent.putExtra("partner_id", partnerBean.getPartners_id());
                intent.putExtra("ad_url", partnerBean.getActive_image());
                intent.putExtra("coupon_st", partnerBean.getStarttime());
                intent.putExtra("coupon_et", partnerBean.getEndtime());
                intent.putExtra("coupon_content", partnerBean.getAd_content());
                intent.putExtra("ad_content", partnerBean.getAd_info());
                intent.putExtra("url", partnerBean.getAd_url());
                intent.putExtra("productName", partnerBean.getPname());
                // The business button passes tab 0, while the ad banner and ad image pass tab 2.
                intent.putExtra("tabhost", 0);
                startActivity(intent);
            }
            break;
        case R.id.online_button:
            Intent intentOnline = new Intent(ProductDisplayActivity.this, ShowOnlineActivity.class);
            // The private getIntent(Intent) overload, not Activity.getIntent(); it adds the
            // barcode and the shared bean fields.
            getIntent(intentOnline);
            startActivity(intentOnline);
            break;
        case R.id.surpermarket_button:
            Intent intentSurper = new Intent(ProductDisplayActivity.this, ShowSurpermarketActivity.class);
            getIntent(intentSurper);
            startActivity(intentSurper);
            break;
        case R.id.comment_button:
            Intent intentComment = new Intent(ProductDisplayActivity.this, ShowCommentActivity.class);
            getIntent(intentComment);
            startActivity(intentComment);
            break;
        case R.id.ad_linear:
            if (!HttpUtils.checkNetWork(ProductDisplayActivity.this)) {
                Toast.makeText(ProductDisplayActivity.this, "请连接网络！", Toast.LENGTH_LONG).show();
            } else {
                Intent intentSurpers = new Intent(ProductDisplayActivity.this, AdviceProductActivity.class);
                intentSurpers.putExtra("partner_id", partnerBean.getPartners_id());
                intentSurpers.putExtra("ad_url", partnerBean.getActive_image());
                intentSurpers.putExtra("coupon_st", partnerBean.getStarttime());
                intentSurpers.putExtra("coupon_et", partnerBean.getEndtime());
                intentSurpers.putExtra("coupon_content", partnerBean.getAd_content());
                intentSurpers.putExtra("ad_content", partnerBean.getAd_info());
                intentSurpers.putExtra("url", partnerBean.getAd_url());
                intentSurpers.putExtra("productName", partnerBean.getPname());
                intentSurpers.putExtra("tabhost", 2);
                startActivity(intentSurpers);
            }
            break;
        case R.id.ad_logo_img:
            if (!HttpUtils.checkNetWork(ProductDisplayActivity.this)) {
                Toast.makeText(ProductDisplayActivity.this, "请连接网络！", Toast.LENGTH_LONG).show();
            } else {
                Intent intentImage = new Intent(ProductDisplayActivity.this, AdviceProductActivity.class);
                intentImage.putExtra("partner_id", partnerBean.getPartners_id());
                intentImage.putExtra("ad_url", partnerBean.getActive_image());
                intentImage.putExtra("coupon_st", partnerBean.getStarttime());
                intentImage.putExtra("coupon_et", partnerBean.getEndtime());
                intentImage.putExtra("coupon_content", partnerBean.getAd_content());
                intentImage.putExtra("ad_content", partnerBean.getAd_info());
                intentImage.putExtra("url", partnerBean.getAd_url());
                intentImage.putExtra("productName", partnerBean.getPname());
                intentImage.putExtra("tabhost", 2);
                startActivity(intentImage);
            }
            break;
        case R.id.share_to_weibo:
            // Scans every installed package and keeps the first whose name contains the sharing
            // client's prefix; with no match, a toast asks the user to install it.
            PackageManager pm = getPackageManager();
            // 取得所有已安装的程序的包信息
            List<PackageInfo> lsPackageInfo = pm.getInstalledPackages(0);
            boolean hasWeibo = false;
            String weiboPackageName = "";
            for (PackageInfo pi : lsPackageInfo) {
                if (pi.packageName.contains("com.sina.weibo")) {
                    hasWeibo = true;
                    weiboPackageName = pi.packageName;
                    break;
                }
            }
            if (hasWeibo) {
                // The screenshot is written before the intent is built, so the file named below
                // exists when storage is mounted.
                getScreenShot();
                String content = "购物时用#快拍二维码#拍条码查价格、辨真伪、看评论真方便，还有优惠活动！我刚扫的："
                        + partnerBean.getPname() + ",参考价：" + partnerBean.getPrice() + "元，快拍二维码下载：http://download.example";
                Intent weiboIntent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
                weiboIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                weiboIntent.putExtra(Intent.EXTRA_TEXT, content);
                weiboIntent.setType("image/*");
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String filePath1 = "/sdcard/QuickPai/" + "bussiness_ad" + ".png";
                    // Attached only when external storage is mounted, using the same path that
                    // saveMyBitmap writes; otherwise the share carries text alone.
                    weiboIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + filePath1));
                }
                // Limits the send to the package found above; the chooser gets a null title.
                weiboIntent.setPackage(weiboPackageName);
                weiboIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                startActivity(Intent.createChooser(weiboIntent, null));
            } else {
                Toast.makeText(ProductDisplayActivity.this, "不存在新浪微博客户端，请先安装！", Toast.LENGTH_SHORT).show();
            }
            break;
        case R.id.partner_weibo_img:
            // The icon is visible only when the partner weibo address is non-empty, so this
            // normally opens a real address.
            Intent intentWeibo = new Intent(ProductDisplayActivity.this, MyBrowserActivity.class);
            intentWeibo.putExtra("go_url", partnerBean.getPartners_weibo());
            startActivity(intentWeibo);
            break;
        case R.id.scan_button:
            Intent intentScan = new Intent(ProductDisplayActivity.this, CaptureActivity.class);
            startActivity(intentScan);
            break;
        case R.id.fangwei_info_layout_id:
            // Opens the detail screen if either the security title or the security content is
            // non-empty; getSecurityInfo() must return non-null here.
            if (!TextUtils.isEmpty(partnerBean.getSecurityInfo().getTitle())
                    || !TextUtils.isEmpty(partnerBean.getSecurityInfo().getContent())) {
                Intent intentFake = new Intent(ProductDisplayActivity.this, ProductFakeActivity.class);
                intentFake.putExtra("fake_title", partnerBean.getSecurityInfo().getTitle());
                intentFake.putExtra("fake_content", partnerBean.getSecurityInfo().getContent());
                // The common extras are added after the two security extras.
                getIntent(intentFake);
                startActivity(intentFake);
            } else {
                Toast.makeText(ProductDisplayActivity.this, "目前没有防伪信息！", Toast.LENGTH_LONG).show();
            }
            break;
        case R.id.online_to_bug:
            // Reachable only when the shop URL is non-empty, since setData hides this row
            // otherwise.
            Intent intentGoOnline = new Intent(ProductDisplayActivity.this, MyBrowserActivity.class);
            intentGoOnline.putExtra("go_url", partnerBean.getShop_url());
            startActivity(intentGoOnline);
            break;
        default:
            break;
        }
    }

    /**
     * 跳转参数设置
     * 
     * @param intentOnline
     */
    private void getIntent(Intent intentOnline) {
        intentOnline.putExtra("barCode", code);
        intentOnline.putExtra("partner_id", partnerBean.getPartners_id());
        intentOnline.putExtra("ad_url", partnerBean.getActive_image());
        intentOnline.putExtra("coupon_st", partnerBean.getStarttime());
        intentOnline.putExtra("coupon_et", partnerBean.getEndtime());
        intentOnline.putExtra("coupon_content", partnerBean.getAd_content());
        intentOnline.putExtra("ad_content", partnerBean.getAd_info());
        intentOnline.putExtra("url", partnerBean.getAd_url());
        intentOnline.putExtra("productName", partnerBean.getPname());
        intentOnline.putExtra("commentCount", String.valueOf(partnerBean.getCommitCount()));
    }

    /**
     * 触屏事件监听
     */
    public boolean onTouch(View v, MotionEvent event) {
        // On press, each view switches to its "2" drawable or to orange rgb(245, 112, 36). On
        // release, it goes back to its "1" drawable or to fully transparent. Other actions, such
        // as a cancel, change nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
            case R.id.business_button:
                business.setBackgroundResource(R.drawable.busness2);
                break;
            case R.id.online_button:
                onlineMarket.setBackgroundResource(R.drawable.online_price2);
                break;
            case R.id.surpermarket_button:
                surpermarket.setBackgroundResource(R.drawable.surper_price2);
                break;
            case R.id.comment_button:
                comment.setBackgroundResource(R.drawable.comment2);
                break;
            case R.id.ad_linear:
                adLinear.setBackgroundColor(Color.rgb(245, 112, 36));
                break;
            case R.id.scan_button:
                scan.setBackgroundResource(R.drawable.scan_icon2);
                break;
            case R.id.share_to_weibo:
                weiboLayout.setBackgroundColor(Color.rgb(245, 112, 36));
                break;
            case R.id.fangwei_info_layout_id:
                fakeLayout.setBackgroundColor(Color.rgb(245, 112, 36));
                break;
            case R.id.online_to_bug:
                goOnline.setBackgroundColor(Color.rgb(245, 112, 36));
                break;
            default:
                break;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            switch (v.getId()) {
            case R.id.business_button:
                business.setBackgroundResource(R.drawable.busness1);
                break;
            case R.id.online_button:
                onlineMarket.setBackgroundResource(R.drawable.online_price1);
                break;
            case R.id.surpermarket_button:
                surpermarket.setBackgroundResource(R.drawable.surper_price1);
                break;
            case R.id.comment_button:
                comment.setBackgroundResource(R.drawable.comment1);
                break;
            case R.id.ad_linear:
                adLinear.setBackgroundColor(Color.argb(0, 0, 0, 0));
                break;
            case R.id.scan_button:
                scan.setBackgroundResource(R.drawable.scan_icon1);
                break;
            case R.id.share_to_weibo:
                weiboLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
                break;
            case R.id.fangwei_info_layout_id:
                fakeLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
                break;
            case R.id.online_to_bug:
                goOnline.setBackgroundColor(Color.argb(0, 0, 0, 0));
                break;
            default:
                break;
            }
        }
        // Returning false leaves the event unconsumed, so the view's own handling still runs and
        // onClick fires.
        return false;
    }

    /**
     * 设置产品图片
     * 
     * @param bitmap
     */
    public void setProductImage(Bitmap bitmap) {
        // Called by code that holds this activity once the product bitmap has downloaded. Views
        // may only be changed on the UI thread, so callers must deliver the bitmap there.
        productImage.setImageBitmap(bitmap);
    }

    /**
     * 设置广告图片
     * 
     * @param bitmap
     */
    public void setADImage(Bitmap bitmap) {
        // Same contract as setProductImage, for the ad image view that setData makes visible on ad
        // type 1.
        adImage.setImageBitmap(bitmap);
    }

    /**
     * 获得屏幕的图
     */
    private void getScreenShot() {
        @SuppressWarnings("unused")
        View mView = new View(this);
        // The decor view covers the whole window, so the capture includes everything drawn on
        // screen.
        View view = getWindow().getDecorView();
        if (view.isDrawingCacheEnabled() == false) {
            view.setDrawingCacheEnabled(true);
        }
        Bitmap mBitmap;
        mBitmap = view.getDrawingCache();
        // A null cache means nothing is saved, and any file left at that path earlier is what gets
        // shared.
        if (mBitmap != null) {
            try {
                // This name must match the file name that the share intent attaches in onClick.
                saveMyBitmap("bussiness_ad", mBitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存截屏图
     * 
     * @param bitName
     * @param mBitmap
     * @throws IOException
     */
    private void saveMyBitmap(String bitName, Bitmap mBitmap) throws IOException {
        // Writes nothing unless external storage is mounted, which matches the check in onClick
        // before the file is attached.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File myFilePath = new File("/sdcard/QuickPai");
            if (!myFilePath.isDirectory()) {
                // mkdir creates only the last level, which is enough because the parent is the
                // storage root.
                myFilePath.mkdir();
            }
            File f = new File("/sdcard/QuickPai/" + bitName + ".png");
            // createNewFile does nothing if the file already exists; opening the stream then
            // truncates it, so each share overwrites the last screenshot.
            f.createNewFile();
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(f);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            try {
                fOut.flush();
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
