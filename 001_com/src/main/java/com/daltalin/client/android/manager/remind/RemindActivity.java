/*
 * Creates or edits a personal reminder list with a name, start date, tip time, repeat rate, family
 * members, sub-items and a remark. initViews picks the mode from the "id" extra and builds the
 * adapters. It then calls loadRemindData, which in edit mode fills every field from the stored
 * PersonalList, and handleScanResult, which may overwrite the name. The title-bar button validates
 * the required rows and calls saveRemind, which writes the row; saveAndFinish then uploads it,
 * syncs the home order, schedules an alarm for unfinished lists and closes the screen. Sub-items
 * live in subItems as maps shared by SubListAdapter, the dialogs and getSubListJson, while
 * families flow from familyJson through loadFamilies.
 */
package com.daltalin.client.android.manager.remind;

import com.bigkoo.pickerview.TimePickerView;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrirel.library.barcode.util.KeyboardUtil;
import com.valrirel.library.common.bean.FamilyInfoDao;
import com.valrirel.library.common.bean.Notification;
import com.valrirel.library.common.bean.NotificationDao;
import com.valrirel.library.common.bean.NotificationLog;
import com.valrirel.library.common.bean.NotificationLogDao;
import com.valrirel.library.common.bean.PersonalList;
import com.valrirel.library.common.bean.PersonalListDao;
import com.valrirel.library.common.util.DialogFactory;
import com.valrirel.library.common.util.ErrorHandler;
import com.valrirel.library.common.util.ToastUtil;
import com.valrirel.library.common.widget.TitleView;
import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.WebViewActivity;
import com.daltalin.client.android.adapter.RemindFamilyAdapter;
import com.daltalin.client.android.base.BaseActivity2;
import com.daltalin.client.android.bean.RemindFamily;
import com.daltalin.client.android.bean.ScanResult;
import com.daltalin.client.android.manager.shelflife.MyFamilyActivity;
import com.daltalin.client.android.util.DateUtil;
import com.daltalin.client.android.util.DateUtil2;
import com.daltalin.client.android.utils.PhoneInfo;
import com.daltalin.client.android.util.EmailValidator;
import com.daltalin.client.android.util.HomeOrderUtil;
import com.daltalin.client.android.util.HttpUtil;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.util.NotificationUtil;
import com.daltalin.client.android.util.PickerUtil;
import com.daltalin.client.android.widget.ClearEditText;
import com.daltalin.client.android.widget.CommonItemView;
import com.daltalin.client.android.widget.CommonStarItemView;
import com.daltalin.client.android.widget.CommonToggleTipItemView;
import com.valrirel.library.barcode.widget.MyGridView;
import com.daltalin.client.android.widget.MyListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemindActivity extends BaseActivity2 {

    /**
     * Row id of the PersonalList being edited, where 0 means a new list. saveRemind turns 0 into a
     * null id so the DAO assigns one, then stores the id returned by insert back here.
     */
    long remindId;

    @Bind(R.id.csiv_home)
    CommonStarItemView csiv_home;

    @Bind(R.id.cet_remark)
    ClearEditText cet_remark;

    /**
     * CompoundButton fires this only when the checked state actually changes. That includes the
     * setChecked call in loadRemindData.
     */
    @OnCheckedChanged(R.id.cb_complete)
    void onCheckChange(CompoundButton button, boolean isChecked) {
        setEditable(isChecked);
    }

    /**
     * A true isChecked means the list is completed. The date, rate and tip rows and the name are
     * then disabled and greyed, and they are re-enabled when it is unchecked. The right button is
     * always shown here, so loadRemindData hides it afterwards for completed lists.
     */
    private void setEditable(boolean isChecked) {
        titleBar.showRightButton();
        civ_end_time.setEnabled(!isChecked);
        civ_end_time.setColor(!isChecked);
        civ_rate.setEnabled(!isChecked);
        civ_rate.setColor(!isChecked);
        civ_tip_time.setEnabled(!isChecked);
        civ_tip_time.setColor(!isChecked);
        cet_name.setEnabled(!isChecked);
        cet_name.setTextColor(isChecked ? getResources().getColor(R.color.text_disable) : getResources().getColor(R.color.black));
    }

    @Bind(R.id.cb_complete)
    CheckBox cb_complete;

    @Bind(R.id.tv_count)
    TextView tv_count;

    @Bind(R.id.tv_title)
    TextView tv_title;

    /**
     * A new sub-item starts incomplete with an empty url. The keys complete, content and url are
     * the shape that SubListAdapter and getSubListJson read.
     */
    @OnClick(R.id.ll_add)
    void addSub() {
        DialogFactory.showInputDialog(context, R.string.hint_add_sub_list, new MaterialDialog.InputCallback() {
            @Override
            public void onInput(MaterialDialog materialDialog, CharSequence charSequence) {
                Map<String, Object> map = new HashMap<>();
                map.put("complete", false);
                map.put("content", charSequence.toString());
                map.put("url", "");
                subItems.add(map);
                subAdapter.notifyDataSetChanged();
            }
        });
    }

    @Bind(R.id.cet_name)
    ClearEditText cet_name;

    /**
     * Must run after initViews has created subItems, both adapters and familyInfoDao and has set
     * isEditMode, because loadSubList and loadFamilies use them.
     */
    void loadRemindData() {

        if (isEditMode) {
            titleBar.setTitle(R.string.edit_remind_list);

            remindId = getIntent().getLongExtra("id", 0);

            // 更新该清单的通知记录
            NotificationLogDao notificationDao = daoSession.getNotificationLogDao();
            // Every notification log matching the "清单" type tag and this row id gets count 1,
            // saved in one transaction.
            List<NotificationLog> notificationList = notificationDao.queryBuilder().where(NotificationLogDao.Properties.Type.eq("清单"), NotificationLogDao.Properties.OrderId.eq(remindId)).list();
            for (NotificationLog log : notificationList) {
                log.setCount(1);
            }
            notificationDao.updateInTx(notificationList);

            // load returns null for an id with no row. In that case nothing is filled and only the
            // edit title has changed.
            PersonalList p = daoSession.getPersonalListDao().load(remindId);
            if (p != null) {
                // The sequence id is the list's stable key, sent on upload and used as the comment
                // referId. saveRemind generates a new UUID only when it is empty.
                sequenceId = p.getSequence();
                // 是否显示在首页
                csiv_home.setChecked(p.getHome());

                // 是否已完成
                cb_complete.setChecked(p.getStatus() != 0);

                // 名称
                cet_name.setText(p.getName());

                // 是否公开
                ctiv_visiable.setDefaultToggle(p.getIsVisible());

                // 设置任务id
                taskId = p.getTaskId();

                // 开始时间
                startCalendar = DateUtil.toCalendar(p.getEndTime());

                // 提醒时间
                tipCalendar = DateUtil.toCalendar(p.getTipTime());

                // The stored end time feeds both startCalendar and this row, which shows only
                // year/month/day. The tip row uses DateUtil's pattern for a null format.
                civ_end_time.setValue(DateUtil.format("yyyy/MM/dd", p.getEndTime()));

                civ_tip_time.setValue(DateUtil.format(null, p.getTipTime()));

                civ_rate.setValue(PickerUtil.formatRate(p.getDateRate(), p.getDateUnit()));

                // 日期单位
                dateUnit = p.getDateUnit();

                // 日期频率
                dateRate = p.getDateRate();

                // 家人
                familyJson = p.getFamily();

                // 已保存的家人
                savedFamilyJson = p.getFamily();

                // Reads familyJson, which was just set from the stored row.
                loadFamilies();

                // 子项目列表
                loadSubList(p.getSubList());

                cb_complete.setEnabled(true);

                cet_remark.setText(p.getRemark());

                // Runs after setChecked so the enabled state matches the stored status even when
                // the check listener did not fire because the value was unchanged.
                setEditable(p.getStatus() != 0);

                // 已完成的 隐藏编辑按钮 未完成的 显示编辑按钮
                if (p.getStatus() != 0) {
                    titleBar.hideRightButton();
                }

                // 开始日期 当天 或 已过
                // 开始日期 当天 且 提醒时间 或 提醒时间已过
                int dateDiff = DateUtil2.compareDays(new Date(), startCalendar.getTime());
                // Both differences compare today with a stored time. The warning below needs both
                // to be non-negative and dateUnit to be "0".
                int timeDiff = DateUtil2.compareDays(new Date(), p.getTipTime());

                if (dateDiff >= 0 && timeDiff >= 0 && dateUnit.equals("0")) {
                    // 一次性提醒已过期 显示警告
                    civ_end_time.setWarnning();
                    civ_tip_time.setWarnning();
                    civ_rate.setWarnning();
                }
                // The comment row is wired only in edit mode. Its click reads topicId, which is
                // filled once loadCommentCount's request succeeds.
                loadCommentCount();
                rt_comment.setVisibility(View.VISIBLE);
                rt_comment.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A signed-out user only gets a toast. A signed-in user gets the topic
                        // page in WebViewActivity, with their uuid passed as openid.
                        if (!settings.isLogin()) {
                            ToastUtil.show(context, R.string.tip_not_login);
                        } else {
                            String url = "http://api.example/zone/wx/zone/group/10000/topic/detail/" + topicId + "?openid=" + settings.getUuid();
                            Intent comment = new Intent(context, WebViewActivity.class);
                            comment.putExtra("url", url);
                            startActivity(comment);
                        }
                    }
                });
            }
        } else {
            // For a new list there is no comment row and completion cannot be toggled. The name
            // and sub-items may be prefilled from the "name" and "sub" extras.
            rt_comment.setVisibility(View.GONE);
            cb_complete.setEnabled(false);
            civ_rate.setColor(false);
            loadSubList(getIntent().getStringExtra("sub"));
            cet_name.setText(getIntent().getStringExtra("name"));
        }
    }

    /**
     * Appends to subItems rather than replacing it. Status "1" becomes complete true and any other
     * value false, and a missing url becomes "". Null or empty input adds nothing. On malformed
     * JSON the error is logged, items parsed before it stay in subItems, and the adapter is not
     * notified.
     */
    private void loadSubList(String subList) {
        // 子项目列表
        if (!TextUtils.isEmpty(subList)) {
            LogUtil.debug(subList);
            try {
                JSONArray jsonArray = new JSONArray(subList);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);
                    String status = jo.optString("status");
                    String url = jo.optString("url");
                    String content = jo.optString("content");
                    Map<String, Object> map = new HashMap<>();
                    map.put("complete", "1".equals(status));
                    map.put("content", content);
                    map.put("url", TextUtils.isEmpty(url) ? "" : url);
                    subItems.add(map);
                }
                subAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Bind(R.id.civ_rate)
    CommonItemView civ_rate;

    /**
     * The same picker sets both the repeat unit and the rate, so the row text is the unit name
     * joined with the value name.
     */
    @OnClick(R.id.civ_rate)
    void rate() {
        PickerUtil.showRatePicker(context, new PickerUtil.OnPickedListener() {

            @Override
            public void onPicked(Bundle bundle) {
                // The numeric bundle values are kept as strings. dateUnit "0" is the case
                // loadRemindData treats as a one-time reminder, and saveAndFinish later parses
                // dateRate as an int.
                dateUnit = String.valueOf(bundle.getInt("title"));
                dateRate = String.valueOf(bundle.getInt("value"));

                civ_rate.setValue(bundle.getString("title_name") + bundle.getString("value_name"));
            }
        });
    }

    @Bind(R.id.civ_end_time)
    CommonItemView civ_end_time;

    @OnClick(R.id.civ_end_time)
    void choiceEndTime() {
        KeyboardUtil.hideKeyboard(this);
        // The picker opens at the current startCalendar date, or with no preset when none has been
        // chosen yet.
        PickerUtil.showDatePicker(context, civ_end_time, startCalendar == null ? null : startCalendar.getTime(), new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                Calendar now = Calendar.getInstance();

                startCalendar = Calendar.getInstance();
                startCalendar.setTime(date);

                civ_end_time.setValue(DateUtil.format("yyyy/MM/dd", date));

                // The comparison includes time of day, against the moment just before the pick was
                // applied. An earlier pick sets the warning, but a later pick does not clear a
                // warning set before.
                if (startCalendar.getTimeInMillis() < now.getTimeInMillis()) {
                    civ_end_time.setWarnning();
                }
            }
        });
    }

    @Bind(R.id.civ_tip_time)
    CommonItemView civ_tip_time;

    @OnClick(R.id.civ_tip_time)
    void choiceTipTime() {
        PickerUtil.showTimePicker(context, civ_end_time, tipCalendar == null ? null : tipCalendar.getTime(), new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // Only the hour and minute survive in the end, because saveRemind copies year,
                // month and day from startCalendar into tipCalendar.
                tipCalendar = Calendar.getInstance();
                tipCalendar.setTime(date);
                // 时间
                civ_tip_time.setValue(DateUtil.format(null, date));
            }
        });
    }

    /**
     * The grid's adapter holds the same families list that loadFamilies clears and refills in
     * place, so a notify is enough to show changes.
     */
    @Bind(R.id.mgv_family)
    MyGridView mgv_family;

    // 当前包装的家人Model
    List<RemindFamily> families = new ArrayList<>();

    // 日期单位
    String dateUnit = "0";

    // 日期频率
    String dateRate = "0";

    // 家人json格式
    String familyJson = "";

    // 已保存的家人json格式
    String savedFamilyJson = "";

    // 是否为编辑模式
    boolean isEditMode = false;

    @Bind(R.id.ctiv_visiable)
    CommonToggleTipItemView ctiv_visiable;

    /**
     * Created in initViews before loadRemindData, since loadFamilies notifies it.
     */
    private RemindFamilyAdapter familyAdapter;
    private SubListAdapter subAdapter;
    private FamilyInfoDao familyInfoDao;

    // 子项目列表
    @Bind(R.id.mlv_sub)
    MyListView mlv_sub;
    /**
     * Created in initViews. Each map holds Boolean "complete", String "content" and String "url",
     * and the adapter, dialogs and getSubListJson all index it by list position.
     */
    List<Map<String, Object>> subItems;

    /**
     * Both stay null until loaded in edit mode or picked. saveRemind reads both, and it is reached
     * only after the title-bar check of the date and time rows.
     */
    Calendar startCalendar, tipCalendar;

    @Bind(R.id.rt_comment)
    RelativeLayout rt_comment;
    private String topicId;
    private String commentCount;

    /**
     * Handles the delayed message posted by loadFamilies by refreshing the family grid a second
     * time, 100 ms after the immediate refresh.
     */
    Handler refreshHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (familyAdapter != null) {
                familyAdapter.notifyDataSetChanged();
            }
        }

    };
    /**
     * Server task id loaded in edit mode and sent with every upload. The upload callback writes
     * the returned id into the stored row, so later edits send it back.
     */
    private String taskId;
    /**
     * Generated in saveRemind when empty, and otherwise loaded from the stored row.
     */
    private String sequenceId;

    @Override
    protected void initViews() {

        // Any "id" extra switches to edit mode, and loadRemindData then reads that extra as a
        // long.
        isEditMode = getIntent().hasExtra("id");

        titleBar.setTitle("添加提醒清单");

        // 默认频率 永不
        civ_rate.setValue("永不");

        // 默认为公开提醒未登录 需要强制用户选择
        if (!settings.isLogin()) {
            // For signed-out users every touch on the visibility toggle is consumed, shows a login
            // hint and forces the toggle off, so the list stays non-public.
            ctiv_visiable.setOnClickListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ToastUtil.show(context, R.string.tip_not_login);
                    ctiv_visiable.setDefaultToggle(false);
                    return true;
                }
            });
        }

        // isFamilyNew queries this DAO, so it must be set before loadRemindData triggers
        // loadFamilies.
        familyInfoDao = daoSession.getFamilyInfoDao();

        civ_end_time.setTitle(R.string.remind_date);
        civ_tip_time.setTitle(R.string.remind_time);

        // Must exist before SubListAdapter is built and before loadSubList appends to it.
        subItems = new ArrayList<>();

        familyAdapter = new RemindFamilyAdapter(context, families);
        mgv_family.setAdapter(familyAdapter);
        mgv_family.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (settings.isLogin()) {
                    Intent family = new Intent(context, MyFamilyActivity.class);
                    family.putExtra("family", familyJson);
                    // Request code 1 is matched in onActivityResult, which replaces familyJson
                    // with the picker's "result" extra.
                    startActivityForResult(family, 1);
                } else {
                    ToastUtil.show(context, R.string.tip_not_login);
                }
            }
        });

        subAdapter = new SubListAdapter(subItems);
        mlv_sub.setAdapter(subAdapter);
        mlv_sub.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Whichever entry of the options dialog is chosen, the item at the long-pressed
                // position is removed.
                DialogFactory.showListDialog(context, R.array.list_options, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                        subItems.remove(position);
                        subAdapter.notifyDataSetChanged();
                    }
                });
                return true;
            }
        });
        titleBar.setRightButton("完成", new TitleView.OnRightClickListener() {

            @Override
            public void onClick3(View v) {
                // The checks run in order and stop at the first empty field, each showing its own
                // message. saveRemind is reached only when the name, date, time and rate rows are
                // all filled.
                if (EmailValidator.isEmpty(context, cet_name, "清单名称不能为空")) {
                }
                else if (EmailValidator.isEmpty(context, civ_end_time, "开始提醒日期不能为空")) {
                }
                else if (EmailValidator.isEmpty(context, civ_tip_time, "开始提醒时间不能为空")) {
                }
                else if (EmailValidator.isEmpty(context, civ_rate, "请选择提醒频次")) {
                } else {
                    saveRemind();
                }
            }
        });
        mlv_sub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The dialog starts with the current content and replaces only "content", so the
                // completion flag and url keep their values.
                DialogFactory.showInputDialog(context, R.string.hint_add_sub_list, (String) subItems.get(position).get("content"), new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog materialDialog, CharSequence charSequence) {
                        subItems.get(position).put("content", charSequence.toString());
                        subAdapter.notifyDataSetChanged();
                    }
                });
            }
        });

        // loadRemindData runs before handleScanResult, so a scanned name overwrites any name
        // loaded or passed in.
        loadRemindData();
        handleScanResult();

    }

    /**
     * Asks the server for this list's comment count, keyed by sequenceId under group 10000. On a
     * successful reply it stores topicId for the comment row and shows the count. Failures leave
     * both unchanged.
     */
    private void loadCommentCount() {
        RequestParams params = new RequestParams();
        params.put("referId", sequenceId);
        params.put("groupId", 10000);
        params.put("uuid", settings.getUuid());
        params.put("imei", PhoneInfo.getIMEI(context));
        String url = "http://api.example/support/api/zone/topicreply/count_by_refer.do";
        HttpUtil.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                LogUtil.info("评论" + response.toString());
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (ErrorHandler.isSuccess(response)) {
                    try {
                        JSONObject json = new JSONObject(response.toString());
                        JSONObject data = json.optJSONObject("value");
                        topicId = data.optString("topicId");
                        commentCount = data.optString("count");
                        tv_count.setText("" + commentCount);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * A "scanresult" extra carries a ScanResult as JSON. Its name fills the name field even when
     * empty, and a toast appears when name, barcode and price are all empty.
     */
    private void handleScanResult() {
        if (getIntent().hasExtra("scanresult")) {
            String result = getIntent().getStringExtra("scanresult");
            LogUtil.verbose("result" + result);
            if (!TextUtils.isEmpty(result)) {
                ScanResult scanResult = new Gson().fromJson(result, ScanResult.class);
                if (TextUtils.isEmpty(scanResult.name) && TextUtils.isEmpty(scanResult.barcode) && TextUtils.isEmpty(scanResult.price)) {
                    ToastUtil.show(context, "对不起 没有找到相关数据");
                }
                cet_name.setText(scanResult.name);
            }
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_remind_list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, which keeps the previous family selection.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    familyJson = data.getStringExtra("result");
                    loadFamilies();

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Returns true for an empty uuid or one with no FamilyInfo row. For example, a uuid with one
     * matching row gives count 1 and so false, and loadFamilies keeps that family; only families
     * already stored locally are shown.
     */
    public boolean isFamilyNew(String uuid) {
        if (!TextUtils.isEmpty(uuid)) {
            long count = familyInfoDao.queryBuilder().where(FamilyInfoDao.Properties.Uuid.eq(uuid)).count();
            return count <= 0;
        }

        return true;
    }

    /**
     * Rebuilds families from familyJson. An empty string leaves the current list untouched. A
     * malformed array leaves it cleared or partly filled without a notify.
     */
    public void loadFamilies() {
        if (!TextUtils.isEmpty(familyJson)) {
            try {
                families.clear();
                JSONArray jsonArray = new JSONArray(familyJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);
                    RemindFamily familyJsonModel = new RemindFamily();
                    familyJsonModel.icon = jo.optString("icon");
                    familyJsonModel.isRead = jo.optString("isRead");
                    familyJsonModel.nickname = jo.optString("nickname");
                    familyJsonModel.status = jo.optString("status");
                    familyJsonModel.uuid = jo.optString("uuid");

                    if (!isFamilyNew(familyJsonModel.uuid)) {
                        families.add(familyJsonModel);
                    }
                }
                familyAdapter.notifyDataSetChanged();
                refreshHandler.sendMessageDelayed(Message.obtain(), 100);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a PersonalList from the current fields, updates the row or inserts a new one, then
     * hands off to saveAndFinish.
     */
    void saveRemind() {

        if (TextUtils.isEmpty(sequenceId)) {
            sequenceId = UUID.randomUUID().toString();
        }

        // Moves the tip time onto the start day, so the alarm fires at the picked clock time on
        // the chosen date. For example, a tip time of 08:30 becomes 08:30 on the start day.
        tipCalendar.set(Calendar.YEAR, startCalendar.get(Calendar.YEAR));
        tipCalendar.set(Calendar.MONTH, startCalendar.get(Calendar.MONTH));
        tipCalendar.set(Calendar.DAY_OF_MONTH, startCalendar.get(Calendar.DAY_OF_MONTH));
        // The stored status is 1 for completed and 0 otherwise, while uploadRemind sends 2 and 1
        // for the same states.
        PersonalList item = new PersonalList(remindId == 0 ? null : remindId, settings.getUuid(), getFamilyJson(), null, cet_name.getText().toString(), ctiv_visiable
                .getToggleValue(), csiv_home.getChecked(), startCalendar.getTime(), dateRate, dateUnit, tipCalendar.getTime(), getSubListJson(), cet_remark
                .getText().toString(), null, cb_complete.isChecked() ? 1 : 0, sequenceId, null);

        PersonalListDao dao = daoSession.getPersonalListDao();
        final NotificationDao notificationDao = daoSession.getNotificationDao();

        if (remindId != 0) {
            dao.update(item);

            // The list's existing notifications are removed first, so saveAndFinish can add the
            // one for the current settings.
            NotificationUtil.deleteNotifications(context, daoSession, "清单", remindId, false);
            saveAndFinish(notificationDao, remindId);
        } else {
            // insert returns the new row id. Keeping it in remindId lets the upload callback write
            // the server task id into this row.
            remindId = dao.insert(item);

            saveAndFinish(notificationDao, remindId);
        }
    }

    /**
     * uploadRemind only starts the request, so finish runs without waiting and the response is
     * handled while the screen is closing. The home order entry is added or removed to match the
     * home flag.
     */
    private void saveAndFinish(NotificationDao notificationDao, long remindId) {
        uploadRemind();
        if (csiv_home.getChecked()) {
            // 插入到前台
            HomeOrderUtil.addHomeOrder(daoSession.getHomeOrderDao(), "清单", remindId, cet_name.getText().toString(), cb_complete.isChecked() ? 1 : 0);
        } else {
            // 删除不在前台显示的item
            HomeOrderUtil.removeHomeOrder(daoSession.getHomeOrderDao(), "清单", remindId);
        }

        // Completed lists get no new notification or alarm.
        if (!cb_complete.isChecked()) {

            // The row id of the inserted Notification, narrowed to int, becomes the alarm key.
            int key = (int) notificationDao.insert(new Notification(null, null, "清单", remindId, cet_name.getText().toString(), "清单\"" + cet_name.getText().toString()
                    + "\"提醒时间已到", null, null, dateUnit, dateRate, new Date(), startCalendar.getTime(), settings.getUuid(), tipCalendar.getTime(), null, null));

            // Integer.valueOf throws on a non-numeric dateRate. The catch logs it so that finish
            // still runs.
            try {
                DateUtil2.scheduleAlarm(context, key, "清单", remindId, settings.getUuid(), cet_name.getText().toString(), "清单\"" + cet_name.getText().toString() + "\"提醒时间已到", "",
                        "", dateUnit, Integer.valueOf(dateRate), null, tipCalendar, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Serialises subItems for storage and upload, with complete true written as status "1" and
     * false as "0". For example, one finished item "milk" with no url gives
     * [{"status":"1","content":"milk","url":""}].
     */
    String getSubListJson() {
        // status 1已完成 0未完成

        if (subItems.size() <= 0) {
            // An empty list yields null rather than "[]". That null is stored and uploaded as the
            // subList.
            return null;
        }

        JsonArray array = new JsonArray();

        for (Map<String, Object> item : subItems) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("status", ((Boolean) item.get("complete")) ? "1" : "0");
            jsonObject.addProperty("content", (String) item.get("content"));
            String url = (String) item.get("url");
            jsonObject.addProperty("url", TextUtils.isEmpty(url) ? "" : url);
            array.add(jsonObject);
        }

        return array.toString();
    }

    /**
     * 上传清单
     */
    void uploadRemind() {

        // The dialog is dismissed by either callback below, or by onDestroy if the screen goes
        // first.
        if (progressDialog != null) {
            progressDialog.show();
        }

        RequestParams params = new RequestParams();
        params.put("uuid", settings.getUuid());
        params.put("imei", PhoneInfo.getIMEI(context));
        params.put("family", getFamilyJson());
        params.put("startTime", DateUtil.format(null, startCalendar));
        params.put("dateUnit", dateUnit);
        params.put("dateRate", dateRate);
        params.put("tipTime", DateUtil.format(null, tipCalendar));
        params.put("taskId", taskId);
        params.put("name", cet_name.getText().toString());
        params.put("isVisible", ctiv_visiable.getToggleValue() ? "1" : "0");
        params.put("isHome", csiv_home.getChecked() ? "1" : "0");
        // Completed is sent as "2" and open as "1", unlike the 1/0 kept locally.
        params.put("status", cb_complete.isChecked() ? "2" : "1");
        params.put("subList", getSubListJson());
        params.put("remark", cet_remark.getText().toString());
        params.put("sequence", sequenceId);

        String url = "http://api.example/support/api/guanjia/usertasklist/save.do";

        HttpUtil.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ErrorHandler.handleFailure(statusCode, getApplicationContext());

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                ErrorHandler.handleFailure(statusCode, getApplicationContext());

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                LogUtil.info(response.toString());

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // On success the task id in "value" and the taskFlag in "extValue" are written
                // back to the local row and the home order entry on a background thread.
                if (ErrorHandler.isSuccess(response, getApplicationContext())) {
                    if (remindId != 0) {
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                // 更新
                                PersonalListDao dao = daoSession.getPersonalListDao();
                                PersonalList item = dao.load(remindId);
                                item.setTaskId(response.optString("value"));
                                item.setTaskFlag(response.optJSONObject("extValue").optString("taskFlag"));
                                dao.update(item);

                                HomeOrderUtil.updateTaskId(daoSession.getHomeOrderDao(), "清单", remindId, response.optString("value"));
                            }
                        }).start();
                    }
                }
            }
        });
    }

    String getFamilyJson() {

        return familyJson;
    }

    /**
     * Reads the activity's subItems field directly, so any change there followed by
     * notifyDataSetChanged is shown.
     */
    class SubListAdapter extends BaseAdapter {

        public SubListAdapter(List<Map<String, Object>> subItems) {
        }

        @Override
        public int getCount() {
            return subItems.size();
        }

        @Override
        public Object getItem(int position) {
            return subItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // Rows are recycled through the ViewHolder kept in the tag. Every view is reset below
            // because a recycled row may have shown another item.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_sub_list, parent, false);

                holder = new ViewHolder();

                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_complete);
                holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
                holder.showButton = (ImageButton) convertView.findViewById(R.id.ib_show);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.checkBox.setVisibility(View.VISIBLE);
            final boolean complete = (boolean) subItems.get(position).get("complete");
            final String content = (String) subItems.get(position).get("content");
            holder.contentView.setText(content);
            final String url = (String) subItems.get(position).get("url");
            // The open button appears only for items with a url, and it opens the url in
            // WebViewActivity titled with the content.
            if (TextUtils.isEmpty(url)) {
                holder.showButton.setVisibility(View.GONE);
            } else {
                holder.showButton.setVisibility(View.VISIBLE);
            }
            holder.showButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(RemindActivity.this, WebViewActivity.class);
                    intent.putExtra("title", content);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            });

            // Completed items are drawn with strike-through, and open ones with the plain flags.
            if (complete) {
                holder.contentView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                holder.contentView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.EMBEDDED_BITMAP_TEXT_FLAG);
            }

            holder.checkBox.setChecked(complete);
            final ViewHolder holder1 = holder;
            // A click flips the item's "complete" flag in subItems and redraws. The checkbox and
            // strike-through then follow the stored flag.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder1.checkBox.toggle();
                    subItems.get(position).put("complete", !(Boolean) subItems.get(position).get("complete"));
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }

        class ViewHolder {
            CheckBox checkBox;
            TextView contentView;
            ImageButton showButton;
        }
    }
}
