/*
 * Takes the yanzheng typed by the user and submits it with PostYanzhengTask, or requests a new one
 * through GetYanzhengTask with flag 0. Both use the user name read from the "username" Intent
 * extra.
 */
package com.daltalin.client.android.user.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daltalin.client.android.R;
import com.daltalin.client.android.user.tasks.GetYanzhengTask;
import com.daltalin.client.android.user.tasks.PostYanzhengTask;

/**
 * 提交验证码界面，可重新获取验证码
 * 
 */
public class PostYanzhengActivity extends Activity {
	private Button post_yanzheng_btn;
	private EditText yanzheng_edit;
	private String yanzheng;
	private String username;
	private TextView reget;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_yanzheng);
		reget = (TextView) findViewById(R.id.reget);
		reget.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// username is read when the click happens, so it already holds the Intent extra
				// assigned at the end of onCreate.
				GetYanzhengTask task = new GetYanzhengTask(
						PostYanzhengActivity.this, username, 0);
				task.execute();
			}
		});

		// This listener reads yanzheng_edit and username only when clicked, which is after
		// onCreate has assigned both at its end, so the late assignment is not a problem.
		post_yanzheng_btn = (Button) findViewById(R.id.post_yanzheng_btn);
		post_yanzheng_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The value is trimmed, so blank input shows the toast instead of starting the
				// task.
				yanzheng = yanzheng_edit.getText().toString().trim();
				if (yanzheng.equals("") || yanzheng == null) {
					Toast.makeText(PostYanzhengActivity.this, "请输入验证码",
							Toast.LENGTH_LONG).show();
				} else {
					PostYanzhengTask postYanzhengTask = new PostYanzhengTask(
							PostYanzhengActivity.this, yanzheng, username);
					postYanzhengTask.execute();
				}
			}
		});
		yanzheng_edit = (EditText) findViewById(R.id.ed_yanzheng);
		username = getIntent().getStringExtra("username");
	}
}
