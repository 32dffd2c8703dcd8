/*
 * Lets the user type plain text and either turns it straight into a code or, when the launching
 * intent carries isKM_ true, saves it as kuma content of type 3 through PostKuMaContentTask.
 * onCreate reads the intent extras, fills the field from the parsed KumaBean, and sets the button
 * and title text for the mode. The click listener checks the input and then sends it on. onKeyDown
 * sends KM users back to GenerateActivity with the same extras, and navToSubmitSuccess turns a
 * returned KumaBean into a success dialog or a toast.
 */
package com.daltalin.client.android.activity.generate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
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

/**纯文本内容生成
 */
public class GenerateTextEditActivity extends BaseActivity {

	private TextView encodeButton;

	private EditText inputTextId;

	private android.view.inputmethod.InputMethodManager imm;

	private TextView encode_text_title;

	// 扩玛新增标识
	private boolean isKM = false;

	/**
	 * codeContent and kumaContent hold the values from the launching intent so the back key can
	 * pass them on to GenerateActivity; in plain mode both stay "".
	 */
	private String codeContent = "";
	private String kumaContent = "";
	/**
	 * Parsed form of kumaContent, used only to fill the field; it stays null when the intent has
	 * no kumaContent extra.
	 */
	private KumaBean kumaBean = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Intent intent = getIntent();
		isKM = intent.getBooleanExtra("isKM_", false);
		if (isKM) {
			codeContent = intent.getStringExtra("codeContent");
			if (intent.getStringExtra("kumaContent") != null) {
				kumaContent = intent.getStringExtra("kumaContent");
				kumaBean = KuMaSplitStringUtil.getKuMaContentValue(kumaContent);
			}
		}

		setContentView(R.layout.generate_share_text_ui);

		encodeButton = (TextView) findViewById(R.id.encode_text_encode_button);
		encode_text_title = (TextView) findViewById(R.id.encode_text_title);
		inputTextId = (EditText) findViewById(R.id.input_text_id);

		// The listener is given a 200-character limit, the same bound the click handler checks
		// again before sending.
		inputTextId.addTextChangedListener(new TextLengthListener(this,
				inputTextId, "文本内容限制200个字符", 200, encodeButton));

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		if (isKM) {
			encodeButton.setText(R.string.button_save);
			encode_text_title.setText(R.string.kuma_edit_title);
			if (kumaBean != null) {
				// 类型3为文本
				if (kumaBean.getType() == 3) {
					if (kumaContent != null) {
						inputTextId.setText(kumaBean.getContent());
					}
				}
			}
		} else {
			encodeButton.setText(R.string.button_encode);
			encode_text_title.setText(R.string.encode_share_title);
		}
		encodeButton.setOnClickListener(encodeButtonClickListener);

	}

	private OnClickListener encodeButtonClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			PostStatisticTask postStatisticTask = new PostStatisticTask(
					44, "文本生成", GenerateTextEditActivity.this);
			postStatisticTask.execute();
			String text = inputTextId.getText().toString().trim();
			imm.hideSoftInputFromWindow(inputTextId.getWindowToken(), 0);
			if (text != null && !"".equals(text)) {
				// Globals.SHARE_CONTENT is replaced with a new buffer holding the trimmed text
				// before the length check, so it is set even when the text is then rejected.
				Globals.SHARE_CONTENT = new StringBuffer();
				Globals.SHARE_CONTENT.append(text);
				StringBuffer sb = new StringBuffer();
				sb.append(text);
				// Trimmed text longer than 200 characters, for example 201, shows a hint and
				// returns, so nothing is submitted or generated.
				if (sb.toString().length() > 200) {
					Toast.makeText(GenerateTextEditActivity.this,
							"建议输入字符少200个,以免增加扫描此生成码的速度",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (isKM) {
					// 如果是扩玛提交服务器
					PostKuMaContentTask task = new PostKuMaContentTask(
							GenerateTextEditActivity.this, 3,
							codeContent, text);
					task.execute();
				} else {
					//直接生成二维码
					Intent intent = new Intent(GenerateTextEditActivity.this,
							GenerateResultActivity.class);
					// In plain mode the trimmed text goes to GenerateResultActivity under the
					// "codeContent" key.
					intent.putExtra("codeContent", sb.toString());
					GenerateTextEditActivity.this.startActivity(intent);
				}
			} else {
				Toast.makeText(GenerateTextEditActivity.this, "内容不能为空，请输入！",
						Toast.LENGTH_SHORT).show();
			}

		}
	};

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 点击返回键
			if (isKM) {
				// 是扩玛返回编辑状态
				Intent intent = new Intent();
				// In KM mode, back rebuilds GenerateActivity from the original intent values
				// rather than the edited text, finishes this screen and returns false, so the
				// default back handling in super is skipped.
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
	
		// There are three outcomes: no network gives a network toast, a null bean or a false
		// isResult gives a save-failed toast, and success opens the submit-success dialog.
		if (NetWorkUtils.checkNetWork(this)) {
			if (kumaBean != null) {
				if (kumaBean.isResult()) {
					DialogManager.kuMaSubmitSuccessDialog(this);
				} else {
					Toast.makeText(GenerateTextEditActivity.this, "保存失败，请重新提交！",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(GenerateTextEditActivity.this, "保存失败，请重新提交！",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(GenerateTextEditActivity.this, "请检查网络状态！",
					Toast.LENGTH_SHORT).show();
		}
	}
}
