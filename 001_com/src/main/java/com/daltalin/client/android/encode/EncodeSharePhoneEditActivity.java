/*
 * Turns a typed or passed-in phone number into a tel payload for EncodeResultActivity. onCreate
 * reads the optional "mainPhone" extra, wires the privacy link and the generate button, and
 * prefills the field. It then toggles the soft keyboard after one second. The generate handler
 * rejects an empty field with a toast, and otherwise sends the payload as "encodeValue" and a
 * labelled number as "encodeMainValue".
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

public class EncodeSharePhoneEditActivity extends Activity{
	/**
	 * Must match the "mainPhone" literal EncodeSharePhoneActivity puts in its intent.
	 */
	public static final String INTENT_EXTRA_PHONE = "mainPhone";
	private EditText editText;
	private Button encodeBtn;
	private List<String> data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			String phone = getIntent().getStringExtra(INTENT_EXTRA_PHONE);
			setContentView(R.layout.encode_phone_generate);
			
			editText = (EditText) findViewById(R.id.url_edit);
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
					// This local lookup finds the same R.id.url_edit view that the editText field
					// holds.
					EditText editText = (EditText) findViewById(R.id.url_edit);
					String phoneNumber = editText.getEditableText().toString();		
					// Only empty input is rejected; characters are not checked, so any text is
					// encoded as typed.
					if (!(phoneNumber != null && !phoneNumber.equals(""))) {
						Toast.makeText(EncodeSharePhoneEditActivity.this, "请输入电话号码！", Toast.LENGTH_SHORT).show();
						return;
					}
					
					StringBuffer sb = new StringBuffer();
					StringBuffer sbMain = new StringBuffer();
					
					// For input 5551234 the payload is "tel:5551234;", with the semicolon closing
					// the field.
					sb.append("tel:");
					sb.append(phoneNumber);
					sb.append(';');
					
					Intent intent = new Intent(EncodeSharePhoneEditActivity.this,EncodeResultActivity.class);
					intent.putExtra("encodeValue", sb.toString());
					intent.putExtra("encodeMainValue", sbMain.append("电话号码：").append(phoneNumber).toString());
					startActivity(intent);
				}
			});
			// Without the extra the field starts empty.
			if(phone!=null){
				editText.setText(phone);
			}
			
				// After 1000 ms the soft keyboard is toggled from the timer thread so it appears
				// without a tap.
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					public void run() {
						InputMethodManager inputManager = (InputMethodManager)editText.getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
						inputManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}, 1000);
			
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, EncodeSharePhoneEditActivity.class.getName());
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
