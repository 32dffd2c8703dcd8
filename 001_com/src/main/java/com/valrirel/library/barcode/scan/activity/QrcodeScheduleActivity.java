/*
 * Shows a calendar event decoded from a scan. initViews binds the views and calls loadEvent, which
 * parses the Intent's "result" with ResultParser.parseEvent. It shows the SUMMARY, then only the
 * date part of DTSTART and DTEND, and registers both dates with the popup menu. Everything runs
 * inside one try block, so a failure at any step skips the steps after it and is only printed.
 */
package com.valrirel.library.barcode.scan.activity;

import android.widget.TextView;

import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.activity.BaseActivity2;
import com.valrirel.library.barcode.util.ResultParser;
import com.valrirel.library.barcode.widget.CardItemView;
import com.daltalin.client.android.utils.LogUtil;

import java.util.Map;

public class QrcodeScheduleActivity extends BaseActivity2 {
    private TextView titleText;
    private CardItemView summaryView;
    private CardItemView endTimeView;
    private CardItemView startTimeView;
    private CardItemView addressView;
    private CardItemView descView;


    @Override
    protected void setLayout() {
        setContentView(R.layout.scan_result_qrcode_schedule);
    }


    private void loadEvent() {
        try {
            titleText.setText("日程");
            String scanResult = getIntent().getStringExtra("result");
            LogUtil.log("日程" + scanResult);

            Map<String, String> vevents = ResultParser.parseEvent(scanResult);
            summaryView.setValue(vevents.get("SUMMARY"));
            String time = vevents.get("DTSTART");
            String timeEnd = vevents.get("DTEND");

            // new String(null) throws. A missing DTSTART or DTEND therefore skips both dates and
            // the popup registration, while the summary set above stays.
            String starttime = new String(time);
            String endtime = new String(timeEnd);
            // Keeps the text before the first "T". A value like "xxxxTyyyy" shows "xxxx", and a
            // value with no "T" is shown whole.
            String startDate = starttime.split("T")[0];
            String endDate = endtime.split("T")[0];

            startTimeView.setValue(startDate);
            endTimeView.setValue(endDate);
            // The start and end dates are joined with a newline into one text. The number 28 is
            // passed as is.
            popupMenu.setCollect(null, 28, "日程",startDate + "\n" +endDate, scanResult,null);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void initViews() {
        titleView.setTitle("日程");
        titleText = (TextView) findViewById(R.id.tv_name);
        summaryView = (CardItemView) findViewById(R.id.cia_title);
        endTimeView = (CardItemView) findViewById(R.id.end_time);
        startTimeView = (CardItemView) findViewById(R.id.start_time);
        addressView = (CardItemView) findViewById(R.id.cta_address);
        descView = (CardItemView) findViewById(R.id.cta_des);

        loadEvent();
    }
}
