/*
 * A single-field screen that turns an email address into barcode content. The confirm button posts
 * a statistic, hides the keyboard, and rejects an empty or badly formatted address with a toast.
 * If the address is accepted, it stores the raw address in AppConfig2.displayContent and starts
 * GenerateResultActivity with a "mailto:" URI as codeContent. TextLengthListener limits the field
 * to 50 characters and is handed the right title button.
 */
package com.valrirel.library.barcode.generate;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.activity.BaseActivity;
import com.valrirel.library.barcode.config.AppConfig2;
import com.daltalin.client.android.tasks.PostStatisticTask;
import com.daltalin.client.android.utils.MethodUtils;
import com.daltalin.client.android.utils.TextLengthListener;
import com.daltalin.client.android.widget.ClearEditText;
import com.valrirel.library.common.widget.TitleView;

public class GenerateEmailEditActivity extends BaseActivity {

	private ClearEditText		emailEditText;

	private InputMethodManager	inputMethodManager;

	@Override
	protected void initViews() {
		this.titleView.setTitle(R.string.encode_share_title);

        this.titleView.setLeftButton(new TitleView.OnLeftClickListener() {
            @Override
            public void onClick2(View v) {
                GenerateEmailEditActivity.this.finish();
            }
        });
        this.titleView.setRightButton(R.string.confirm, new TitleView.OnRightClickListener() {
            @Override
            public void onClick3(View v) {
                // The statistic is posted on every confirm tap, before validation, so rejected
                // input is counted too.
                new PostStatisticTask(46, "邮箱生成", GenerateEmailEditActivity.this).execute();
                String email = emailEditText.getEditableText().toString();

                // The keyboard is hidden before any toast appears, so the message is not covered.
                inputMethodManager.hideSoftInputFromWindow(emailEditText.getWindowToken(), 0);

                if (email == null || email.equals("")) {
                    Toast.makeText(GenerateEmailEditActivity.this, "您输入的邮箱号为空，请重新输入！", Toast.LENGTH_SHORT).show();
                } else if (!(MethodUtils.emailFormat(email))) {
                    Toast.makeText(GenerateEmailEditActivity.this, "邮箱格式不正确，请重新输入！", Toast.LENGTH_SHORT).show();
                } else {
                    StringBuffer sb = new StringBuffer();
                    sb.append(email);
                    AppConfig2.displayContent = sb;
                    StringBuffer urlBuffer = new StringBuffer();
                    urlBuffer.append("mailto:").append(email);
                    Intent i = new Intent(GenerateEmailEditActivity.this, GenerateResultActivity.class);
                    i.putExtra("codeContent", urlBuffer.toString());
                    startActivity(i);
                }
            }
        });
        emailEditText = (ClearEditText) findViewById(R.id.cet_content);
        emailEditText.addTextChangedListener(new TextLengthListener(this, emailEditText, "邮箱地址限制50个字符", 50, titleView.getRigthButton()));
        // This is assigned after the listeners are registered, but it is only used inside the
        // confirm click, which cannot happen before initViews returns.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

    }

	@Override
	protected void setLayout() {
		setContentView(R.layout.generate_email_edit_library);
	}

}
