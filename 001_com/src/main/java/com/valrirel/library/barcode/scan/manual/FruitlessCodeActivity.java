/*
 * Shows a barcode taken from the "code" extra for which no result was found, with the share button
 * hidden. The back button and the re-enter prompt in the error text both just finish the activity
 * and return to the previous screen.
 */
package com.valrirel.library.barcode.scan.manual;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrirel.library.barcode.R;

public class FruitlessCodeActivity extends me.imid.swipebacklayout.lib.app.SwipeBackActivity {

    private LinearLayout backLayout;
    private TextView errorText;
    private TextView barcodeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fruitless_activity);
        String code = getIntent().getStringExtra("code");
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        shareLayout = (LinearLayout) findViewById(R.id.ll_share);
        shareLayout.setVisibility(View.GONE);
        errorText = (TextView) findViewById(R.id.tv_error_barcode);
        barcodeText = (TextView) findViewById(R.id.tv_barcode);
        barcodeText.setText(code);
        // Html.fromHtml renders two coloured font spans, the instruction and a blue bracketed
        // prompt; the listener below is on the whole TextView, so tapping any part of it acts.
        errorText.setText(Html.fromHtml("<font color=\"#333\">如条形码有误请您</font><font color=\"#0077ff\">[重新输入]</font>"));
        errorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Assigned in onCreate and used only to hide the share button.
     */
    private LinearLayout shareLayout;
}
