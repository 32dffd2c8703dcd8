/*
 * Lets the user request a yanzheng for a phone number. A click on get_yangzheng reads the trimmed
 * number and, if it is not empty, runs GetYanzhengTask with flag 1; this activity starts no other
 * screen itself.
 */
package com.daltalin.client.android.user.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.daltalin.client.android.R;
import com.daltalin.client.android.user.tasks.GetYanzhengTask;

/**
 * 忘记密码界面
 * 
 */
public class LosePasswordActivity extends Activity implements View.OnClickListener {
	private Button getyanzheng;
	private EditText username_edit;
	private String username;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_password);
		getyanzheng = (Button) findViewById(R.id.get_yangzheng);
		getyanzheng.setOnClickListener(this);
		username_edit = (EditText) findViewById(R.id.ed_username);
	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.get_yangzheng:
			// The value is trimmed, so blank input shows the toast instead of starting the task.
			username = username_edit.getText().toString().trim();
			if (username == null || username.equals("")) {
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
			} else {
				// Passes flag 1 here, while the re-request in PostYanzhengActivity passes 0 to the
				// same task.
				GetYanzhengTask task = new GetYanzhengTask(this, username, 1);
				task.execute();
			}
			break;
		}
	}
}
