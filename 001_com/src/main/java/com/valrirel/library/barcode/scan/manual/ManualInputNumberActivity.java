/*
 * Lets the user type a product barcode, or fill it by speech recognition, and opens its result.
 * Tapping search trims the text and accepts it only when it has 8 or 13 characters. It then builds
 * one intent for BarcodeResultActivity and one for WebViewActivity and lets
 * ResultNavigator.navigate pick between them using the code. onResume clears the field every time
 * unless onActivityResult has just filled it from speech, and the two coordinate through
 * keepInput.
 */
package com.valrirel.library.barcode.scan.manual;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.text.ClipboardManager;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.activity.BaseActivity;
import com.valrirel.library.barcode.util.ResultNavigator;
import com.valrirel.library.barcode.scan.activity.BarcodeResultActivity;
import com.daltalin.client.android.activity.WebViewActivity;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class ManualInputNumberActivity extends BaseActivity {

	private EditText inputView;
	private String barcodeText = "";
	private TextView searchView;
	private ClipboardManager clipboardManager = null;
	/**
	 * Set by the speech result and reset by the next onResume, so it protects exactly one resume
	 * from clearing the field.
	 */
	private boolean keepInput = false;

	@Override
	protected void setLayout() {
		setContentView(R.layout.manual_input_number_ui);
	}

	@Override
	protected void initViews() {
		titleView.setTitle("手动输码");
		titleView.clearRightButton();
		
		searchView = (TextView) findViewById(R.id.tv_search);
		inputView = (EditText) findViewById(R.id.manual_input_hint_text);
		bindListeners();
	}

	private void bindListeners() {
		inputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				if (arg1) {
					// The search label is blue while the field has focus and grey otherwise.
					searchView.setTextColor(0xff0077ff);
				} else {
					searchView.setTextColor(0xff888888);
				}
			}
		});
		searchView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				barcodeText = inputView.getText().toString().trim();
				if (isValidBarcode(barcodeText)) {
					// The same text is passed both as the barcode and as the "result" extra.
					openResult(barcodeText, barcodeText);
				} else {
					Toast.makeText(ManualInputNumberActivity.this,
							"请输入8位或13位的商品条码", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void openResult(String barcodeText, String format) {
		Intent intent = new Intent();
		intent.setClass(this, BarcodeResultActivity.class);

		intent.putExtra("barcode", barcodeText);
		intent.putExtra("result", format);
		intent.putExtra("isScan", true);

		Intent nIntent = new Intent();
		nIntent.setClass(this, WebViewActivity.class);
		ResultNavigator.navigate(this, nIntent, intent, barcodeText);
	}

	private boolean isValidBarcode(String text) {
		// Only the length is checked, after the trim in the click handler: a 13-character
		// "6901234567892" passes, and 12 characters are rejected with a toast.
		int l = text.length();
		return l == 8 || l == 13 ? true : false;
	}

	@Override
	protected void onResume() {
		// Clears the field on return, unless it was just filled from speech recognition.
		if (!keepInput) {
			inputView.setText(null);
		}
		keepInput = false;
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                // Request code 1234 is handled as the speech result; list.get(0) is the first
                // recognition candidate.
                case 1234: {
                    ArrayList<String> list = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    String buffer = list.get(0);  // 识别结果
                    String buff = buffer.replaceAll("\\s+", "");
                    // Whitespace is stripped first and then every non-digit, so "69 01 abc 23"
                    // becomes "690123".
                    String str = Pattern.compile("[^0-9]*").matcher(buff).replaceAll("").trim();
                    // When nothing is left, the toast shows, but the field is still set to the
                    // empty string and keepInput is still set.
                    if(str.equals("") || str == null) {
                        Toast.makeText(this, "需为数字，请重试", Toast.LENGTH_LONG).show();
                    }
                    inputView.setInputType(InputType.TYPE_CLASS_TEXT);
                    inputView.setText(str);
                    keepInput = true;
                    inputView.requestFocus();
                }
                break;
            }
		}
	}
}
