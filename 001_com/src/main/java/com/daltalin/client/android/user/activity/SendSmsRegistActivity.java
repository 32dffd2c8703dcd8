/*
 * Registers by SMS. The agreement box must stay ticked for the register button to be active, and
 * pressing that button shows MyDialog. The dialog's send button texts the device IMEI to a fixed
 * number and moves on to PasswordSettingsActivity. The tick state lives in isCkeck (1 ticked, 0
 * not), and both the images and the register button's clickability follow it. The agreement text
 * opens a bundled HTML page in BrowserActivity.
 */
package com.daltalin.client.android.user.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.more.BrowserActivity;
import com.daltalin.client.android.utils.PhoneInfo;

/**
 * 用户点击注册按钮转向此界面，从而实现发送短信注册
 * 
 */
public class SendSmsRegistActivity extends Activity {
	private Button smsRegist;
	private Button wanshang;
	private ImageButton checkImage;
	private TextView back;
	/**
	 * 1 means ticked; it starts ticked, so the else branch in onCreate does not run on first
	 * display.
	 */
	private int isCkeck = 1;
	private TextView agree_text; // 同意的协议
	private MyDialog dialog;// dialog

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist);

		back = (TextView) findViewById(R.id.back);
		back.setVisibility(View.GONE);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(SendSmsRegistActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});

		// *******************************添加协议*******************************************************************************************************************
		agree_text = (TextView) findViewById(R.id.agreement_text);
		agree_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Loaded from the app's assets folder; the title and a "help" extra are passed
				// along with it.
				String url = "file:///android_asset/html/kp_protocol.html";
				String titleText = "快拍协议";
				Intent intent = new Intent();
				intent.putExtra("url", url);
				intent.putExtra("title_text", titleText);
				intent.putExtra("help", "help");
				intent.setClass(SendSmsRegistActivity.this, BrowserActivity.class);
				startActivity(intent);
			}
		});
		// Created once per activity; its layout is built in its own onCreate the first time it is
		// shown, then reused on later shows.
		dialog = new MyDialog(this);

		smsRegist = (Button) findViewById(R.id.btn_smsRegist);
		checkImage = (ImageButton) findViewById(R.id.agreement);
		if (isCkeck == 1) {
			checkImage.setBackgroundResource(R.drawable.agreement_yes);
			smsRegist.setBackgroundResource(R.drawable.regist);
			smsRegist.setClickable(true);
		} else {
			checkImage.setBackgroundResource(R.drawable.agreement_no);
			smsRegist.setBackgroundResource(R.drawable.unregist);
			smsRegist.setClickable(false);
		}
		// Each click flips isCkeck between 1 and 0 and updates the tick image, the button
		// background and the clickability together, so the three always agree.
		checkImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isCkeck == 1) {
					checkImage.setBackgroundResource(R.drawable.agreement_no);
					isCkeck = 0;
					smsRegist.setClickable(false);
					smsRegist.setBackgroundResource(R.drawable.unregist);
				} else {
					checkImage.setBackgroundResource(R.drawable.agreement_yes);
					isCkeck = 1;
					smsRegist.setClickable(true);
					smsRegist.setBackgroundResource(R.drawable.regist);
				}
			}
		});
		smsRegist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.setTitle("短信注册");
				dialog.show();
			}
		});
	}

	/**
	 * An inner class, so its buttons can reach the outer activity and its dialog field, which
	 * holds this same instance.
	 */
	public class MyDialog extends Dialog {
		private Context context;
		private Button smssend;
		private Button smscancel;

		public MyDialog(Context context) {
			super(context);
			this.context = context;
		}

		@Override
		protected void onCreate(Bundle savedInstancesState) {
			super.onCreate(savedInstancesState);
			setContentView(R.layout.smssend);
			smssend = (Button) findViewById(R.id.btn_sendmess);
			smscancel = (Button) findViewById(R.id.btn_cancel);
			smssend.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					SmsManager smsMagager = SmsManager.getDefault();
					// The message body is the IMEI read at send time; with null sent and delivery
					// intents, no callback reports the result.
					smsMagager.sendTextMessage("106900000000", null, PhoneInfo
							.getIMEI(SendSmsRegistActivity.this), null, null);
					Intent intent = new Intent();
					intent.setClass(SendSmsRegistActivity.this,
							PasswordSettingsActivity.class);
					startActivity(intent);
					// Closes this dialog through the outer field, then casts the context given at
					// construction (the activity) and finishes it, so Back does not return to
					// registration.
					dialog.dismiss();
					((Activity) context).finish();
				}
			});
			smscancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Cancel only dismisses the dialog; it stays built and can be shown again.
					dialog.dismiss();

				}
			});
		}
	}
}
