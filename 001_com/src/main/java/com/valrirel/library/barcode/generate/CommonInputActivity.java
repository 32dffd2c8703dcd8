/*
 * Shows one input box set up from intent extras and returns its text as "content" with RESULT_OK
 * when the title bar's complete button is pressed. Extras choose the box ("big"), its input type,
 * maximum length, initial text and hint. Empty input only shows the hint as a toast, and email or
 * URI input types must pass the MethodUtils format check before the page closes.
 */
package com.valrirel.library.barcode.generate;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.activity.BaseActivity;
import com.daltalin.client.android.utils.MethodUtils;
import com.daltalin.client.android.widget.ClearEditText;
import com.valrirel.library.common.widget.TitleView;

/**
 * 通用的 带有输入框的 页面
 *
 */
public class CommonInputActivity extends BaseActivity {

    //输入框
    private ClearEditText inputView;
    //提示语
    private String hint;


    /**
     * The click listener is registered before inputView is assigned. It reads inputView only when
     * clicked, after initViews has finished.
     */
    @Override
    protected void initViews() {
        Intent intent = getIntent();
        titleView.setTitle(intent.getStringExtra("title"));
        titleView.setRightButton(R.string.complete, new TitleView.OnRightClickListener() {
            @Override
            public void onClick3(View v) {
                String str = inputView.getText().toString();
                // On empty input the page stays open and the hint doubles as the error message.
                if(TextUtils.isEmpty(str)) {
                    Toast.makeText(CommonInputActivity.this, hint, Toast.LENGTH_LONG).show();
                } else {
                    // Only an input type equal to the email or URI variation constant is
                    // format-checked; the numeric and text types sent by CommonChoiceActivity skip
                    // both checks.
                    if(inputView.getInputType() == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                        if(!MethodUtils.emailFormat(str)) {
                            Toast.makeText(CommonInputActivity.this, "请输入正确的邮箱地址", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }else if(inputView.getInputType() == InputType.TYPE_TEXT_VARIATION_URI){
                        if(!MethodUtils.urlFormat(str)) {
            	        	Toast.makeText(CommonInputActivity.this, R.string.url_format, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    Intent valueIntent = new Intent();
                    valueIntent.putExtra("content", str);
                    setResult(Activity.RESULT_OK, valueIntent);
                    finish();
                }
            }
        });
        // When "big" is present setInputType is not called, so the "type" extra has no effect in
        // that mode.
        if(intent.hasExtra("big")) {
            findViewById(R.id.cet_content).setVisibility(View.GONE);
            inputView = (ClearEditText) findViewById(R.id.cet_content_big);
        } else {
            findViewById(R.id.cet_content_big).setVisibility(View.GONE);
            inputView = (ClearEditText) findViewById(R.id.cet_content);
            inputView.setInputType(intent.getIntExtra("type", InputType.TYPE_CLASS_TEXT));
        }
        // Length defaults to 10 characters when "max" is absent; CommonChoiceActivity passes 20 or
        // 40.
        InputFilter[] filters = {new InputFilter.LengthFilter(intent.getIntExtra("max", 10))};
        inputView.setFilters(filters);
        inputView.setText(intent.getStringExtra("content"));
        hint = intent.getStringExtra("hint");
        inputView.setHint(hint);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_common_input_library);
    }
}
