package com.valrirel.library.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrirel.library.calendar.manager.CalendarManager;
import com.valrirel.library.calendar.manager.Day;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * A calendar that shows a month or, collapsed, one week; the title row moves back and forth and
 * switches between the two. Each day can carry a count (setData), shown under its number. Views
 * added to it go below the calendar.
 */
public class CollapseCalendarView extends LinearLayout {

    private static final String[] WEEK_DAYS = {"一", "二", "三", "四", "五", "六", "日"};

    public interface OnDateSelectedListener {
        void onDateSelected(LocalDate date);
    }

    public interface OnViewChangeListener {
        void onViewChange();
    }

    private CalendarManager manager;
    private OnDateSelectedListener listener;
    private OnViewChangeListener viewChangeListener;
    private final TextView titleView;
    private final LinearLayout daysLayout;
    private List<Integer> counts = new ArrayList<Integer>();

    public CollapseCalendarView(Context context) {
        this(context, null);
    }

    public CollapseCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.addView(button("<", new OnClickListener() {
            @Override
            public void onClick(View v) {
                move(false);
            }
        }), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        titleView = button("", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (manager != null) {
                    manager.toggleView();
                    changed();
                }
            }
        });
        header.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
        header.addView(button(">", new OnClickListener() {
            @Override
            public void onClick(View v) {
                move(true);
            }
        }), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(header);

        LinearLayout names = new LinearLayout(context);
        for (String name : WEEK_DAYS) {
            names.addView(button(name, null), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(names);

        daysLayout = new LinearLayout(context);
        daysLayout.setOrientation(VERTICAL);
        addView(daysLayout);
    }

    private TextView button(String text, OnClickListener onClick) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 12, 0, 12);
        if (onClick != null) {
            view.setOnClickListener(onClick);
        }
        return view;
    }

    public void init(CalendarManager manager) {
        this.manager = manager;
        changed();
    }

    public void setListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener viewChangeListener) {
        this.viewChangeListener = viewChangeListener;
    }

    /**
     * The counts of the days shown, in order; missing ones count 0.
     */
    public void setData(List<Integer> counts) {
        this.counts = new ArrayList<Integer>(counts);
        populate();
    }

    private void move(boolean forward) {
        if (manager != null && manager.move(forward)) {
            changed();
        }
    }

    private void changed() {
        counts = new ArrayList<Integer>();
        populate();
        if (viewChangeListener != null) {
            viewChangeListener.onViewChange();
        }
    }

    private void populate() {
        daysLayout.removeAllViews();
        if (manager == null) {
            return;
        }
        LocalDate shown = manager.getShownDay();
        titleView.setText(shown.getYear() + "年" + shown.getMonthOfYear() + "月");
        List<Day> days = manager.getCurrentUnit().getAllDays();
        LinearLayout row = null;
        for (int i = 0; i < days.size(); i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                daysLayout.addView(row);
            }
            final LocalDate date = days.get(i).getDate();
            int count = i < counts.size() && counts.get(i) != null ? counts.get(i) : 0;
            TextView dayView = button(date.getDayOfMonth() + (count > 0 ? "\n" + count : ""),
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            manager.selectDay(date);
                            populate();
                            if (listener != null) {
                                listener.onDateSelected(date);
                            }
                        }
                    });
            if (date.equals(manager.getSelectedDay())) {
                dayView.setBackgroundColor(Color.LTGRAY);
            } else if (manager.getState() == CalendarManager.State.MONTH
                    && date.getMonthOfYear() != shown.getMonthOfYear()) {
                dayView.setTextColor(Color.GRAY);
            }
            row.addView(dayView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
