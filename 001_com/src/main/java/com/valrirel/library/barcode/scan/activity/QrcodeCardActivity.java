/*
 * Shows a contact card decoded from a scan. initViews binds the name, phone and card-item views
 * and then calls loadContact. loadContact reads the raw scan text from the Intent's "result" extra
 * and parses it with ContactParser, as a vCard or a MECARD depending on its prefix. It then fills
 * the views from the parsed map and registers the card with the popup menu. An empty result, or
 * text with neither prefix, leaves the views as laid out.
 */
package com.valrirel.library.barcode.scan.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.activity.BaseActivity2;
import com.valrirel.library.barcode.util.ContactParser;
import com.valrirel.library.barcode.widget.CardItemView;
import com.valrirel.library.barcode.widget.NativePopupMenu;
import com.daltalin.client.android.utils.LogUtil;

import java.util.Map;

public class QrcodeCardActivity extends BaseActivity2 {

    private TextView nameText;//姓名
    private TextView phoneText;//电话
    private ImageView repeatImage;
    private ImageView addressImage;//获取地址
    private CardItemView positionView;
    private CardItemView emailView;
    private CardItemView microblogView;
    private CardItemView qqView;
    private CardItemView companyView;
    private CardItemView urlView;
    private CardItemView addressView;
    private CardItemView companyEmailView;
    private String scanResult;

    @Override
    protected void setLayout() {
        setContentView(R.layout.scan_result_qrcode_namecard);
    }

    /**
     * Depends on initViews having bound every view it writes to, so it must only run from there.
     */
    private void loadContact() {
        titleView.setTitle("名片");
        scanResult = getIntent().getStringExtra("result");
        if (!TextUtils.isEmpty(scanResult)) {
            // The prefix check is case-sensitive. Both branches fill the same views from the same
            // map keys. They differ only in the parser used and in the second text passed to
            // setCollect.
            if (scanResult.startsWith("BEGIN:VCARD")) {
                LogUtil.log("BEGIN:VCARD" + scanResult);
                Map<String, String> contact = ContactParser.parseVCard(scanResult);
                // Keys are looked up exactly as the parser stores them. A key the card lacks
                // yields null, which is handed to setText or setValue.
                nameText.setText(contact.get("N"));
                phoneText.setText(contact.get("TEL"));
                positionView.setValue(contact.get("TIL"));
                emailView.setValue(contact.get("EMAIL"));
                addressView.setValue(contact.get("ADR"));
                urlView.setValue(contact.get("URL"));
                qqView.setValue(contact.get("NOTE:QQ"));
                companyView.setValue(contact.get("ORG"));

                // The popup menu is created here only if none exists yet.
                if(popupMenu==null){
                    popupMenu=new NativePopupMenu(context,false);
                }
                // The vCard branch passes the name twice, while the MECARD branch passes the name
                // and then the phone. The number 23 is passed as is.
                popupMenu.setCollect(null, 23, contact.get("N"), contact.get("N"), scanResult,null);
            }
            if (scanResult.startsWith("MECARD")) {
                Map<String, String> contact = ContactParser.parseMeCard(scanResult);
                LogUtil.log("MECARD" + scanResult);
                nameText.setText(contact.get("N"));
                phoneText.setText(contact.get("TEL"));
                positionView.setValue(contact.get("TIL"));
                emailView.setValue(contact.get("EMAIL"));
                addressView.setValue(contact.get("ADR"));
                urlView.setValue(contact.get("URL"));
                qqView.setValue(contact.get("NOTE:QQ"));
                companyView.setValue(contact.get("ORG"));

                if(popupMenu==null){
                    popupMenu=new NativePopupMenu(context,false);
                }
                popupMenu.setCollect(null, 23, contact.get("N"), contact.get("TEL"), scanResult,null);
            }
        }

    }


    @Override
    protected void initViews() {
        nameText = (TextView) findViewById(R.id.tv_name);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        repeatImage = (ImageView) findViewById(R.id.iv_repeat);
        addressImage = (ImageView) findViewById(R.id.iv_address);
        positionView = (CardItemView) findViewById(R.id.cta_position);
        emailView = (CardItemView) findViewById(R.id.cta_email);
        microblogView = (CardItemView) findViewById(R.id.cta_microblog);
        qqView = (CardItemView) findViewById(R.id.cta_qq);
        companyView = (CardItemView) findViewById(R.id.cta_company);
        urlView = (CardItemView) findViewById(R.id.cta_url);
        addressView = (CardItemView) findViewById(R.id.cta_address);
        companyEmailView = (CardItemView) findViewById(R.id.cta_company_email);

        loadContact();
    }
}
