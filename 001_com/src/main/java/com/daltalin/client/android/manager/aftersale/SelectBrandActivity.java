/*
 * Lets the user pick a brand, grouped by category, and hands the choice back to the calling screen
 * as an activity result. initViews first shows the categories and brands already stored locally,
 * then asks the server for the brand list with the stored version; only when the server reports a
 * different version is the reply parsed by saveBrandList, which rebuilds both tables. Database
 * reads run on background threads and report through the handler: message 2 refreshes the category
 * column and loads the first category's brands, and message 1 pushes the `brands` list into the
 * grid. The search button instead queries brand names and aliases directly.
 */
package com.daltalin.client.android.manager.aftersale;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.valrirel.library.common.bean.Brand;
import com.valrirel.library.common.bean.BrandDao;
import com.valrirel.library.common.bean.Category;
import com.valrirel.library.common.bean.CategoryDao;
import com.valrirel.library.common.util.ErrorHandler;
import com.daltalin.client.android.R;
import com.daltalin.client.android.base.BaseActivity2;
import com.daltalin.client.android.bean.BrandNameBean;
import com.daltalin.client.android.my.contact.PinyinHelper;
import com.daltalin.client.android.utils.PhoneInfo;
import com.daltalin.client.android.util.HttpUtil;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.widget.RoundImageViewTwo;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class SelectBrandActivity extends BaseActivity2 {
    @Bind(R.id.list_view)
    public ListView list_view;
    @Bind(R.id.lv_brand)
    public GridView lv_brand;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.tv_brand_title)
    TextView tv_brand_title;
    @Bind(R.id.tv_des)
    TextView tv_des;

    private CategoryDao categoryDao;
    private BrandDao brandDao;
    private PinyinHelper pinyinHelper;

    /**
     * The list the grid shows; loadBrandsByIds replaces it whole, while search and saveBrandList
     * refill it in place, and the grid click handler indexes into it by position.
     */
    private List<Brand> brands;
    private List<Category> categories;
    private List<String> categoryBrandIds;//分类对应的品牌ID集合
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;//图片加载配置
    /**
     * Position of the highlighted category row; CategoryAdapter colours that row, and the category
     * click listener ignores taps on it.
     */
    private int selectedIndex = 0;
    private CategoryAdapter categoryAdapter;
    private BrandAdapter brandAdapter;

    /**
     * Created with no looper argument on the main thread, so handleMessage runs on the UI thread;
     * the loader threads never touch views themselves and only post message 1 (brands ready) or 2
     * (categories ready).
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    brandAdapter.setBrands(brands);
                    brandAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    categoryAdapter.notifyDataSetChanged();
                    // Showing the first category matches selectedIndex starting at 0, so the
                    // highlighted row and the grid agree after a load; with no categories nothing
                    // is loaded.
                    if (categories != null && categories.size() > 0) {
                        loadBrandsByIds(categories.get(0).getBrandIds());
                        tv_brand_title.setText(categories.get(0).getName());
                    }
                    break;

            }
        }
    };

    @OnClick(R.id.ib_back)
    void back() {
        finish();
    }

    @OnClick(R.id.tv_search)
    void search() {
        String brandName = et_search.getText().toString().trim();
        // Blank or whitespace-only input is ignored and the current grid stays as it is.
        if (!TextUtils.isEmpty(brandName)) {
            brands.clear();

            // The user text is passed as a bound parameter wrapped in %, so "abc" becomes "%abc%"
            // and matches brands whose name or alias contains it anywhere; DISTINCT drops rows
            // whose id, name and logo are all equal.
            String sql = "select distinct BRAND_ID,NAME,LOGO from BRAND where NAME like ? or ALIAS like ?";
            String pattern = "%" + brandName + "%";

            // This query runs on the UI thread and fills `brands` in place, each row becoming a
            // Brand with only id, name and logo set.
            Cursor cursor = brandDao.getDatabase().rawQuery(sql, new String[]{pattern, pattern});

            while (cursor.moveToNext()) {
                Brand brand = new Brand();
                String id = cursor.getString(0);
                String name = cursor.getString(1);
                String logo = cursor.getString(2);

                brand.setBrandId(id);
                brand.setName(name);
                brand.setLogo(logo);
                brands.add(brand);
            }
            cursor.close();

            // With no match the hint tv_des is shown and the grid is not handed the list again;
            // with matches the grid gets the search results and the hint is hidden.
            if (brands.size() == 0) {
                tv_des.setVisibility(View.VISIBLE);
            } else {
                brandAdapter.setBrands(brands);
                brandAdapter.notifyDataSetChanged();
                tv_des.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initViews() {
        titleBar.setTitle("选择品牌");
        imageLoader = app.getImageLoader();
        imageOptions = app.getButtonPhotoOptions();
        pinyinHelper = PinyinHelper.getInstance();
        brandDao = daoSession.getBrandDao();
        categoryDao = daoSession.getCategoryDao();
        // Adapters are attached with empty lists before any data arrives, so the handler messages
        // only have to refresh them.
        brands = new ArrayList<Brand>();
        categories = new ArrayList<Category>();
        brandAdapter = new BrandAdapter(brands);
        lv_brand.setAdapter(brandAdapter);
        categoryAdapter = new CategoryAdapter();
        list_view.setAdapter(categoryAdapter);
        // Local data is shown first; loadBrandList then checks the server and, on failure or an
        // unchanged version, reloads categories from the local table.
        loadCategories();
        loadBrandList();


        // Switching category hides the search hint, highlights the tapped row, loads that
        // category's brands on a background thread and scrolls the row to the top; tapping the row
        // already selected does nothing.
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                tv_des.setVisibility(View.GONE);
                if (selectedIndex != position) {
                    selectedIndex = position;
                    categoryAdapter.notifyDataSetChanged();
                    loadBrandsByIds(categories.get(position).getBrandIds());
                    tv_brand_title.setText(categories.get(position).getName());
                    list_view.setSelectionFromTop(position, 0);
                }

            }
        });
        // Returns the tapped brand to the caller as RESULT_OK with the extras brandName, brandLogo
        // and brandId, then closes; position indexes the activity's `brands` field.
        lv_brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Brand brand = brands.get(position);
                String brandName = brand.getName();
                String brandLogo = brand.getLogo();
                Intent intent = new Intent();
                intent.putExtra("brandName", brandName);
                intent.putExtra("brandLogo", brandLogo);
                intent.putExtra("brandId", brand.getBrandId());
                setResult(Activity.RESULT_OK, intent);
                finish();

            }
        });
    }


    /**
     * Posts the stored brand version with the device's uuid and IMEI; the server's reply decides
     * whether the local tables are rebuilt.
     */
    private void loadBrandList() {
        RequestParams params = new RequestParams();
        params.put("version", settings.getBrandVersion());
        params.put("uuid", settings.getUuid());
        params.put("imei", PhoneInfo.getIMEI(getApplicationContext()));
        HttpUtil.post("http://service.example/support/api/manager/brand/list.do",
                params, new JsonHttpResponseHandler() {
                    // Both failure overloads dismiss any showing progress dialog, report the
                    // status through ErrorHandler and fall back to the local categories.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        ErrorHandler.handleFailure(statusCode, context);
                        loadCategories();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        loadCategories();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        ErrorHandler.handleFailure(statusCode, context);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        loadCategories();

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        LogUtil.log(response.toString());
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // A reply ErrorHandler accepts is compared by value.version with the
                        // stored version: stored "5" and returned "6" sends the whole reply to
                        // saveBrandList, while equal versions just reload the local categories.
                        if (ErrorHandler.isSuccess(response, getApplicationContext())) {
                            if (!settings.getBrandVersion().equals(response.optJSONObject("value")
                                    .optString("version"))) {
                                saveBrandList(response.toString());
                            } else {
                                loadCategories();
                            }
                        } else {
                            loadCategories();
                        }
                    }

                });

    }

    /**
     * Reads every category row off the UI thread, then posts message 2 so the handler refreshes
     * the column and shows the first category.
     */
    private void loadCategories() {
        new Thread() {
            @Override
            public void run() {
                categories = categoryDao.loadAll();
                handler.sendEmptyMessage(2);
            }

        }.start();
    }

    /**
     * categoryIds is the JSON array text that saveBrandList stores, e.g. "[3, 17]". Each id is
     * looked up and the first matching row is added. A parse error or an id with no row ends the
     * loop in the catch, leaving `brands` as it was, and message 1 is not sent.
     */
    private void loadBrandsByIds(final String categoryIds) {
        if (TextUtils.isEmpty(categoryIds)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray array = new JSONArray(categoryIds);
                    // Filled here and handed over whole, so the grid never reads a list this
                    // thread is changing.
                    List<Brand> found = new ArrayList<Brand>();
                    for (int i = 0; i < array.length(); i++) {
                        found.add(brandDao
                                .queryBuilder()

                                .where(BrandDao.Properties.BrandId.eq(array
                                        .getInt(i))).list().get(0));
                    }
                    brands = found;
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Parses the server reply into BrandNameBean, stores its version, then rebuilds the category
     * and brand tables from it; each category keeps its brand ids as the list's toString text, the
     * form loadBrandsByIds parses as a JSON array.
     */
    private void saveBrandList(String dataStr) {
        Gson gson = new Gson();
        BrandNameBean brandName = gson.fromJson(dataStr, BrandNameBean.class);
        // The new version is saved before the tables are rewritten, so the next loadBrandList
        // compares against it.
        settings.setBrandVersion(brandName.value.version);
        // A fresh list: the one loadCategories read may be greenDAO's immutable empty list.
        categories = new ArrayList<Category>();
        categoryDao.deleteAll();
        for (BrandNameBean.CategoryId categoryId : brandName.value.categoryValueList) {

            categoryBrandIds = categoryId.brandIds;
            Category category = new Category(null, categoryId.name, null,
                    categoryBrandIds.toString(), categoryId.categoryId);
            categories.add(category);
        }

        // Old categories were deleted above and the new ones go in as one transaction; message 2
        // then shows them and loads the first category's brands.
        categoryDao.insertInTx(categories);
        handler.sendEmptyMessage(2);

        brands.clear();
        brandDao.deleteAll();
        for (BrandNameBean.BrandList brandList : brandName.value.brandList) {

            // The brand table is rebuilt the same way; each brand also stores the pinyin of its
            // name and its extra attributes kept as JSON text.
            String extAttr = gson.toJson(brandList.extAttr);
            Brand brand = new Brand(null, brandList.name, brandList.id,
                    brandList.logo, pinyinHelper.getPinyin(brandList.name), null,
                    brandList.website, null, null, null, extAttr, null, null);

            brands.add(brand);
        }
        // Inserted as one transaction; message 1 then shows the full brand list in the grid.
        brandDao.insertInTx(brands);
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_select_brand_name);
    }

    /**
     * Reads the activity's `categories` field directly, so replacing that list and notifying is
     * enough to refresh the column; a null list counts as empty.
     */
    private class CategoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return categories == null ? 0 : categories.size();
        }

        @Override
        public Object getItem(int position) {

            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CategoryViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new CategoryViewHolder();
                convertView = View.inflate(context,
                        R.layout.activity_select_brand_list_item, null);
                viewHolder.classifyText = (TextView) convertView.findViewById(R.id.tv_classify);
                viewHolder.strip = (ImageView) convertView.findViewById(R.id.v_strip);
                viewHolder.container = (LinearLayout) convertView
                        .findViewById(R.id.linearlayout);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CategoryViewHolder) convertView.getTag();
            }
            // Both branches set the text colour, background and strip because rows are recycled: a
            // row last drawn as selected would otherwise keep its highlight.
            if (selectedIndex == position) {
                viewHolder.classifyText.setTextColor(0xFF0077FF);
                viewHolder.container.setBackgroundColor(0xFFEEEEEE);
                viewHolder.strip.setVisibility(View.VISIBLE);
            } else {
                viewHolder.container.setBackgroundColor(Color.WHITE);
                viewHolder.strip.setVisibility(View.GONE);
                viewHolder.classifyText.setTextColor(0xFF000000);
            }
            viewHolder.classifyText.setText(categories.get(position).getName());
            return convertView;
        }

        private class CategoryViewHolder {
            TextView classifyText;
            LinearLayout container;
            ImageView strip;
        }
    }

    /**
     * Keeps its own list reference, which setBrands swaps before notifying the grid.
     */
    private class BrandAdapter extends BaseAdapter {
        private List<Brand> brands;

        public BrandAdapter(List<Brand> brands) {
            this.brands = brands;
        }

        public void setBrands(List<Brand> brands) {
            this.brands = brands;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {

            return brands == null ? 0 : brands.size();
        }

        @Override
        public Object getItem(int position) {

            return brands.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BrandViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_list_brand, null);
                holder = new BrandViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.tv_brand);
                holder.image = (RoundImageViewTwo) convertView.findViewById(R.id.iv_image);
                convertView.setTag(holder);
            } else {
                holder = (BrandViewHolder) convertView.getTag();
            }
            // A position outside the current list leaves the recycled row as it was instead of
            // throwing.
            if (brands != null && brands.size() > position) {
                // The logo URL is loaded asynchronously by the image loader with the activity's
                // button photo options.
                imageLoader.displayImage(brands.get(position).getLogo(), holder.image,
                        imageOptions);
                holder.name.setText(brands.get(position).getName());
            }
            return convertView;
        }

        private class BrandViewHolder {
            RoundImageViewTwo image;
            TextView name;
        }
    }

}
