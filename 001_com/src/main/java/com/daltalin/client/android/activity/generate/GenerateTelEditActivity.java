/*
 * Collects a phone number and either encodes it or saves it for an existing code, depending on the
 * boolean "isKM_" extra. In the plain mode the number is prefixed with "TEL:" and sent as
 * "codeContent" to GenerateResultActivity. In the isKM mode the incoming kumaContent can prefill
 * the field, and PostKuMaContentTask sends the raw number with type 5. navToSubmitSuccess turns a
 * returned KumaBean into a dialog or toast, and the back key in isKM mode reopens GenerateActivity
 * with the same extras.
 */
package com.daltalin.client.android.activity.generate;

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

public class GenerateTelEditActivity extends BaseActivity{
	private String codeContent = "";
	private String kumaContent = "";
	private EditText inputTel;
	private TextView generaTextView;
	private TextView generate_tel_title;
	private InputMethodManager imm;
	/**是否为酷码编辑模式*/
	private boolean isKM;
	private KumaBean kumaBean = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		isKM = intent.getBooleanExtra("isKM_", false);
		if(isKM){
			// codeContent and kumaContent are read only in isKM mode; otherwise they stay empty
			// strings.
			codeContent = intent.getStringExtra("codeContent");
			if(intent.getStringExtra("kumaContent") != null){
				kumaContent = intent.getStringExtra("kumaContent");
				// Parses kumaContent into a bean whose type and content drive the prefill below.
				kumaBean = KuMaSplitStringUtil.getKuMaContentValue(kumaContent);
			}
		}
		
		setContentView(R.layout.generate_tel_edit);
		generaTextView = (TextView) findViewById(R.id.generate);
		generate_tel_title = (TextView)findViewById(R.id.generate_tel_title);
		inputTel = (EditText)findViewById(R.id.input_tel);
		// The listener is given an 18-character limit, its warning text and the generate button.
		inputTel.addTextChangedListener(new TextLengthListener(this,inputTel, "电话限制18个字符", 18, generaTextView));
		generaTextView.setOnClickListener(generateListener);
		imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		if(isKM){
			generaTextView.setText(R.string.button_save);
			generate_tel_title.setText(R.string.kuma_edit_title);
			if(kumaBean != null){
				// The field is prefilled only when the parsed type is 5, the same type code this
				// screen posts in PostKuMaContentTask.
				if (kumaBean.getType() == 5 && kumaContent != null) {
					inputTel.setText(kumaBean.getContent());
				}
			}
		}else{
			generaTextView.setText(R.string.button_encode);
			generate_tel_title.setText(R.string.encode_share_title);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	private View.OnClickListener generateListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			//发送数据统计 type（42代表电话生成）
			PostStatisticTask cardShareTask = new PostStatisticTask(42, "电话生成", 
					GenerateTelEditActivity.this); 
			// The statistic of type 42 is posted before validation, so a tap with an empty field
			// is still counted.
			cardShareTask.execute();
			String Tel = inputTel.getEditableText().toString();
			//使输入法关闭
			imm.hideSoftInputFromWindow(inputTel.getWindowToken(), 0);
			if (Tel == null || Tel.equals(""))
				Toast.makeText(GenerateTelEditActivity.this, "电话号码不能为空！",
						Toast.LENGTH_SHORT).show();
			else {
				// The global share text is reset to the bare number, while the encoded content
				// gets the prefix; entering 12345 stores 12345 there and encodes "TEL:12345".
				Globals.SHARE_CONTENT = new StringBuffer();
				Globals.SHARE_CONTENT.append(Tel);
				StringBuffer sb = new StringBuffer();
				sb.append("TEL:");
				sb.append(Tel);
				if(isKM){
					// In isKM mode the unprefixed number is posted with type 5 and the incoming
					// codeContent; navToSubmitSuccess takes a KumaBean result.
					PostKuMaContentTask postKuMa = new PostKuMaContentTask(GenerateTelEditActivity.this, 5,codeContent,Tel);
					postKuMa.execute();
				}else{
					Intent intent = new Intent(GenerateTelEditActivity.this, GenerateResultActivity.class);
					intent.putExtra("codeContent", sb.toString());
					startActivity(intent);
				}
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only isKM mode overrides back; in the plain mode the key falls through to the default
		// handling.
		if(keyCode == KeyEvent.KEYCODE_BACK && isKM){
			if(isKM){
				Intent i = new Intent();
				i.setClass(GenerateTelEditActivity.this, GenerateActivity.class);
				i.putExtra("isKM_", isKM);
				i.putExtra("codeContent", codeContent);
				// kumaContent is forwarded only when it holds something other than the initial
				// empty string.
				if(kumaContent != ""){
					i.putExtra("kumaContent", kumaContent);
				}
				startActivity(i);
			}
			finish();
			// The activity finishes and returns false after starting GenerateActivity.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * kuma计划 保存信息 回调
	 * @param result
	 */
	public void navToSubmitSuccess(KumaBean result) {
		// Network state is checked first; with a connection, a null result and a result whose
		// isResult is false both show the same retry toast.
		if(NetWorkUtils.checkNetWork(GenerateTelEditActivity.this)){
			if(result != null){
				if(result.isResult()){
					DialogManager.kuMaSubmitSuccessDialog(GenerateTelEditActivity.this);
				}else{
					Toast.makeText(GenerateTelEditActivity.this,"保存失败，请重新提交！", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(GenerateTelEditActivity.this,"保存失败，请重新提交！", Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(GenerateTelEditActivity.this,"请检查网络状态！", Toast.LENGTH_SHORT).show();
		}
	}
}
