/*
 * Shows plain text from a scan. initViews puts the Intent's "result" into the content view,
 * registers it with the popup menu when one exists, and wires the title bar's right button to open
 * that menu.
 */
package com.valrirel.library.barcode.scan.activity;

import android.view.View;
import android.widget.TextView;

import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.activity.BaseActivity2;
import com.valrirel.library.common.widget.TitleView;

public class QrcodeTextActivity extends BaseActivity2 {

    private TextView nameText;
    private TextView contentText;
    @Override
    protected void setLayout() {
        setContentView(R.layout.scan_result_qrcode_text);
    }

    @Override
    protected void initViews() {
        nameText = (TextView) findViewById(R.id.tv_name);
        contentText = (TextView) findViewById(R.id.tv_des);
        final String scanResult = getIntent().getStringExtra("result");
        titleView.setTitle("文本");
        // Unlike the other result screens, this screen never creates a popup menu. It only fills
        // one that already exists, passing the scanned text as both strings.
        if(popupMenu!=null){
            popupMenu.setCollect(null,28,"文本",scanResult,scanResult,null);
        }
        nameText.setText("文本");
        contentText.setText(scanResult);
        // A tap on the right button drops popupMenu down below the tapped view.
        titleView.setRightButton("",R.drawable.icon_more, new TitleView.OnRightClickListener() {
            @Override
            public void onClick3(View view) {
                popupMenu.showAsDropDown(view);
            }
        });
    }
}
