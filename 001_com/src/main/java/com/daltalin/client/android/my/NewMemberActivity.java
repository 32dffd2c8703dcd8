/*
 * Lists the people returned by the team belong_list call and lets the user approve, reject or
 * remove them, or add someone by scanning a QR code or through the contact flow. initViews sets up
 * the list and its listeners, then loadMembers fills memberList from the local cache first and
 * from the server second, both times through parseMembers. memberList is the one store shared by
 * the adapter, the click listeners and the network callbacks, and each change to it is followed by
 * notifyDataSetChanged. Each row is a map whose status string decides how MemberAdapter draws it.
 */
package com.daltalin.client.android.my;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.valrirel.library.barcode.scan.activity.CaptureQrcodeActivity;
import com.valrirel.library.common.bean.DataCacheDao;
import com.valrirel.library.common.util.DialogFactory;
import com.valrirel.library.common.util.ErrorHandler;
import com.valrirel.library.common.util.ToastUtil;
import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.WebViewActivity;
import com.daltalin.client.android.base.BaseActivity2;
import com.daltalin.client.android.bean.Member;
import com.daltalin.client.android.bean.NewFamily;
import com.daltalin.client.android.db.DataCacheUtil;
import com.daltalin.client.android.my.contact.AddFriendActivity;
import com.daltalin.client.android.utils.PhoneInfo;
import com.daltalin.client.android.util.FamilySyncUtil;
import com.daltalin.client.android.util.HttpUtil;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.widget.MyListView;
import com.daltalin.client.android.widget.RoundImageViewTwo;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class NewMemberActivity extends BaseActivity2 {

    @Bind(R.id.mlv_family)
    MyListView mlv_family;
    /**
     * Reads memberList directly, so it has to be notified after every change to that list.
     */
    private MemberAdapter memberAdapter;
    /**
     * One map per row with the keys icon, nickname, uuid, code, remark and status. Status is "0"
     * for a row from list0 that still awaits a decision, "1" once it has been approved on this
     * screen, and "2" for a row from list2.
     */
    private List<HashMap<String, Object>> memberList;
    private DataCacheDao dataCacheDao;

    private DisplayImageOptions imageOptions;
    private ImageLoader imageLoader;

    @OnClick(R.id.cv_richscan)
    void scanInvite(){
        // The capture screen's reply is handled in onActivityResult, which reacts to result code
        // 2.
        startActivityForResult(new Intent(context, CaptureQrcodeActivity.class), 2);
    }

    @OnClick(R.id.btn_contact)
    void contact(){
        // The helper also receives the permission results in onRequestPermissionsResult, so the
        // whole permission round trip runs through it.
        ContactPermissionHelper.checkPermission(this);
    }

    void startAddFriend() {
        startActivity(new Intent(this, AddFriendActivity.class));
    }

    void showCameraPermissionDenied() {
        ToastUtil.show(context, R.string.tip_deny_permissions);
    }

    void showContactPermissionDenied() {
        ToastUtil.show(context, R.string.tip_deny_permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ContactPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void initViews() {
        titleBar.setTitle(R.string.new_member);

        imageLoader = app.getImageLoader();
        imageOptions = app.getAvatarOptions();
        dataCacheDao = daoSession.getDataCacheDao();
        // These have to be set before loadMembers runs at the end, because parseMembers uses
        // memberList and memberAdapter at once with the cached data.
        memberList = new ArrayList<>();
        memberAdapter = new MemberAdapter();
        mlv_family.setAdapter(memberAdapter);

        mlv_family.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the tapped member's page in a web view. The query carries that member's
                // uuid as he_uuid plus the user's own uuid and device IMEI, for example
                // center.do?he_uuid=A&uuid=B&imei=C, with the pairs in whatever order
                // RequestParams produces.
                RequestParams params = new RequestParams();
                params.put("he_uuid", (String) memberList.get(position).get("uuid"));
                params.put("uuid", settings.getUuid());
                params.put("imei", PhoneInfo.getIMEI(context));

                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", "主页");
                intent.putExtra("url", "http://api.example/support/api/user/member/center.do?" + params.toString());
                startActivity(intent);
            }

        });

        mlv_family.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Only the first option of the list dialog has an action; any other choice does
                // nothing.
                DialogFactory.showListDialog(context, R.array.list_options, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        switch (which) {
                            case 0:
                                // Asks the server to remove this member and drops the row locally
                                // only after success; on failure the row stays as it is.
                                FamilySyncUtil.request(context,
                                        "http://api.example/support/api/user/team/delete.do",
                                        memberList.get(position).get("uuid").toString(),
                                        new FamilySyncUtil.LocationCallback() {
                                            @Override
                                            public void onSuccess() {
                                                // position was captured when the dialog opened. If
                                                // the list has since been reloaded or shortened,
                                                // that index can be past its end, and this check
                                                // keeps remove from throwing.
                                                if (memberList.size() > position) {
                                                    memberList.remove(position);
                                                }
                                                memberAdapter.notifyDataSetChanged();
                                            }

                                            @Override
                                            public void onFailure() {

                                            }
                                        });
                                break;

                            default:
                                break;
                        }
                    }
                });
                // Returning true consumes the long press, so the item click that opens the member
                // page does not fire as well.
                return true;
            }

        });

        loadMembers();
    }

    /**
     * 加载缓存数据
     */
    private void loadMembers() {
        // The same URL and query string serve as the cache key for both reading and saving, so the
        // reply stored here is found again on the next visit.
        RequestParams params = new RequestParams();
        params.put("uuid", settings.getUuid());
        params.put("status", "3");
        params.put("imei", PhoneInfo.getIMEI(context));
        // The cached reply is shown at once, before the network call. When the server answers,
        // parseMembers clears and refills the list, so rows are replaced rather than doubled.
        parseMembers(DataCacheUtil.getCache(dataCacheDao, "http://api.example/support/api/user/team/belong_list.do", params.toString()));
        HttpUtil.post("http://api.example/support/api/user/team/belong_list.do", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                super.onFailure(statusCode, headers, throwable, response);
                // On failure the cached rows stay on screen.
                ErrorHandler.handleFailure(statusCode, context);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                LogUtil.debug(response.toString());
                // Only replies the error handler accepts overwrite the cache and the list.
                if (ErrorHandler.isSuccess(response, context)) {
                    DataCacheUtil.saveCache(dataCacheDao, "http://api.example/support/api/user/team/belong_list.do",
                            params.toString(), response.toString());
                    parseMembers(response.toString());
                }
            }
        });
    }

    /**
     * Turns a belong_list reply into rows. An empty or null string, as when nothing is cached yet,
     * leaves the list untouched. Otherwise the list is cleared, list0 entries come first tagged
     * "0", and list2 entries follow tagged "2". For example, two entries in list0 and one in list2
     * give three rows with statuses 0, 0, 2.
     */
    private void parseMembers(String json) {
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            NewFamily family = gson.fromJson(json, NewFamily.class);
            memberList.clear();
            for (Member member : family.value.list0) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("icon", member.headImgurl);
                map.put("nickname", member.nickname);
                map.put("uuid", member.uuid);
                map.put("code", member.code);
                map.put("remark", member.remark);
                map.put("status", "0");
                memberList.add(map);
            }
            for (Member member : family.value.list2) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("icon", member.headImgurl);
                map.put("nickname", member.nickname);
                map.put("uuid", member.uuid);
                map.put("code", member.code);
                map.put("remark", member.remark);
                map.put("status", "2");
                memberList.add(map);
            }
            memberAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Draws one row per memberList entry. Item ids are just positions, so they shift when rows are
     * removed.
     */
    class MemberAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return memberList.size();
        }

        @Override
        public Object getItem(int i) {
            return memberList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Row views are recycled through a ViewHolder kept as the view's tag. Every attribute
            // one status branch sets (text, color, visibility, click listener) must therefore be
            // set again by the other branches.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_new_family, viewGroup, false);
                holder = new ViewHolder();
                holder.titleView = (TextView) view.findViewById(R.id.tv_title);
                holder.remarkView = (TextView) view.findViewById(R.id.tv_remark);
                holder.statusView = (TextView) view.findViewById(R.id.tv_status);
                holder.rejectView = (TextView) view.findViewById(R.id.tv_reject);
                holder.headView = (RoundImageViewTwo) view.findViewById(R.id.iv_user_head);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.titleView.setText(memberList.get(position).get("nickname").toString());
            // The remark is hidden for every row, whatever the map holds.
            holder.remarkView.setVisibility(View.GONE);
            // Rows with an empty icon skip the image loader.
            if (!TextUtils.isEmpty(memberList.get(position).get("icon").toString())) {
                imageLoader.displayImage(memberList.get(position).get("icon").toString(), holder.headView, imageOptions);
            }
            String status = memberList.get(position).get("status").toString();
            // Status 0 shows both actions in the enabled color. Statuses 1 and 2 hide the reject
            // view and show gray status text that does not respond to clicks.
            if ("0".equals(status)) {
                holder.statusView.setText("同意");
                holder.statusView.setTextColor(getResources().getColor(R.color.text_enable));
                holder.statusView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row is kept, as rows before it may be gone when the reply comes.
                        final HashMap<String, Object> member = memberList.get(position);
                        FamilySyncUtil.request(context, "http://api.example/support/api/user/team/approve.do",
                                member.get("uuid").toString(),
                                new FamilySyncUtil.LocationCallback() {
                                    @Override
                                    public void onSuccess() {
                                        // Approval changes the row in place to status 1, so the
                                        // next redraw shows it as accepted without a reload.
                                        member.put("status", "1");
                                        memberAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onFailure() {

                                    }
                                });
                    }
                });
                holder.rejectView.setVisibility(View.VISIBLE);
                holder.rejectView.setTextColor(getResources().getColor(R.color.text_enable));
                holder.rejectView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rejection removes the row by the held map rather than by its index, in
                        // the same way approval updates it.
                        final HashMap<String, Object> member = memberList.get(position);
                        FamilySyncUtil.request(context, "http://api.example/support/api/user/team/reject.do",
                                member.get("uuid").toString(),
                                new FamilySyncUtil.LocationCallback() {
                                    @Override
                                    public void onSuccess() {
                                        memberList.remove(member);
                                        memberAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onFailure() {

                                    }
                                });
                    }
                });
            } else {
                // A recycled pending row must not keep its approve action.
                holder.statusView.setOnClickListener(null);
                if ("1".equals(status)) {
                    holder.rejectView.setVisibility(View.GONE);
                    holder.statusView.setText("同意加入");
                    holder.statusView.setTextColor(getResources().getColor(R.color.text_gray));
                } else if ("2".equals(status)) {
                    holder.rejectView.setVisibility(View.GONE);
                    holder.statusView.setText("拒绝加入");
                    holder.statusView.setTextColor(getResources().getColor(R.color.text_gray));
                }
            }
            return view;
        }

        class ViewHolder {
            TextView titleView;
            TextView remarkView;
            TextView statusView;
            TextView rejectView;
            RoundImageViewTwo headView;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 carries the scanned text in the "result" extra, which is passed on to
        // ScanAddFriendActivity as "code".
        switch (resultCode) {
            case 2: {
                String result = data.getStringExtra("result");
                Intent intent = new Intent(this, ScanAddFriendActivity.class);
                intent.putExtra("code", result);
                startActivity(intent);
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void initLayout() {
        // Supplies the layout whose views the generated binder looks up.
        setContentView(R.layout.activity_new_member);
    }

}
