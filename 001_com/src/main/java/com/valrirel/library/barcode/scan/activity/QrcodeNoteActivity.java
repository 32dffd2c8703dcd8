/*
 * Shows an SMS decoded from a scan and lets the user send it. showMessage parses the Intent's
 * "result" with ResultParser.parseSms, shows the number and body, and stores the map in contents.
 * The send listener builds an smsto: intent from the number in phoneText and the body from
 * contents, so showMessage must run before any tap.
 */
package com.valrirel.library.barcode.scan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.activity.BaseActivity2;
import com.valrirel.library.barcode.util.ResultParser;
import com.valrirel.library.barcode.widget.NativePopupMenu;

import java.util.Map;

public class QrcodeNoteActivity extends BaseActivity2 {
    private TextView contentText;
    private TextView phoneText;
    private ImageView sendImage;
    private Map<String, String> contents;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.scan_result_qrcode_message);
    }

    private void setSendListener() {
        sendImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is taken from the TextView, so it is exactly what showMessage
                // displayed. An empty number yields a bare "smsto:" URI.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneText.getText().toString()));
                intent.putExtra("sms_body", contents.get("sms"));
                startActivity(intent);
            }
        });
    }

    private void showMessage() {
        titleView.setTitle("短信");
        String result = getIntent().getStringExtra("result");
        contents = ResultParser.parseSms(result);
        phoneText.setText(contents.get("mobile"));
        contentText.setText(contents.get("sms"));
        // setCollect runs inside the null check, so the SMS is registered only with a popup menu
        // this method creates.
        if(popupMenu==null){
            popupMenu=new NativePopupMenu(context,false);
            popupMenu.setCollect(null, 29, "短信", contents.get("mobile"), result,null);
        }

    }

    @Override
    protected void initViews() {
        contentText = (TextView) findViewById(R.id.tv_content);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        sendImage = (ImageView) findViewById(R.id.iv_send);
        showMessage();
        setSendListener();

    }
}
