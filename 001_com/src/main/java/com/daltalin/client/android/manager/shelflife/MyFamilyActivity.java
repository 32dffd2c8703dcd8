/*
 * Shows the locally stored family members in a list, either for browsing, where a tap opens that
 * member's web home page, or, when the intent has no "show" extra, as a picker that returns the
 * checked members. loadFamilies rebuilds familyMaps (one map per member) and familyInfos together
 * from the DAO, so the adapter can read both lists at the same position. It runs once on local
 * data in initViews and again when the family sync reports success. In picker mode the check state
 * lives in each map's "ischecked" entry, and selectedCount tracks how many are true. The title
 * bar's complete button turns the checked maps into the result intent.
 */
package com.daltalin.client.android.manager.shelflife;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrirel.library.common.bean.FamilyInfo;
import com.valrirel.library.common.bean.FamilyInfoDao;
import com.valrirel.library.common.widget.TitleView;
import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.WebViewActivity;
import com.daltalin.client.android.base.BaseActivity2;
import com.daltalin.client.android.utils.PhoneInfo;
import com.daltalin.client.android.util.FamilySyncUtil;
import com.daltalin.client.android.widget.RoundImageViewTwo;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的家人
 */
public class MyFamilyActivity extends BaseActivity2 {

    @Bind(R.id.list_view)
    ListView listView;
    /**
     * Row models, each map holding status, isRead, icon, nickname, uuid and a Boolean under
     * "ischecked"; the adapter, the item click handler and the complete button all read it by list
     * position.
     */
    private List<HashMap<String, Object>> familyMaps;
    /**
     * Filled in step with familyMaps by loadFamilies and read at the same position in getView; it
     * is null before the first load, while familyMaps is still empty and getCount returns 0.
     */
    private List<FamilyInfo> familyInfos;
    private FamilyInfoDao familyInfoDao;
    private FamilyAdapter adapter;
    /**
     * True when the launching intent carries a "show" extra of any value; then rows are not
     * selectable and no complete button is added.
     */
    private boolean showMode;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    /**
     * 当前选择数目
     */
    private int selectedCount;

    @Bind(R.id.tv_remind_family_des)
    TextView tv_remind_family_desl;

    /**
     * 传入的已选家庭成员json字符串
     */
    private String familyJson;

