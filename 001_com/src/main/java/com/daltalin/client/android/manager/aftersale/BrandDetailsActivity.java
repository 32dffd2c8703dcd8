/*
 * Shows details of one brand given by the brandId and brandName extras: a banner pager, a list of
 * named links and the stored after-sale records for that brand. initViews builds the pager adapter
 * first, and then loadBrand reads the brand and its after-sale records from the local database and
 * asks the server for banners. Banner data from either source goes through loadBanner, which
 * appends to three parallel lists that the pager reads by position. Banner, link and introduction
 * taps open WebViewActivity with a url and title; after-sale rows open AfterSaleActivity.
 */
package com.daltalin.client.android.manager.aftersale;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.valrirel.library.barcode.widget.AutoScrollViewPager;
import com.valrirel.library.common.bean.AfterSale;
import com.valrirel.library.common.bean.AfterSaleDao;
import com.valrirel.library.common.bean.Brand;
import com.valrirel.library.common.bean.BrandDao;
import com.valrirel.library.common.util.ErrorHandler;
import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.WebViewActivity;
import com.daltalin.client.android.base.BaseActivity2;
import com.daltalin.client.android.bean.BannerBean;
import com.daltalin.client.android.util.DateUtil;
import com.daltalin.client.android.utils.PhoneInfo;
import com.daltalin.client.android.util.HttpUtil;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.widget.MyListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 品牌详情
 */
public class BrandDetailsActivity extends BaseActivity2 {

    @Bind(R.id.list_view)
    public MyListView listView;
    @Bind(R.id.listview)
    public MyListView brandList;
    @Bind(R.id.brand_message)
    RelativeLayout brand_message;
    @Bind(R.id.cpi)
    CirclePageIndicator cpi;
    @Bind(R.id.asvp)
    AutoScrollViewPager asvp;
    @Bind(R.id.fl_banner)
    FrameLayout fl_banner;
    /**
     * Each entry is a map with "name" and "url" keys built from the brand's foundedYear JSON. It
     * stays null until a brand with that field is loaded, which the adapter treats as zero rows.
     */
    List<Map<String, String>> particularsList;
    /**
     * Replaced by the database query in loadBrandFromDb; the after-sale adapter reads whatever
     * list this field holds at draw time.
     */
    List<AfterSale> afterSales = new ArrayList<>();
    /**
     * Scratch values for the parse loop; each pass overwrites them and adds the map to
     * particularsList.
     */
    Map<String, String> currentParticular = null;
    private BrandParticularsAdapter particularsAdapter;
    private BrandDao brandDao;
    private String currentName;
    private String brandId;
    private AfterSaleAdapter saleAdapter;
    private String brandName;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * bannerViews, bannerUrls and bannerNames grow together in loadBanner, so index i in each
     * refers to the same banner; the pager relies on that when a page is tapped.
     */
    ArrayList<View> bannerViews;
    PagerAdapter pagerAdapter;
    List<String> bannerUrls = new ArrayList<>();
    List<String> bannerNames = new ArrayList<>();
    private Brand brand;

    /**
     * 品牌介绍
     */
    @OnClick(R.id.brand_message)
    void brandMessage() {
        // The query string carries the brand id plus the uuid from the settings and the device
        // IMEI; brandName becomes the web page title.
        String url = "http://service.example/support/api/guanjia/brand/web/detail.do"
                + "?brandId=" + brandId + "&uuid=" + settings.getUuid() + "&imei=" + PhoneInfo.getIMEI(context);
        LogUtil.debug("url==" + url);
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", brandName);
        context.startActivity(intent);

    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        brandId = intent.getStringExtra("brandId");
        // brandName sets the title here and is later sent as the advert request's identify value
        // and passed to WebViewActivity as a title.
        brandName = intent.getStringExtra("brandName");
        titleBar.setTitle(brandName);
        bannerViews = new ArrayList<>();
        imageLoader = app.getImageLoader();
        displayOptions = app.getButtonPhotoOptions();
        pagerAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object o) {
                // instantiateItem returns the view itself as the page key, so an identity
                // comparison is enough.
                return view == o;
            }

