package com.daltalin.client.android.activity.generate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.BaseActivity;
import com.daltalin.client.android.bean.KumaBean;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.tasks.PostKuMaContentTask;
import com.daltalin.client.android.tasks.PostStatisticTask;
import com.daltalin.client.android.utils.DialogManager;
import com.daltalin.client.android.utils.KuMaSplitStringUtil;
import com.daltalin.client.android.utils.NetWorkUtils;
import com.daltalin.client.android.utils.TextLengthListener;

/**
 * 网址生成
 * 
 */
public class GenerateUrlActivity extends BaseActivity {
	private TextView encodeButton;

	private EditText urlText;

	private InputMethodManager imm;

	private String text;

	// 扩玛新增标识
	private boolean isKM = false;

	private String codeContent = "";
	private String kumaContent = "";

	private TextView url_generate_title;

	private KumaBean kumaBean = null;
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		isKM = intent.getBooleanExtra("isKM_", false);
		if (isKM) {
			codeContent = intent.getStringExtra("codeContent");
			if (intent.getStringExtra("kumaContent") != null) {
				kumaContent = intent.getStringExtra("kumaContent");
				kumaBean = KuMaSplitStringUtil.getKuMaContentValue(kumaContent);
			}
		}

		// This call comes after the intent is read but still before setContentView, which is the
		// order Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.generate_url);

		urlText = (EditText) findViewById(R.id.url_edit_text);
		text = "http://";
		urlText.setText(text);
		urlText.setSelection(text.length());
		encodeButton = (TextView) findViewById(R.id.url_generate);

		url_generate_title = (TextView) findViewById(R.id.url_generate_title);

		if (isKM) {
			encodeButton.setText(R.string.button_save);
			url_generate_title.setText(R.string.kuma_edit_title);
			if (kumaBean != null) {
				// 类型2为网址
				if (kumaBean.getType() == 2) {
					if (kumaContent != null) {
						urlText.setText(kumaBean.getContent());
					}
				}
			}
		} else {
			encodeButton.setText(R.string.button_encode);
			url_generate_title.setText(R.string.encode_share_title);
		}
		encodeButton.setOnClickListener(encodeListener);

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// The listener limits input to 100 characters.
		urlText.addTextChangedListener(new TextLengthListener(this, urlText,
				"网址内容限制100个字符", 100, encodeButton));
	}

	View.OnClickListener encodeListener = new View.OnClickListener() {

		public void onClick(View view) {
			PostStatisticTask postStatisticTask = new PostStatisticTask(
					40, "书签网址生成", GenerateUrlActivity.this);
			postStatisticTask.execute();
			imm.hideSoftInputFromWindow(urlText.getWindowToken(), 0);
			String url = urlText.getText().toString().trim().replaceAll(" ", "");
			if ((url.startsWith("http://") && url.length() <= 7)) {
				Toast.makeText(GenerateUrlActivity.this, "网址为空，请输入网址！",
						Toast.LENGTH_SHORT).show();
				return;
			} else if ((url.startsWith("https://") && url.length() <= 8)) {
				Toast.makeText(GenerateUrlActivity.this, "网址为空，请输入网址！",
						Toast.LENGTH_SHORT).show();
				return;
			}

			// Catches input that was only spaces and ends up empty after stripping.
			if (url == null || "".equals(url)) {
				Toast.makeText(GenerateUrlActivity.this, "网址为空，请输入网址！",
						Toast.LENGTH_SHORT).show();
				return;
			}

			StringBuffer sb = new StringBuffer();
			if ((!url.startsWith("http://")) && (!url.startsWith("https://"))) {
				sb.append("http://");
			}

			sb.append(url);
			// SHARE_CONTENT gets the url without any added scheme.
			Globals.SHARE_CONTENT = new StringBuffer();
			Globals.SHARE_CONTENT.append(url);
			// Here a length over 170 only shows a hint and processing goes on, unlike the text
			// screen, which returns at its 200 limit.
			if (sb.toString().length() > 170) {
				Toast.makeText(GenerateUrlActivity.this,
						"建议输入字符少170个,以免增加扫描此生成码的速度",
						Toast.LENGTH_SHORT).show();
			}
			// KM mode submits url without the added scheme as type 2, while plain mode passes sb,
			// with the scheme, to GenerateResultActivity.
			if (isKM) {
				// 如果是扩玛,提交服务器
				PostKuMaContentTask task = new PostKuMaContentTask(
						GenerateUrlActivity.this, 2,
						codeContent, url);
				task.execute();
			} else {
				//直接生成二维码
				Intent intent = new Intent(GenerateUrlActivity.this,
						GenerateResultActivity.class);
				intent.putExtra("codeContent", sb.toString());
				startActivity(intent);
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 点击返回键
			if (isKM) {
				// 是扩玛返回编辑状态
				Intent intent = new Intent();
				// Back in KM mode reopens GenerateActivity with the original isKM_, codeContent
				// and kumaContent, finishes this screen and returns false, so super is not called.
				intent.setClass(this, GenerateActivity.class);
				intent.putExtra("isKM_", isKM);
				intent.putExtra("codeContent", codeContent);
				if (kumaContent != "") {
					intent.putExtra("kumaContent", kumaContent);
				}
				startActivity(intent);
				this.finish();
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public void navToSubmitSuccess(KumaBean kumaBean) {

		// A missing network, a null bean or a false isResult each give a toast, and only a true
		// isResult opens the submit-success dialog.
		if (NetWorkUtils.checkNetWork(this)) {
			if (kumaBean != null) {
				if (kumaBean.isResult()) {
					DialogManager.kuMaSubmitSuccessDialog(this);
				} else {
					Toast
							.makeText(GenerateUrlActivity.this, "保存失败，请重新提交！",
									Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(GenerateUrlActivity.this, "保存失败，请重新提交！",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(GenerateUrlActivity.this, "请检查网络状态！",
					Toast.LENGTH_SHORT).show();
		}
	}
}
