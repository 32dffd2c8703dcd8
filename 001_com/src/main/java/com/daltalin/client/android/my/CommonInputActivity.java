/*
 * Single-field text input screen. The caller supplies a title, hint, starting content, a maximum
 * length and either an input type or the "big" flag, which selects the larger field. The title
 * bar's right button returns the text as "content" with RESULT_OK. An empty field shows the hint
 * as a toast instead of returning, and an email-typed field must also pass
 * MethodUtils.emailFormat.
 */
package com.daltalin.client.android.my;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import com.valrirel.library.common.widget.TitleView;
import com.daltalin.client.android.R;
import com.daltalin.client.android.base.BaseActivity2;
import com.daltalin.client.android.utils.MethodUtils;
import com.daltalin.client.android.widget.ClearEditText;

public class CommonInputActivity extends BaseActivity2 {

	private ClearEditText editText;
	private String hint;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_common_input);
	}

	@Override
	protected void initViews() {
		Intent intent = getIntent();
		titleBar.setTitle(intent.getStringExtra("title"));

		// The listener only reads editText when clicked, which is after the code below has
		// assigned it.
		titleBar.setRightButton(R.string.complete, new TitleView.OnRightClickListener() {

            @Override
            public void onClick3(View view) {
                String content = editText.getText().toString();

                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(CommonInputActivity.this, hint, Toast.LENGTH_LONG).show();
                    return;
                }

                // Email格式校验
                if (editText.getInputType() == EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                    if (!MethodUtils.emailFormat(content)) { //email格式错误
                        Toast.makeText(CommonInputActivity.this, "请输入正确的邮箱地址",
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("content", content);
                setResult(RESULT_OK, intent);

                finish();
            }
        });

		// The presence of "big", not its value, picks the large field. That branch keeps the
		// layout's own input type and ignores "type".
		if (intent.hasExtra("big")) {
			findViewById(R.id.cet_content).setVisibility(View.GONE);
			editText = (ClearEditText) findViewById(R.id.cet_content_big);
		} else {
			findViewById(R.id.cet_content_big).setVisibility(View.GONE);
			editText = (ClearEditText) findViewById(R.id.cet_content);
			editText.setInputType(intent.getIntExtra("type", EditorInfo.TYPE_CLASS_TEXT));

		}

		// The length cap defaults to 10. Because the filter is set before setText, longer starting
		// content is cut: 12 characters with a max of 10 keep the first 10.
		InputFilter[] filters = {new InputFilter.LengthFilter(intent.getIntExtra("max", 10))};
		editText.setFilters(filters);
		editText.setText(intent.getStringExtra("content"));

		// The hint is used both as the field's placeholder and as the toast shown for empty input.
		hint = intent.getStringExtra("hint");
		editText.setHint(hint);
	}

}
