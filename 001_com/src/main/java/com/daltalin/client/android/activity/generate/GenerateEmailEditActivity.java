/*
 * Takes an email address and either encodes it as a mailto: QR payload or, when the "isKM_" extra
 * is true, submits it as type 6 through PostKuMaContentTask. onCreate reads the extras, prefills
 * the field from a parsed KumaBean, and wires the button. The click handler validates the address
 * and branches on the mode. In that mode the back key returns to GenerateActivity with the
 * original extras, and navToSubmitSuccess reports the save result.
 */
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
import com.daltalin.client.android.bean.ResultBean;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.tasks.PostKuMaContentTask;
import com.daltalin.client.android.tasks.PostStatisticTask;
import com.daltalin.client.android.utils.DialogManager;
import com.daltalin.client.android.utils.KuMaSplitStringUtil;
import com.daltalin.client.android.utils.MethodUtils;
import com.daltalin.client.android.utils.NetWorkUtils;
import com.daltalin.client.android.utils.TextLengthListener;

/**
 * 说明：编辑邮箱地址
 */
public class GenerateEmailEditActivity extends BaseActivity {

	// ----------------------------初始化控件-------------------------------------------
	private TextView generaTextView, generate_email_title;
	private EditText inputEmail;
	// --------------------------------初始化变量-------------------------------------------------
	private boolean isKM;
	private String codeContent = "";
	private String kumaContent = "";
	private KumaBean kumaBean = null; // 酷码内容实体类
	/**
	 * Fetched in onCreate and used only to close the keyboard on click.
	 */
	private InputMethodManager imm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Defaults to false, which selects plain QR generation.
		isKM = intent.getBooleanExtra("isKM_", false);
		if (isKM) {
			codeContent = intent.getStringExtra("codeContent");
			// Without this extra kumaContent stays "" and the field is not prefilled.
			if (intent.getStringExtra("kumaContent") != null) { // 酷码编辑状态
				kumaContent = intent.getStringExtra("kumaContent"); // 酷码内容
				kumaBean = KuMaSplitStringUtil.getKuMaContentValue(kumaContent); // 酷码字符串拆分
			}
		}
		setContentView(R.layout.generate_email_edit);
		generaTextView = (TextView) findViewById(R.id.generate);
		generate_email_title = (TextView) findViewById(R.id.generate_email_title);
		inputEmail = (EditText) findViewById(R.id.input_email);
		// Caps the address at 50 characters.
		inputEmail.addTextChangedListener(new TextLengthListener(this, inputEmail, "邮箱地址限制50个字符", 50,
				generaTextView));
		if (isKM) { // 酷码状态
			generaTextView.setText(R.string.button_save);
			generate_email_title.setText(R.string.kuma_edit_title);
			if (kumaBean != null) {
				// 类型6为邮箱
				if (kumaBean.getType() == 6 && kumaContent != null) {
					inputEmail.setText(kumaBean.getContent());
				}
			}

		} else { // 不是酷码状态
			generaTextView.setText(R.string.button_encode);
			generate_email_title.setText(R.string.encode_share_title);
		}
		generaTextView.setOnClickListener(generateListener);
		// Assigned before any click can reach generateListener, which calls it.
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 ********************
	 * 描述：生成二维码-邮箱按钮监听事件
	 *
	 */

	private View.OnClickListener generateListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The statistics post is sent on every click, before validation, so empty or malformed
			// addresses are counted too.
			PostStatisticTask postStatisticTask = new PostStatisticTask(46, "邮箱生成",
					GenerateEmailEditActivity.this);
			postStatisticTask.execute();
			// Unlike the card screen, the text is not trimmed, so surrounding spaces reach the
			// format check.
			String email = inputEmail.getEditableText().toString();
			imm.hideSoftInputFromWindow(inputEmail.getWindowToken(), 0);
			if (email == null || email.equals("")) {
				Toast.makeText(GenerateEmailEditActivity.this, "您输入的邮箱号为空，请重新输入！", Toast.LENGTH_SHORT).show();
			} else {
				if (MethodUtils.emailFormat(email)) {
					Globals.SHARE_CONTENT = new StringBuffer();
					Globals.SHARE_CONTENT.append(email);
					StringBuffer sb = new StringBuffer();
					sb.append("mailto:");
					sb.append(email);
					if (isKM) {
						// The server receives the bare address, not the mailto: form built above.
						PostKuMaContentTask postKuMa = new PostKuMaContentTask(GenerateEmailEditActivity.this,
								6, codeContent, email);
						postKuMa.execute();
					} else {
						Intent intent = new Intent(GenerateEmailEditActivity.this, GenerateResultActivity.class);
						intent.putExtra("codeContent", sb.toString());
						startActivity(intent);
					}

				} else {
					Toast.makeText(GenerateEmailEditActivity.this, "邮箱格式不正确，请重新输入！", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 ********************
	 * 描述：重写返回按键事件
	 *
	 * @param keyCode
	 * @param event
	 * @return
	 *
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only in the isKM_ mode; otherwise the default back handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && isKM) { // 酷码状态跳码生成主界面
			Intent intent = new Intent();
			intent.setClass(GenerateEmailEditActivity.this, GenerateActivity.class);
			intent.putExtra("isKM_", isKM);
			intent.putExtra("codeContent", codeContent);
			if (kumaContent != "") {
				intent.putExtra("kumaContent", kumaContent);
			}
			startActivity(intent);
			finish();
			return false;
		}

		return super.onKeyDown(keyCode, event);

	}

	/**
	 ********************
	 * 描述：酷码保存成功
	 *
	 * @param result
	 *            服务器返回结果
	 */
	public void navToSubmitSuccess(ResultBean result) {
		// Network is checked first; with connectivity, a null result and a false isResult show the
		// same retry message.
		if (NetWorkUtils.checkNetWork(GenerateEmailEditActivity.this)) {
			if (result != null) {
				if (result.isResult()) {
					DialogManager.kuMaSubmitSuccessDialog(GenerateEmailEditActivity.this);
				} else {
					Toast.makeText(GenerateEmailEditActivity.this, "保存失败，请重新提交！", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(GenerateEmailEditActivity.this, "保存失败，请重新提交！", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(GenerateEmailEditActivity.this, "请检查网络状态！", Toast.LENGTH_SHORT).show();
		}
	}

}
