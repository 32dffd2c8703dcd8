/*
 * Builds an SMS payload from a recipient number and message text and hands it to
 * EncodeResultActivity. onCreate reads the optional "mPhone" extra and wires the privacy link and
 * the generate button. It then picks where focus goes: with no number it focuses the number field,
 * and with a number it fills that in and focuses the message field. Either way, the soft keyboard
 * is toggled one second later for the focused field.
 */
package com.daltalin.client.android.encode;

import android.app.Activity;
import android.app.Service;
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

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class EncodeShareMessageEditActivity extends Activity{
	/**
	 * Must match the "mPhone" literal sent by EncodeShareMessageActivity.
	 */
	public static final String INTENT_EXTRA_PHONE = "mPhone";

	private Button encodeBtn;
	private EditText txtMessageContent;
	private EditText txtMessagePhone;
	
	private List<String> data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			String phone = getIntent().getStringExtra(INTENT_EXTRA_PHONE);
			setContentView(R.layout.encode_message_generate);
			txtMessagePhone = (EditText) findViewById(R.id.message_phone);
			txtMessageContent = (EditText) findViewById(R.id.message_content);
			
			TextView agreeSetting = (TextView) findViewById(R.id.agree_setting);
			agreeSetting.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 String urlSetting = "http://www.app.example/feedback/other/privacy.jsp";
					 // Opens the privacy page through ACTION_VIEW, cleared from the task on a task
					 // reset.
					 Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(urlSetting));
					 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
					 startActivity(intent);
				}
			});
			
			encodeBtn = (Button) findViewById(R.id.generate_2d_barcode);
			encodeBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String messageReceiver = txtMessagePhone.getEditableText().toString();
					// Only an empty recipient is rejected; the message text may be empty.
					if (!(messageReceiver != null && !messageReceiver.equals(""))) {
						Toast.makeText(EncodeShareMessageEditActivity.this, "请输入短信收件人号码！", Toast.LENGTH_SHORT).show();
						return;
					}
					
					StringBuffer sb = new StringBuffer();
		            StringBuffer sbMain = new StringBuffer();
		            
		            // The payload is sms:, number, colon, text, semicolon; number 12345 with text
		            // hi gives "sms:12345:hi;", and empty text gives "sms:12345:;".
		            sb.append("sms:");
		            sb.append(messageReceiver);
		            sb.append(':');
		            String messageContent = txtMessageContent.getEditableText().toString();
		            sb.append(messageContent);
		            sb.append(';');
		            
		            Intent intent = new Intent(EncodeShareMessageEditActivity.this,EncodeResultActivity.class);
		            intent.putExtra("encodeValue", sb.toString());
		            // The display text carries only the labelled recipient number, not the
		            // message.
		            intent.putExtra("encodeMainValue", sbMain.append("收信人号码：").append(messageReceiver).toString());
		            startActivity(intent);
				}
			});
			// No extra means a new entry, so the cursor starts in the number field.
			if(!(phone!=null)){
				txtMessagePhone.requestFocus();
				
				// After 1000 ms the keyboard is toggled from the timer thread so it shows for the
				// focused field without a tap.
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					public void run() {
						InputMethodManager inputManager = (InputMethodManager)txtMessagePhone.getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
						inputManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}, 1000);
				
			}else{
				// With a known recipient only the message remains to be written, so focus moves
				// there.
				txtMessagePhone.setText(phone);
				txtMessageContent.requestFocus();
				
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					public void run() {
						InputMethodManager inputManager = (InputMethodManager)txtMessageContent.getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
						inputManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}, 1000);
			}
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, EncodeShareMessageEditActivity.class.getName());
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
