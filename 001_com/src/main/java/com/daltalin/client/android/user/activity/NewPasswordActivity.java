/*
 * Sets a new password for the user name passed in the "username" Intent extra. A click on
 * update_password checks both entries in a fixed order: empty, forbidden characters, length, then
 * mismatch. It shows one toast and stops at the first failure. Only when every check passes does
 * UpdatePasswordTask run with the user name and the first entry.
 */
package com.daltalin.client.android.user.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.daltalin.client.android.R;
import com.daltalin.client.android.user.tasks.UpdatePasswordTask;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设置新密码界面
 * 
 */
public class NewPasswordActivity extends Activity implements View.OnClickListener {
	private EditText password_edit;
	private EditText password1_edit;
	private Button update_password;
	private String username;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_new_password);
		password_edit = (EditText) findViewById(R.id.edit_password);
		password1_edit = (EditText) findViewById(R.id.edit_password1);
		update_password = (Button) findViewById(R.id.update_password);
		// Read once here; it is null if the starting Intent had no "username" extra, and it is
		// handed unchanged to UpdatePasswordTask.
		username = getIntent().getStringExtra("username");
		update_password.setOnClickListener(this);
	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.update_password:
			// Not trimmed, unlike the entries on the login screen, so spaces count as password
			// characters.
			String password = password_edit.getEditableText().toString();
			String passwordAgain = password1_edit.getEditableText().toString();
			// A password is rejected if any single character falls in either range. For example,
			// "ab你12c" fails on 你 (U+4F60) in the first range, and a full-width "ａ" (U+FF41) fails
			// in the second.
			String regex = "[\\u4e00-\\u9fa5]";
			String regex1 = "[\\ufe30-\\uffa0]";
			boolean ifPassword = true;
			boolean ifPassword1 = true;
			if (!password.equals("") || password != null) {
				ifPassword = match(regex, password);
				ifPassword1 = match(regex1, password);
			}
			if (password.equals("") || password == null) {
				Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
				
				
			}
			else if (ifPassword || ifPassword1) {
			
				Toast.makeText(this, "密码可填英文、英文符号、数字", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (password.length() != 6 && passwordAgain.length() != 6) {
					
					Toast.makeText(this, "密码限制6个字", Toast.LENGTH_SHORT)
					.show();
				} else {
					if (!passwordAgain.equals(password)) {
					
						Toast.makeText(this, "两次密码输入不同", Toast.LENGTH_SHORT)
								.show();
					} else {
						UpdatePasswordTask task = new UpdatePasswordTask(this,
								username, password);
						task.execute();
						
					}
				}
			}
			break;
		}
	}

	/**
	 * Returns true when find() locates at least one occurrence of regex anywhere in str; the
	 * pattern is compiled again on every call.
	 */
	private boolean match(String regex, String str) {
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(str);
		boolean result = matcher.find();
		if (!result || matcher.groupCount() < 0) {
			return false;
		} else {
			return true;
		}
	}

}
