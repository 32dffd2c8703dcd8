/*
 * Shows an email address decoded from a scan and lets the user compose a mail to it. showMailbox
 * parses the Intent's "result" with ResultParser.parseMail, keeps the map in contents, registers
 * the address with a new popup menu and displays it in lowercase. The send listener reads the same
 * map when tapped, so initViews runs showMailbox before setSendListener.
 */
package com.valrirel.library.barcode.scan.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.activity.BaseActivity2;
import com.valrirel.library.barcode.util.ResultParser;
import com.valrirel.library.barcode.widget.CardItemView;
import com.valrirel.library.barcode.widget.NativePopupMenu;

import java.util.Map;

public class QrcodeMailboxActivity extends BaseActivity2 {
    private ImageView sendImage;
    private CardItemView mailboxView;
    private Map<String, String> contents;

    @Override
    protected void setLayout() {
        setContentView(R.layout.scan_result_qrcode_mailbox);
    }

    private void setSendListener() {
        sendImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is read from the map's "mobile" key, as parseMail fills it. It is
                // used both as the Intent's data URI and as the single entry of the EXTRA_EMAIL
                // array.
                Uri uri = Uri.parse(contents.get("mobile"));
                String[] email = {contents.get("mobile")};
                //创建Intent，设置Action为Intent.ACTION_SEND，调用系统发邮件模块
                Intent intent = new Intent(Intent.ACTION_SEND, uri);
                //设置邮件地址
                intent.putExtra(Intent.EXTRA_EMAIL, email);
                //设置邮件主题
                intent.putExtra(Intent.EXTRA_SUBJECT, "这是邮件的主题部分");
                //设置邮件正文
                intent.putExtra(Intent.EXTRA_TEXT, "这是邮件的正文部分");
                //调用系统邮件模块
                startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
            }
        });
    }

    private void showMailbox() {
        titleView.setTitle("邮箱");
        String result = getIntent().getStringExtra("result");
        // Unlike the other result screens, this always creates a fresh popup menu, without a null
        // check.
        popupMenu = new NativePopupMenu(this, false);

        contents = ResultParser.parseMail(result);
        popupMenu.setCollect(null, 28, "邮箱", contents.get("mobile"), result, null);
        // Lowercasing affects only the displayed value. The popup menu and the mail intent get the
        // address as parsed.
        mailboxView.setValue(contents.get("mobile").toLowerCase());
    }

    @Override
    protected void initViews() {
        sendImage = (ImageView) findViewById(R.id.iv_send);
        mailboxView = (CardItemView) findViewById(R.id.cta_mailbox);

        showMailbox();
        setSendListener();
    }

}
