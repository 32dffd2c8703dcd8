/*
 * Takes a phone number typed by the user and, on confirm, opens GenerateResultActivity with the
 * number prefixed by TEL: as the code content. The plain number goes into the shared
 * AppConfig2.shareContent. The keyboard is hidden on every confirm press. An empty field shows a
 * message instead of opening the result.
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

public class GenerateTelEditActivity extends BaseActivity{
    private ClearEditText inputEdit;
    private InputMethodManager inputMethodManager;

    @Override
    protected void initViews() {
        this.titleView.setLeftButton(new TitleView.OnLeftClickListener() {

            @Override
            public void onClick2(View v) {
                GenerateTelEditActivity.this.finish();
            }
        });
        this.titleView.setRightButton(R.string.confirm, new TitleView.OnRightClickListener() {

            @Override
            public void onClick3(View v) {
                new PostStatisticTask(42, "电话生成", GenerateTelEditActivity.this).execute();
                String telContent = inputEdit.getEditableText().toString();
                inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0); 
                // The text is not trimmed, so input made only of spaces passes this check.
                if (telContent == null || telContent.equals("")) {
                    Toast.makeText(GenerateTelEditActivity.this,
                            "电话号码不能为空！",
                            Toast.LENGTH_SHORT).show();
                } else {
                	    // shareContent gets the bare number, while the code content gets it with
                	    // the TEL: prefix.
                	    AppConfig2.shareContent = new StringBuffer();
                    AppConfig2.shareContent.append(telContent);                
                    StringBuffer tel = new StringBuffer();
                    tel.append("TEL:").append(telContent);
                    Intent intent = new Intent(GenerateTelEditActivity.this,
                            GenerateResultActivity.class);
                    intent.putExtra("codeContent", tel.toString());
                    startActivity(intent);
                }
            }
        });
        
        this.inputEdit = (ClearEditText) this.findViewById(R.id.cet_content);
        // TextLengthListener receives the 18-character limit, its message and the confirm button.
        // The input method manager is fetched after this, but it is only used inside the click
        // handler.
        this.inputEdit.addTextChangedListener(new TextLengthListener(this, this.inputEdit, "电话限制18个字符", 18, this.titleView.getRigthButton()));
    	this.inputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);  
        this.titleView.setTitle(R.string.encode_share_title);
        this.titleView.setRightText(R.string.button_encode);
    }

    @Override
    protected void setLayout() {
        this.setContentView(R.layout.generate_tel_edit_library);
    }

}
