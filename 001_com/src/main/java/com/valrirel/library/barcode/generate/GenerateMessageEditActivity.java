/*
 * Builds an SMS payload from a phone number and a message, then opens GenerateResultActivity to
 * encode it. The confirm handler reports a statistic first and hides the keyboard. It then
 * validates the phone number before the message. On success it writes a readable summary into the
 * static AppConfig2.contentBuffer, which is shared state, and passes the "smsto:" string as the
 * "codeContent" extra.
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

public class GenerateMessageEditActivity extends BaseActivity {
    private ClearEditText phoneText;
    private ClearEditText messageText;

    /**
     * Used only to hide the soft keyboard for both fields when the right button is pressed.
     */
    private InputMethodManager inputMethodManager;

    @Override
    protected void setLayout() {
        setContentView(R.layout.generate_message_edit_library);
    }

    @Override
    protected void initViews() {
        titleView.setTitle(R.string.encode_share_title);
        titleView.setRightButton(R.string.confirm, new TitleView.OnRightClickListener() {
            @Override
            public void onClick3(View v) {
                // 短信生成数据按钮点击上报
                new PostStatisticTask(43, "短信生成",
                        GenerateMessageEditActivity.this).execute();

                // Only the message is trimmed. A message made only of spaces therefore counts as
                // empty, but the phone number is checked as typed.
                String msgContent = messageText.getEditableText().toString().trim();
                String phoneNum = phoneText.getEditableText().toString();
                inputMethodManager.hideSoftInputFromWindow(messageText.getWindowToken(), 0);
                inputMethodManager.hideSoftInputFromWindow(phoneText.getWindowToken(), 0);
                if (phoneNum == null || phoneNum.equals("")) {
                    Toast.makeText(GenerateMessageEditActivity.this, "电话号码不能为空！", Toast.LENGTH_SHORT).show();
                } else if (msgContent == null || msgContent.equals("")) {
                    Toast.makeText(GenerateMessageEditActivity.this, "短信内容不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    // A new buffer replaces the static one on each successful press, so it only
                    // ever holds the latest phone number and message.
                    AppConfig2.contentBuffer = new StringBuffer();
                    AppConfig2.contentBuffer.append("\n").append("电话").append(phoneNum).append("\n").append("短信：")
                            .append(msgContent).append("\n");
                    // 格式：smsto:号码:短信内容
                    StringBuffer stringBuffer = new StringBuffer();
                    // For example, phone "123" and message "hi" give "smsto:123:hi". The message
                    // is appended as is, even if it contains colons.
                    stringBuffer.append("smsto:").append(phoneNum).append(":").append(msgContent);
                    Intent intent = new Intent(GenerateMessageEditActivity.this, GenerateResultActivity.class);
                    intent.putExtra("codeContent", stringBuffer.toString());
                    startActivity(intent);

                }

            }
        });

        // The phone field and the message field come from the generic cet_content and
        // cet_content_big views of this layout.
        phoneText = (ClearEditText) findViewById(R.id.cet_content);
        messageText = (ClearEditText) findViewById(R.id.cet_content_big);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Each field gets a TextLengthListener with its limit (18 for the phone, 200 for the
        // message), its message and the title's right button.
        phoneText
                .addTextChangedListener(new TextLengthListener(this, phoneText, "电话限制18个字符", 18, titleView.getRigthButton()));

        messageText.addTextChangedListener(new TextLengthListener(this, messageText, "短信内容限制200个字符", 200, titleView
                .getRigthButton()));

        titleView.setTitle(R.string.encode_share_title);
        // This runs after setRightButton, so the button's text ends up as button_encode rather
        // than confirm. The click listener set above stays in place.
        titleView.setRightText(R.string.button_encode);

    }

}