    @Override
    protected void initViews() {
        showMode = getIntent().hasExtra("show");
        titleBar.setTitle(R.string.title_my_home);

        if (!showMode) {
            // A JSON array of objects with a "uuid" string, read by isFamilyChecked to pre-check
            // members; when it is absent every member starts unchecked.
            familyJson = getIntent().getStringExtra("family");

            // Returns only the checked members, each written with status and isRead set to "1", as
            // a JSON array string under "result"; with nothing checked the result is "[]".
            titleBar.setRightButton(R.string.complete, new TitleView.OnRightClickListener() {
                @Override
                public void onClick3(View v) {
                    JsonArray jsonArray=new JsonArray();
                    for (HashMap<String, Object> map : familyMaps) {
                        // The unboxing cast relies on loadFamilies storing a Boolean under
                        // "ischecked" for every map in both modes.
                        if((Boolean) map.get("ischecked")){
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("status",  "1");
                            jsonObject.addProperty("isRead",  "1");
                            jsonObject.addProperty("uuid", (String) map.get("uuid"));
                            jsonObject.addProperty("nickname", (String) map.get("nickname"));
                            jsonObject.addProperty("icon", (String) map.get("icon"));
                            jsonArray.add(jsonObject);
                        }
                    }

                    Intent intent = new Intent();
                    intent.putExtra("result", jsonArray.toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

        imageLoader = app.getImageLoader();
        displayOptions = app.getAvatarOptions();

        // 加载数据
        familyInfoDao = daoSession.getFamilyInfoDao();
        familyMaps = new ArrayList<>();
        adapter = new FamilyAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (showMode) {
                    // 展示家庭成员主页
                    RequestParams params = new RequestParams();
                    params.put("he_uuid", (String) familyMaps.get(position).get("uuid"));
                    params.put("uuid", settings.getUuid());
                    params.put("imei", PhoneInfo.getIMEI(context));

                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title", "主页");
                    intent.putExtra("url", "http://app.example/support/api/user/member/center.do?" + params.toString());
                    startActivity(intent);
                } else {
                    // The tag is the FamilyViewHolder set in getView, so toggling its box changes
                    // the visible check at once; the new state is then copied into the row map so
                    // that a later redraw keeps it.
                    FamilyAdapter.FamilyViewHolder familyViewHolder = (FamilyAdapter.FamilyViewHolder) view.getTag();
                    familyViewHolder.checkBox.toggle();
                    boolean isChecked = familyViewHolder.checkBox.isChecked();
                    // Starting from 2 checked, unchecking one gives 1 and the button reads 完成(1);
                    // reaching 0 restores the plain 完成.
                    if (isChecked)
                        selectedCount++;
                    else
                        selectedCount--;

                    if (selectedCount > 0)
                        titleBar.setRightText("完成(" + selectedCount + ")");
                    else
                        titleBar.setRightText("完成");

                    familyMaps.get(position).put("ischecked", isChecked);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // 先加载本地数据，同步完成后重新加载
        loadFamilies();
        FamilySyncUtil.syncFamily(context, daoSession, settings, false, new FamilySyncUtil.LocationCallback() {
            @Override
            public void onSuccess() {
                loadFamilies();
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Rebuilds both row lists from every stored FamilyInfo and recounts selectedCount from
     * familyJson alone, so the reload after a sync sets the check marks back to the passed-in
     * selection.
     */
    private void loadFamilies() {
        selectedCount = 0;
        familyMaps.clear();
        familyInfos = familyInfoDao.loadAll();

        for (FamilyInfo familyInfo : familyInfos) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("status", "1");
            map.put("isRead", "0");
            map.put("icon", familyInfo.getUserIcon());
            map.put("nickname", familyInfo.getNickName());
            map.put("uuid", familyInfo.getUuid());

            if (!showMode) {
                // 而且要标记是否已经选择
                boolean isFamilyChecked = isFamilyChecked(familyInfo.getUuid());
                if (isFamilyChecked)
                    selectedCount++;

                map.put("ischecked", isFamilyChecked);
            } else {
                map.put("ischecked", false);
            }

            familyMaps.add(map);
        }
        if (!showMode && selectedCount > 0)
            titleBar.setRightText("完成(" + selectedCount + ")");

        adapter.notifyDataSetChanged();
        // The hint shows only when no family member is stored.
        if (familyMaps.size() > 0) {
            tv_remind_family_desl.setVisibility(View.GONE);
        } else {
            tv_remind_family_desl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 检查此家庭成员是否已选择
     */
    boolean isFamilyChecked(String uuid) {
        // Reparses familyJson on each call and returns true at the first element whose "uuid"
        // equals the argument; for example "a1" against [{"uuid":"b2"},{"uuid":"a1"}] matches at
        // index 1. An empty uuid or empty familyJson returns false without parsing.
        if (!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(familyJson)) {
            try {
                JSONArray ja = new JSONArray(familyJson);
                for (int index = 0; index < ja.length(); index++) {
                    JSONObject jo = ja.getJSONObject(index);
                    // get throws when an element lacks "uuid", which ends the scan through the
                    // catch and returns false; a non-string uuid value never equals the String
                    // argument.
                    Object familyUuid = jo.get("uuid");
                    if (uuid.equals(familyUuid)) {
                        return true;
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        return false;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_my_family);
    }

    /**
     * Adapter over familyMaps: the count and items come from that list, the item id is the
     * position, and row views are recycled through a FamilyViewHolder kept as the view tag.
     */
    class FamilyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return familyMaps.size();
        }

        @Override
        public Object getItem(int position) {
            return familyMaps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FamilyViewHolder familyViewHolder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_family, parent, false);
                familyViewHolder = new FamilyViewHolder();
                familyViewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                familyViewHolder.remarkView = (TextView) convertView.findViewById(R.id.tv_remark);
                familyViewHolder.checkBox = (android.widget.CheckBox) convertView.findViewById(R.id.iv_choiced);
                familyViewHolder.headView = (RoundImageViewTwo) convertView.findViewById(R.id.iv_user_head);
                convertView.setTag(familyViewHolder);
            } else {
                familyViewHolder = (FamilyViewHolder) convertView.getTag();
            }

            familyViewHolder.remarkView.setVisibility(View.GONE);
            familyViewHolder.titleView.setText(familyMaps.get(position).get("nickname") + "");

            // The avatar URL comes from the FamilyInfo at the same position; an empty URL makes no
            // image request for this row.
            if (!TextUtils.isEmpty(familyInfos.get(position).getUserIcon())) {
                imageLoader.displayImage(familyInfos.get(position).getUserIcon(), familyViewHolder.headView, displayOptions);
            }

            // Setting the box from the map on every bind stops a recycled row from showing another
            // member's check state.
            familyViewHolder.checkBox.setChecked((Boolean) familyMaps.get(position).get("ischecked"));

            return convertView;
        }

        class FamilyViewHolder {
            TextView titleView, remarkView;
            CheckBox checkBox;
            RoundImageViewTwo headView;
        }
    }
}
