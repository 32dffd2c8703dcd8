/*
 * Collects a calendar event (title, start and end day, optional start and end times, an all-day
 * switch, location and description) and either turns it into an iCalendar VEVENT block or submits
 * the fields through PostKuMaContentTask. The launching intent decides the mode: with isKM_ set,
 * any parsed type-8 KumaBean prefills the form and saving posts the fields, otherwise the VEVENT
 * text goes to GenerateResultActivity. Date and time fields take no typing; taps open pickers that
 * write zero-padded text, and the save handler parses that text back with matching formats.
 * isAllDay and allDay are flipped together, and getScheduleContents reads isAllDay to decide
 * whether DTSTART and DTEND carry a time part.
 */
package com.daltalin.client.android.activity.generate;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.BaseActivity;
import com.daltalin.client.android.bean.KumaBean;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.tasks.PostKuMaContentTask;
import com.daltalin.client.android.tasks.PostStatisticTask;
import com.daltalin.client.android.utils.DialogManager;
import com.daltalin.client.android.utils.KuMaSplitStringUtil;
import com.daltalin.client.android.utils.NetWorkUtils;
import com.daltalin.client.android.utils.TextLengthListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 生成日程编码界面
 */
public class GenerateScheduleActivity extends BaseActivity {

    private EditText scheduleTitle;
    private EditText scheduleBeginDay;
    private EditText scheduleBeginTime;
    private EditText scheduleEndDay;
    private EditText scheduleEndTime;
    private ImageView allDayImage;
    private EditText scheduleLocation;
    private EditText scheduleExplain;
    private TextView encodeButton;

    /**
     * Snapshot of the current date and time, filled by initScheduleLayout. mMonth is zero-based as
     * in Calendar, so the date text adds one to it.
     */
    private int mYear = 0;
    private int mMonth = 0;
    private int mDay = 0;
    private int mHour = 0;
    private int mMinute = 0;

    private boolean isAllDay; // 是否显示全天
    private boolean allDay = true; // 是否是全天事件
    private boolean isKM; // 是否为酷码生成
    /**
     * Read from the intent only in isKM mode. It goes to the post task as the uuId argument and
     * back to GenerateActivity when Back is pressed.
     */
    private String codeContent = ""; // 编码内容
    private String kumaContent = ""; // 酷码服务端返回数据
    /**
     * Stays null unless isKM is set and a kumaContent extra was present and parsed.
     */
    private KumaBean kumaBean = null;

    private String place; // 地点
    private String explain; // 说明

    private TextView schedule_generate_title;

    /**
     * Set by each save tap: 0 when both time fields parse, 1 when either is empty. It goes to
     * setResult as is.
     */
    private int sche_type;

