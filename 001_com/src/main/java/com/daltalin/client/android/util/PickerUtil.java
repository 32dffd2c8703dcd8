package com.daltalin.client.android.util;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * The pickers of the reminder forms: day, time of day, repeat rate and shelf life. Repeat units
 * are those of DateUtil2 ("0" once, "1" days, "2" weeks, "3" months, "4" years).
 */
public class PickerUtil {

    private static final String[] RATE_UNITS = {"不重复", "天", "周", "月", "年"};
    private static final String[] SHELF_LIFE_UNITS = {"日", "月", "年"};

    public interface OnPickedListener {
        void onPicked(Bundle result);
    }

    private static Calendar initial(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    /**
     * Picks a day (the time of day of date, or now, is kept).
     */
    public static void showDatePicker(Context context, View view, Date date,
            final TimePickerView.OnTimeSelectListener listener) {
        final Calendar calendar = initial(date);
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int day) {
                calendar.set(year, month, day);
                listener.onTimeSelect(calendar.getTime());
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Picks a time of day (on the day of date, or today).
     */
    public static void showTimePicker(Context context, View view, Date date,
            final TimePickerView.OnTimeSelectListener listener) {
        final Calendar calendar = initial(date);
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker picker, int hour, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                listener.onTimeSelect(calendar.getTime());
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }

    private static NumberPicker numberPicker(Context context, int min, int max, int value, String[] names) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        if (names != null) {
            picker.setDisplayedValues(names);
        }
        picker.setValue(Math.max(min, Math.min(max, value)));
        return picker;
    }

    private static void showTwoPickers(Context context, NumberPicker first, NumberPicker second,
            DialogInterface.OnClickListener onOk) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layout.addView(first, params);
        layout.addView(second, params);
        new AlertDialog.Builder(context).setView(layout)
                .setPositiveButton(android.R.string.ok, onOk)
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /**
     * Picks a repeat rate: "title" the unit, "value" the count; "title_name" and "value_name"
     * together read as the rate ("每3天", "不重复").
     */
    public static void showRatePicker(Context context, final OnPickedListener listener) {
        final NumberPicker value = numberPicker(context, 1, 30, 1, null);
        final NumberPicker unit = numberPicker(context, 0, RATE_UNITS.length - 1, 0, RATE_UNITS);
        showTwoPickers(context, value, unit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle result = new Bundle();
                result.putInt("title", unit.getValue());
                result.putInt("value", unit.getValue() == 0 ? 0 : value.getValue());
                result.putString("title_name", unit.getValue() == 0 ? RATE_UNITS[0] : "每" + value.getValue());
                result.putString("value_name", unit.getValue() == 0 ? "" : RATE_UNITS[unit.getValue()]);
                listener.onPicked(result);
            }
        });
    }

    /**
     * The text of a repeat rate, as the rate picker shows it.
     */
    public static String formatRate(String dateRate, String dateUnit) {
        int unit = dateUnit == null ? 0 : Integer.parseInt(dateUnit);
        if (unit <= 0 || unit >= RATE_UNITS.length) {
            return RATE_UNITS[0];
        }
        return "每" + dateRate + RATE_UNITS[unit];
    }

    /**
     * Picks a shelf life: "day" the number, "unit" 日, 月 or 年.
     */
    public static void showShelfLifePicker(Context context, String unit, String num,
            final OnPickedListener listener) {
        int unitIndex = 0;
        for (int i = 0; i < SHELF_LIFE_UNITS.length; i++) {
            if (SHELF_LIFE_UNITS[i].equals(unit)) {
                unitIndex = i;
            }
        }
        int number = 1;
        try {
            number = Integer.parseInt(num);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        final NumberPicker day = numberPicker(context, 1, 365, number, null);
        final NumberPicker unitPicker = numberPicker(context, 0, SHELF_LIFE_UNITS.length - 1,
                unitIndex, SHELF_LIFE_UNITS);
        showTwoPickers(context, day, unitPicker, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle result = new Bundle();
                result.putString("day", String.valueOf(day.getValue()));
                result.putString("unit", SHELF_LIFE_UNITS[unitPicker.getValue()]);
                listener.onPicked(result);
            }
        });
    }
}
