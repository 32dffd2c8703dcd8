/*
 * Hosts the scan-history screen and swaps a barcode list and a quickmark list into one frame as
 * the radio selection changes. Both fragments receive the HistorySource passed to the static
 * setHistorySource. That setter therefore has to run before the activity is created, or the
 * fragments are built with null. The barcode list is shown first, and the quickmark list is built
 * on its first selection and reused afterwards.
 */
package com.valrirel.library.barcode.scan.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.scan.activity.fragment.HistoryBarcodeFragment;
import com.valrirel.library.barcode.scan.activity.fragment.HistoryQuickmarkFragment;
import com.valrirel.library.common.callback.HistorySource;

public class ScanHistoryActivity extends me.imid.swipebacklayout.lib.app.SwipeBackActivity implements RadioGroup.OnCheckedChangeListener {

    private FrameLayout contentFrame;
    private RadioGroup filterGroup;
    private Fragment barcodeFragment;
    private Fragment quickmarkFragment;
    private LinearLayout backButton;

    /**
     * Static, so every instance shares it, and it keeps its value across launches until it is
     * replaced.
     */
    private static HistorySource historySource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_history);
        initViews();
    }

    public void initViews() {
        contentFrame = (FrameLayout) findViewById(R.id.framlayout);
        backButton = (LinearLayout) findViewById(R.id.ll_back);
        filterGroup = (RadioGroup) findViewById(R.id.radio);
        // Built here so that a list shows straight away, before any radio button is checked.
        barcodeFragment = new HistoryBarcodeFragment(historySource);

        switchFragment(barcodeFragment);
        filterGroup.setOnCheckedChangeListener(this);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (R.id.rb_barcode == checkedId) {
            if (barcodeFragment == null) {
                barcodeFragment = new HistoryBarcodeFragment(historySource);
            }
            switchFragment(barcodeFragment);
        }

        if (R.id.rb_quickmark == checkedId) {
            if (quickmarkFragment == null) {
                // Built lazily, so a user who never opens this tab never creates the fragment.
                quickmarkFragment = new HistoryQuickmarkFragment(historySource);
            }
            switchFragment(quickmarkFragment);
        }
    }

    private void switchFragment(Fragment fragment) {
        // replace removes whatever fragment is in the frame before adding this one, so only one
        // list is visible at a time, and the same fragment object is kept across switches.
        getSupportFragmentManager().beginTransaction().replace(R.id.framlayout, fragment).commit();
    }

    public static void setHistorySource(HistorySource historySource) {
        ScanHistoryActivity.historySource = historySource;
    }

}