    /**
     * Assigned at the end of onCreate and used by the save path and getScheduleContents to close
     * the keyboard.
     */
    private InputMethodManager imm;

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, so this call cannot move
        // below it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent i = getIntent();
        // isKM chooses between edit-and-submit mode and generate mode for the whole screen,
        // including the button label, the heading, the save path and Back handling.
        isKM = i.getBooleanExtra("isKM_", false);
        if (isKM) {
            codeContent = i.getStringExtra("codeContent");
            if (i.getStringExtra("kumaContent") != null) {
                kumaContent = i.getStringExtra("kumaContent");
                // A bean is parsed only when the extra exists; otherwise kumaBean stays null and
                // the prefill block below is skipped.
                kumaBean = KuMaSplitStringUtil.getKuMaContentValue(kumaContent);
            }
        }
        // The layout must be inflated before any findViewById below, or those lookups find
        // nothing.
        setContentView(R.layout.generate_schedule);
        scheduleTitle = (EditText) findViewById(R.id.schedule_edit_title);
        scheduleBeginDay = (EditText) findViewById(R.id.schedule_edit_begin_day);
        scheduleBeginTime = (EditText) findViewById(R.id.schedule_edit_beigin_time);
        scheduleEndDay = (EditText) findViewById(R.id.schedule_edit_end_day);
        scheduleEndTime = (EditText) findViewById(R.id.schedule_edit_end_time);
        allDayImage = (ImageView) findViewById(R.id.all_day_image);
        scheduleLocation = (EditText) findViewById(R.id.schedule_edit_location);
        scheduleExplain = (EditText) findViewById(R.id.schedule_edit_explain);
        encodeButton = (TextView) findViewById(R.id.schedule_generate);
        schedule_generate_title = (TextView) findViewById(R.id.schedule_generate_title);
        if (isKM) {
            encodeButton.setText(R.string.button_save);
            schedule_generate_title.setText(R.string.kuma_edit_title);
            // Prefill happens only for a bean of type 8, the same type value setResult passes when
            // saving a schedule.
            if (kumaBean != null && kumaBean.getType() == 8
                    && kumaContent != null) {
                // An empty start or end time means the stored event is all-day. The time fields
                // are then left for the all-day block below to clear and disable.
                if (kumaBean.getSche_starttime().equals("")
                        || kumaBean.getSche_endtime().equals("")) {
                    this.allDay = true;
                } else {
                    // Both times are present, so they are shown and allDay is turned off. The
                    // all-day block after initScheduleLayout is then skipped and the time fields
                    // stay enabled.
                    scheduleBeginTime.setText(kumaBean.getSche_starttime());
                    scheduleEndTime.setText(kumaBean.getSche_endtime());
                    allDay = false;
                    allDayImage.setBackgroundResource(R.drawable.all_day);
                }
                scheduleTitle.setText(kumaBean.getSche_title());
                scheduleBeginDay.setText(kumaBean.getSche_start());
                scheduleEndDay.setText(kumaBean.getSche_end());
                // A null address or description becomes an empty string, so the field is cleared
                // rather than fed null.
                String adr = "";
                if (kumaBean.getSche_adr() != null) {
                    adr = kumaBean.getSche_adr();
                }
                scheduleLocation.setText(adr);
                String dsp = "";
                if (kumaBean.getSche_dsp() != null) {
                    dsp = kumaBean.getSche_dsp();
                }
                scheduleExplain.setText(dsp);
            }
        } else {
            encodeButton.setText(R.string.button_encode);
            schedule_generate_title.setText(R.string.encode_share_title);
        }

