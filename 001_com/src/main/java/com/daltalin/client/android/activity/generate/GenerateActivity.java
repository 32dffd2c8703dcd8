package com.daltalin.client.android.activity.generate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.BaseActivity;

/**
 * 生成二维码：列出可生成的类型，点一项打开它的编辑页。
 * 扩玛编辑状态（isKM_）下把 isKM_、codeContent、kumaContent 原样交给编辑页，
 * 不列应用一项，并关掉本页（编辑页按返回时会带着同样的参数重新打开本页）。
 */
public class GenerateActivity extends BaseActivity implements OnClickListener {

	// 扩玛新增标识
	private boolean isKM = false;
	private String codeContent = "";
	private String kumaContent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Intent intent = getIntent();
		isKM = intent.getBooleanExtra("isKM_", false);
		if (isKM) {
			codeContent = intent.getStringExtra("codeContent");
			kumaContent = intent.getStringExtra("kumaContent");
		}

		setContentView(R.layout.generate_share);

		findViewById(R.id.textLinear).setOnClickListener(this);
		findViewById(R.id.urlLinear).setOnClickListener(this);
		findViewById(R.id.cardgenerateLinear).setOnClickListener(this);
		findViewById(R.id.emailLinear).setOnClickListener(this);
		findViewById(R.id.phoneLinear).setOnClickListener(this);
		findViewById(R.id.msgLinear).setOnClickListener(this);
		findViewById(R.id.scheduleLinear).setOnClickListener(this);
		findViewById(R.id.appLinear).setOnClickListener(this);

		if (isKM) {
			((TextView) findViewById(R.id.generate_title)).setText(R.string.kuma_type_title);
			((TextView) findViewById(R.id.generate_text)).setText(R.string.kuma_text);
			((TextView) findViewById(R.id.generate_url_text)).setText(R.string.kuma_url_title);
			((TextView) findViewById(R.id.generate_email_text)).setText(R.string.kuma_email);
			((TextView) findViewById(R.id.generate_schedule_text)).setText(R.string.kuma_schedule);
			// 应用二维码没有扩玛编辑
			findViewById(R.id.appLinear).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		Class<?> target;
		switch (v.getId()) {
		case R.id.textLinear:
			target = GenerateTextEditActivity.class;
			break;
		case R.id.urlLinear:
			target = GenerateUrlActivity.class;
			break;
		case R.id.cardgenerateLinear:
			target = GenerateCardEditActivity.class;
			break;
		case R.id.emailLinear:
			target = GenerateEmailEditActivity.class;
			break;
		case R.id.phoneLinear:
			target = GenerateTelEditActivity.class;
			break;
		case R.id.msgLinear:
			target = GenerateMessageEditActivity.class;
			break;
		case R.id.scheduleLinear:
			target = GenerateScheduleActivity.class;
			break;
		case R.id.appLinear:
			target = GenerateApplicationActivity.class;
			break;
		default:
			return;
		}
		Intent intent = new Intent(this, target);
		if (isKM) {
			intent.putExtra("isKM_", isKM);
			intent.putExtra("codeContent", codeContent);
			if (kumaContent != null) {
				intent.putExtra("kumaContent", kumaContent);
			}
		}
		startActivity(intent);
		if (isKM) {
			this.finish();
		}
	}
}
