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
 * 二维码生成：分享网址
 * 
 */
public class EncodeShareUrlEditActivity extends Activity {

	public static final String INTENT_EXTRA_URL = null;

	private EditText editText;
	private Button encodeBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try
		{
			super.onCreate(savedInstanceState);
			Intent caller = getIntent();
			// A null result leaves the field empty; a value is only written into it after both
			// click listeners are set.
			String url = caller.getStringExtra(INTENT_EXTRA_URL);
			setContentView(R.layout.encode_url_generate);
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
					EditText editText = (EditText) findViewById(R.id.url_edit);
					String netAddress = editText.getEditableText().toString();

					if (netAddress == null || netAddress.equals("")) {
						Toast.makeText(EncodeShareUrlEditActivity.this,
								"请输入网址！", Toast.LENGTH_SHORT).show();
						return;
					}
					StringBuffer sb = new StringBuffer();
					StringBuffer sbMain = new StringBuffer();
					if (!netAddress.startsWith("http://") && !netAddress.startsWith("https://")) {
						sb.append("http://");
					}
					sb.append(netAddress);

					if (sb.toString().length() > 170) {
						Toast.makeText(EncodeShareUrlEditActivity.this,
								"建议输入字符少170个,以免增加扫描此生成码的速度",
								Toast.LENGTH_SHORT).show();
					}
					Intent intent = new Intent(
							EncodeShareUrlEditActivity.this,
							EncodeResultActivity.class);
					// encodeValue carries the prefixed address to encode, while encodeMainValue
					// carries a labelled copy of the raw input without any added scheme.
					intent.putExtra("encodeValue", sb.toString());
					intent.putExtra("encodeMainValue", sbMain.append(
							"网址：").append(netAddress).toString());
					startActivity(intent);
				}
			});

			if (url != null) {
				editText.setText(url);
			}
			// The timer fires once, after 1000 ms, on its own thread rather than the UI thread,
			// and toggles the soft keyboard for the field.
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
			ExceptionUtils.printErrorLog(e, EncodeShareUrlEditActivity.class.getName());
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
