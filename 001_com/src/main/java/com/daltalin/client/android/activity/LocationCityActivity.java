/*
 * City picker screen: it downloads a city list, shows it in a ListView with a letter side bar, a
 * pinned group header and a text filter, and returns the tapped city's name as the activity
 * result. loadCityList fills cityList and the adapter when the request succeeds. The scroll
 * listener and the SectionIndexer methods read cityList. filterCities builds filteredCityList from
 * it. The click handler picks its row from one of the two lists depending on whether the filter
 * box is empty. cityList stays null until the first successful response, and the scroll and filter
 * code return early while it is null.
 */
package com.daltalin.client.android.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrirel.library.common.util.ErrorHandler;
import com.daltalin.client.android.R;
import com.daltalin.client.android.adapter.CityListAdapter;
import com.daltalin.client.android.app.MApplication;
import com.daltalin.client.android.base.BaseActivity2;
import com.daltalin.client.android.bean.City;
import com.daltalin.client.android.my.contact.SideBar;
import com.daltalin.client.android.utils.PhoneInfo;
import com.daltalin.client.android.util.HttpUtil;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.widget.ClearEditText;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 城市页面
 */
public class LocationCityActivity extends BaseActivity2 implements
        SectionIndexer {

    /**
     * Full list from the server; replaced as a whole by each successful response.
     */
    private List<City.Value> cityList;
    /**
     * What the adapter shows while filter text is present; when the filter is empty it is the same
     * object as cityList.
     */
    private List<City.Value> filteredCityList;
    private SideBar sideBar;
    private TextView dialogText;
    private ListView cityListView;
    private CityListAdapter cityAdapter;
    private ClearEditText filterEdit;

    private LinearLayout mTitleLayout;
    private TextView mTitleText;
    private TextView noFriendsText;
    /**
     * First visible row seen by the previous onScroll call; starting at -1 makes the first call
     * always set the header text.
     */
    private int mLastScrollPosition = -1;

    /**
     * 设置布局资源
     */
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_location_city);
    }

    /**
     * 初始化页面
     */
    @Override
    protected void initViews() {
        titleBar.setTitle("选择城市");

        mTitleLayout = (LinearLayout) findViewById(R.id.title_layout);
        mTitleText = (TextView) findViewById(R.id.title_layout_catalog);
        noFriendsText = (TextView)findViewById(R.id.title_layout_no_friends);
        sideBar = (SideBar) this.findViewById(R.id.sidrbar);
        dialogText = (TextView) this.findViewById(R.id.dialog);
        sideBar.setTextView(dialogText);

        // 设置右侧触摸监听意向
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = cityAdapter.getPositionForSection(s.charAt(0));
                // -1 means no row carries that letter, so the current selection is left as it is.
                if (position != -1) {
                    cityListView.setSelection(position);
                }
            }
        });

        cityListView = (ListView) this.findViewById(R.id.country_lvcountry);
        // 初始化列表
        cityAdapter = new CityListAdapter(this.context, cityList);
        cityListView.setAdapter(cityAdapter);
        loadCityList();


        cityListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // The code below reads row firstVisibleItem + 1, so it needs data and a following
                // row; with 10 cities and firstVisibleItem 9 it returns.
                if (cityList == null || cityList.size() <= firstVisibleItem + 1) {
                    return;
                }

                // Sections are first-letter char codes, e.g. 'B' gives 66. nextSecPosition equals
                // firstVisibleItem + 1 only when the next row starts a new letter group.
                int section = getSectionForPosition(firstVisibleItem);
                int nextSection = getSectionForPosition(firstVisibleItem + 1);
                int nextSecPosition = getPositionForSection(+nextSection);
                // Only when the top row changes: reset the header offset and label it with the
                // letter of the current group's first row.
                if (firstVisibleItem != mLastScrollPosition) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTitleLayout
                            .getLayoutParams();
                    params.topMargin = 0;
                    mTitleLayout.setLayoutParams(params);
                    mTitleText.setText(cityList.get(getPositionForSection(section)).letter);
                }
                // When the next group starts right below, the header slides up by the overlap:
                // titleHeight 40 and child bottom 25 give topMargin -15.
                if (nextSecPosition == firstVisibleItem + 1) {
                    View childView = view.getChildAt(0);
                    if (childView != null) {
                        int titleHeight = mTitleLayout.getHeight();
                        int bottom = childView.getBottom();
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTitleLayout
                                .getLayoutParams();
                        if (bottom < titleHeight) {
                            float pushedDistance = bottom - titleHeight;
                            layoutParams.topMargin = (int) pushedDistance;
                            mTitleLayout.setLayoutParams(layoutParams);
                        } else {
                            // The margin is reset only if it is non-zero, so most scroll events
                            // request no new layout.
                            if (layoutParams.topMargin != 0) {
                                layoutParams.topMargin = 0;
                                mTitleLayout.setLayoutParams(layoutParams);
                            }
                        }
                    }
                }
                // Kept for the comparison that decides whether the header text is refreshed.
                mLastScrollPosition = firstVisibleItem;
            }
        });

        // 根据输入框输入值的改变来过滤搜索
        filterEdit = (ClearEditText) this.findViewById(R.id.filter_edit);

        filterEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Hides the pinned header on every text change, including when the text is
                // cleared.
                mTitleLayout.setVisibility(View.GONE);
                filterCities(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // position indexes whichever list the adapter shows: cityList when the box is
                // empty, filteredCityList otherwise.
                if (TextUtils.isEmpty(filterEdit.getText().toString())) {
                    String cityName = cityList.get(position).name;
                    Intent intent = new Intent();
                    // The caller receives the chosen name under the "city" extra.
                    intent.putExtra("city", cityName);
                    setResult(RESULT_OK, intent);
                    LocationCityActivity.this.finish();
                } else {
                    String cityName = filteredCityList.get(position).name;
                    Intent intent = new Intent();
                    intent.putExtra("city", cityName);
                    setResult(RESULT_OK, intent);
                    LocationCityActivity.this.finish();
                }
            }
        });
    }

    /**
     * 读取后台城市列表数据,初始化adapter
     */
    private void loadCityList() {
        // Shown only if not already visible; both response callbacks dismiss it.
        if (progressDialog != null && !progressDialog.isShowing())
            progressDialog.show();
        RequestParams params = new RequestParams();
        // The request carries the stored uuid and the device IMEI as form parameters.
        params.put("uuid", MApplication.getInstance().getSettings().getUuid());
        params.put("imei", PhoneInfo.getIMEI(context));
        HttpUtil.post("https://api.appserver.example/support/api/advert/citys.do", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // On failure cityList keeps its previous value, which is null if nothing has
                // loaded yet.
                ErrorHandler.handleFailure(statusCode, context);
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                LogUtil.info(response.toString());
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                // Gson maps the whole response into City, and its value list becomes both cityList
                // and the adapter's data.
                if (ErrorHandler.isSuccess(response, context)) {
                    City cityObj = new Gson().fromJson(response.toString(), City.class);
                    cityList = cityObj.value;
                    cityAdapter.updateList(cityObj.value);
                }
            }
        });
    }

    @Override
    public Object[] getSections() {
        // No section labels are provided; sections are handled through the char-code methods
        // below.
        return null;
    }

    /**
     * 根据位置获取城市首字母的char值
     *
     * @param position item 位置
     * @return 城市首字母 int
     */
    @Override
    public int getSectionForPosition(int position) {
        // Returns the char code of the letter as stored, with no case change; a letter "C" gives
        // 67.
        return cityList.get(position).letter.charAt(0);
    }

    /**
     * 根据首字母的ascii值查询对应的Item位置
     *
     * @param sectionIndex 首字母的ascii值
     * @return 首次出现的位置，未找到返回-1
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans from the top, so the first match is the first row of that group. The stored letter
        // is uppercased before comparing, so rows with "c" and "C" both match 67. Each call is
        // linear in the list size, and onScroll makes two calls per event.
        for (int i = 0; i < cityList.size(); i++) {
            if (cityList.get(i).letter.toUpperCase().charAt(0) == sectionIndex) {
                return i;
            }
        }
        return -1;
    }


    /**
     * 根据输入框中的值来过滤城市列表
     *
     * @param filterStr 输入的过滤文字
     */
    private void filterCities(String filterStr) {
        // 城市数据尚未加载
        if (cityList == null) {
            return;
        }
        // A fresh list, which is replaced by cityList itself when the filter is empty, so both
        // fields then share one object.
        filteredCityList = new ArrayList<City.Value>();

        if (TextUtils.isEmpty(filterStr)) {
            filteredCityList = cityList;
            noFriendsText.setVisibility(View.GONE);
        } else {
            filteredCityList.clear();
            for (City.Value city : cityList) {
                String cityName = city.name;
                // The name is matched as a case-sensitive substring, and the alias as a
                // case-insensitive one: an alias "Beijing" matches the input "BEI".
                if (cityName.indexOf(filterStr) != -1
                        || city.alias.toLowerCase().indexOf(
                        filterStr.toLowerCase()) != -1) {
                    filteredCityList.add(city);
                }
            }
        }

        cityAdapter.updateList(filteredCityList);

        // The empty label also appears with an empty filter if cityList itself has no rows,
        // overriding the earlier GONE.
        if (filteredCityList.size() == 0) {
            noFriendsText.setVisibility(View.VISIBLE);
        } else {
            noFriendsText.setVisibility(View.GONE);
        }
    }
}
