/*
 * Creates or edits one shelf-life reminder: product details, a production date plus a shelf-life
 * length, and either smart reminders or a manual end date, tip time and repeat rate. initViews
 * wires the widgets, then loadExistingShelfLife fills the form from the stored ShelfLife when the
 * intent has an id, and fillFromScanResult prefills product fields from a scan. The picker
 * handlers keep productionDate, endTime, tipTime and the qualityNum/qualityUnit pair consistent
 * and call setEditable to refresh field state and warnings. The title-bar button validates and
 * calls save, which writes the row. scheduleNotifications then starts the upload, updates the home
 * order, inserts local notifications and alarms, and finishes the activity.
 */
package com.daltalin.client.android.manager.shelflife;

import com.bigkoo.pickerview.TimePickerView;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.valrirel.library.barcode.util.ScanHelper;
import com.valrirel.library.common.bean.FamilyInfoDao;
import com.valrirel.library.common.bean.Notification;
import com.valrirel.library.common.bean.NotificationDao;
import com.valrirel.library.common.bean.NotificationLog;
import com.valrirel.library.common.bean.NotificationLogDao;
import com.valrirel.library.common.bean.ShelfLife;
import com.valrirel.library.common.bean.ShelfLifeDao;
import com.valrirel.library.common.util.ErrorHandler;
import com.valrirel.library.common.util.ToastUtil;
import com.valrirel.library.common.widget.TitleView;
import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.WebViewActivity;
import com.daltalin.client.android.base.BaseActivity2;
import com.daltalin.client.android.bean.RemindFamily;
import com.daltalin.client.android.bean.ScanResult;
import com.daltalin.client.android.util.DateUtil;
import com.daltalin.client.android.util.DateUtil2;
import com.daltalin.client.android.utils.PhoneInfo;
import com.daltalin.client.android.util.EmailValidator;
import com.daltalin.client.android.util.HomeOrderUtil;
import com.daltalin.client.android.util.HttpUtil;
import com.daltalin.client.android.util.ImageUtil;
import com.daltalin.client.android.util.InputUtil;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.util.NotificationUtil;
import com.daltalin.client.android.util.PickerUtil;
import com.daltalin.client.android.widget.ClearEditText;
import com.daltalin.client.android.widget.CommonItemView;
import com.daltalin.client.android.widget.CommonStarItemView;
import com.daltalin.client.android.widget.CommonToggleTipItemView;
import com.valrirel.library.barcode.widget.MyGridView;
import com.daltalin.client.android.widget.RoundImageViewTwo;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state lives both in the bound widgets and in the private fields below. save and
 * uploadShelfLife read both, so each picker callback updates the field and its widget together.
 */
@SuppressLint("SimpleDateFormat")
public class ShelfLifeActivity extends BaseActivity2 {

    /**
     * Filled by ShelfLifeActivity$$ViewBinder from these ids and set back to null by its unbind,
     * so the bound fields hold views only between those two calls.
     */
    @Bind(R.id.csiv_home)
    CommonStarItemView csiv_home;

    @Bind(R.id.cb_complete)
    CheckBox cb_complete;

    @Bind(R.id.tv_count)
    TextView tv_count;

    @Bind(R.id.cet_title)
    ClearEditText cet_title;

    @Bind(R.id.iv_image)
    ImageView iv_image;

    @Bind(R.id.cet_product_name)
    ClearEditText cet_product_name;

    @Bind(R.id.cet_product_barcode)
    ClearEditText cet_product_barcode;

    @Bind(R.id.cet_price)
    ClearEditText cet_price;

    @Bind(R.id.ctiv_smart)
    CommonToggleTipItemView ctiv_smart;

    @Bind(R.id.ctiv_visiable)
    CommonToggleTipItemView ctiv_visiable;

    @Bind(R.id.ll_tip_set)
    LinearLayout ll_tip_set;

    @Bind(R.id.line)
    View line;

    @Bind(R.id.civ_rate)
    CommonItemView civ_rate;

    @Bind(R.id.civ_end_time)
    CommonItemView civ_end_time;

    @Bind(R.id.civ_tip_time)
    CommonItemView civ_tip_time;

    @Bind(R.id.civ_production_date)
    CommonItemView civ_production_date;

    @Bind(R.id.civ_shelflife_date)
    CommonItemView civ_shelflife_date;

    @Bind(R.id.mgv_family)
    MyGridView mgv_family;

    @Bind(R.id.rt_comment)
    RelativeLayout rt_comment;

    @Bind(R.id.cet_remark)
    ClearEditText cet_remark;

    private ImageLoader imageLoader;

    private DisplayImageOptions imageOptions;

    /**
     * Both come from the comment-count response in loadCommentCount. topicId is appended to the
     * comment page address when rt_comment is tapped.
     */
    private String commentCount, topicId;
    /**
     * Paths returned by the image selector under request code 3; only the first entry is used.
     */
    private ArrayList<String> selectedImagePaths = new ArrayList<String>();

