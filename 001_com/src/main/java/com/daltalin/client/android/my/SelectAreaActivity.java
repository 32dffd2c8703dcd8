/*
 * Shows the first level of a province and city picker. It reads an area JSON file and parses the
 * same text twice: Gson turns it into province beans for the list, and a JSONObject keeps it for
 * looking up cities by province id. Tapping a province starts SelectSubAreaActivity with that
 * province's city array and waits on request code 2. When that screen returns OK, the chosen city
 * and province go back to this activity's own caller and both screens close. The title and tip
 * intent extras set the title bar and the tip view.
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

import com.google.gson.Gson;
import com.daltalin.client.android.R;
import com.daltalin.client.android.base.BaseActivity2;
import com.daltalin.client.android.bean.Area;
import com.daltalin.client.android.util.FileUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * @Description 省市区选择
 */
public class SelectAreaActivity extends BaseActivity2 {
    /**
     * 页面标题
     */
    private String title;
    /**
     * 地址选择Adapter
     */
    private AreaAdapter adapter;
    private ListView listView;
    @Bind(R.id.tv_tip)
    TextView tv_tip;
    /**
     * 当前选中的省份名
     */
    private String selectedName;
    /**
     * json格式的地址信息
     */
    private String areaJson;
    /**
     * 地址信息实体
     */
    private List<Area.Province> provinces;
    /**
     * JSONObject格式的地址信息
     */
    private JSONObject areaObject;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_common_choice);
    }

    @Override
    protected void initViews() {
        // 文件io读取数据
        areaJson = FileUtil.readFile(context, "area.txt");
        // 使用gson 解析数据
        Gson gson = new Gson();
        // The bean form feeds the adapter, while the JSONObject below is kept for city lookup
        // keyed by province id.
        Area data = gson.fromJson(areaJson, Area.class);

        // A parse failure is only logged and leaves areaObject null.
        try {
            areaObject = new JSONObject(areaJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 页面标题
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // The tip extra is only tested for presence; its value is never read.
        if (intent.hasExtra("tip")) {
            tv_tip.setVisibility(View.VISIBLE);
        } else {
            tv_tip.setVisibility(View.GONE);
        }
        titleBar.setTitle(title);
        provinces = data.provinces;
        // The adapter holds this same list instance, so list row i and provinces index i always
        // refer to the same province.
        adapter = new AreaAdapter(provinces);
        // 显示地址列表
        listView = (ListView) findViewById(R.id.lv_choice);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Recording the name and then refreshing makes getView show the check icon on
                // every row whose name matches it.
                selectedName = provinces.get(arg2).name;
                adapter.notifyDataSetChanged();
                // 选择了省份后往下面选择子城市
                Intent intent = new Intent(SelectAreaActivity.this, SelectSubAreaActivity.class);
                intent.putExtra("title", getString(R.string.region));
                intent.putExtra("id", provinces.get(arg2).id);
                intent.putExtra("name", provinces.get(arg2).name);
                // The city array is read from citys under the province id and sent as JSON text.
                // For example, a province with id P1 sends citys["P1"], which the child screen
                // parses back into names.
                intent.putExtra("sublist",
                        // JSONObject格式的地址信息获取城市列表
                        areaObject.optJSONObject("citys").optJSONArray(provinces.get(arg2).id)
                                .toString());
                // Request code 2 is the value onActivityResult checks before it forwards the
                // choice.
                startActivityForResult(intent, 2);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // A missing content extra gives null, which is not equal to the empty string, so the
            // result is still forwarded. Only an explicit empty content or a different request
            // code stops it.
            if (!"".equals(data.getStringExtra("content")) && requestCode == 2) {
                Intent intent = new Intent();
                // Only city and province are copied onto a fresh intent; other extras from the
                // child screen are not passed on.
                intent.putExtra("city", data.getStringExtra("city"));
                intent.putExtra("province", data.getStringExtra("province"));
                setResult(RESULT_OK, intent);
                // Finishing here closes the province list as well, so the caller receives the
                // final choice in one step.
                finish();
            }
        }
    }

    /**
     * @Description 地址适配器
     */
    class AreaAdapter extends BaseAdapter {
        private List<Area.Province> items;

        public AreaAdapter(List<Area.Province> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list shows as zero rows instead of failing.
            return (items != null) ? items.size() : 0;
        }

        @Override
        public Object getItem(int arg0) {
            // getItem and getItemId both return the row position itself; the click handler reads
            // provinces directly instead.
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycled rows reuse the holder stored in their tag, so the findViewById lookups run
            // only when a row is first inflated.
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
            String text = items.get(position).name;
            holder.titleView.setText(text);
            // The match is by name, so two provinces sharing a name would both show the icon.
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
