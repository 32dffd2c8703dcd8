/*
 * Shows the second level of the area picker. It reads the title, the tip flag, the province id and
 * name, and a JSON array of cities from the starting intent, then collects each entry's name into
 * the list it shows. Tapping a city returns that city with the province name as an OK result and
 * finishes. SelectAreaActivity picks up that result under request code 2.
 */
package com.daltalin.client.android.my;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.daltalin.client.android.R;
import com.daltalin.client.android.base.BaseActivity2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @Description 地址二级选择页面
 */
public class SelectSubAreaActivity extends BaseActivity2 {
    private String title;// page标题
    private String id;// 省/直辖市的id
    private String provinceName;// 省/直辖市名字
    private String sublistJson;// 二级地址的json格式数据
    private ListView listView;
    private List<String> subAreas;
    private String selectedName;
    @Bind(R.id.tv_tip)
    TextView tv_tip;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_common_choice);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // The tip extra is only tested for presence; its value is never read.
        if (intent.hasExtra("tip")) {
            tv_tip.setVisibility(View.VISIBLE);
        } else {
            tv_tip.setVisibility(View.GONE);
        }
        titleBar.setTitle(title);
        // 省/直辖市的id
        id = intent.getStringExtra("id");
        // 省/直辖市名字
        provinceName = intent.getStringExtra("name");
        sublistJson = intent.getStringExtra("sublist");
        // 获取城市列表
        try {
            // The list is created before parsing, so a malformed array leaves the adapter an empty
            // list instead of null.
            subAreas = new ArrayList<String>();
            JSONArray array = new JSONArray(sublistJson);
            for (int i = 0; i < array.length(); i++) {
                // An entry without a name field is added as an empty string, which keeps list
                // index i aligned with array index i.
                subAreas.add(array.optJSONObject(i).optString("name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SubAreaAdapter adapter = new SubAreaAdapter(subAreas);
        listView = (ListView) findViewById(R.id.lv_choice);
        listView.setAdapter(adapter);
        // 选择子城市后返回城市和省份
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                Intent intent = new Intent();
                // The row position indexes subAreas directly, which matches the adapter rows
                // because both use this list.
                intent.putExtra("city", subAreas.get(arg2));
                intent.putExtra("province", provinceName);
                // SelectAreaActivity copies these city and province extras on to its own caller;
                // no content extra is set here.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * @Description 地址adpater
     */
    class SubAreaAdapter extends BaseAdapter {
        private List<String> items;

        public SubAreaAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list shows as zero rows instead of failing.
            return (items != null) ? items.size() : 0;
        }

        @Override
        public Object getItem(int arg0) {
            // getItem and getItemId both return the row position itself.
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycled rows reuse the holder stored in their tag, so the lookups run only when a
            // row is first inflated.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_common,
                        parent, false);
                holder = new ViewHolder();
                holder.titleView = (TextView) convertView
                        .findViewById(R.id.tv_title);
                holder.checkIcon = (ImageView) convertView
                        .findViewById(R.id.iv_choiced);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The text comes from the activity's subAreas, the same list that was passed in as
            // items.
            String text = subAreas.get(position);
            holder.titleView.setText(text);
            if (!TextUtils.isEmpty(selectedName) && selectedName.equals(text)) {
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                // Resetting to GONE matters because a recycled row may still show the icon from an
                // earlier position.
                holder.checkIcon.setVisibility(View.GONE);
            }
            return convertView;
        }

        private class ViewHolder {
            public TextView titleView;
            public ImageView checkIcon;
        }
    }
}
