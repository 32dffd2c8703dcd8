/*
 * initLayout sets the layout, and initViews copies the stored color, reminder time and push flag
 * into the swatch, label and toggle. Edits then flow back through two callbacks: the toggle
 * listener and the time picker's select callback.
 */
package com.daltalin.client.android.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.daltalin.client.android.R;
import com.daltalin.client.android.base.BaseActivity2;
import com.daltalin.client.android.util.DateUtil;
import com.bigkoo.pickerview.TimePickerView;
import com.daltalin.client.android.util.PickerUtil;
import com.daltalin.client.android.widget.CommonToggleTipItemView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Edits the after-sale reminder color, push toggle and reminder time. Each change is written
 * straight to settings.
 */
public class AfterSaleSetActivity extends BaseActivity2 {
    @Bind(R.id.tv_value)
    TextView tv_value;
    @Bind(R.id.ctiv_push)
    CommonToggleTipItemView ctiv_push;
    @Bind(R.id.v_color)
    View v_color;

    @OnClick(R.id.rl_color)
    void color() {
    }

    @OnClick(R.id.ctiv_push)
    void push() {

    }

    @OnClick(R.id.rl_remind_time)
    void remindTime() {
        // On selection the label is reformatted by DateUtil with a null pattern, and the full
        // millisecond time of the picked Date is saved; initViews later shows only its hour and
        // minute.
        PickerUtil.showTimePicker(context, tv_value, null, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                tv_value.setText(DateUtil.format(null, date));
                settings.setAfterSaleRemindTime(calendar.getTimeInMillis());
            }
        });
    }

    @Override
    protected void initViews() {
        titleBar.setTitle(R.string.after_sale_remind);
        v_color.setBackgroundColor(settings.getAfterSaleColor());
        // Only hour and minute are shown, in the device's default time zone; e.g. a stored time of
        // 08:30 on any day displays as 08:30.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        tv_value.setText(sdf.format(new Date(settings.getAfterSaleRemindTime())));
        ctiv_push.setDefaultToggle(settings.isAfterSalePushEnabled());
        ctiv_push.setOnToggleChanged(new CommonToggleTipItemView.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                settings.setAfterSalePushEnabled(on);
            }
        });
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_after_sale_set);
    }
}