    /**
     * productionDate is set only for dates not in the future. endTime is either derived from
     * productionDate plus the shelf-life length or picked directly. tipTime carries a time of day
     * whose date part save overwrites with endTime's.
     */
    private Calendar productionDate, tipTime, endTime;
    /**
     * Shelf-life length kept as strings, for example qualityNum "6" with qualityUnit "月"; the date
     * code treats "日", "月" and "年" as day, month and year. save parses qualityNum with
     * Integer.valueOf.
     */
    private String qualityUnit, qualityNum;
    /**
     * Repeat rate set by rate() or by a loaded record; both stay "0" otherwise and are passed on
     * as strings.
     */
    private String rateTitle = "0", rateValue = "0";
    private FamilyAdapter familyAdapter;
    /**
     * JSON array of the chosen family members. When it is empty, FamilyAdapter.refreshFamilies
     * leaves its list untouched.
     */
    private String familyJson = "";
    /**
     * Taken from the stored record or generated in save when empty. It is sent as the record's
     * sequence and as the referId for the comment count.
     */
    private String shelfLifeUuid;
    private FamilyInfoDao familyInfoDao;
    /**
     * smartTip is reread from the toggle right before save. editMode is true when the intent
     * carries an "id" extra.
     */
    private boolean smartTip = false, editMode = false;
    /**
     * 0 means the record is not stored yet. save then inserts and keeps the returned row id;
     * otherwise save updates the existing row.
     */
    private Long shelfLifeId = 0L;
    /**
     * Server-side id, loaded from the record and sent back in the upload. The upload response's
     * shelflifeId later replaces it in the stored row.
     */
    private String taskId;
    /**
     * True when the reminder moment has passed; setEditable uses it to put warnings on filled
     * items. Every accepted production date or shelf-life choice resets it to false.
     */
    boolean expired;
    private String imageUrl;

    /**
     * Permission handling is handed to ImagePicker together with this activity. The grant results
     * come back through onRequestPermissionsResult below.
     */
    @OnClick(R.id.iv_image)
    void image() {
        ImagePicker.pickImageWithCheck(this);
    }

    /**
     * Request code 3 is the one onActivityResult matches to read the "select_result" list.
     */
    public void pickImage() {
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        intent.putExtra("select_count_mode",
                0);
        startActivityForResult(intent, 3);
    }

    /**
     * Both denial paths show the same toast and leave the current image unchanged.
     */
    void onCameraPermissionDenied() {
        ToastUtil.show(context, R.string.tip_deny_permissions);
    }

