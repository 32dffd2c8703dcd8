/*
 * Collects a location, a name and a phone number, and opens GenerateResultActivity to encode them
 * once all three are filled in. The title bar's right button is bound in initViews before the
 * three fields are looked up. That order works because the fields are only read inside the click
 * handler, and initViews has finished by the time a click can happen. The handler then joins the
 * values and checks the combined length.
 */
package com.valrirel.library.barcode.generate;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.activity.BaseActivity;
import com.daltalin.client.android.utils.TextLengthListener;
import com.valrirel.library.common.widget.TitleView;

public class GenerateLocationEditActivity extends BaseActivity {
    private EditText locationText;
    private EditText nameText;
    private EditText phoneText;
    /**
     * Used only to close the soft keyboard when the right button is pressed.
     */
    private InputMethodManager inputMethodManager;

    @Override
    protected void setLayout() {
        setContentView(R.layout.generate_share_location_ui_library);
    }

    @Override
    protected void initViews() {
        titleView.setTitle(R.string.encode_share_title);
        // The listener refers to locationText, nameText and phoneText, which are still unassigned
        // at this point. They are assigned further down in this method, before any click can reach
        // the listener.
        titleView.setRightButton(R.string.button_encode, new TitleView.OnRightClickListener() {
            @Override
            public void onClick3(View v) {
                String locationStr = locationText.getText().toString();
                String nameStr = nameText.getText().toString();
                String phoneStr = phoneText.getText().toString();
                // Each field's window token is passed in turn, so the keyboard is dismissed no
                // matter which field had focus. This happens before any toast or navigation.
                inputMethodManager.hideSoftInputFromWindow(locationText.getWindowToken(), 0);
                inputMethodManager.hideSoftInputFromWindow(nameText.getWindowToken(), 0);
                inputMethodManager.hideSoftInputFromWindow(phoneText.getWindowToken(), 0);
                // The fields are checked in the order location, name, phone, and the first empty
                // one stops the chain. All three branches show the same toast, so the message does
                // not say which field is missing.
                if (locationStr == null || locationStr.equals("")) {
                    Toast.makeText(GenerateLocationEditActivity.this, "必填的内容不能为空，请输入！", Toast.LENGTH_SHORT).show();
                } else {
                    if (nameStr == null || nameStr.equals("")) {
                        Toast.makeText(GenerateLocationEditActivity.this, "必填的内容不能为空，请输入！", Toast.LENGTH_SHORT).show();
                    } else {
                        if (phoneStr == null || phoneStr.equals("")) {
                            Toast.makeText(GenerateLocationEditActivity.this, "必填的内容不能为空，请输入！", Toast.LENGTH_SHORT).show();
                        } else {
                            // The values are appended with no separator. For example, location
                            // "A", name "B" and phone "1" become the single payload "AB1".
                            StringBuffer stringBuffer = new StringBuffer();
                            stringBuffer.append(locationStr);
                            stringBuffer.append(nameStr);
                            stringBuffer.append(phoneStr);
                            // The limit applies to the combined text, not to each field. A joined
                            // length of 199 goes on to the result screen, while 200 or more only
                            // shows a toast.
                            if (stringBuffer.toString().length() < 200) {
                                System.out.println("---------------------->" + stringBuffer.toString());
                                // GenerateResultActivity reads this payload from the "codeContent"
                                // extra.
                                Intent intent = new Intent(GenerateLocationEditActivity.this, GenerateResultActivity.class);
                                intent.putExtra("codeContent", stringBuffer.toString());
                                startActivity(intent);
                            } else {
                                Toast.makeText(GenerateLocationEditActivity.this, "建议输入字符少200个,以免增加扫描此生成码的速度", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    }
                }
            }
        });
        locationText = (EditText) findViewById(R.id.enerate_locale_text);
        nameText = (EditText) findViewById(R.id.enerate_name_text);
        phoneText = (EditText) findViewById(R.id.enerate_phone_text);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each field gets its own TextLengthListener with its own limit (100, 50, 20) and message.
        // Each listener also receives the title bar's right button, which exists because
        // setRightButton was called above.
        locationText.addTextChangedListener(new TextLengthListener(this, locationText, "地点限制100个字符", 100, titleView.getRigthButton()));
        nameText.addTextChangedListener(new TextLengthListener(this, nameText, "名称限制50个字符", 50, titleView.getRigthButton()));
        phoneText.addTextChangedListener(new TextLengthListener(this, phoneText, "电话限制20个字符", 20, titleView.getRigthButton()));
    }

}
