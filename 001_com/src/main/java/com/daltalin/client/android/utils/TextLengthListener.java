package com.daltalin.client.android.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 输入框字数限制：超过maxLength时截掉多出的字并提示message
 */
public class TextLengthListener implements TextWatcher {

	private Context context;
	private EditText editText;
	private String message;
	private int maxLength;

	/**
	 * button是页面的生成按钮；字数在输入框上就被限制住，按钮保持不变
	 */
	public TextLengthListener(Context context, EditText editText,
			String message, int maxLength, TextView button) {
		this.context = context;
		this.editText = editText;
		this.message = message;
		this.maxLength = maxLength;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > maxLength) {
			s.delete(maxLength, s.length());
			editText.setSelection(s.length());
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}
}