    void onStoragePermissionDenied() {
        ToastUtil.show(context, R.string.tip_deny_permissions);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results on so ImagePicker can finish the request started in image().
        ImagePicker.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Also fires when loadExistingShelfLife calls setChecked with a changed state. In that case
     * setEditable runs before the rest of the form is filled, and the later explicit setEditable
     * call covers the full form.
     */
    @OnCheckedChanged(R.id.cb_complete)
    void onCheckChange(CompoundButton button, boolean isChecked) {
        setEditable(isChecked);
    }

    /**
     * finished true disables and greys every date item, text field and the smart toggle; false
     * enables them. Item colors change only on items that already show a value.
     */
    private void setEditable(boolean finished) {
        // The button is shown in both cases, so loadExistingShelfLife hides it again after this
        // call for completed records.
        titleBar.showRightButton();
        if (!TextUtils.isEmpty(civ_shelflife_date.getValue())) {
            civ_shelflife_date.setColor(!finished);
        }
        if (!TextUtils.isEmpty(civ_production_date.getValue())) {
            civ_production_date.setColor(!finished);
        }
        if (!TextUtils.isEmpty(civ_end_time.getValue())) {
            civ_end_time.setColor(!finished);
        }
        if (!TextUtils.isEmpty(civ_rate.getValue())) {
            civ_rate.setColor(!finished);
        }
        if (!TextUtils.isEmpty(civ_tip_time.getValue())) {
            civ_tip_time.setColor(!finished);
        }
        civ_shelflife_date.setEnabled(!finished);
        civ_production_date.setEnabled(!finished);
        civ_end_time.setEnabled(!finished);
        civ_rate.setEnabled(!finished);
        civ_tip_time.setEnabled(!finished);
        cet_price.setEnabled(!finished);
        cet_product_barcode.setEnabled(!finished);
        cet_product_name.setEnabled(!finished);
        cet_remark.setEnabled(!finished);
        cet_title.setEnabled(!finished);
        cet_price.setTextColor(!finished ? getResources().getColor(R.color.black) : getResources().getColor(R.color.text_disable));
        cet_product_barcode.setTextColor(!finished ? getResources().getColor(R.color.black) : getResources().getColor(R.color.text_disable));
        cet_product_name.setTextColor(!finished ? getResources().getColor(R.color.black) : getResources().getColor(R.color.text_disable));
        cet_remark.setTextColor(!finished ? getResources().getColor(R.color.black) : getResources().getColor(R.color.text_disable));
        cet_title.setTextColor(!finished ? getResources().getColor(R.color.black) : getResources().getColor(R.color.text_disable));
        ctiv_smart.setEnable(!finished);

        // warning
        if (!finished && expired) {
            // Reached only while editable and expired, so a completed record never gets warnings.
            // The pickers clear expired before calling setEditable(false), so a newly accepted
            // date does not re-mark the items.
            if (!TextUtils.isEmpty(civ_shelflife_date.getValue())) {
                civ_shelflife_date.setWarnning();
            }
            if (!TextUtils.isEmpty(civ_production_date.getValue())) {
                civ_production_date.setWarnning();
            }
            if (!TextUtils.isEmpty(civ_end_time.getValue())) {
                civ_end_time.setWarnning();
            }
            if (!TextUtils.isEmpty(civ_rate.getValue())) {
                civ_rate.setWarnning();
            }
            if (!TextUtils.isEmpty(civ_tip_time.getValue())) {
                civ_tip_time.setWarnning();
            }
        }
    }

    /**
     * Requires a production date, because the end date is computed from it. The picker returns the
     * length as "day" and the unit as "unit". For example, "6" with "月" adds six months to a copy
     * of productionDate, and a result earlier than now is rejected with a toast and changes
     * nothing.
     */
    @OnClick(R.id.civ_shelflife_date)
    void day() {
        if (TextUtils.isEmpty(civ_production_date.getValue())) {
            ToastUtil.show(context, "请先选择生产日期");
        } else {
            PickerUtil.showShelfLifePicker(context, qualityUnit, qualityNum, new PickerUtil.OnPickedListener() {

                @Override
                public void onPicked(Bundle date) {
                    // Works on a copy, so a rejected choice leaves productionDate untouched.
                    Calendar tmpDate = Calendar.getInstance();
                    tmpDate.setTime(productionDate.getTime());
                    String dayTemp = date.getString("day");
                    String unitTemp = date.getString("unit");
                    if ("日".equals(unitTemp)) {
                        tmpDate.add(Calendar.DAY_OF_MONTH, Integer.valueOf(dayTemp));
                    } else if ("月".equals(unitTemp)) {
                        tmpDate.add(Calendar.MONTH, Integer.valueOf(dayTemp));
                    } else if ("年".equals(unitTemp)) {
                        tmpDate.add(Calendar.YEAR, Integer.valueOf(dayTemp));
                    }

                    // Compared against the current moment, not midnight, so a length ending
                    // earlier today is already rejected.
                    if (tmpDate.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {

                        ToastUtil.show(context, "保质期已过 请重新输入");
                    } else {
                        // On acceptance, the computed end date replaces any end date the user
                        // picked by hand.
                        expired = false;
                        setEditable(false);
                        qualityUnit = date.getString("unit");
                        qualityNum = date.getString("day");
                        endTime = Calendar.getInstance();
                        endTime.setTime(tmpDate.getTime());
                        civ_end_time.setValue(DateUtil.format(
                                "yyyy/MM/dd", endTime.getTime()));
                        // Day lengths are shown with their own suffix; other units are shown as
                        // number plus unit.
                        if ("日".equals(qualityUnit)) {
                            civ_shelflife_date.setValue(date.getString("day") + "天");
                        } else {
                            civ_shelflife_date.setValue(date.getString("day") + date.getString("unit"));
                        }

                        // Smart reminders are allowed only for at most 30 in day units. Any month
                        // or year length, even one month, takes the else branch, which turns the
                        // toggle off and makes later touches reset it with a toast.
                        if ("日".equals(qualityUnit) && Integer.valueOf(qualityNum) <= 30) {
                            ctiv_smart.setOnClickListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    // Returning false does not consume the touch, so the toggle
                                    // handles it as usual.
                                    return false;
                                }
                            });
                            ctiv_smart.setToggle(true);
                        } else {
                            ctiv_smart.setToggle(false);
                            ctiv_smart.setOnClickListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    ToastUtil.show(context, "无法开启大于30天的提醒");
                                    ctiv_smart.setDefaultToggle(false);
                                    return true;
                                }
                            });
                        }

                        // Pairs with the ScanHelper.attach call at the start of
                        // choiceProductionDate.
                        ScanHelper.detach(ShelfLifeActivity.this);
                    }
                }
            });
        }
    }

    /**
     * Needs both the production date and the shelf-life length, because together they give the
     * latest allowed end date.
     */
    @OnClick(R.id.civ_end_time)
    void choiceEndTime() {
        if (TextUtils.isEmpty(civ_production_date.getValue())) {
            ToastUtil.show(context, "请选择生产日期");
        } else if (TextUtils.isEmpty(civ_shelflife_date.getValue())) {
            ToastUtil.show(context, "请选择保质期天数");
        } else {
            // The picker starts at the current endTime when there is one.
            PickerUtil.showDatePicker(context, civ_end_time, endTime == null ? null : endTime.getTime(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    // calendar is today at midnight, so picking today passes the lower check even
                    // though its time is earlier than now.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    Calendar calendarDate = Calendar.getInstance();
                    calendarDate.setTime(date);
                    // Upper bound is the production date plus the shelf-life length. For example,
                    // with a length of 10 days, picking the eleventh day after production is
                    // rejected.
                    Calendar calendarEnd = Calendar.getInstance();
                    calendarEnd.setTimeInMillis(productionDate.getTimeInMillis());
                    if ("日".equals(qualityUnit)) {
                        calendarEnd.add(Calendar.DAY_OF_MONTH, Integer.valueOf(qualityNum));
                    } else if ("月".equals(qualityUnit)) {
                        calendarEnd.add(Calendar.MONTH, Integer.valueOf(qualityNum));
                    } else if ("年".equals(qualityUnit)) {
                        calendarEnd.add(Calendar.YEAR, Integer.valueOf(qualityNum));
                    }

                    // A picked date before today's midnight is rejected first, before the upper
                    // bound is checked.
                    if (calendarDate.getTimeInMillis() < calendar.getTimeInMillis()) {
                        ToastUtil.show(context, "到期日不能小于今天");
                    } else if (calendarDate.getTimeInMillis() > calendarEnd.getTimeInMillis()) {
                        ToastUtil.show(context, "到期日不能超过保质期限");
                    } else {
                        endTime = Calendar.getInstance();
                        endTime.setTime(date);
                        civ_end_time.setValue(DateUtil.format(
                                "yyyy/MM/dd", date));
                    }
                }
            });
        }
    }

    /**
     * Future production dates are rejected. When a shelf-life length is already set, the end date
     * is recomputed from the new production date, and the whole choice is dropped if that end date
     * has already passed. productionDate is written only after that check.
     */
    @OnClick(R.id.civ_production_date)
    void choiceProductionDate() {
        ScanHelper.attach(this);
        PickerUtil.showDatePicker(context, civ_production_date, productionDate == null ? null : productionDate.getTime(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                if (calendar.getTimeInMillis() > Calendar.getInstance().getTimeInMillis()) {
                    ToastUtil.show(context, "生产日期不能大于今天");
                } else {
                    // From here calendar is advanced in place, which is why productionDate below
                    // is built from date and not from calendar.
                    if (!TextUtils.isEmpty(civ_shelflife_date.getValue())) {
                        if ("日".equals(qualityUnit)) {
                            calendar.add(Calendar.DAY_OF_MONTH, Integer.valueOf(qualityNum));
                        } else if ("月".equals(qualityUnit)) {
                            calendar.add(Calendar.MONTH, Integer.valueOf(qualityNum));
                        } else if ("年".equals(qualityUnit)) {
                            calendar.add(Calendar.YEAR, Integer.valueOf(qualityNum));
                        }
                        if (calendar.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {

                            ToastUtil.show(context, "保质期已过 请重新输入");
                            // Leaves productionDate, its displayed value and expired as they were.
                            return;
                        } else {
                            endTime = Calendar.getInstance();
                            endTime.setTime(calendar.getTime());
                            civ_end_time.setValue(DateUtil.format(
                                    "yyyy/MM/dd", calendar.getTime()));
                        }
                    }

                    expired = false;
                    setEditable(false);
                    productionDate = Calendar.getInstance();
                    productionDate.setTime(date);
                    civ_production_date.setValue(DateUtil.format(
                            "yyyy/MM/dd", date));

                }
            }
        });
    }

    @OnClick(R.id.civ_tip_time)
    void choiceTipTime() {
        // Only the time of day matters here; save later moves tipTime onto endTime's date.
        PickerUtil.showTimePicker(context, civ_tip_time, tipTime == null ? null : tipTime.getTime(), new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                tipTime = Calendar.getInstance();
                tipTime.setTimeInMillis(date.getTime());
                civ_tip_time.setValue(DateUtil.format(null, date));
            }
        });
    }

    @OnClick(R.id.civ_rate)
    void rate() {
        // The picker's numeric "title" and "value" become rateTitle and rateValue. Its
        // "title_name" and "value_name" are joined to form the displayed text.
        PickerUtil.showRatePicker(context, new PickerUtil.OnPickedListener() {
            @Override
            public void onPicked(Bundle result) {
                rateTitle = String.valueOf(result.getInt("title"));
                rateValue = String.valueOf(result.getInt("value"));
                civ_rate.setValue(result.getString("title_name") + result.getString("value_name"));
            }
        });
    }

    @Override
    protected void initViews() {
        // An "id" extra means an existing record is being edited.
        editMode = getIntent().hasExtra("id");
        InputUtil.limitPrice(cet_price);
        imageLoader = app.getImageLoader();
        imageOptions = app.getButtonPhotoOptions();
        // Default rate text for a new record; rateTitle and rateValue stay "0".
        civ_rate.setValue("永不");
        civ_rate.setColor(false);
        familyInfoDao = daoSession.getFamilyInfoDao();

        // Without a login, touching the visibility toggle shows a toast and forces it back off.
        if (!settings.isLogin()) {
            ctiv_visiable.setOnClickListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    ToastUtil.show(context, R.string.tip_not_login);
                    ctiv_visiable.setDefaultToggle(false);
                    return true;
                }
            });
        }

        // With smart reminders on, the manual end date, tip time and rate block and its divider
        // are hidden. The title-bar check below skips those fields in the same case.
        ctiv_smart.setOnToggleChanged(new CommonToggleTipItemView.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    ll_tip_set.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                } else {
                    ll_tip_set.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                }
            }
        });

        // The adapter is created before loadExistingShelfLife runs, because loading calls
        // refreshFamilies on it.
        familyAdapter = new FamilyAdapter();
        mgv_family.setAdapter(familyAdapter);
        mgv_family.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Uses request code 1, and the current selection is passed in; the chosen members
                // come back as "result" JSON in onActivityResult.
                if (settings.isLogin()) {
                    Intent intent = new Intent(context, MyFamilyActivity.class);
                    intent.putExtra("family", familyJson);
                    startActivityForResult(intent, 1);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else {
                    ToastUtil.show(context, R.string.tip_not_login);
                }
            }
        });

        titleBar.setTitle(R.string.title_shel_flife_remind);
        // Checks fields in order and stops at the first empty one with its own toast. The end
        // date, tip time and rate are required only when smart reminders are off.
        titleBar.setRightButton("完成", new TitleView.OnRightClickListener() {
            @Override
            public void onClick3(View view) {
                if (EmailValidator.isEmpty(context, cet_title, "任务名称不能为空")) {
                    return;
                }
                if (EmailValidator.isEmpty(context, civ_production_date, "生产日期不能为空")) {
                    return;
                }

                if (EmailValidator.isEmpty(context, civ_shelflife_date, "保质期天数不能为空")) {
                    return;
                }
                // Read here so that save and scheduleNotifications see the toggle as it is at the
                // moment of saving.
                smartTip = ctiv_smart.getToggleValue();
                if (!smartTip) {
                    if (EmailValidator.isEmpty(context, civ_end_time, "请选择提醒日期")) {
                        return;
                    }

                    if (EmailValidator.isEmpty(context, civ_tip_time, "提醒时间不能为空")) {
                        return;
                    }

                    if (EmailValidator.isEmpty(context, civ_rate, "请选择提醒频次")) {
                        return;
                    }
                }

                save();
            }
        });
        // Order matters: a scan result applied after loading overwrites the loaded barcode and
        // image, and also the name and price when the scan supplies them.
        loadExistingShelfLife();
        fillFromScanResult();
    }

    /**
     * Builds a ShelfLife from the widgets and fields, inserts it when shelfLifeId is 0 and updates
     * it otherwise. It then hands off to scheduleNotifications, which also uploads the record and
     * finishes the activity.
     */
    private void save() {
        // 合并时间
        if (endTime != null && tipTime != null) {
            // Moves the tip time onto the end date: a tip time of 09:30 and end day D become D at
            // 09:30, the moment the manual alarm targets.
            tipTime.set(Calendar.YEAR, endTime.get(Calendar.YEAR));
            tipTime.set(Calendar.MONTH, endTime.get(Calendar.MONTH));
            tipTime.set(Calendar.DAY_OF_MONTH, endTime.get(Calendar.DAY_OF_MONTH));
        }
        // save shelf life info to db

        Date _tipTime = tipTime == null ? null : tipTime.getTime();
        Date _endTime = endTime == null ? null : endTime.getTime();
        Date _productionDate = productionDate == null ? null : productionDate.getTime();
        // qualityNum is filled whenever the shelf-life item shows a value, and the title-bar check
        // requires that value.
        final int qualityNumInt = Integer.valueOf(qualityNum);

        // A new record gets a random UUID once; an edited record keeps its stored sequence.
        if (TextUtils.isEmpty(shelfLifeUuid)) {
            shelfLifeUuid = UUID.randomUUID().toString();
        }

        // A 0 id becomes null so the DAO assigns a new row id on insert. Status is stored as 1
        // when the record is complete and 0 otherwise, which loadExistingShelfLife reads back.
        ShelfLife shelfLife = new ShelfLife(shelfLifeId == 0L ? null : shelfLifeId,
                settings.getUuid(),
                taskId,
                new Date(),
                cet_title.getText().toString(),
                cet_product_name.getText().toString(),
                imageUrl,
                cet_product_barcode.getText().toString(),
                cet_price.getText().toString(),
                _productionDate,
                qualityNumInt,
                qualityUnit,
                _tipTime,
                rateTitle,
                rateValue,
                smartTip,
                ctiv_visiable.getToggleValue(),
                csiv_home.getChecked(),
                _endTime,
                getFamilyJson(),
                cet_remark.getText().toString(),
                cb_complete.isChecked() ? 1 : 0,
                null, shelfLifeUuid, null);

        // The same DAO session is used for the notification rows inserted in
        // scheduleNotifications.
        ShelfLifeDao shelfLifeDao = daoSession.getShelfLifeDao();
        final NotificationDao notificationDao = daoSession.getNotificationDao();
        if (shelfLifeId != 0L) {
            shelfLifeDao.update(shelfLife);
            // Runs before scheduleNotifications inserts new Notification rows for the same record
            // id.
            NotificationUtil.deleteNotifications(context, daoSession, "保质期", shelfLifeId, false);
            scheduleNotifications(_tipTime, _endTime, _productionDate, qualityNumInt, qualityUnit, notificationDao, shelfLifeId);
        } else {
            // The returned row id is also what the upload callback uses to reload the row.
            shelfLifeId = shelfLifeDao.insert(shelfLife);
            scheduleNotifications(_tipTime, _endTime, _productionDate, qualityNumInt, qualityUnit, notificationDao, shelfLifeId);
        }
    }

    /**
     * The "scanresult" extra is JSON for ScanResult. When it is empty, or when the result has no
     * barcode, the plain "barcode" extra is used instead.
     */
    private void fillFromScanResult() {
        if (getIntent().hasExtra("scanresult")) {
            String scanResult = getIntent().getStringExtra("scanresult");
            String barcode = getIntent().getStringExtra("barcode");
            LogUtil.debug(scanResult);
            if (!TextUtils.isEmpty(scanResult)) {
                ScanResult result = new Gson().fromJson(scanResult, ScanResult.class);
                if (!TextUtils.isEmpty(result.name))
                    cet_product_name.setText(result.name);
                if (!TextUtils.isEmpty(result.barcode)) {
                    cet_product_barcode.setText(result.barcode);
                } else {
                    cet_product_barcode.setText(barcode);
                }
                if (result.price != null)
                    cet_price.setText(result.price);

                // imageUrl takes the scanned address, so uploadShelfLife sends it as an http
                // reference.
                imageLoader.displayImage(result.img, iv_image, imageOptions);
                imageUrl = result.img;
            } else {
                cet_product_barcode.setText(barcode);
            }
        }
    }

    String getFamilyJson() {
        return familyJson;
    }

    /**
     * Edit path: sets the count of every NotificationLog of this record to 1, loads the row and
     * fills the form from it. New path: hides comments and disables the completion checkbox.
     */
    private void loadExistingShelfLife() {
        if (editMode) {
            // load existing shelf life
            titleBar.setTitle(R.string.edit_shalflife);
            // Only a first value; expired is recomputed from the stored dates further down.
            expired = getIntent().hasExtra("expire");
            shelfLifeId = getIntent().getLongExtra("id", 0L);
            NotificationLogDao notificationLogDao = daoSession.getNotificationLogDao();
            // Logs are matched on the shelf-life type string and this record's id.
            List<NotificationLog> logs = notificationLogDao.queryBuilder().where(NotificationLogDao.Properties.Type.eq("保质期"), NotificationLogDao.Properties.OrderId.eq(shelfLifeId)).list();
            for (NotificationLog notificationLog : logs) {
                notificationLog.setCount(1);
            }
            notificationLogDao.updateInTx(logs);
            ShelfLife shelfLife = daoSession.getShelfLifeDao().load(shelfLifeId);
            if (shelfLife != null) {
                shelfLifeUuid = shelfLife.getSequence();
                taskId = shelfLife.getTaskId();
                cet_title.setText(shelfLife.getTitle());
                cet_product_name.setText(shelfLife.getProductName());
                cet_product_barcode.setText(shelfLife.getProductBarcode());
                cet_price.setText(shelfLife.getPrice());
                productionDate = DateUtil.toCalendar(shelfLife.getProductionDate());
                civ_production_date.setValue(DateUtil.format(
                        "yyyy/MM/dd", shelfLife.getProductionDate()));
                if ("日".equals(shelfLife.getQualityUnit())) {
                    civ_shelflife_date.setValue(shelfLife.getQualityNum() + "天");
                } else {
                    civ_shelflife_date.setValue(shelfLife.getQualityNum() + shelfLife.getQualityUnit());
                }

                // Restored as strings so save and the pickers can parse them exactly as after a
                // fresh pick.
                qualityNum = String.valueOf(shelfLife.getQualityNum());
                qualityUnit = shelfLife.getQualityUnit();

                // Same 30-day rule as in day(), but here the toggle keeps its stored value instead
                // of being forced off.
                if ("日".equals(qualityUnit) && Integer.valueOf(qualityNum) <= 30) {
                    ctiv_smart.setOnClickListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            return false;
                        }
                    });

                } else {
                    ctiv_smart.setOnClickListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            ToastUtil.show(context, "无法开启大于30天的提醒");
                            ctiv_smart.setDefaultToggle(false);
                            return true;
                        }
                    });
                }
                smartTip = shelfLife.getIsSmart();
                imageLoader.displayImage(shelfLife.getProductImage(), iv_image, imageOptions);
                imageUrl = shelfLife.getProductImage();
                ctiv_smart.setDefaultToggle(smartTip);
                // setChecked triggers onCheckChange when the state changes, so setEditable runs
                // before the remaining fields are filled.
                cb_complete.setChecked(shelfLife.getStatus() == 0 ? false : true);
                csiv_home.setChecked(shelfLife.getIsHome());

                // Manual reminders restore the end date, tip time and rate. Smart reminders
                // restore only the end date and hide the manual block.
                if (!smartTip) {
                    ll_tip_set.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    endTime = DateUtil.toCalendar(shelfLife.getEndDate());
                    tipTime = DateUtil.toCalendar(shelfLife.getTipTime());
                    civ_end_time.setValue(DateUtil.format(
                            "yyyy/MM/dd", shelfLife.getEndDate()));
                    civ_tip_time.setValue(DateUtil.format(null,
                            shelfLife.getTipTime()));
                    civ_rate.setValue(PickerUtil.formatRate(shelfLife.getDateRate(), shelfLife.getDateUnit()));
                    // rateTitle takes the stored date unit and rateValue the stored rate, the same
                    // order save passes them to the ShelfLife constructor.
                    rateTitle = shelfLife.getDateUnit();
                    rateValue = shelfLife.getDateRate();
                } else {
                    endTime = DateUtil.toCalendar(shelfLife.getEndDate());
                    civ_end_time.setValue(DateUtil.format(
                            "yyyy/MM/dd", shelfLife.getEndDate()));
                    ll_tip_set.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                }

                ctiv_visiable.setDefaultToggle(shelfLife.getIsVisible());
                // Set before refreshFamilies, which rebuilds the grid from this JSON.
                familyJson = shelfLife.getFamily();

                familyAdapter.refreshFamilies();
                cb_complete.setEnabled(true);
                cet_remark.setText(shelfLife.getRemark());
                // The reminder moment is the end date at the tip time's hour and minute for manual
                // reminders, or the end date as stored for smart ones. It counts as expired when
                // DateUtil2.compare against now returns a negative value.
                Calendar now = Calendar.getInstance();
                Calendar tipTime = Calendar.getInstance();
                now.setTime(shelfLife.getEndDate());
                if (!shelfLife.getIsSmart()) {
                    tipTime.setTime(shelfLife.getTipTime());
                    now.set(Calendar.HOUR_OF_DAY, tipTime.get(Calendar.HOUR_OF_DAY));
                    now.set(Calendar.MINUTE, tipTime.get(Calendar.MINUTE));
                    now.set(Calendar.SECOND, 0);
                }
                expired = DateUtil2.compare(now.getTime(), new Date()) < 0;
                // Runs after every field is filled, so colors and warnings see the loaded values.
                // A record whose status is not 0 is locked and loses the title-bar button.
                setEditable(shelfLife.getStatus() == 0 ? false : true);
                if (shelfLife.getStatus() != 0) {
                    titleBar.hideRightButton();
                }


                // Fills topicId, which the comment row's click handler needs.
                loadCommentCount();

                rt_comment.setVisibility(View.VISIBLE);

                rt_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!settings.isLogin()) {
                            ToastUtil.show(context, R.string.tip_not_login);
                        } else {
                            // The page address carries topicId and the user's uuid.
                            String url = "http://api.example/zone/wx/zone/group/10000/topic/detail/" + topicId + "?openid=" + settings.getUuid();
                            Intent i = new Intent(context, WebViewActivity.class);
                            i.putExtra("url", url);
                            startActivity(i);
                        }
                    }
                });
            }
        } else {
            // A new record has no comments and cannot be marked complete yet.
            rt_comment.setVisibility(View.GONE);
            cb_complete.setEnabled(false);

        }
    }

    // 加载评论数量
    private void loadCommentCount() {
        // Asks for the reply count of topics referring to this record's uuid in group 10000.
        RequestParams params = new RequestParams();
        params.put("referId", shelfLifeUuid);
        params.put("groupId", 10000);
        params.put("uuid", settings.getUuid());
        params.put("imei", PhoneInfo.getIMEI(context));
        HttpUtil.post("http://api.example/support/api/zone/topicreply/count_by_refer.do", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                LogUtil.info("评论" + response.toString());
                // Also dismisses the shared progress dialog if it is showing.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (ErrorHandler.isSuccess(response)) {
                    try {
                        // The "value" object supplies topicId and count; the count is shown as
                        // text.
                        JSONObject obj = new JSONObject(response.toString()).optJSONObject("value");
                        topicId = obj.optString("topicId");
                        commentCount = obj.optString("count");
                        tv_count.setText("" + commentCount);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }

    /**
     * Dismisses and drops the progress dialog. The upload callbacks check for null, so they leave
     * it alone once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Sends the record to the server. It is started from scheduleNotifications just before finish,
     * so its response may arrive after the activity has closed; the callbacks then only touch the
     * dialog field and the database.
     */
    private void uploadShelfLife() {

        RequestParams params = new RequestParams();

        String barcode = cet_product_barcode.getText().toString();
        String price = cet_price.getText().toString();
        Date productionDate = this.productionDate.getTime();

        params.put("uuid", settings.getUuid());
        params.put("imei", PhoneInfo.getIMEI(context));
        params.put("url", "");
        params.put("createTime", DateUtil.format(null, new Date().getTime()));
        params.put("name", cet_product_name.getText().toString());
        params.put("image", TextUtils.isEmpty(imageUrl) ? null : (imageUrl.startsWith("http") ? "data:image/jpeg;!url!," + imageUrl : "data:image/jpeg;base64," + ImageUtil.toBase64(ImageUtil.loadImage(imageUrl.substring("file://".length())))));
        params.put("barcode", barcode);
        params.put("price", price);
        params.put("productionDate", DateUtil.format(null, productionDate.getTime()));
        params.put("isVisible", ctiv_visiable.getToggleValue() ? "1" : "0");
        params.put("isHome", csiv_home.getChecked() ? "1" : "0");
        params.put("title", cet_title.getText().toString());
        // endTime is sent as the Calendar itself; tipTime below is sent the same way after save
        // has moved it onto the end date.
        params.put("endTime", DateUtil.format(null, endTime));
        // The manual-reminder fields are sent only when smart reminders are off.
        if (!smartTip) {
            params.put("tipTime", DateUtil.format(null, tipTime));
            params.put("dateUnit", rateTitle);
            params.put("dateRate", rateValue);
        }
        params.put("tipDate", "");
        params.put("isSmart", smartTip ? 1 : 0);
        params.put("taskId", taskId);
        // The server status is "2" for complete and "1" otherwise, unlike the local 1 and 0.
        params.put("status", cb_complete.isChecked() ? "2" : "1");
        params.put("qualityNum", qualityNum);
        params.put("qualityUnit", qualityUnit);
        params.put("remark", cet_remark.getText().toString());
        params.put("family", getFamilyJson());
        params.put("sequence", shelfLifeUuid);

        // Shown only while the dialog still exists; onDestroy nulls it.
        if (progressDialog != null) {
            progressDialog.show();
        }
        HttpUtil.post("http://api.example/support/api/guanjia/usertaskshelflife/save.do", params, new JsonHttpResponseHandler() {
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
                // The branch needs a stored row id. save assigns shelfLifeId before
                // scheduleNotifications starts this upload.
                if (ErrorHandler.isSuccess(response, getApplicationContext())) {
                    if (shelfLifeId != 0L) {
                        // On a background thread, the row is reloaded and given the server id,
                        // task flag and image address from the response's value object. The home
                        // order entry gets the same server id.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ShelfLifeDao shelfLifeDao = daoSession.getShelfLifeDao();
                                ShelfLife life = shelfLifeDao.load(shelfLifeId);
                                life.setTaskId(response.optJSONObject("value").optString("shelflifeId"));
                                life.setTaskFlag(response.optJSONObject("value").optString("taskFlag"));
                                life.setProductImage(response.optJSONObject("value").optString("imgUrl"));

                                shelfLifeDao.update(life);
                                HomeOrderUtil.updateTaskId(daoSession.getHomeOrderDao(), "保质期", shelfLifeId, response.optJSONObject("value").optString("shelflifeId"));
                            }
                        }).start();

                    }
                }

            }
        });

    }

    /**
     * True when uuid is empty or no FamilyInfo row has it. refreshFamilies keeps only members for
     * which this returns false.
     */
    public boolean isNotFamilyMember(String uuid) {
        return TextUtils.isEmpty(uuid) || familyInfoDao.queryBuilder().where(FamilyInfoDao.Properties.Uuid.eq(uuid)).count() <= 0L;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the family selection and the image untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:

                    // The returned JSON replaces the previous selection entirely.
                    familyJson = data.getStringExtra("result");
                    familyAdapter.refreshFamilies();
                    break;
                case 3:
                    selectedImagePaths = data
                            .getStringArrayListExtra("select_result");
                    if (selectedImagePaths != null && selectedImagePaths.size() > 0) {
                        imageLoader.displayImage("file://" + selectedImagePaths.get(0), iv_image, imageOptions);
                        imageUrl = "file://" + selectedImagePaths.get(0);
                    } else {
                        // An empty selection clears imageUrl, so the upload sends no image.
                        imageUrl = "";
                    }
                    break;
            }


        }
    }

    /**
     * Ends the activity in every path. It starts the upload, updates the home order, and then,
     * unless the record is complete, inserts Notification rows and schedules alarms. The
     * parameters shadow fields of the same names, so this.endTime and this.tipTime below are the
     * Calendar fields.
     */
    private void scheduleNotifications(Date tipTime, Date endTime, Date productionDate, int qualityNumInt, String qualityUnit, NotificationDao notificationDao, long shelfLifeId) {
        uploadShelfLife();
        // Starred records get a home order entry carrying the completion state; unstarred records
        // have it removed.
        if (csiv_home.getChecked()) {
            HomeOrderUtil.addHomeOrder(daoSession.getHomeOrderDao(), "保质期", shelfLifeId, cet_title.getText().toString(), cb_complete.isChecked() ? 1 : 0);
        } else {
            HomeOrderUtil.removeHomeOrder(daoSession.getHomeOrderDao(), "保质期", shelfLifeId);
        }

        // 构造本地通知
        if (!cb_complete.isChecked()) {
            // The smart path needs day units between 1 and 30. Every other case, including
            // smartTip with a longer length, falls through to a single manual notification.
            if (smartTip && "日".equals(qualityUnit) && qualityNumInt > 0 && qualityNumInt <= 30) {
                List<Date> dateList = DateUtil2.getSmartDates(productionDate, qualityNumInt);

                // Each smart alarm uses the app-wide shelf-life remind time of day, with its date
                // replaced by one of the dates from getSmartDates.
                Calendar smartDate = Calendar.getInstance();
                Calendar tmpCalendar = Calendar.getInstance();
                tmpCalendar.setTimeInMillis(settings.getShelfLifeRemindTime());

                for (Date dateTemp : dateList) {
                    // The inserted row id becomes the alarm id, tying each alarm to its
                    // Notification row.
                    int id = (int) notificationDao.insert(new Notification(null, null, "保质期", shelfLifeId, cet_title.getText().toString(), NotificationUtil.buildContent(cet_title.getText().toString(), cet_product_name.getText().toString()), null, null, "0", "0", new Date(), dateTemp, settings.getUuid(), tipTime, null, null));

                    smartDate.setTime(dateTemp);
                    tmpCalendar.set(Calendar.YEAR, smartDate.get(Calendar.YEAR));
                    tmpCalendar.set(Calendar.MONTH, smartDate.get(Calendar.MONTH));
                    tmpCalendar.set(Calendar.DAY_OF_MONTH, smartDate.get(Calendar.DAY_OF_MONTH));
                    try {
                        // A failure for one date is printed, and the loop continues with the next
                        // date.
                        DateUtil2.scheduleAlarm(context, id, "保质期", shelfLifeId, settings.getUuid(), cet_title.getText().toString(), NotificationUtil.buildContent(cet_title.getText().toString(), cet_product_name.getText().toString()), "", "", "0", 0, DateUtil2.getEndCalendar(productionDate, qualityNumInt, "日"), tmpCalendar, null, null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                // One notification for the end date with the chosen rate. Its alarm is scheduled
                // only when both Calendar fields exist, using the tipTime that save already moved
                // onto the end date.
                int id = (int) notificationDao.insert(new Notification(null, null, "保质期", shelfLifeId, cet_title.getText().toString(), NotificationUtil.buildContent(cet_title.getText().toString(), cet_product_name.getText().toString()), null, null, rateTitle, rateValue, new Date(), endTime, settings.getUuid(), tipTime, null, null));
                if (this.endTime != null && this.tipTime != null) {
                    try {
                        DateUtil2.scheduleAlarm(context, id, "保质期", shelfLifeId, settings.getUuid(), cet_title.getText().toString(), NotificationUtil.buildContent(cet_title.getText().toString(), cet_product_name.getText().toString()), "", "", rateTitle, Integer.valueOf(rateValue), this.endTime, this.tipTime, null, null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Runs whatever happened above, including when the upload is still in flight.
        finish();
    }

    @Override
    protected void initLayout() {
        // The @Bind fields refer to ids inside this layout.
        setContentView(R.layout.activity_add_shelf_life);
    }

    /**
     * Grid of family avatars. With no members it shows one add cell. With n members it shows n
     * avatars, an add cell at index n and a remove cell at n+1, so 3 members give 5 cells.
     */
    class FamilyAdapter extends BaseAdapter {

        List<RemindFamily> families = new ArrayList<RemindFamily>();

        public void refreshFamilies() {
            // An empty familyJson leaves the current list as it is. Otherwise the list is cleared
            // and rebuilt from the JSON.
            if (!TextUtils.isEmpty(familyJson)) {
                try {
                    families.clear();
                    JSONArray array = new JSONArray(familyJson);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        RemindFamily family = new RemindFamily();
                        family.icon = object.optString("icon");
                        family.isRead = object.optString("isRead");
                        family.nickname = object.optString("nickname");
                        family.status = object.optString("status");
                        family.uuid = object.optString("uuid");
                        if (!isNotFamilyMember(family.uuid))
                            families.add(family);
                    }

                    notifyDataSetChanged();
                    // Schedules a second notifyDataSetChanged 100 ms later through refreshHandler.
                    refreshHandler.sendMessageDelayed(Message.obtain(), 100);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public int getCount() {
            return families.size() == 0 ? 1 : (families.size() + 2);
        }

        @Override
        public Object getItem(int i) {
            return families.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Recycled cells reuse the ViewHolder stored in the view's tag instead of searching
            // for the avatar again.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_remind_family, viewGroup, false);
                holder = new ViewHolder();
                holder.avatar = (RoundImageViewTwo) view.findViewById(R.id.iv_user_head);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            if (families.size() == 0) {
                // With an empty list, the single cell shows the add icon.
                holder.avatar.setImageResource(R.drawable.icon_family_pic_add);
            } else {
                if (i < families.size()) {
                    if (!TextUtils.isEmpty(families.get(i).icon))
                        imageLoader.displayImage(families.get(i).icon, holder.avatar, imageOptions);

                } else if (i == families.size()) {
                    // add
                    holder.avatar.setImageResource(R.drawable.icon_family_pic_add);
                } else if (i > families.size()) {
                    // minus
                    holder.avatar.setImageResource(R.drawable.icon_family_pic_minus);
                }
            }

            return view;
        }

        class ViewHolder {
            RoundImageViewTwo avatar;
        }
    }

    /**
     * Created as a field with the constructing thread's Looper, the main thread for an activity.
     * It refreshes the grid when the delayed message from refreshFamilies arrives.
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

}
