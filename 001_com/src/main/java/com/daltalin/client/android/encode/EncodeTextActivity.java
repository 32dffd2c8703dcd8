/*
 * Takes free text and passes it unchanged to EncodeResultActivity as the value to encode, along
 * with a labelled copy for display. onCreate inflates the layout, wires a link to a fixed web page
 * and the generate button, and schedules a one-shot timer that toggles the soft keyboard after one
 * second. Exceptions during setup are logged through ExceptionUtils.
 */
package com.daltalin.client.android.encode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daltalin.client.android.R;
import com.daltalin.client.android.exception.ExceptionUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 二维码生成：文本
 * 
 */
public class EncodeTextActivity extends Activity {

	private EditText editText;
	private Button encodeBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.encode_text_generate);
			editText = (EditText) findViewById(R.id.url_edit);
			encodeBtn = (Button) findViewById(R.id.generate_2d_barcode);
			TextView agreeSetting = (TextView) findViewById(R.id.agree_setting);
			agreeSetting.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String urlSetting = "http://www.app-vendor.example/feedback/other/privacy.jsp";
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(urlSetting));
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
					startActivity(intent);
				}
			});
			encodeBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The text box is looked up by the url_edit id, which is the same view stored
					// in the editText field.
					EditText editText = (EditText) findViewById(R.id.url_edit);
					String netAddress = editText.getEditableText().toString();

					// Only an empty string is rejected. Text made only of spaces passes and is
					// encoded as typed.
					if (netAddress == null || netAddress.equals("")) {
						Toast.makeText(EncodeTextActivity.this, "文本不能为空！",
								Toast.LENGTH_SHORT).show();
						return;
					}
					StringBuffer sb = new StringBuffer();
					StringBuffer sbMain = new StringBuffer();
					sb.append(netAddress);

					// This is only advice: a 200-character text shows the toast and is still sent
					// for encoding.
					if (sb.toString().length() > 170) {
						Toast.makeText(EncodeTextActivity.this,
								"建议输入字符少170个,以免增加扫描此生成码的速度",
								Toast.LENGTH_SHORT).show();
					}
					Intent intent = new Intent(EncodeTextActivity.this,
							EncodeResultActivity.class);
					intent.putExtra("encodeValue", sb.toString());
					intent.putExtra("encodeMainValue", sbMain.append(
							"文本：").append(netAddress).toString());
					startActivity(intent);
				}
			});

			// The timer fires once, after 1000 ms, on its own background thread.
			Timer timer = new Timer();
			timer.schedule(new TimerTask()
			{
				@Override
				public void run()
				{
					InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}

			} , 1000);
		} catch (Exception e)
		{
			ExceptionUtils.printErrorLog(e, EncodeTextActivity.class.getName());
			e.printStackTrace();
		}
	}
}
