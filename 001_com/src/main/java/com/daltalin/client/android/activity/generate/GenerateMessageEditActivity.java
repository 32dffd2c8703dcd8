/*
 * Lets the user enter a phone number and SMS text and then does one of two things. Normally it
 * builds an "smsto:" code for GenerateResultActivity; in the mode flagged by the isKM_ extra, it
 * posts the content to the server through PostKuMaContentTask. onCreate reads the launch extras
 * first, so isKM, codeContent and kumaContent are set before the button labels are chosen and the
 * fields are prefilled. In that mode the back key reopens GenerateActivity with the same extras,
 * and navToSubmitSuccess reports the save result.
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
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.tasks.PostKuMaContentTask;
import com.daltalin.client.android.tasks.PostStatisticTask;
import com.daltalin.client.android.utils.DialogManager;
import com.daltalin.client.android.utils.KuMaSplitStringUtil;
import com.daltalin.client.android.utils.NetWorkUtils;
import com.daltalin.client.android.utils.TextLengthListener;

/**
 * 分享短信的编辑界面
 * 
 * @ClassName: GenerateMessageEditActivity
 */
public class GenerateMessageEditActivity extends BaseActivity {

	private TextView generaTextView;

	private TextView generate_message_title;

	private EditText inputTel;

	private EditText inputMessage;

	private InputMethodManager imm;
	
	/**
	 * Set once from the launch intent; it decides between saving to the server and generating a
	 * code locally.
	 */
	private boolean isKM = false;
	
	private String codeContent = "";
	
	private String kumaContent = "";
	
	/**
	 * Parsed from kumaContent; it stays null when no such extra was sent, and then the fields
	 * start empty.
	 */
	private KumaBean kumaBean = null;
	
	private View.OnClickListener generateListener = new View.OnClickListener() {

		public void onClick(View v) {
			
			/**
			 * 
			 * statistics start 
			 */
			
			PostStatisticTask postStatisticTask = new PostStatisticTask(43, "短信生成", GenerateMessageEditActivity.this);
			// The statistic is posted on every click, before validation, so rejected attempts are
			// counted too.
			postStatisticTask.execute();

			// Only the message is trimmed, so a phone number made only of spaces still passes the
			// empty check below.
			String Message = inputMessage.getEditableText().toString().trim();

			String Tel = inputTel.getEditableText().toString();

			/**
			 * 
			 * 关闭输入法
			 * 
			 */
			imm.hideSoftInputFromWindow(inputMessage.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(inputTel.getWindowToken(), 0);

			if (Tel != null && !Tel.equals("")) {
				if (Message != null && !Message.equals("")) {

					// The global share text is replaced on each accepted click in both modes,
					// before either branch runs.
					Globals.SHARE_CONTENT = new StringBuffer();
					Globals.SHARE_CONTENT.append("\n").append("电话").append(Tel)
							.append("\n").append("短信：").append(Message).append(
									"\n");
					
					// For example, Tel "10086" and Message "hi" give "smsto:10086:hi"; this string
					// is used only in the local branch.
					StringBuffer sb = new StringBuffer();
					sb.append("smsto:");
					sb.append(Tel);
					sb.append(":");
					sb.append(Message);
					
					// if KUMA, post the content to the server
					if(isKM) {

						// Type 7 matches the type that onCreate checks when it prefills from saved
						// content.
						PostKuMaContentTask mKuMaContentTask = new PostKuMaContentTask(GenerateMessageEditActivity.this, 7, codeContent, Tel, Message);
						mKuMaContentTask.execute();
						
					} else {
						
						Intent intent = new Intent(
								GenerateMessageEditActivity.this,
								GenerateResultActivity.class);

						intent.putExtra("codeContent", sb.toString());

						startActivity(intent);
					}

				} else {
					Toast.makeText(GenerateMessageEditActivity.this, "短信内容不能为空！",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(GenerateMessageEditActivity.this, "电话号码不能为空！",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	public GenerateMessageEditActivity() {
		super();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		/**
		 * 
		 * get some param
		 * 
		 */
		Intent i = getIntent();
		// Extras are read before setContentView so the mode is known when the labels and prefill
		// are chosen below.
		isKM = i.getBooleanExtra("isKM_", false);
		if(isKM) {
			codeContent = i.getStringExtra("codeContent");
			if(i.getStringExtra("kumaContent") != null) {
				
				kumaContent = i.getStringExtra("kumaContent");
				kumaBean = KuMaSplitStringUtil.getKuMaContentValue(kumaContent);
			}
		}
		
		setContentView(R.layout.generate_message_edit);

		generaTextView = (TextView) findViewById(R.id.generate);
		generate_message_title = (TextView) findViewById(R.id.generate_message_title);
		inputTel = (EditText) findViewById(R.id.input_tel);
		inputMessage = (EditText) findViewById(R.id.input_message);
		generaTextView.setOnClickListener(generateListener);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		inputTel.addTextChangedListener(new TextLengthListener(
				GenerateMessageEditActivity.this, inputTel, "电话限制18个字符", 18,
				generaTextView));
		inputMessage.addTextChangedListener(new TextLengthListener(
				GenerateMessageEditActivity.this, inputMessage,
				"短信内容限制200个字符", 200, generaTextView));
		
		if(isKM) {
			generaTextView.setText(R.string.button_save);
			generate_message_title.setText(R.string.kuma_edit_title);
			// The fields are prefilled only when the parsed content is of type 7; other types
			// leave them empty.
			if(kumaBean != null && kumaBean.getType() == 7 && kumaContent != null) {
				inputTel.setText(kumaBean.getMsg_num());
				inputMessage.setText(kumaBean.getMsg_content());
			}
		} else {
			generaTextView.setText(R.string.button_encode);
			generate_message_title.setText(R.string.encode_share_title);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is intercepted only in server mode; otherwise the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && isKM) {
			if(isKM) {
				// Reopens GenerateActivity with the mode and content extras this screen was
				// started with, so that screen receives the same state back.
				Intent i = new Intent();
				i.setClass(GenerateMessageEditActivity.this, GenerateActivity.class);
				i.putExtra("isKM_", isKM);
				i.putExtra("codeContent", codeContent);
				if(kumaContent != "") {
					i.putExtra("kumaContent", kumaContent);
				}
				startActivity(i);
			}
			finish();
			// Returning false after finish() means the event is not reported as consumed.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Shows the result of saving the content to the server.
	 * 
	 */
	public void navToSubmitSuccess(KumaBean result) {
		// The network is checked first; without it the failure is shown as a network problem,
		// whatever the result holds.
		if(NetWorkUtils.checkNetWork(GenerateMessageEditActivity.this)) {
			if(result != null) {
				// A null result and a false result both get the same retry message.
				if(result.isResult()) {
					DialogManager.kuMaSubmitSuccessDialog(GenerateMessageEditActivity.this);
				} else {
					Toast.makeText(GenerateMessageEditActivity.this, "保存失败，请重新提交！", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(GenerateMessageEditActivity.this, "保存失败，请重新提交！", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(GenerateMessageEditActivity.this, "请检查网络状态！", Toast.LENGTH_SHORT).show();
		}
	}
}