            @Override
            public int getCount() {
                return bannerViews.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                ((ViewPager) container).removeView((View) object);
            }

            // Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, so banners
            // appended later appear.
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "";
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // The listener is set each time a page is built so it captures this page's
                // position: with three banners, tapping page 1 opens bannerUrls.get(1) titled
                // bannerNames.get(1).
                container.addView(bannerViews.get(position));
                bannerViews.get(position).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = bannerUrls.get(position);
                        String name = bannerNames.get(position);
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", name);
                        context.startActivity(intent);
                    }
                });
                return bannerViews.get(position);
            }
        };
        asvp.setAdapter(pagerAdapter);
        cpi.setViewPager(asvp);
        asvp.startAutoScroll(3000);// 开始自动滚动
        asvp.setStopScrollWhenTouch(true);// 当手动碰触ViewPager时停止自动滚动
        // After the pager adapter exists: a stored remark's banners notify it.
        loadBrand(brandId);
    }

    private void loadBanner(String remark) {
        // Expects JSON whose value.list holds banners with bannerImg, url and name; the same
        // parser serves the stored remark and the advert response. Banners are appended to the
        // existing lists, so calling this for both the stored remark and the server response shows
        // both sets in that order.
        Gson gson = new Gson();
        BannerBean bannerBean = gson.fromJson(remark, BannerBean.class);
        List<BannerBean.Banner> list = bannerBean.value.list;
        // An empty list hides the whole banner frame instead of showing an empty pager.
        if(list.size()<=0){
            fl_banner.setVisibility(View.GONE);
        }else {
            for (BannerBean.Banner banner : list) {
                ImageView iv = new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The image loads asynchronously into the view, so pages can show before their
                // pictures arrive.
                imageLoader.displayImage(banner.bannerImg, iv, displayOptions);
                bannerUrls.add(banner.url);
                bannerNames.add(banner.name);
                bannerViews.add(iv);
            }
            fl_banner.setVisibility(View.VISIBLE);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    private void loadBrand(String brandId) {
        // TextUtils.isEmpty covers both null and empty ids; either one skips the local load and
        // the advert request.
        if (!TextUtils.isEmpty(brandId)) {
            // 先从本地加载
            loadBrandFromDb(brandId);
            // 加载广告位
            requestAdverts();
        }
    }

    private void loadBrandFromDb(String brandId) {
        brandDao = daoSession.getBrandDao();
        // The id must be a decimal number, otherwise Long.valueOf throws NumberFormatException.
        // The same Long filters both the brand query and the after-sale query.
        Long id = Long.valueOf(brandId);
        List<Brand> list = brandDao.queryBuilder().where(BrandDao.Properties.BrandId.eq(id)).list();
        if (list != null && list.size() > 0) {
            // Only the first matching brand row is used.
            brand = list.get(0);
            if (!TextUtils.isEmpty(brand.getRemark())) {
                loadBanner(brand.getRemark());
            }
            String foundedYear = brand.getFoundedYear();
            LogUtil.debug("品牌" + foundedYear);
            if (!TextUtils.isEmpty(foundedYear)) {
                try {
                    // foundedYear holds a JSON array of objects with name and url; for example
                    // [{"name":"Warranty","url":"u"}] gives one row titled Warranty that opens u.
                    // A JSONException stops parsing and keeps the rows already added; a missing
                    // key also throws one.
                    JSONArray jsonArray = new JSONArray(foundedYear);
                    particularsList = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        currentName = object.getString("name");
                        String url = object.getString("url");
                        //平常列表
                        currentParticular = new HashMap<>();
                        currentParticular.put("name", currentName);
                        currentParticular.put("url", url);
                        particularsList.add(currentParticular);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The adapter is created on the first call and only refreshed on later ones; it reads
        // particularsList directly, so it reflects the list built above.
        if (particularsAdapter != null) {
            particularsAdapter.notifyDataSetChanged();
        } else {
            particularsAdapter = new BrandParticularsAdapter();
            listView.setAdapter(particularsAdapter);
        }

        // Row position maps straight to particularsList, whose order matches the JSON array.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String url = particularsList.get(position).get("url");
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", brandName);
                startActivity(intent);
            }
        });


        // Runs even when no brand row was found, listing the after-sale records stored with this
        // brand id.
        afterSales = daoSession.getAfterSaleDao().queryBuilder().where(AfterSaleDao.Properties.BrandId.eq(id)).list();
        if (saleAdapter == null) {
            saleAdapter = new AfterSaleAdapter();
            brandList.setAdapter(saleAdapter);
        } else {
            saleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载广告位
     */
    private void requestAdverts() {
        RequestParams params = new RequestParams();
        params.put("typeId", 1);
        params.put("categoryId", 1);
        params.put("city", settings.getCity());
        // The brand name, not the id, identifies the brand to the advert service.
        params.put("identify", brandName);
        params.put("uuid", settings.getUuid());
        params.put("imei", PhoneInfo.getIMEI(context));

        // The dialog shown here is dismissed in the success handler and in both failure overloads.
        if (progressDialog != null) {
            progressDialog.show();
        }

        HttpUtil.post("http://service.example/support/api/advert/list.do", params,
                new JsonHttpResponseHandler() {

                    // Failure handling is the same for a plain-text error body and a JSON error
                    // body.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        ErrorHandler.handleFailure(statusCode, context);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        ErrorHandler.handleFailure(statusCode, context);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        LogUtil.info(response.toString());
                        // Only a response that ErrorHandler accepts is parsed; its whole JSON text
                        // goes to loadBanner, so it must carry the value.list banner structure.
                        if (ErrorHandler.isSuccess(response, context)) {
                            loadBanner(response.toString());
                        }
                    }

                });
    }

    public void goBack(View view) {
        finish();
    }

    /**
     * 售后申请
     */
    public void selectPattern(View view) {
        // Opens AfterSaleActivity with the brand name as an extra, using the same push-up
        // transition as the add option on the service screen.
        Intent intent = new Intent(context, AfterSaleActivity.class);
        intent.putExtra("brandName", brandName);
        startActivity(intent);
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_brand_details);
    }

    /**
     * Draws the brand's after-sale records from afterSales, reusing row views through
     * SaleViewHolder.
     */
    private class AfterSaleAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return afterSales == null ? 0 : afterSales.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SaleViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new SaleViewHolder();
                convertView = View.inflate(context, R.layout.item_brand_details, null);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_brand_name);
                viewHolder.dateView = (TextView) convertView.findViewById(R.id.tv_buy_date);
                viewHolder.endDateView = (TextView) convertView.findViewById(R.id.tv_end_data);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
                viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.linearlayout);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SaleViewHolder) convertView.getTag();
            }
            // Record fields are shown by position: contact as the image URL, status as the title,
            // applyTime as the purchase date and updateTime as the warranty end date.
            LogUtil.debug("image" + afterSales.get(position).getContact());
            imageLoader.displayImage(afterSales.get(position).getContact(), viewHolder.imageView, displayOptions);
            viewHolder.nameView.setText(afterSales.get(position).getStatus());
            viewHolder.dateView.setText(DateUtil.format(null, afterSales.get(position).getApplyTime()) + "购买");
            viewHolder.endDateView.setText("保修截止日:" + DateUtil.format(null, afterSales.get(position).getUpdateTime()));
            // The listener is replaced on every bind, so a recycled row opens the record now at
            // this position and passes its id as "id".
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AfterSaleActivity.class);
                    intent.putExtra("id", afterSales.get(position).getId());
                    startActivity(intent);
                }
            });
            return convertView;
        }

        private class SaleViewHolder {
            TextView nameView;
            TextView dateView;
            TextView endDateView;
            ImageView imageView;
            LinearLayout layout;
        }
    }

    /**
     * Lists the link names from particularsList; taps are handled by the list's item listener, not
     * here.
     */
    private class BrandParticularsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return particularsList == null ? 0 : particularsList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ParticularsViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ParticularsViewHolder();
                convertView = View.inflate(context, R.layout.item_brand_particulars, null);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ParticularsViewHolder) convertView.getTag();
            }
            viewHolder.nameView.setText(particularsList.get(position).get("name"));
            return convertView;
        }

        private class ParticularsViewHolder {
            TextView nameView;
        }
    }

}
