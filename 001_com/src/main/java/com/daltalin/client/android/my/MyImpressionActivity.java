package com.daltalin.client.android.my;

import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.daltalin.client.android.R;
import com.daltalin.client.android.base.BaseActivity2;
import com.daltalin.client.android.bean.ImpressionBean;
import com.daltalin.client.android.util.HttpUtil;
import com.daltalin.client.android.utils.PhoneInfo;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.valrirel.library.common.util.ErrorHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The impressions (labels) the user has given to products, as the server lists them: each row
 * shows the label and the product it was given to.
 */
public class MyImpressionActivity extends BaseActivity2 {

    private final List<HashMap<String, String>> impressions = new ArrayList<HashMap<String, String>>();
    private SimpleAdapter adapter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_my_impression);
    }

    @Override
    protected void initViews() {
        titleBar.setTitle("商品印象");
        adapter = new SimpleAdapter(context, impressions, android.R.layout.simple_list_item_2,
                new String[]{"name", "productName"}, new int[]{android.R.id.text1, android.R.id.text2});
        ListView lv_list = (ListView) findViewById(R.id.lv_list);
        lv_list.setAdapter(adapter);
        loadImpressions();
    }

    private void loadImpressions() {
        RequestParams params = new RequestParams();
        params.put("uuid", settings.getUuid());
        params.put("imei", PhoneInfo.getIMEI(context));
        HttpUtil.post("http://service.example/support/api/app/label/user_list.do", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                ErrorHandler.handleFailure(statusCode, context);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (!ErrorHandler.isSuccess(response, context)) {
                    return;
                }
                ImpressionBean bean = new Gson().fromJson(response.toString(), ImpressionBean.class);
                impressions.clear();
                if (bean.value != null && bean.value.result != null) {
                    for (ImpressionBean.ValueEntity.ResultEntity result : bean.value.result) {
                        HashMap<String, String> item = new HashMap<String, String>();
                        item.put("name", result.label != null ? result.label.name : "");
                        item.put("productName", result.productName);
                        impressions.add(item);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