        // Each free-text field gets its own TextLengthListener with its own limit (20, 100, 200)
        // and message, and each is handed the save button.
        scheduleTitle.addTextChangedListener(new TextLengthListener(this,
                scheduleTitle, "标题限制20个字符", 20, encodeButton));
        scheduleLocation.addTextChangedListener(new TextLengthListener(this,
                scheduleLocation, "地点限制100个字符", 100, encodeButton));
        scheduleExplain.addTextChangedListener(new TextLengthListener(this,
                scheduleExplain, "说明限制200个字符", 200, encodeButton));
        this.initScheduleLayout();
        // In generate mode allDay keeps its initial true, so a new form always opens as all-day
        // with both time fields cleared and disabled. isAllDay is set here so getScheduleContents
        // agrees with the screen.
        if (allDay) {
            allDayImage.setBackgroundResource(R.drawable.all_day_select);
            scheduleBeginTime.setEnabled(false);
            scheduleBeginTime.setText("");
            scheduleEndTime.setEnabled(false);
            scheduleEndTime.setText("");
            isAllDay = true;
        }
        allDayImage.setOnClickListener(allDayListener);
        encodeButton.setOnClickListener(encodeListener);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Toggles between timed and all-day. Switching to all-day empties both time fields, so a later
     * save sees no times and builds date-only DTSTART and DTEND lines. Switching back only
     * re-enables the fields.
     */
    private View.OnClickListener allDayListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (isAllDay) {
                scheduleBeginTime
                        .setBackgroundResource(R.drawable.generate_s_bottom);
                scheduleEndTime
                        .setBackgroundResource(R.drawable.generate_s_bottom);
                isAllDay = false;
                allDayImage.setBackgroundResource(R.drawable.all_day);
                scheduleBeginTime.setEnabled(true);
                scheduleEndTime.setEnabled(true);
                allDay = false;
            } else {
                scheduleBeginTime
                        .setBackgroundResource(R.drawable.generate_s_bottom_no);
                scheduleEndTime
                        .setBackgroundResource(R.drawable.generate_s_bottom_no);
                isAllDay = true;
                allDayImage.setBackgroundResource(R.drawable.all_day_select);
                scheduleBeginTime.setEnabled(false);
                scheduleBeginTime.setText("");
                scheduleEndTime.setEnabled(false);
                scheduleEndTime.setText("");
                allDay = true;
            }
        }
    };

    /**
     * The field is made non-focusable in initScheduleLayout, so a tap lands here. The keyboard is
     * hidden and a date picker opens on today's date.
     */
    private View.OnClickListener startDateListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (scheduleBeginDay.isFocusable()) {
                if (mMonth >= 9 && mDay >= 10) {
                    scheduleBeginDay.setText(new StringBuilder().append(mYear)
                            .append("-").append((mMonth + 1)).append("-")
                            .append(mDay));
                } else {
                    scheduleBeginDay.setText(new StringBuilder().append(mYear)
                            .append("-0").append((mMonth + 1)).append("-0")
                            .append(mDay));
                }
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(scheduleBeginDay.getWindowToken(), 0);
            Calendar calendar = Calendar.getInstance();
            AlertDialog dialog = new DatePickerDialog(GenerateScheduleActivity.this,
                    new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker datePicker, int year,
                                int monthOfYear, int dayOfMonth) {
                            // getDateString turns the picker's zero-based month into padded text,
                            // so month 2 and day 5 give "-03-05". That matches the yyyy-MM-dd
                            // format the save handler parses.
                            StringBuffer dateBuffer = getDateString(year,
                                    monthOfYear, dayOfMonth);
                            scheduleBeginDay.setText(dateBuffer.toString());
                        }
                    }, calendar.get(Calendar.YEAR), calendar
                            .get(Calendar.MONTH), calendar
                            .get(Calendar.DAY_OF_MONTH));
            dialog.show();
        }
    };

    /**
     * Same flow as the start-date listener, writing the picked date into the end-day field.
     */
    private View.OnClickListener endDateListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (scheduleEndDay.isFocusable()) {
                scheduleEndDay.setText(new StringBuilder().append(mYear)
                        .append("-").append((mMonth + 1)).append("-")
                        .append(mDay));
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(scheduleEndDay.getWindowToken(), 0);
            Calendar calendar = Calendar.getInstance();
            AlertDialog dialog = new DatePickerDialog(
                    GenerateScheduleActivity.this,
                    new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker datePicker, int year,
                                int monthOfYear, int dayOfMonth) {
                            StringBuffer dateBuffer = getDateString(year,
                                    monthOfYear, dayOfMonth);
                            scheduleEndDay.setText(dateBuffer.toString());
                        }
                    }, calendar.get(Calendar.YEAR), calendar
                            .get(Calendar.MONTH), calendar
                            .get(Calendar.DAY_OF_MONTH));
            dialog.show();
        }
    };

    /**
     * Opens a time picker on the current clock time. The final true argument selects 24-hour mode,
     * which fits the HH:mm format used on save.
     */
    private View.OnClickListener startTimeListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (scheduleBeginTime.isFocusable()) {
                scheduleBeginTime.setText(new StringBuilder()
                        .append(pad(mHour)).append(":").append(pad(mMinute)));
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(scheduleBeginTime.getWindowToken(), 0);
            Calendar calendar = Calendar.getInstance();
            AlertDialog dialog = new TimePickerDialog(
                    GenerateScheduleActivity.this,
                    new TimePickerDialog.OnTimeSetListener() {
                        public void onTimeSet(TimePicker timePicker,
                                int hourOfDay, int minute) {
                            // getTimeString pads both parts, so 9 and 5 become "09:05".
                            StringBuffer timeBuffer = getTimeString(hourOfDay,
                                    minute);
                            scheduleBeginTime.setText(timeBuffer.toString());
                        }
                    }, calendar.get(Calendar.HOUR_OF_DAY), calendar
                            .get(Calendar.MINUTE), true);
            dialog.show();
        }
    };

    /**
     * Same flow as the start-time listener, writing the picked time into the end-time field.
     */
    private View.OnClickListener endTimeListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (scheduleEndTime.isFocusable()) {
                scheduleEndTime.setText(new StringBuilder().append(pad(mHour))
                        .append(":").append(pad(mMinute)));
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(scheduleEndTime.getWindowToken(), 0);
            Calendar calendar = Calendar.getInstance();
            AlertDialog dialog = new TimePickerDialog(
                    GenerateScheduleActivity.this,
                    new TimePickerDialog.OnTimeSetListener() {
                        public void onTimeSet(TimePicker timePicker,
                                int hourOfDay, int minute) {
                            StringBuffer timeBuffer = getTimeString(hourOfDay,
                                    minute);
                            scheduleEndTime.setText(timeBuffer.toString());
                        }
                    }, calendar.get(Calendar.HOUR_OF_DAY), calendar
                            .get(Calendar.MINUTE), true);
            dialog.show();
        }
    };

    /**
     * 生成编码监听
     */
    View.OnClickListener encodeListener = new View.OnClickListener() {
        // Any parse failure or other exception is caught at the end of this method and only
        // printed. The user sees no message and nothing is saved.
        public void onClick(View v) {
            try {

                // The statistic task is built and executed on every tap, before any validation, so
                // rejected attempts are posted too.
                PostStatisticTask statistic = new PostStatisticTask(
                        47, "日程生成",
                        GenerateScheduleActivity.this);
                statistic.execute();

                DateFormat simpformat = new SimpleDateFormat("yyyy-MM-dd",
                        Locale.CHINA);
                DateFormat simpformat2 = new SimpleDateFormat("HH:mm",
                        Locale.CHINA);
                Date date1 = null;
                // An empty day field leaves its Date null, which the date check below reports as
                // missing. Non-empty text that does not match yyyy-MM-dd throws a ParseException
                // instead.
                if (!scheduleBeginDay.getText().toString().equals("")) {
                    date1 = simpformat.parse(scheduleBeginDay.getText()
                            .toString());
                }
                Date date2 = null;
                if (!scheduleEndDay.getText().toString().equals("")) {
                    date2 = simpformat.parse(scheduleEndDay.getText()
                            .toString());
                }

                boolean date_ = false;
                boolean isSameDate = false;

                // date_ means start on or before end, and isSameDate means equal days. Both stay
                // false when either date is missing, a case the validation chain rejects before
                // they are read.
                if (date1 != null && date2 != null) {
                    if (date1.equals(date2)) {
                        isSameDate = true;
                    }
                    if (date1.before(date2) || (date1.equals(date2))) {
                        date_ = true;
                    } else {
                        date_ = false;
                    }
                }
                Date time1 = null;
                if (!scheduleBeginTime.getText().toString().equals("")) {

                    String startTime = scheduleBeginTime.getText().toString();

                    // HH:mm parses onto a single fixed day, so time1 and time2 compare clock times
                    // only, with the dates ignored.
                    time1 = simpformat2.parse(startTime);
                }
                Date time2 = null;
                if (!scheduleEndTime.getText().toString().equals("")) {

                    String endTime = scheduleEndTime.getText().toString();

                    time2 = simpformat2.parse(endTime);
                }

                boolean time = false;

                if (time1 != null && time2 != null) {
                    // before is strict, so equal start and end times leave time false.
                    time = time1.before(time2);
                    sche_type = 0;
                } else {
                    sche_type = 1;
                }

                // The title is read and the keyboard closed before validation. The location and
                // description keyboards are closed later inside getScheduleContents.
                String textTitle = scheduleTitle.getText().toString();
                imm.hideSoftInputFromWindow(scheduleTitle.getWindowToken(), 0);

                String tim1string = "";
                String tim2string = "";

                if (scheduleBeginTime.getText().toString() != "") {

                    tim1string = scheduleBeginTime.getText().toString();

                }

                if (scheduleEndTime.getText().toString() != "") {

                    tim2string = scheduleEndTime.getText().toString();

                }

                String location = "";
                if (scheduleLocation.getText().toString() != "") {
                    location = scheduleLocation.getText().toString();
                }
                String explain = "";
                if (scheduleExplain.getText().toString() != "") {
                    explain = scheduleExplain.getText().toString();
                }

                // The checks run in order: title, then both dates, then the timed case, then the
                // case with at most one time. Only the first failing check shows a message.
                if (textTitle == null || textTitle.trim().equals("")) {

                    Toast.makeText(GenerateScheduleActivity.this, "标题不能为空！",
                            Toast.LENGTH_SHORT).show();

                } else if (date1 == null || date2 == null) {

                    Toast.makeText(GenerateScheduleActivity.this,
                            "开始日期和结束日期不能为空！", Toast.LENGTH_SHORT).show();

                } else if (time1 != null && time2 != null) {

                    // With both times set, a save goes ahead if the end clock time is later or the
                    // end date is not before the start. So an earlier end time is accepted only
                    // when the end date is after the start date.
                    if (time || (date_ && !(isSameDate && time2.before(time1)))) {
                        // getScheduleContents runs before the outcome is known. It overwrites
                        // Globals.SHARE_CONTENT and the place and explain fields even when the
                        // save is then refused with a message.
                        String content = getScheduleContents(textTitle);

                        // If time is false, the outer test passed only because date_ was true, so
                        // the else branch below always saves. For example, 10:00 to 10:00 on the
                        // same day gives time false, date_ true and isSameDate true, but time2 is
                        // not before time1, so it is saved.
                        if (time) {
                            if (date_) {
                                setResult(
                                        isKM,
                                        GenerateScheduleActivity.this,
                                        8,
                                        codeContent, textTitle,
                                        scheduleBeginDay.getText().toString(),
                                        tim1string,
                                        scheduleEndDay.getText().toString(),
                                        tim2string, sche_type, location,
                                        explain, content);
                            } else if (isSameDate) {
                                setResult(
                                        isKM,
                                        GenerateScheduleActivity.this,
                                        8,
                                        codeContent, textTitle,
                                        scheduleBeginDay.getText().toString(),
                                        tim1string,
                                        scheduleEndDay.getText().toString(),
                                        tim2string, sche_type, location,
                                        explain, content);
                            } else {
                                // Reached when the end clock time is later but the end date is
                                // earlier than the start date.
                                Toast.makeText(GenerateScheduleActivity.this,
                                        "结束日期不能小于开始日期！", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } else {
                            if (date_) {
                                setResult(
                                        isKM,
                                        GenerateScheduleActivity.this,
                                        8,
                                        codeContent, textTitle,
                                        scheduleBeginDay.getText().toString(),
                                        tim1string,
                                        scheduleEndDay.getText().toString(),
                                        tim2string, sche_type, location,
                                        explain, content);
                            }
                        }

                    } else {
                        Toast.makeText(GenerateScheduleActivity.this,
                                "结束时间不能小于开始时间！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // At most one time is set here. The earlier check guarantees both dates, so
                    // only date_ decides between saving and the end-date message.
                    String content = getScheduleContents(textTitle);

                    if (date1 != null && date2 != null) {

                        if (date_) {
                            // The type argument is always 8, and codeContent is sent as the uuId.
                            setResult(isKM, GenerateScheduleActivity.this,
                                    8,
                                    codeContent, textTitle, scheduleBeginDay
                                            .getText().toString(), tim1string,
                                    scheduleEndDay.getText().toString(),
                                    tim2string, sche_type, location, explain,
                                    content);
                        } else {
                            Toast.makeText(GenerateScheduleActivity.this,
                                    "结束日期不能小于开始日期！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        setResult(isKM, GenerateScheduleActivity.this,
                                8,
                                codeContent, textTitle, scheduleBeginDay
                                        .getText().toString(), tim1string,
                                scheduleEndDay.getText().toString(), tim2string,
                                sche_type, location, explain, content);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnCode;
        if (keyCode == KeyEvent.KEYCODE_BACK && isKM) {
            if (isKM) {
                Intent i = new Intent();
                i.setClass(GenerateScheduleActivity.this,
                        GenerateActivity.class);
                i.putExtra("isKM_", this.isKM);
                i.putExtra("codeContent", codeContent);
                if (kumaContent != "")
                    i.putExtra("kumaContent", kumaContent);
                startActivity(i);
            }
            finish();
            returnCode = false;
        } else {
            returnCode = super.onKeyDown(keyCode, event);
        }
        return returnCode;
    }

    /**
     * Must run after the views are found in onCreate. Making the four date and time fields
     * non-focusable keeps the keyboard from editing them, so taps go to the picker listeners set
     * here.
     */
    private void initScheduleLayout() {
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        scheduleBeginDay.setFocusable(false);
        scheduleEndDay.setFocusable(false);
        scheduleBeginTime.setFocusable(false);
        scheduleEndTime.setFocusable(false);
        scheduleBeginDay.setOnClickListener(startDateListener);
        scheduleEndDay.setOnClickListener(endDateListener);
        scheduleBeginTime.setOnClickListener(startTimeListener);
        scheduleEndTime.setOnClickListener(endTimeListener);
    }

    /**
     * Adds a leading zero below 10, so 7 gives "07" and 12 gives "12".
     */
    private static String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    /**
     * Builds yyyy-MM-dd from a picker result whose month is zero-based. For example, 11 and 31
     * give "-12-31".
     */
    private StringBuffer getDateString(int year, int monthOfYear,
            int dayOfMonth) {
        StringBuffer dateBuffer = new StringBuffer();
        dateBuffer.append(year + "-");
        int month = monthOfYear + 1;
        if (month < 10) {
            dateBuffer.append("0" + month);
        } else {
            dateBuffer.append(month);
        }
        dateBuffer.append("-");
        if (dayOfMonth < 10) {
            dateBuffer.append("0" + dayOfMonth);
        } else {
            dateBuffer.append(dayOfMonth);
        }
        return dateBuffer;
    }

    /**
     * Builds HH:mm with both parts padded to two digits, the form that the HH:mm parser and
     * getScheduleContents expect.
     */
    private StringBuffer getTimeString(int hourOfDay, int minute) {
        StringBuffer dateBuffer = new StringBuffer();
        if (hourOfDay < 10) {
            dateBuffer.append("0" + String.valueOf(hourOfDay));
        } else {
            dateBuffer.append(String.valueOf(hourOfDay));
        }
        dateBuffer.append(":");
        if (minute < 10) {
            dateBuffer.append("0" + String.valueOf(minute));
        } else {
            dateBuffer.append(String.valueOf(minute));
        }
        return dateBuffer;
    }

    /**
     * 地点
     * 
     * @param sb
     */
    private void appendPlace(StringBuffer sb, String place) {
        if (place != null && !place.equals("")) {
            sb.append("LOCATION:").append(place);
            sb.append("\r\n");
        }
    }

    /**
     * 说明
     * 
     * @param sb
     */
    private void appendExplain(StringBuffer sb, String explain) {
        if (explain != null && !explain.equals("")) {
            sb.append("DESCRIPTION:").append(explain);
            sb.append("\r\n");
        }
    }

    /**
     * Returns the VEVENT text and also replaces Globals.SHARE_CONTENT with a readable summary. The
     * title goes into SUMMARY unchanged.
     */
    private String getScheduleContents(String scheduleTitle) {
        StringBuffer sb = new StringBuffer();
        sb.append("BEGIN:VEVENT");
        sb.append("\r\n");
        sb.append("SUMMARY:").append(scheduleTitle).append("\r\n");
        String startDate = scheduleBeginDay.getEditableText().toString();
        String endDate = scheduleEndDay.getEditableText().toString();
        String startTime = scheduleBeginTime.getEditableText().toString();
        String endTime = scheduleEndTime.getEditableText().toString();

        // Dashes are removed, so yyyy-MM-dd becomes the compact yyyyMMdd date form.
        startDate = startDate.replaceAll("-", "");
        endDate = endDate.replaceAll("-", "");

        // In all-day mode only the dates are written. The time fields were cleared when all-day
        // was switched on, so the raw time strings are empty here.
        if (isAllDay) {
            sb.append("DTSTART:").append(startDate).append("\r\n");
            sb.append("DTEND:").append(endDate).append("\r\n");
        } else {
            // With times set, "09:05" becomes "0905" and gets "00" seconds appended, giving
            // DTSTART:yyyyMMddT090500. An empty time falls back to the date-only form.
            startTime = startTime.replaceAll(":", "");
            endTime = endTime.replaceAll(":", "");
            if (startTime != null && !startTime.equals("")) {
                sb.append("DTSTART:").append(startDate).append("T")
                        .append(startTime).append("00").append("\r\n");
            } else {
                sb.append("DTSTART:").append(startDate).append("\r\n");
            }
            if (endTime != null && !endTime.equals("")) {
                sb.append("DTEND:").append(endDate).append("T")
                        .append(endTime).append("00").append("\r\n");
            } else {
                sb.append("DTEND:").append(endDate).append("\r\n");
            }
        }

        // Location and description are read here, not taken from the values validated in the click
        // handler, and are stored in the place and explain fields.
        place = scheduleLocation.getEditableText().toString();
        imm.hideSoftInputFromWindow(scheduleLocation.getWindowToken(), 0);
        appendPlace(sb, place);
        explain = scheduleExplain.getEditableText().toString();
        imm.hideSoftInputFromWindow(scheduleExplain.getWindowToken(), 0);
        appendExplain(sb, explain);

        sb.append("END:VEVENT").append("\r\n");
        // A new buffer is made on each call, so the summary never piles up across saves. It shows
        // the compact dates and times built above, not the field text.
        Globals.SHARE_CONTENT = new StringBuffer();
        Globals.SHARE_CONTENT.append("\n").append("标题：").append(scheduleTitle)
                .append("\n").append("开始时间：").append(startDate).append(" ")
                .append(startTime).append("\n").append("结束时间：")
                .append(endDate).append(" ").append(endTime).append("\n")
                .append("地点：").append(place).append("\n").append("说明：")
                .append(explain).append("\n");
        return sb.toString();
    }

    // 设置返回值
    private void setResult(boolean isKm, Context context, int kumaType,
            String uuId, String sche_title, String sche_start,
            String sche_starttime, String sche_end, String sche_endtime,
            int sche_type, String sche_adr, String sche_dsp, String content) {
        // In isKM mode the fields are posted and content is not used. In generate mode only the
        // VEVENT text is passed on, under the codeContent extra.
        if (isKm) {
            PostKuMaContentTask postKuMa = new PostKuMaContentTask(context,
                    kumaType, uuId, sche_title, sche_start, sche_starttime,
                    sche_end, sche_endtime, sche_type, sche_adr, sche_dsp);
            postKuMa.execute();
        } else {
            Intent intent = new Intent(this, GenerateResultActivity.class);
            intent.putExtra("codeContent", content);
            startActivity(intent);
        }
    }

    // 酷码提交成功回调
    public void navToSubmitSuccess(KumaBean result) {
        // Reports the outcome held in result. With no network a network message appears whatever
        // the result is. A null result and a false isResult both give the same retry message, and
        // only a true isResult opens the success dialog.
        if (NetWorkUtils.checkNetWork(this)) {
            if (result != null) {
                if (result.isResult()) { // 提交酷码内容返回值
                    DialogManager.kuMaSubmitSuccessDialog(this);
                } else {
                    Toast.makeText(this, "保存失败，请重新提交！", Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                Toast.makeText(this, "保存失败，请重新提交！", Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            Toast.makeText(this, "请检查网络状态！", Toast.LENGTH_SHORT).show();
        }
    }

}
