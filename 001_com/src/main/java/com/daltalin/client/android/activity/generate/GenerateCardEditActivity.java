/*
 * Collects business-card fields and either turns them into a MECARD string for a QR code or, when
 * the "isKM_" extra is true, submits them as type 4 through PostKuMaContentTask. onCreate reads
 * the intent extras, prefills the fields from a parsed KumaBean when editing, and attaches length
 * limits and spinner listeners. The button listener then trims and validates the fields into the
 * user* members, which getCardContents reads. In that mode the back key returns to
 * GenerateActivity with the same extras, and navToSubmitSuccess reports the save result.
 */
package com.daltalin.client.android.activity.generate;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.BaseActivity;
import com.daltalin.client.android.bean.KumaBean;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.tasks.PostKuMaContentTask;
import com.daltalin.client.android.utils.DialogManager;
import com.daltalin.client.android.utils.KuMaSplitStringUtil;
import com.daltalin.client.android.utils.MethodUtils;
import com.daltalin.client.android.utils.NetWorkUtils;
import com.daltalin.client.android.utils.TextLengthListener;

/**
 * 说明：个人名片编辑界面-生成二维码的时候为填写信息界面，酷码编辑时展示界面
 */

public class GenerateCardEditActivity extends BaseActivity {
	// -------------------------------初始化变量---------------------------------
	private GenerateCardEditActivity instance = this;
	/**
	 * Labels for the IM spinner; the selected entry prefixes the IM account in the NOTE field, and
	 * "QQ" switches that field to numeric input.
	 */
	private String[] spinStr = { "QQ", "MSN", "微信" };
	/**
	 * Labels for the organisation spinner; the selected one prefixes the work unit in the ORG
	 * field, e.g. "公司:...".
	 */
	private String[] orgSpinnerStr = { "公司", "学校" };
	/**
	 * Read from the intent only in the isKM_ mode; passed unchanged to PostKuMaContentTask and
	 * back to GenerateActivity.
	 */
	private String codeContent = "";
	private String kumaContent = "";
	/**
	 * Set from the "isKM_" extra, default false; decides the button text, the title, whether the
	 * button posts to the server or opens GenerateResultActivity, and the back-key handling.
	 */
	private boolean isKM;
	private KumaBean kumaBean = null; // 酷码内容实体类
	// -------------------------------定义控件---------------------------------
	private TextView encodeButton, generate_card_title;
	private EditText nameEdit;
	private EditText positionEdit;
	private EditText weiboEdit;
	private EditText workEdit;
	private EditText phoneEdit;
	private EditText emailEdit;
	private EditText qqEdit;
	private EditText addressEdit;
	private EditText netEdit;
	private Spinner spinner;
	private Spinner orgSpinner;
	private String imSpinnerText;
	private String orgSpinnerText;
	private String userName;
	private String userPosition;
	private String userWeibo;
	private String userwork;
	private String userPhone;
	private String userEmail;
	private String userQQ;
	private String userAddress;
	private String userNet;
	/**
	 * Rebuilt on every call of getCardContents.
	 */
	private StringBuffer sb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		isKM = intent.getBooleanExtra("isKM_", false);
		if (isKM) {
			codeContent = intent.getStringExtra("codeContent");
			// Without this extra kumaContent stays "" and kumaBean stays null, so no field is
			// prefilled.
			if (intent.getStringExtra("kumaContent") != null) { // 酷码编辑状态
				kumaContent = intent.getStringExtra("kumaContent"); // 酷码内容
				kumaBean = KuMaSplitStringUtil.getKuMaContentValue(kumaContent); // 酷码字符串拆分
			}
		}
		setContentView(R.layout.generate_card_edit);
		encodeButton = (TextView) findViewById(R.id.generate);
		generate_card_title = (TextView) findViewById(R.id.generate_card_title);
		orgSpinner = (Spinner) findViewById(R.id.org_spinner);
		spinner = (Spinner) findViewById(R.id.spinner);
		nameEdit = (EditText) findViewById(R.id.input_card_name);
		positionEdit = (EditText) findViewById(R.id.input_card_position);
		weiboEdit = (EditText) findViewById(R.id.input_card_weibo);
		workEdit = (EditText) findViewById(R.id.input_card_work);
		workEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		phoneEdit = (EditText) findViewById(R.id.input_card_phone);
		emailEdit = (EditText) findViewById(R.id.input_card_email);
		qqEdit = (EditText) findViewById(R.id.input_card_qq);
		addressEdit = (EditText) findViewById(R.id.input_card_address);
		netEdit = (EditText) findViewById(R.id.input_card_net);
		if (isKM) { // 酷码状态
			encodeButton.setText(R.string.button_save);
			generate_card_title.setText(R.string.kuma_edit_title);
			if (kumaBean != null) {
				// 类型4为名片
				if (kumaBean.getType() == 4 && kumaContent != null) {
					nameEdit.setText(kumaBean.getCard_name());
					phoneEdit.setText(kumaBean.getCard_tel());
					workEdit.setText(kumaBean.getCard_company());
					positionEdit.setText(kumaBean.getCard_position());
					emailEdit.setText(kumaBean.getCard_email());
					addressEdit.setText(kumaBean.getCard_adr());
					netEdit.setText(kumaBean.getCard_url());
					weiboEdit.setText(kumaBean.getCard_weibo());
					// No bean value is copied into the IM field; it starts empty.
					qqEdit.setText("");
				}
			}

		} else {
			encodeButton.setText(R.string.button_encode);
			generate_card_title.setText(R.string.encode_share_title);
		}
		encodeButton.setOnClickListener(encodeButtonClickListener);

