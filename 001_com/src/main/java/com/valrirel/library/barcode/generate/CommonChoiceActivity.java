/*
 * Shows a list of strings, marks the entry equal to the current choice and hands a choice back to
 * the caller through setResult. The list comes from the "list" extra, or for the region title from
 * RegionDataSource. The title decides what a tap does: return at once, open CommonInputActivity
 * for an extra value (request codes 1, 3 and 4), or open another instance of this page for
 * sub-regions (request code 2). onActivityResult forwards the child's answer as this page's own
 * result and closes, so the caller gets a single reply.
 */
package com.valrirel.library.barcode.generate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.activity.BaseActivity;
import com.valrirel.library.barcode.generate.region.RegionDataSource;

/**
 * 通用的 带有选择框的 页面
 *
 */
public class CommonChoiceActivity extends BaseActivity {

    //数据源
    private String[] items;
    //选项列表
    private ListView listView;
    //是否由上一级传入了列表
    private boolean hasList;
    /**
     * Created only when the title is the region string; in every other mode it stays null and is
     * never read.
     */
    private RegionDataSource regionSource;
    //标题
    private String title;
    //选中项
    private String selected;
    //输入页的初始内容
    private String value;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_common_choice_library);
    }

    @Override
    protected void initViews()
    {
        Intent intent = getIntent();
        selected = intent.getStringExtra("content");
        title = intent.getStringExtra("title");
        // Without a "value" extra, value stays null, and that null is what the input page receives
        // as its initial content.
        if(intent.hasExtra("value")) {
            value = intent.getStringExtra("value");
        }
        titleView.setTitle(title);
        if (getString(R.string.region).equals(title)) {
            regionSource = new RegionDataSource(this);
            // A "list" extra marks a second-level page launched by this activity with sub-regions;
            // without it the page shows the top-level regions.
            hasList = intent.hasExtra("list");
            if (hasList) {
                items = intent.getStringArrayExtra("list");
            } else {
                // The region source returns one comma-separated string: "A,B,C" becomes three
                // items.
                items = regionSource.getRegionList("2").split(",");
                if(!TextUtils.isEmpty(selected)) {
                    // A stored choice like "A-B" is cut to "A" so the top-level row can show the
                    // check; a value without "-" is kept whole.
                    selected = selected.split("-")[0];
                }
            }
        } else {
            // Other titles depend on the caller's "list"; without it items is null, getCount
            // returns 0 and only the header row is shown.
            items = intent.getStringArrayExtra("list");
        }
        final ChoiceAdapter adapter = new ChoiceAdapter(items);
        listView = (ListView) findViewById(R.id.lv_choice);
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = mInflater.inflate(R.layout.view_header, null);
        // The header takes list position 0, so listener positions are one above array indexes:
        // position 3 maps to items[2], and a tap on the header is ignored.
        listView.addHeaderView(v);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long arg3) {
                if (position == 0) {
                    return;
                }
                // Records the choice and asks for a numeric entry of up to 20 characters,
                // prefilled with value; the answer comes back with request code 1.
                if (getString(R.string.certificate_type).equals(title)) {
                    selected = items[position - 1];
                    adapter.notifyDataSetChanged();
                    Intent valueIntent = new Intent(CommonChoiceActivity.this, CommonInputActivity.class);
                    valueIntent.putExtra("title", getString(R.string.certificate_num));
                    valueIntent.putExtra("content", value);
                    valueIntent.putExtra("type", InputType.TYPE_CLASS_NUMBER);
                    valueIntent.putExtra("max", 20);
                    valueIntent.putExtra("hint", getString(R.string.hint_certificate_num));
                    startActivityForResult(valueIntent, 1);
                } else if (getString(R.string.region).equals(title)) {
                    if (hasList) {
                        // The parent page passed its top-level choice as "content", so picking "B"
                        // under "A" gives "A-B", which is returned at once.
                        selected += "-" + items[position - 1];
                        adapter.notifyDataSetChanged();
                        Intent city = new Intent();
                        city.putExtra("content", selected);
                        setResult(Activity.RESULT_OK, city);
                        finish();
                    } else {
                        selected = items[position - 1];
                        adapter.notifyDataSetChanged();
                        // An empty sub-list means the region has no second level and the top-level
                        // name alone is the answer; otherwise a child page shows the sub-regions
                        // with this choice as its prefix.
                        String list = regionSource.getSubRegionList(selected);
                        if (TextUtils.isEmpty(list)) {
                            Intent city = new Intent();
                            city.putExtra("content", selected);
                            setResult(Activity.RESULT_OK, city);
                            finish();
                        } else {
                            Intent regionIntent = new Intent(CommonChoiceActivity.this, CommonChoiceActivity.class);
                            regionIntent.putExtra("title", getString(R.string.region));
                            regionIntent.putExtra("list", list.split(","));
                            regionIntent.putExtra("content", selected);
                            startActivityForResult(regionIntent, 2);
                        }
                    }
                } else if (getString(R.string.card_work).equals(title)) {
                    selected = items[position - 1];
                    adapter.notifyDataSetChanged();
                    Intent valueIntent = new Intent(CommonChoiceActivity.this, CommonInputActivity.class);
                    valueIntent.putExtra("title", getString(R.string.card_work));
                    valueIntent.putExtra("content", value);
                    valueIntent.putExtra("type", InputType.TYPE_CLASS_TEXT);
                    valueIntent.putExtra("max", 40);
                    valueIntent.putExtra("hint", getString(R.string.hint_work));
                    startActivityForResult(valueIntent, 3);
                } else if (getString(R.string.card_account).equals(title)) {
                    selected = items[position - 1];
                    adapter.notifyDataSetChanged();
                    Intent valueIntent = new Intent(CommonChoiceActivity.this, CommonInputActivity.class);
                    valueIntent.putExtra("title", getString(R.string.card_account));
                    valueIntent.putExtra("content", value);
                    valueIntent.putExtra("type", InputType.TYPE_CLASS_TEXT);
                    valueIntent.putExtra("max", 40);
                    valueIntent.putExtra("hint", getString(R.string.hint_card_account));
                    startActivityForResult(valueIntent, 4);
                } else {
                    // Any other title returns the tapped item directly, with no second step.
                    selected = items[position - 1];
                    adapter.notifyDataSetChanged();
                    Intent valueIntent = new Intent();
                    valueIntent.putExtra("content", selected);
                    setResult(Activity.RESULT_OK, valueIntent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled children, missing data and an explicitly empty content leave this page open
        // for another pick; a missing "content" extra is null, which does not equal "", so it
        // passes this test.
        if (resultCode == Activity.RESULT_OK && data != null && !"".equals(data.getStringExtra("content"))) {
            // The input pages return only the typed text, so the reply pairs it as "value" with
            // the list item kept in selected as "content".
            if (requestCode == 1 || requestCode == 3 || requestCode == 4) {
                Intent city = new Intent();
                city.putExtra("content", selected);
                city.putExtra("value", data.getStringExtra("content"));
                setResult(Activity.RESULT_OK, city);
                finish();
            } else if (requestCode == 2) {
                Intent city = new Intent();
                city.putExtra("content", data.getStringExtra("content"));
                setResult(Activity.RESULT_OK, city);
                finish();
            }
        }
    }

    /**
     * Binds the array given at construction; getItem returns the position rather than the string,
     * so callers index the array themselves.
     */
    class ChoiceAdapter extends BaseAdapter{

        private String[] items;
        public ChoiceAdapter(String[] items){
            this.items = items;
        }
        @Override
        public int getCount() {
            return items != null ? items.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when no recycled view is offered, caching its two child views in
            // a ViewHolder tag.
            if (null == convertView){
                convertView = getLayoutInflater().inflate(R.layout.item_common, parent, false);
                holder = new ViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_choiced);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The adapter position excludes the header, so here position indexes items directly,
            // unlike the listener's position - 1.
            String contentStr = items[position];
            holder.titleView.setText(contentStr);
            // Reads the activity's selected field at bind time, which is why each branch calls
            // notifyDataSetChanged after changing it: the check then moves to the new row.
            if(contentStr.equals(selected)) {
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.checkIcon.setVisibility(View.GONE);
            }
            return convertView;
        }

        private class ViewHolder{
            public TextView titleView;
            public ImageView checkIcon;
        }
    }
}
