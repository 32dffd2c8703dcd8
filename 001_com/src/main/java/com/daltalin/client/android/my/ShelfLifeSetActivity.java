/*
 * Shows the shelf-life reminder settings: a color swatch, a reminder time and a push toggle, each
 * loaded from settings in initViews. Picking a time shows it and writes it to settings in
 * milliseconds. Flipping the toggle stores the new state at once.
 */
package com.daltalin.client.android.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.daltalin.client.android.R;
import com.daltalin.client.android.base.BaseActivity2;
import com.daltalin.client.android.util.DateUtil;
import com.daltalin.client.android.util.PickerUtil;
import com.daltalin.client.android.widget.CommonToggleTipItemView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ShelfLifeSetActivity extends BaseActivity2 {
    @Bind(R.id.tv_value)
    TextView tv_value;
    @Bind(R.id.ctiv_push)
    CommonToggleTipItemView ctiv_push;
    @Bind(R.id.v_color)
    View v_color;

    @OnClick(R.id.rl_color)
    void color() {

    }

    @OnClick(R.id.rl_remind_time)
    void remindTime() {
        // 提醒时间选择
        PickerUtil.showTimePicker(context, tv_value, null, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The calendar only turns the date back into milliseconds, the same value
                // date.getTime would give.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                tv_value.setText(DateUtil.format(null, date));
                // A full timestamp is stored, but initViews shows only its hours and minutes.
                settings.setShelfLifeRemindTime(calendar.getTimeInMillis());
            }
        });
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_shelf_life_set);
    }

    @Override
    protected void initViews() {
        titleBar.setTitle(R.string.shelflife_remind);
        v_color.setBackgroundColor(settings.getShelfLifeColor());
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        // Only HH:mm of the stored timestamp is shown, in the device's time zone; for example, a
        // time picked as 08:30 reads back as 08:30.
        tv_value.setText(formatter.format(new Date(settings.getShelfLifeRemindTime())));
        // The default is set before the listener is attached, so loading the saved state cannot
        // trigger a write.
        ctiv_push.setDefaultToggle(settings.isShelfLifePush());
        ctiv_push.setOnToggleChanged(new CommonToggleTipItemView.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                settings.setShelfLifePush(on);
            }
        });
    }

}
