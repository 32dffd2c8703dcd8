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
import com.daltalin.client.android.utils.TextLengthListener;
import com.daltalin.client.android.widget.ClearEditText;
import com.valrirel.library.common.widget.TitleView;

public class GenerateUrlActivity extends BaseActivity {
    private ClearEditText contentEdit;
    private String defaultUrl;
    private InputMethodManager inputMethodManager;

    @Override
    protected void setLayout() {
        setContentView(R.layout.generate_url_library);
    }

    @Override
    protected void initViews() {
        this.titleView.setTitle(R.string.encode_share_title);
        this.titleView.setRightButton(R.string.confirm ,new TitleView.OnRightClickListener() {
            @Override
            public void onClick3(View v) {
                // The statistics task runs on every confirm tap, before validation, so rejected
                // input is counted too.
                new PostStatisticTask(40, "书签网址生成", GenerateUrlActivity.this).execute();
                inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
                // Every space is removed, not only leading and trailing ones, so "exa mple.com"
                // becomes "example.com".
                String content = contentEdit.getText().toString().trim().replaceAll(" ", "");
                if (content.startsWith("http://") && content.length() <= 7) {
                    Toast.makeText(GenerateUrlActivity.this, "网址为空，请输入网址！", Toast.LENGTH_SHORT).show();
                } else if (content.startsWith("https://") && content.length() <= 8) {
                    Toast.makeText(GenerateUrlActivity.this, "网址为空，请输入网址！", Toast.LENGTH_SHORT).show();
                } else if (content == null || content.equals("")) {
                    Toast.makeText(GenerateUrlActivity.this, "网址为空，请输入网址！", Toast.LENGTH_SHORT).show();
                } else {
                    StringBuffer http = new StringBuffer();
                    // prepend a scheme when none was entered
                    if (!content.startsWith("http://") && !content.startsWith("https://")) {
                        http.append("http://");
                    }
                    http.append(content);
                    // A fresh buffer replaces the shared static value on each accepted tap, and it
                    // holds the text as typed, without the scheme added above.
                    AppConfig2.urlContent = new StringBuffer();
                    AppConfig2.urlContent.append(content);
                    if (http.toString().length() > 170) {
                        Toast.makeText(GenerateUrlActivity.this, "建议输入字符少170个,以免增加扫描此生成码的速度", Toast.LENGTH_SHORT).show();
                    }
                    Intent intent = new Intent(GenerateUrlActivity.this, GenerateResultActivity.class);
                    intent.putExtra("codeContent", http.toString());
                    startActivity(intent);
                }
            }
        });

        this.contentEdit = ((ClearEditText) findViewById(R.id.cet_content));
        this.defaultUrl = "http://";
        this.contentEdit.setText(this.defaultUrl);
        this.contentEdit.setSelection(this.defaultUrl.length());

        this.titleView.setTitle(R.string.encode_share_title);
        this.titleView.setRightText(R.string.button_encode);

        this.inputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));

        // The listener receives the 100-character limit, its warning text and the title bar's
        // right button.
        this.contentEdit.addTextChangedListener(new TextLengthListener(this, this.contentEdit, "网址内容限制100个字符", 100, this.titleView.getRigthButton()));
    }
}
