/*
 * Collects a place, a name and a phone number and checks that each one is filled in. It also
 * checks that their joined text stays under 200 characters, then opens GenerateResultActivity with
 * that text as the code content. onCreate must bind the three input fields, the button and the
 * input-method manager before the click listener runs, because the listener reads all of them.
 */
package com.daltalin.client.android.activity.generate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.BaseActivity;
import com.daltalin.client.android.utils.TextLengthListener;

/**
 * 分享地址的编辑界面
 * 
 * @ClassName: GenerateLocationEditActivity
 */
public class GenerateLocationEditActivity extends BaseActivity {

	private TextView encodeButton;

	private EditText enerateLocaleText;

	private EditText enerateNameText;

	private EditText eneratePhoneText;

	private InputMethodManager imm;

	/**
	 * On click, the listener hides the keyboard, requires all three fields to be non-empty, then
	 * joins them and forwards the result if it is short enough; any empty field gives the same
	 * prompt.
	 */
	private View.OnClickListener encodeButtonClickListener = new View.OnClickListener() {

		public void onClick(View v) {

			String localetext = enerateLocaleText.getText().toString();
			String nametext = enerateNameText.getText().toString();
			String phonetext = eneratePhoneText.getText().toString();
			/**
			 * 
			 * 关闭输入法
			 * 
			 */
			imm.hideSoftInputFromWindow(enerateLocaleText.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(enerateNameText.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(eneratePhoneText.getWindowToken(), 0);
			/**
			 * 
			 * 对三个输入框输入的内容做限定
			 * 
			 */

			if (localetext != null && !localetext.equals("")) {
				if (nametext != null && !nametext.equals("")) {
					if (phonetext != null && !phonetext.equals("")) {
						// The three values are appended with no separator, so place "A", name "B"
						// and phone "123" give "AB123".
						StringBuffer sb = new StringBuffer();

						sb.append(localetext);
						sb.append(nametext);
						sb.append(phonetext);

						// The length counts the joined text; with the per-field limits of 100, 50
						// and 20 passed in onCreate, a full 170-character input still passes this
						// check.
						if (sb.toString().length() < 200) {
							// 输出拼接后的内容
							System.out
									.println("---------------------->"
											+ sb.toString());
							Intent intent = new Intent(
									GenerateLocationEditActivity.this,
									GenerateResultActivity.class);
							intent.putExtra("codeContent", sb.toString());  
							startActivity(intent);
						} else {
							// A duration of 0 is the value of Toast.LENGTH_SHORT.
							Toast.makeText(GenerateLocationEditActivity.this,
									"建议输入字符少200个,以免增加扫描此生成码的速度", 0)
									.show();
						}

					} else {
						Toast.makeText(GenerateLocationEditActivity.this,
								"必填的内容不能为空，请输入！", 0).show();
					}
				} else {
					Toast.makeText(GenerateLocationEditActivity.this,
							"必填的内容不能为空，请输入！", 0).show();
				}
			} else {
				Toast.makeText(GenerateLocationEditActivity.this,
						"必填的内容不能为空，请输入！", 0).show();
			}
		}
	};

	public GenerateLocationEditActivity() {
		super();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature has to be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.generate_share_location_ui);

		encodeButton = (TextView) findViewById(R.id.encode_location_encode_button);
		encodeButton.setOnClickListener(encodeButtonClickListener);
		enerateLocaleText = (EditText) findViewById(R.id.enerate_locale_text);
		enerateNameText = (EditText) findViewById(R.id.enerate_name_text);
		eneratePhoneText = (EditText) findViewById(R.id.enerate_phone_text);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// Each field gets its own length listener with its own limit and message, and all three
		// are given the same encode button.
		enerateLocaleText.addTextChangedListener(new TextLengthListener(
				GenerateLocationEditActivity.this, enerateLocaleText,
				"地点限制100个字符", 100, encodeButton));
		enerateNameText.addTextChangedListener(new TextLengthListener(
				GenerateLocationEditActivity.this, enerateNameText, "名称限制50个字符",
				50, encodeButton));
		eneratePhoneText.addTextChangedListener(new TextLengthListener(
				GenerateLocationEditActivity.this, eneratePhoneText,
				"电话限制20个字符", 20, encodeButton));
	}
}
