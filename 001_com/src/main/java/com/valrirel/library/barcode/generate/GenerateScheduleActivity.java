/*
 * Collects a calendar event's title, place, notes, start and end dates and optional times, checks
 * them when the confirm button is pressed, and opens GenerateResultActivity with the event as
 * iCalendar VEVENT text. Pickers and input screens fill the item views, and buildEvent and the
 * validation read those views. buildEvent also replaces the shared AppConfig2.shareContent with a
 * readable summary. The all-day toggle clears and hides the time items, so validation and
 * buildEvent then treat both times as empty and write date-only values.
 */
package com.valrirel.library.barcode.generate;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.Toast;

import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.activity.BaseActivity;
import com.valrirel.library.barcode.config.AppConfig2;
import com.daltalin.client.android.tasks.PostStatisticTask;
import com.valrirel.library.barcode.widget.CommonItemView;
import com.valrirel.library.barcode.widget.CommonToggleItemView;
import com.valrirel.library.common.widget.TitleView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class GenerateScheduleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Only passed along to openResult; nothing in this class changes it.
     */
    private String calendarTag = "";

    private CommonItemView titleItem = null;
    /**
     * Set from the place item each time buildEvent runs, then used in both the LOCATION line and
     * the share summary.
     */
    private String placeValue = null;
    private String explainValue = null;

    private CommonItemView explainItem = null;
    private CommonItemView placeItem = null;

    private CommonItemView startDayItem = null;
    private CommonItemView startTimeItem = null;
    private CommonItemView endDayItem = null;
    private CommonItemView endTimeItem = null;
    private CommonToggleItemView allDayToggle = null;
    /**
     * Set during validation to 0 when both times parse and to 1 otherwise, then passed to
     * openResult.
     */
    private int timeState;

    /**
     * Turns the zero-based month that DatePickerDialog reports into a yyyy-MM-dd string, which the
     * dateFormat in the confirm handler can parse back. For example, month index 8 and day 3 give
     * year-09-03. The year is not padded.
     */
    private StringBuffer formatDate(int year, int monthOfYear, int dayOfMonth) {
        StringBuffer region = new StringBuffer();
        int month = monthOfYear + 1;
        region.append(String.valueOf(year) + "-");

        if (month < 10) {
            region.append("0" + month);
        } else {
            region.append(month);
        }

        region.append("-");
        if (dayOfMonth < 10) {
            region.append("0" + dayOfMonth);
        } else {
            region.append(dayOfMonth);
        }
        return region;
    }

    /**
     * Builds a zero-padded 24-hour HH:mm string that matches the timeFormat used in validation.
     * For example, hour 9 and minute 5 give 09:05.
     */
    private StringBuffer formatTime(int hour, int minute) {

        StringBuffer region = new StringBuffer();
        if (hour < 10) {
            region.append("0" + String.valueOf(hour));
        } else {
            region.append(String.valueOf(hour));
        }

        region.append(":");

        if (minute < 10) {
            region.append("0" + String.valueOf(minute));
        } else {
            region.append(String.valueOf(minute));
        }
        return region;
    }

    /**
     * Writes a LOCATION line only when the place is non-null and non-empty, so an empty item adds
     * nothing to the event.
     */
    private void appendLocation(StringBuffer bufResult, String sLocation) {
        if (null != sLocation && !sLocation.equals("")) {
            bufResult.append("LOCATION:").append(sLocation);
            // Every content line ends in CRLF, as the other lines of the event do.
            bufResult.append("\r\n");
        }
    }

    /**
     * Works the same way as appendLocation, but for the DESCRIPTION line.
     */
    private void appendDescription(StringBuffer bufResult, String description) {
        if (null != description && !description.equals("")) {
            bufResult.append("DESCRIPTION:").append(description);
            bufResult.append("\r\n");
        }
    }

    /**
     * Returns a single VEVENT block built from the current view values, with summary as the event
     * title. Its side effects are refreshing placeValue and explainValue and replacing
     * AppConfig2.shareContent.
     */
    private String buildEvent(String summary) {
        StringBuffer result = new StringBuffer();
        result.append("BEGIN:VEVENT");
        result.append("\r\n");
        // 事项概要
        result.append("SUMMARY:").append(summary).append("\r\n");
        // 开始和结束的日期、时间
        String startDe = startDayItem.getValue();
        String endDe = endDayItem.getValue();
        String startTi = startTimeItem.getValue();
        String endTi = endTimeItem.getValue();

        // Removes the dashes so that a yyyy-MM-dd value becomes the compact yyyyMMdd form used for
        // DTSTART and DTEND.
        String startDayString = startDe.replaceAll("-", "");
        String endDayString = endDe.replaceAll("-", "");

        // An all-day event gets date-only values, and the times are left out.
        if (allDayToggle.getToggleValue()) {
            result.append("DTSTART:").append(startDayString).append("\r\n");
            result.append("DTEND:").append(endDayString).append("\r\n");
        } else {
            // Removes the colon from HH:mm and appends 00 for seconds. For example, 09:05 becomes
            // T090500 after the date.
            startTi = startTi.replaceAll(":", "");
            endTi = endTi.replaceAll(":", "");

            if (startTi != null && !startTi.equals("")) {
                result.append("DTSTART:").append(startDayString).append("T").append(startTi).append("00")
                        .append("\r\n");
            } else {
                // If one time is empty, only that side falls back to a date-only value, while the
                // other side can still carry a time.
                result.append("DTSTART:").append(startDayString).append("\r\n");
            }

            if (endTi != null && !endTi.equals("")) {
                result.append("DTEND:").append(endDayString).append("T").append(endTi).append("00").append("\r\n");
            } else {
                result.append("DTEND:").append(endDayString).append("\r\n");
            }

        }

        // 地址
        placeValue = placeItem.getValue();
        appendLocation(result, placeValue);
        // 说明
        explainValue = explainItem.getValue();
        appendDescription(result, explainValue);

        result.append("END:VEVENT").append("\r\n");
        
        // The share summary reuses the compact date strings. When the event is not all-day, it
        // also reuses the times with their colons removed, so 09:05 appears as 0905.
        AppConfig2.shareContent = new StringBuffer();
		AppConfig2.shareContent.append("\n").append("标题：").append(summary).append("\n")
				.append("开始时间：").append(startDayString).append(" ").append(startTi).append("\n")
				.append("结束时间：").append(endDayString).append(" ").append(endTi).append("\n")
				.append("地点：").append(placeValue).append("\n")
				.append("说明：").append(explainValue).append("\n");
        return result.toString();
    }

    /**
     * Starts GenerateResultActivity, passing the VEVENT text from buildEvent under the codeContent
     * extra.
     */
    private void openResult(final Context context, final int index, final String calendarTag, final String title,
            final String st, final String sst, final String ot, final String ost, int finalResult,
            final String place, final String explain, String strShareContent) {
        Intent intent = new Intent(this, GenerateResultActivity.class);

        intent.putExtra("codeContent", strShareContent);
        startActivity(intent);
    }

    @Override
    protected void initViews() {
        titleView.setTitle(R.string.encode_share_title);
        // The listener reads the item fields only when it is clicked, which is after the
        // findViewById assignments further down in this method have run.
        titleView.setRightButton(R.string.confirm, new TitleView.OnRightClickListener() {

            @Override
            public void onClick3(View v) {
                try {
                	// The statistics task is sent on every press, before any validation.
                	new PostStatisticTask(47, "日程生成", GenerateScheduleActivity.this).execute();
                    Date sd;
                    Date se;
                    boolean datelag = false;
                    boolean timelag = false;

                    // 开始日期与结束日期是否相同
                    boolean checkFlag = false;
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
                    // 验证日期
                    if (!startDayItem.getValue().equals("")) {
                        sd = dateFormat.parse(startDayItem.getValue());
                    } else {
                        sd = null;
                    }
                    if (!endDayItem.getValue().equals("")) {
                        se = dateFormat.parse(endDayItem.getValue());
                    } else {
                        se = null;
                    }
                    if (sd != null && se != null) {
                        checkFlag = sd.equals(se) ? true : false;
                        // datelag is true when the end date is on or after the start date.
                        // checkFlag marks the same-day case, where the times must be compared.
                        datelag = (sd.before(se) || sd.equals(se)) ? true : false;
                    }

                    // 验证时间
                    Date st;
                    Date et;
                    if (!startTimeItem.getValue().equals("")) {
                        st = timeFormat.parse(startTimeItem.getValue());
                    } else {
                        st = null;
                    }
                    if (!endTimeItem.getValue().equals("")) {
                        et = timeFormat.parse(endTimeItem.getValue());
                    } else {
                        et = null;
                    }

                    if (st != null && et != null) {
                        // timelag requires the start time to be strictly before the end time, so
                        // equal times leave it false.
                        timelag = st.before(et);
                        timeState = 0;
                    } else {
                        timeState = 1;
                    }

                    String startTime = "";
                    String endTime = "";
                    String place = "";
                    String explain = "";
                    String title = titleItem.getValue();

                    if (!startTimeItem.getValue().equals(""))
                        startTime = startTimeItem.getValue();
                    if (!endTimeItem.getValue().equals(""))
                        endTime = endTimeItem.getValue();

                    if (!placeItem.getValue().equals(""))
                        place = placeItem.getValue();

                    if (!explainItem.getValue().equals(""))
                        explain = explainItem.getValue();

                    // Checks are done in order: the title first, then both dates, then the time
                    // rules. Only the first failing check shows a message.
                    if (null == title || title.trim().equals("")) {
                        Toast.makeText(GenerateScheduleActivity.this, "标题不能为空！", Toast.LENGTH_SHORT).show();

                    } else if (sd == null || se == null) {
                        Toast.makeText(GenerateScheduleActivity.this, "开始日期和结束日期不能为空！", Toast.LENGTH_SHORT).show();

                    } else if (st == null || et == null) {
                        String eventContent = buildEvent(title);
                        if (sd == null || se == null) {
                            openResult(GenerateScheduleActivity.this, 8, calendarTag, title,
                                    startDayItem.getValue(), startTime, endDayItem.getValue(),
                                    endTime, timeState, place, explain, eventContent);
                        } else {
                            if (datelag != true) {
                                Toast.makeText(GenerateScheduleActivity.this, "结束日期不能小于开始日期！", Toast.LENGTH_SHORT).show();

                            } else {
                                openResult(GenerateScheduleActivity.this, 8, calendarTag, title,
                                        startDayItem.getValue(), startTime, endDayItem.getValue(),
                                        endTime, timeState, place, explain, eventContent);
                            }
                        }
                    } else {
                        // With both times set, the result opens when the end date is after the
                        // start date, or on the same day with an end time not before the start
                        // time. Otherwise the time comparison decides which message is shown.
                        if ((datelag != true && timelag != true) || (checkFlag && et.before(st))) {
                            Toast.makeText(GenerateScheduleActivity.this, "结束时间不能小于开始时间！", Toast.LENGTH_SHORT).show();

                        } else {
                            // The event is built before the branches, so shareContent is replaced
                            // before any of the openResult calls below.
                            String eventContent = buildEvent(title);
                            if (timelag == true) {
                                if (datelag) {
                                    openResult(GenerateScheduleActivity.this, 8, calendarTag, title,
                                            startDayItem.getValue(), startTime, endDayItem.getValue(),
                                            endTime, timeState, place, explain, eventContent);
                                } else {
                                    if (checkFlag == true) {
                                        openResult(GenerateScheduleActivity.this, 8, calendarTag, title,
                                                startDayItem.getValue(), startTime,
                                                endDayItem.getValue(), endTime, timeState, place, explain,
                                                eventContent);

                                    } else {
                                        Toast.makeText(GenerateScheduleActivity.this, "结束日期不能小于开始日期！", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // 结束时间不晚于开始时间时，只有日期顺序正确才打开结果页
                                if (datelag) {
                                    openResult(GenerateScheduleActivity.this, 8, calendarTag, title,
                                            startDayItem.getValue(), startTime, endDayItem.getValue(),
                                            endTime, timeState, place, explain, eventContent);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        startDayItem = (CommonItemView) findViewById(R.id.civ_start_day);
        startDayItem.setOnClickListener(this);
        startTimeItem = (CommonItemView) findViewById(R.id.civ_start_time);
        startTimeItem.setOnClickListener(this);
        endDayItem = (CommonItemView) findViewById(R.id.civ_over_day);
        endDayItem.setOnClickListener(this);
        endTimeItem = (CommonItemView) findViewById(R.id.civ_over_time);
        endTimeItem.setOnClickListener(this);

        // 全天事件开关
        allDayToggle = (CommonToggleItemView) findViewById(R.id.ctiv_all_day);
        // 设置日和时的显示
        if (allDayToggle.getToggleValue()) {
            startTimeItem.setVisibility(View.GONE);
            endTimeItem.setVisibility(View.GONE);

        } else {
            startTimeItem.setVisibility(View.VISIBLE);
            endTimeItem.setVisibility(View.VISIBLE);
        }

        allDayToggle.setOnToggleChanged(new CommonToggleItemView.OnToggleChanged() {

            @Override
            public void onToggle(boolean on) {
                startTimeItem.setEnabled(!on);
                endTimeItem.setEnabled(!on);

                if (on) {
                    // Clearing the times here makes validation take the missing-time path and
                    // makes buildEvent write date-only values if the toggle is later turned off
                    // without picking new times.
                    startTimeItem.setValue("");
                    endTimeItem.setValue("");
                    startTimeItem.setVisibility(View.GONE);
                    endTimeItem.setVisibility(View.GONE);

                } else {
                    startTimeItem.setVisibility(View.VISIBLE);
                    endTimeItem.setVisibility(View.VISIBLE);
                }
            }
        });

        titleItem = (CommonItemView) findViewById(R.id.civ_title);
        titleItem.setOnClickListener(this);

        placeItem = (CommonItemView) findViewById(R.id.civ_place);
        placeItem.setOnClickListener(this);

        explainItem = (CommonItemView) findViewById(R.id.civ_explain);
        explainItem.setOnClickListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.generate_schedule_library);
    }

    @Override
    public void onClick(View v) {

        // The start-day and end-day items share one picker. The clicked view's id decides which
        // item receives the formatted date, and the picker opens on today's date.
        if (v.getId() == R.id.civ_start_day || v.getId() == R.id.civ_over_day) {
            final Calendar c = Calendar.getInstance();
            new DatePickerDialog(GenerateScheduleActivity.this, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                    StringBuffer region = formatDate(year, month, dayOfMonth);
                    if (v.getId() == R.id.civ_start_day) {
                        startDayItem.setValue(region.toString());
                    } else {
                        endDayItem.setValue(region.toString());
                    }

                }

            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        }

        if (v.getId() == R.id.civ_over_time || v.getId() == R.id.civ_start_time) {
            final Calendar c = Calendar.getInstance();
            // The final true argument makes the picker use 24-hour time, which matches the HH:mm
            // format that formatTime builds and validation parses.
            new TimePickerDialog(GenerateScheduleActivity.this, new TimePickerDialog.OnTimeSetListener() {

                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    StringBuffer region = formatTime(hourOfDay, minute);
                    if (v.getId() == R.id.civ_start_time) {
                        startTimeItem.setValue(region.toString());
                    } else {
                        endTimeItem.setValue(region.toString());
                    }
                }
            }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();

        }
        if (v.getId() == R.id.civ_title) {
            // Request codes 1, 2 and 3 correspond to the cases in onActivityResult. The max extras
            // are 20, 100 and 200 for the title, place and explanation.
            Intent intent = new Intent(this, CommonInputActivity.class);
            intent.putExtra("title", getString(R.string.title));
            intent.putExtra("content", titleItem.getValue());
            intent.putExtra("type", 1);
            intent.putExtra("max", 20);
            intent.putExtra("hint", getString(R.string.hint_title));
            startActivityForResult(intent, 1);
        }

        if (v.getId() == R.id.civ_place) {
            Intent intent = new Intent(this, CommonInputActivity.class);
            intent.putExtra("title", getString(R.string.place));
            intent.putExtra("content", placeItem.getValue());
            intent.putExtra("type", 1);
            intent.putExtra("max", 100);
            intent.putExtra("big", true);
            intent.putExtra("hint", getString(R.string.hint_place));
            startActivityForResult(intent, 2);
        }

        if (v.getId() == R.id.civ_explain) {
            Intent intent = new Intent(this, CommonInputActivity.class);
            intent.putExtra("title", getString(R.string.explain_text));
            intent.putExtra("content", explainItem.getValue());
            intent.putExtra("type", 1);
            intent.putExtra("max", 200);
            intent.putExtra("big", true);
            intent.putExtra("hint", getString(R.string.hint_explain));
            startActivityForResult(intent, 3);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled screen or an empty returned string leaves the item's previous value
        // unchanged.
        if (resultCode == RESULT_OK && data != null && !"".equals(data.getStringExtra("content"))) {
            switch (requestCode) {
                case 1:
                    titleItem.setValue(data.getStringExtra("content"));
                    break;
                case 2:
                    placeItem.setValue(data.getStringExtra("content"));
                    break;
                case 3:
                    explainItem.setValue(data.getStringExtra("content"));
                    break;

                default:
                    break;
            }
        }
    }
}
