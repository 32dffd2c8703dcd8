/*
 * Takes free text typed by the user and, on confirm, trims it, writes it to the shared
 * AppConfig2.shareContent and opens GenerateResultActivity with it as the code content. The result
 * opens only for 1 to 200 characters after trimming. Empty input and input over 200 characters
 * each show their own message instead, and the keyboard is hidden on every confirm press.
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
import com.daltalin.client.android.utils.TextLengthListener;
import com.daltalin.client.android.widget.ClearEditText;
import com.valrirel.library.common.widget.TitleView;

public class GenerateTextEditActivity extends BaseActivity {
    private ClearEditText inputEdit;
    
    private InputMethodManager inputMethodManager;

    @Override
    protected void initViews() {
        this.titleView.setTitle(R.string.encode_share_title);
        this.titleView.setRightButton(R.string.confirm, new TitleView.OnRightClickListener() {
            @Override
            public void onClick3(View v) {
                new PostStatisticTask(44, "文本生成", GenerateTextEditActivity.this).execute();
                // Trimming happens before both the empty check and the length check, so leading
                // and trailing spaces count toward neither.
                String inputEditstr = inputEdit.getText().toString().trim();
                inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                if (inputEditstr == null || inputEditstr.equals("")) {
                    Toast.makeText(GenerateTextEditActivity.this, "内容不能为空，请输入！",
                            Toast.LENGTH_SHORT).show();
                } else {
                	// shareContent is replaced before the length check, so it also holds text that
                	// is then rejected for being over 200 characters.
                	AppConfig2.shareContent = new StringBuffer();
                    AppConfig2.shareContent.append(inputEditstr);
                    StringBuffer inputTextStr = new StringBuffer();
                    inputTextStr.append(inputEditstr);
                    // Here 200 characters opens the result, while 201 characters shows the message
                    // and stays on this screen.
                    if (inputTextStr.toString().length() <= 200) {
                    Intent intent = new Intent(GenerateTextEditActivity.this,
                            GenerateResultActivity.class);
                    intent.putExtra("codeContent", inputTextStr.toString());
                    startActivity(intent);
                    } else {
                        Toast.makeText(GenerateTextEditActivity.this,
                                "建议输入字符少200个,以免增加扫描此生成码的速度", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });
        
        this.inputEdit = (ClearEditText) this.findViewById(R.id.cet_content_big);
        // TextLengthListener receives the same 200-character limit, its message and the confirm
        // button.
        this.inputEdit.addTextChangedListener(new TextLengthListener(this, this.inputEdit, "文本内容限制200个字符", 200, this.titleView.getRigthButton()));
        inputMethodManager = (InputMethodManager)   
                getSystemService(Context.INPUT_METHOD_SERVICE);  
    }

    @Override
    protected void setLayout() {
        this.setContentView(R.layout.generate_share_text_ui_library);
    }

}
