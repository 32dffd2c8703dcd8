/*
 * Shows a phone number decoded from a scan. initViews binds the views, and showPhone parses the
 * Intent's "result" with ResultParser.parsePhone, displays the "phone" entry and registers it with
 * the popup menu.
 */
package com.valrirel.library.barcode.scan.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.activity.BaseActivity2;
import com.valrirel.library.barcode.util.ResultParser;
import com.valrirel.library.barcode.widget.NativePopupMenu;

import java.util.Map;

public class QrcodePhoneActivity extends BaseActivity2 {

    private TextView phoneText;
    private ImageView repeatImage;
    private ImageView addressImage;


    @Override
    protected void setLayout() {
        setContentView(R.layout.scan_result_qrcode_phone);
    }

    private void setListeners() {
    }

    private void showPhone() {
        titleView.setTitle("电话");
        String result = getIntent().getStringExtra("result");
        Map<String, String> contents = ResultParser.parsePhone(result);
        phoneText.setText(contents.get("phone"));
        // As with the SMS screen, the number is registered only when this method creates the popup
        // menu; an existing menu is left as it was. The number 27 is passed as is.
        if(popupMenu==null){
            popupMenu=new NativePopupMenu(context,false);
            popupMenu.setCollect(null, 27, "电话", contents.get("phone"), result,null);
        }

    }

    @Override
    protected void initViews() {
        phoneText = (TextView) findViewById(R.id.tv_phone);
        repeatImage = (ImageView) findViewById(R.id.iv_repeat);
        addressImage = (ImageView) findViewById(R.id.iv_address);

        showPhone();
        setListeners();
    }
}