		// Each field gets its own TextLengthListener with a limit and message: 10 for name, 20 for
		// position, 50 for weibo and URL, 40 for work, email and IM, 18 for phone, 100 for
		// address.
		nameEdit.addTextChangedListener(new TextLengthListener(instance, nameEdit, "姓名限制10个字符", 10,
				encodeButton));
		positionEdit.addTextChangedListener(new TextLengthListener(instance, positionEdit, "职位限制20个字符", 20,
				encodeButton));
		weiboEdit.addTextChangedListener(new TextLengthListener(instance, weiboEdit, "微博账号限制50个字符", 50,
				encodeButton));
		workEdit.addTextChangedListener(new TextLengthListener(instance, workEdit, "工作单位限制40个字符", 40,
				encodeButton));
		phoneEdit.addTextChangedListener(new TextLengthListener(instance, phoneEdit, "电话限制18个字符", 18,
				encodeButton));
		emailEdit.addTextChangedListener(new TextLengthListener(instance, emailEdit, "邮箱限制40个字符", 40,
				encodeButton));
		qqEdit.addTextChangedListener(new TextLengthListener(instance, qqEdit, "限制40个字符", 40,
				encodeButton));
		addressEdit.addTextChangedListener(new TextLengthListener(instance, addressEdit, "地址限制100个字符", 100,
				encodeButton));
		netEdit.addTextChangedListener(new TextLengthListener(instance, netEdit, "网址限制50个字符", 50,
				encodeButton));
		ArrayAdapter<String> orgSpinnerAapter = new ArrayAdapter<String>(instance, android.R.layout.simple_spinner_item,
				orgSpinnerStr);
		orgSpinnerAapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		orgSpinner.setAdapter(orgSpinnerAapter);
		orgSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 is the selected position, used as an index into orgSpinnerStr.
				orgSpinnerText = orgSpinnerStr[arg2];
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(instance, android.R.layout.simple_spinner_item, spinStr);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				imSpinnerText = spinStr[arg2];
				// Position 0 ("QQ") restricts the account field to digits; MSN and 微信 accept text.
				if (!TextUtils.isEmpty(imSpinnerText) && imSpinnerText.equals("QQ")) {
					qqEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
				} else {
					qqEdit.setInputType(InputType.TYPE_CLASS_TEXT);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

	}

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
		// Only in the isKM_ mode; otherwise the key falls through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && isKM) { // 酷码状态跳码生成主界面
			Intent intent = new Intent();
			intent.setClass(instance, GenerateActivity.class);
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
	public void navToSubmitSuccess(KumaBean result) {
		// Connectivity is checked first, so with no network the network message is shown whatever
		// the result.
		if (NetWorkUtils.checkNetWork(instance)) {
			if (result != null) {
				// A null result and a false isResult both show the same retry message.
				if (result.isResult()) {
					DialogManager.kuMaSubmitSuccessDialog(instance);
				} else {
					Toast.makeText(instance, "保存失败，请重新提交！", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(instance, "保存失败，请重新提交！", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(instance, "请检查网络状态！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Validates in the order name, phone, email, URL and shows only the first failure's toast;
	 * email and URL are format-checked only when non-empty.
	 */
	private View.OnClickListener encodeButtonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) { // 名片验证字符串是否合格，并取值

			// Values are trimmed and kept in fields because getCardContents reads them instead of
			// taking parameters.
			userName = nameEdit.getEditableText().toString().trim();
			userPosition = positionEdit.getEditableText().toString().trim();
			userwork = workEdit.getEditableText().toString().trim();
			userEmail = emailEdit.getEditableText().toString().trim();
			userQQ = qqEdit.getEditableText().toString().trim();
			userPhone = phoneEdit.getEditableText().toString().trim();

			userWeibo = weiboEdit.getEditableText().toString().trim();
			userAddress = addressEdit.getEditableText().toString().trim();
			userNet = netEdit.getEditableText().toString().trim();
			if (TextUtils.isEmpty(userName)) {
				Toast.makeText(instance, R.string.is_empty, Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(userPhone)) {
				Toast.makeText(instance, R.string.phone_is_empty, Toast.LENGTH_SHORT).show();
			} else if (!TextUtils.isEmpty(userEmail) && !MethodUtils.emailFormat(userEmail)) { // 邮箱地址不为空，但格式不合格
				Toast.makeText(instance, R.string.email_format, Toast.LENGTH_SHORT).show();
			} else if (!TextUtils.isEmpty(userNet) && !MethodUtils.urlFormat(userNet)) { // 网址
				Toast.makeText(instance, R.string.url_format, Toast.LENGTH_SHORT).show();
			} else {
				if (isKM) { // 如果为酷码的.提交给服务器完成保存等操作
					// 4 is the card type, matching the type checked when prefilling; the arguments
					// run name, phone, work, position, email, address, URL, weibo, and the IM
					// account is not sent.
					PostKuMaContentTask postKuMa = new PostKuMaContentTask(instance,
							4, codeContent, userName, userPhone, userwork, userPosition,
							userEmail, userAddress, userNet, userWeibo);
					postKuMa.execute();
				} else { // 不是酷码状态，生成二维码
					// Only this branch calls getCardContents, so Globals.SHARE_CONTENT is
					// refreshed only when generating a new code.
					Intent intent = new Intent(GenerateCardEditActivity.this, GenerateResultActivity.class);
					intent.putExtra("codeContent", getCardContents());
					startActivity(intent);
				}

			}

		}
	};

	/**
	 * Builds the MECARD payload from the trimmed fields and, as a side effect, replaces
	 * Globals.SHARE_CONTENT with a readable copy. Empty optional fields are left out of the
	 * payload; for example name "Li" and phone "123" with everything else empty give
	 * "MECARD:N:Li;TEL:123;".
	 */
	private String getCardContents() {
		sb = new StringBuffer();
		sb.append("MECARD:");
		sb.append("N:").append(userName);
		sb.append(';');
		if (userwork != null && !userwork.equals("")) {
			// Uses the spinner label, so work "X" under "学校" becomes "ORG:学校:X;".
			sb.append("ORG:").append(orgSpinnerText + ":" + userwork);
			sb.append(';');
		}
		if (userWeibo != null && !userWeibo.equals("")) {
			// The weibo account is written under the DIV key.
			sb.append("DIV:").append(userWeibo);
			sb.append(';');
		}

		if (userPosition != null && !userPosition.equals("")) {
			sb.append("TIL:").append(userPosition);
			sb.append(';');
		}
		// A 13-character phone gets one trailing space, making it 14 characters; other lengths
		// stay as they are. The onClick check has already made userPhone non-empty here.
		if (userPhone.length() == 13) {
			userPhone = userPhone + " ";
		}
		if (userPhone != null && !userPhone.equals("")) {
			sb.append("TEL:").append(userPhone);
			sb.append(';');
		}
		if (userEmail != null && !userEmail.equals("")) {
			sb.append("EMAIL:").append(userEmail);
			sb.append(';');
		}
		if (userAddress != null && !userAddress.equals("")) {
			sb.append("ADR:").append(userAddress);
			sb.append(';');
		}
		if (userNet != null && !userNet.equals("")) {
			sb.append("URL:").append(userNet);
			sb.append(';');
		}
		if (userQQ != null && !userQQ.equals("")) {
			// The IM type label prefixes the account, e.g. "NOTE:QQ:12345;".
			sb.append("NOTE:").append(imSpinnerText + ":" + userQQ);
			sb.append(';');
		}
		// Unlike the payload, every label is written even when its value is empty, one per line
		// after a leading newline, and the phone includes any space added above.
		Globals.SHARE_CONTENT = new StringBuffer();
		Globals.SHARE_CONTENT.append("\n").append("姓名：").append(userName).append("\n")
				.append(orgSpinnerText + ":" + userwork).append("\n").append("职位：").append(userPosition).append("\n")
				.append("电话：").append(userPhone).append("\n").append("邮箱：").append(userEmail).append("\n")
				.append(imSpinnerText + ":" + userQQ).append("\n").append("微博：").append(userWeibo).append("\n")
				.append("网址：").append(userNet).append("\n").append("地址：").append(userAddress).append("\n");
		return sb.toString();
	}
}
