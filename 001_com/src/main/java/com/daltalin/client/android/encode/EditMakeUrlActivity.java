package com.daltalin.client.android.encode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daltalin.client.android.R;
import com.daltalin.client.android.exception.ExceptionUtils;

import java.util.Timer;
import java.util.TimerTask;

public class EditMakeUrlActivity extends Activity {

	private CheckBox addFavolitenUrlCheck;
	private EditText editText;
	private Button encodeBtn;
  
	public static final String INTENT_EXTRA_URL = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception during setup is logged and printed, so the screen does not crash.
		try {
			
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra(INTENT_EXTRA_URL);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_make_url_ui);
		
		editText = (EditText) findViewById(R.id.url_edit);
		encodeBtn = (Button) findViewById(R.id.generate_2d_barcode);
		addFavolitenUrlCheck = (CheckBox)findViewById(R.id.add_favoliten_url_check);
		TextView agreeSetting = (TextView)findViewById(R.id.agree_setting);
		agreeSetting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String urlSetting = "http://www.vendor.example/feedback/other/privacy.jsp";
				Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(urlSetting));
				// Lets the system drop the opened browser activity from this task when the task is
				// reset.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				startActivity(intent);
			}
		});
		// Prefills the field only when the intent carried a value.
		if(url!= null){
			editText.setText(url);
		}
		encodeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				EditText editText = (EditText) findViewById(R.id.url_edit);
				String netAddress = editText.getEditableText().toString();
				// An empty field only shows a toast asking for an address and leaves the screen
				// open.
				if (netAddress == null || netAddress.equals("")) {
					Toast.makeText(EditMakeUrlActivity.this, "请输入网址！", Toast.LENGTH_SHORT)
							.show();
					return;
				} else {
					if(addFavolitenUrlCheck.isChecked()){
						StringBuffer generateCard = new StringBuffer();
						StringBuffer google = new StringBuffer();
						
						if(!netAddress.startsWith("http://") && !netAddress.startsWith("https://")){
							generateCard.append("http://");
			        	}
						generateCard.append(netAddress);
						// More than 170 characters only triggers a warning toast; the address is
						// still saved.
						if(generateCard.toString().length()>170){
							Toast.makeText(EditMakeUrlActivity.this, "建议输入字符少170个,以免增加扫描此生成码的速度", Toast.LENGTH_SHORT).show();
						}
						insterBrowser(generateCard.toString());
						// Closing returns to the caller; AddFavoritenActivity reloads its list in
						// onResume.
						finish();
					}else{
						// With the checkbox unticked, a toast asks the user to agree first and
						// nothing is saved.
						Toast.makeText(EditMakeUrlActivity.this, "请同意协议加入收藏！", Toast.LENGTH_SHORT)
						.show();
						return ;
					}
				}
			}
		});
		
		
		/**
		 * 定时任务，用以弹出虚拟键盘
		 */
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				//弹出键盘
				InputMethodManager inputMethodManager = (InputMethodManager) editText
						.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				// Toggles the keyboard rather than forcing it, once, after the 1000 ms delay.
				inputMethodManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);

			}
		}, 1000);
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, EditMakeUrlActivity.class.getName());
			e.printStackTrace();
		}
	}

	private void insterBrowser(String address){
		// If saving throws, a toast reports that bookmarks are unsupported, the error is logged,
		// and the screen closes.
		try {
			Browser bw = new Browser();
			Browser.saveBookmark(this,address,address);
		} catch (Exception e) {
			Toast.makeText(this, "您的系统没有书签功能！", Toast.LENGTH_SHORT).show();
			ExceptionUtils.printErrorLog(e, AddFavoritenActivity.class.getName());
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
